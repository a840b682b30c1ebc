/*
 * Reports throwables raised by actions by writing each one, with its stack trace, to the error log
 * and then showing a message dialog on a new Frame. Every handle method first calls logThrowable
 * and then opens a dialog titled with the throwable's class name. handleException shows a
 * localized text naming the log file, while the Error handlers pass the throwable object itself as
 * the dialog message. The class has no fields, so one instance can serve all actions, as it does
 * as AbstractRaidAction's default handler.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Frame;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This implementation will log everything and alert the user.
 * @see ThrowableHandlerIF
 */
public class DialogThrowableHandler implements ThrowableHandlerIF, Constants {
    /**
     * Builds one log entry: a header naming the throwable's class, then the printed stack trace,
     * each followed by the platform line separator. For a NullPointerException the entry starts
     * with "DialogThrowableHandler caught exception: java.lang.NullPointerException".
     */
    private void logThrowable(Throwable t) {
        String linesep = System.getProperty("line.separator");
        StringBuffer sb = new StringBuffer(
            new StringBuffer("DialogThrowableHandler caught exception: ")
                .append(t.getClass().getName())
                .toString()
            ).append(linesep);
        // The trace is captured into a string through a PrintWriter over a StringWriter, so the
        // whole entry reaches the log in a single call.
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            sb.append(sw.toString()).append(linesep);
            pw.close();
            sw.close();
        } catch (Exception spawn) {
            // If capturing the trace fails, the entry still gets the throwable's toString text in
            // place of the trace.
            sb.append(t.toString());
        }
        
        JCRMUtil.ErrorLog(sb.toString());
    }

    /*-----------------------------------------------------------------------*/
    /* Begin display methods                                                 */
    /*-----------------------------------------------------------------------*/

    public void handleException(Exception e) {
        // Logging comes first, so the record is written even if showing the dialog later fails.
        logThrowable(e);
        // The single parameter is the full log path, the log directory joined to RaidErr.log with
        // the platform separator; with a directory of logs on Unix this gives logs/RaidErr.log.
        Object[] params = new Object[] {
            new String(new StringBuffer().append(JCRMUtil.getLogDirectory())
                           .append(File.separator)
                           .append("RaidErr.log")
                           .toString()) 
        };
        String errString = JCRMUtil.makeNLSString("debugErrorSeeLog", params);
        // A fresh Frame serves as the dialog parent, and the exception's class name becomes the
        // title.
        JCRMDialog.showMessageDialog(
            new Frame(), 
            errString, 
            e.getClass().getName(), 
            0
        );
    }

    public void handleExceptionInInitializerError(ExceptionInInitializerError eiie) {
        logThrowable(eiie);
        Object[] params = new Object[] {
            "RaidErr.log"
        };
        JCRMUtil.makeNLSString("debugErrorSeeLog", params);
        // Unlike handleException, the dialog receives the error object itself rather than the
        // localized text, leaving how it is shown to JCRMDialog.
        JCRMDialog.showMessageDialog(
            new Frame(), eiie, 
            eiie.getClass().getName(), 
            0
        );
    }

    public void handleNoClassDefFoundError(NoClassDefFoundError ncdfe) {
        logThrowable(ncdfe);
        Object[] params = new Object[] {
            new String(new StringBuffer().append(JCRMUtil.getLogDirectory())
               .append(File.separator)
               .append("RaidErr.log")
               .toString()) 
        };
        JCRMUtil.makeNLSString("debugErrorSeeLog", params);
        JCRMDialog.showMessageDialog(
            new Frame(), 
            ncdfe, 
            ncdfe.getClass().getName(), 
            0
        );
    }

    public void handleOtherError(Error e) {
        logThrowable(e);
        Object[] params = new Object[] {
            "RaidErr.log"
        };
        JCRMUtil.makeNLSString("debugErrorSeeLog", params);
        JCRMDialog.showMessageDialog(
            new Frame(), 
            e, 
            e.getClass().getName(), 
            0
        );
    }

    public void handleOutOfMemoryError(OutOfMemoryError oome) {
        logThrowable(oome);
        Object[] params = new Object[] {
            new String(new StringBuffer().append(JCRMUtil.getLogDirectory())
                           .append(File.separator)
                           .append("RaidErr.log")
                           .toString()) 
        };
        JCRMUtil.makeNLSString("debugErrorSeeLog", params);
        JCRMDialog.showMessageDialog(
            new Frame(), 
            oome, 
            oome.getClass().getName(), 
            0
        );
    }

    public void handleStackOverflowError(StackOverflowError soe) {
        logThrowable(soe);
        Object[] params = new Object[] {
            "RaidErr.log"
        };
        JCRMUtil.makeNLSString("debugErrorSeeLog", params);
        JCRMDialog.showMessageDialog(
            new Frame(), 
            soe, 
            soe.getClass().getName(), 
            0
        );
    }

    public void handleUnsatisfiedLinkError(UnsatisfiedLinkError ule) {
        logThrowable(ule);
        Object[] params = new Object[] {
            new String(new StringBuffer().append(JCRMUtil.getLogDirectory())
                           .append(File.separator)
                           .append("RaidErr.log")
                           .toString()) 
        };
        JCRMUtil.makeNLSString("debugErrorSeeLog", params);
        JCRMDialog.showMessageDialog(
            new Frame(), 
            ule, 
            ule.getClass().getName(), 
            0
        );
    }

    /*-----------------------------------------------------------------------*/
    /* End display methods                                                   */
    /*-----------------------------------------------------------------------*/
}

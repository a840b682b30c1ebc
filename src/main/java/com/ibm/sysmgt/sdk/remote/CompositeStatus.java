package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The CompositeStatus encapsulates the overall status of the System/group
 * that it represents. It has an overall status and an exception list that
 * details the individual components
 */
public class CompositeStatus implements Serializable
{
    /**
     * Ordered by severity, so addStatus can keep the worst status with a plain numeric comparison.
     */
    public static final int UNKNOWN =           0x0000;
    public static final int NORMAL =         0x0001;
    public static final int INFO =        0x0002;
    public static final int WARNING =            0x0003;
    public static final int ERROR =        0x0004;

    private int status;
    private List statusDetailsLog;

    public CompositeStatus() {
        status  = UNKNOWN;
        statusDetailsLog = new ArrayList();
    }

    public CompositeStatus( int status) {
        this.status  = status;
        statusDetailsLog = new ArrayList();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Overwrites unconditionally, even with a lower severity, unlike addStatus.
     */
    public int setStatus( int newStatus) {
        status = newStatus;
        return status;
    }

    /**
     * @param newStatus the new status to be set
     * @param msg a comment explaining why we need to replace status
     */
    public int setStatus( int newStatus, String msg) {
        status = newStatus;
        statusDetailsLog.add( msg);
        return status;
    }

    /**
     * Only raises the status; for example a WARNING status stays WARNING after addStatus(INFO).
     */
    public int addStatus( int newStatus) {
        if( status < newStatus)
            status = newStatus;
        return status;
    }

    /**
     * @param newStatus the new status to be set
     * @param msg a comment explaining why we need to replace status
     */
    public int addStatus( int newStatus, String msg) {
        // The message is logged only when the status is raised, so a message for an equal or lower
        // status is dropped.
        if( status < newStatus) {
            status = newStatus;
            statusDetailsLog.add( msg+"\n");
        }
        return status;
    }

    /**
     * @return a string representation
     */
    public String toString() {
        // Any value outside the five constants prints as "?".
        String statusString ="?";
        switch( status) {
            case UNKNOWN     : statusString ="UNKNOWN"; break;
            case NORMAL  : statusString ="NORMAL"; break;
            case INFO : statusString ="INFO"; break;
            case WARNING     : statusString ="WARNING"; break;
            case ERROR : statusString ="ERROR"; break;
        }
        return "CompositeStatus(status="+statusString+", log="+statusDetailsLog+")";
    }

    /**
     * @return a list of messages explaining the final status of this group
     */
    public List getStatusDetailsLog() {
        // Returns the live list, so changes made by callers show up in this status.
        return statusDetailsLog;
    }
}

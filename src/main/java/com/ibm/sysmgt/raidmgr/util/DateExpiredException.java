package com.ibm.sysmgt.raidmgr.util;

import java.util.Date;

/**
 * Raised when a job is scheduled for a date that has already passed; carries the
 * current date of the system that refused it.
 */
public class DateExpiredException extends Exception {

    private Date currentDate;

    public DateExpiredException(Date currentDate) {
        // The date appears in the message as Date.toString gives it, in this JVM's default time
        // zone.
        super("Date expired, current date is " + currentDate);
        this.currentDate = currentDate;
    }

    public Date getCurrentDate() {
        return currentDate;
    }
}

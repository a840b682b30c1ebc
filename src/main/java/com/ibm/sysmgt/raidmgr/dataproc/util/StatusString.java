/*
 * Pairs a display string with an integer status code, and maps that code to an icon file name. The
 * string is returned as-is by toString.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;

public class StatusString implements Constants {

    public static final int INFO = 0;

    private final String string;
    private final int status;

    public StatusString(String stringIN) {
        string = stringIN;
        // With no status given, the code is 1, which the icon switch below does not map, so it
        // gets no icon.
        status = 1;
    }

    public StatusString(String stringIN, int statusIN) {
        string = stringIN;
        status = statusIN;
    }

    public final String getString() {
        return string;
    }

    public final int getStatus() {
        return status;
    }

    public final String toString() {
        return string;
    }

    public String getDisplayIconFilename() {
        // Only codes 0, 2 and 3 have icons; every other code returns null.
        switch (status) {
            case INFO:
                return "s_info.gif";
            case 2:
                return "s_alert.gif";
            case 3:
                return "s_error.gif";
            default:
                return null;
        }
    }
}

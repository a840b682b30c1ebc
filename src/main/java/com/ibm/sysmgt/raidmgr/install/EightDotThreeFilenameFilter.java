package com.ibm.sysmgt.raidmgr.install;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names in 8.3 form: up to eight characters, with an optional single dot and one to three
 * characters after it.
 */
public class EightDotThreeFilenameFilter implements FilenameFilter
{
    public boolean accept(File dir, String filename)
    {
        // If filename has an extension...
        if (filename.indexOf('.') >= 0) {
            // If filename contains more than one period...
            if (filename.indexOf('.') != filename.lastIndexOf('.')) {
                return false;
            }

            // Break up filename:
            int before = filename.indexOf('.');
            // Characters after the dot; "README.TXT" gives before 6, after 3.
            int after = (filename.length() - before) - 1;

            // If filename is mal-formed or too long...
            if ((before == 0) || (before > 8)) {
                return false;
            }
            // A trailing dot is rejected.
            if ((after == 0) || (after > 3)) {
                return false;
            }
        }
        // Otherwise filename is extensionless...
        else {
            if (filename.length() > 8) {
                return false;
            }
        }
        return true;
    }
}

package com.ibm.sysmgt.raidmgr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * This class is used to write a string to the log file.
 */

public class EventLog implements Constants {

    private static Properties properties;

    static {
        Properties defaults = new Properties();
        // Each log file defaults to the log directory unless RaidLog.pps overrides it.
        defaults.put("RaidEvt.log" , JCRMUtil.getLogDirectory());
        defaults.put("RaidErr.log" , JCRMUtil.getLogDirectory());
        defaults.put("RaidEvtA.log", JCRMUtil.getLogDirectory());
        defaults.put("RaidErrA.log", JCRMUtil.getLogDirectory());

        FileInputStream in = null;
        properties = new Properties( defaults );

        // A missing or unreadable properties file is not an error; the defaults still apply.
        try {
            in = new FileInputStream(new File(JCRMUtil.getSavePath(), "RaidLog.pps"));
            properties.load( in );
        } catch( FileNotFoundException e ) {
            in = null;
        } catch( IOException e ) {
        } finally {
            if( in != null ) {
                try { in.close(); } catch( IOException e ) {}
                in = null;
            }
        }

    }

    private String filename;
    private String directory;

    private static final String BAK_EXTENSION = ".old";

    private static final int MAX_LOG_FILE_SIZE = 1024 * 1024;

    public EventLog(String filenameIN) {

        filename = filenameIN;

        //-- if we are in applet mode, override the normal log
        //   dir to be that of the savePath.
        //   This differs from non-applet mode.
        if (JCRMUtil.isAppletMode()) {
        	directory = JCRMUtil.getSavePath();
        } else {
        	// Looked up by file name; names with no entry and no default fall back to the save
        	// path.
        	directory = properties.getProperty( filename, JCRMUtil.getSavePath() );
	    }

        //So if we error on getting the directory, use the default.
        if (directory == null || directory.length() == 0) {
        	directory = JCRMUtil.getLogDirectory();
        }
 
        // set up logging as appropriate
        (new File(directory)).mkdirs();
        File theLogFile = new File( directory, filename );

        // An unwritable log is only reported; the object is still built and later writes will fail
        // in writeString.
        if (theLogFile.exists() &&
                (!theLogFile.isFile() || !theLogFile.canWrite())) {
            String errorMessage = "LogFile " + theLogFile.getName()
                    + " can not be opened for writing.";
            System.err.println(errorMessage);
            return;
        }

    }

    private boolean isLogFileFull(String logMessage) {
        File theLogFile = new File( directory, filename );
        long fileLength = theLogFile.length();
        // Adds characters, not bytes, so the 1 MiB limit is approximate for multi-byte text.
        return ((fileLength + logMessage.length()) > MAX_LOG_FILE_SIZE);
    }

    private void wrapLogFile() {
        File theLogFile = new File( directory, filename );

        // backup the log file, if necessary.
        String path = theLogFile.getAbsolutePath();

        // Assumes a four-character extension, for example "RaidEvt.log" becomes "RaidEvt.old".
        String bakpath = path.substring(0, path.length()-4) + BAK_EXTENSION;

        File theLogFile_backup = new File( bakpath );
        if (theLogFile_backup.exists()) {
            // Only one backup is kept; the earlier one is deleted before the rename.
            theLogFile_backup.delete();
        }
        theLogFile.renameTo(theLogFile_backup);
    }

    /**
     * Writes an event to the log file.
     * @param event the event to be written to the log file.
     */
    public void writeEvent(RaidEvent event) {
        writeString(event.toString());
    }

    /**
     * Writes a string to the log file.
     * @param stringToWrite the string to be written to the log file.
     */
    public void writeString(String stringToWrite) {

        FileWriter fWriter = null;
        PrintWriter pWriter = null;

        // Wraps before the write, so the new string starts a fresh file; the check and rename are
        // not synchronized.
        if (isLogFileFull(stringToWrite)) {
            wrapLogFile();
        }

        try {
            StringBuffer fullFileName = new StringBuffer(directory);
            fullFileName.append(System.getProperty("file.separator"));
            fullFileName.append(filename);

            fWriter = new FileWriter(fullFileName.toString(), true);
            pWriter = new PrintWriter(fWriter);
            pWriter.write(stringToWrite);
            pWriter.println();
        } catch (IOException ex) {
            System.err.println("Unable to write to Event Log."
                    + " IOException: " + ex);
            System.err.println("Unwritten string: " + stringToWrite);
        } finally {
            try {
                // If the FileWriter fails to open, pWriter is null and the exception is swallowed
                // here.
                pWriter.close();
                fWriter.close();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

/* end EventLog */
}

/*
 * Writes a controller's event logs as text, either to a file or to a PrintWriter the caller
 * supplies. printAllData picks a fixed sequence of log types by adapter class and writes a header
 * first. Each type-specific save method only passes its log type code to saveAdapterLogs, which
 * fetches the raw bytes through the GUI data processor and hands them to the formatter for that
 * type and adapter. ServeRAID logs are decoded from binary entries, while the other logs are ASCII
 * text, possibly gzip-compressed. The newLine field, set in both constructors, decides the line
 * breaks inside formatted blocks.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.monitor.DDDEventLogParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
import com.ibm.sysmgt.raidmgr.util.DeviceErrorEntry;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.PrintWriterLinuxCD;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * This class is called when the save controller log file option is invoked from the top menu.
 * All Controller log files will be read from the selected controller and saved into the PrintWriter
 * passed in.
 */
public class SaveAdapterEventLogs implements Constants{
    private Launch l;
    private JFrame frame;
    /**
     * sp3 separates the columns of the device event table.
     */
    private final String sp3 = "   ", sp2 = "  ";
    private RaidSystem system;
    private GUIDataProc dp;
    private Launch launch;

    /**
     * Together these set the buffer size asked of the adapter: 4096 - 100 - 4 = 3992 bytes.
     * ENTRY_SIZE is also the width of the count header and of each bad stripe entry.
     */
    public static final int RESERVED_SIZE = 100;
    public static final int MAX_BUFFER_SIZE = 4096;
    public static final int ENTRY_SIZE = 4;

    /**
     * Set only by the file-writing constructor and reported by checkError.
     */
    boolean printErrors = false;
    /**
     * Line break used inside formatted blocks; println calls still end lines with the writer's own
     * line ending.
     */
    public String newLine;

    private static Logger logger = Logger.getLogger(SaveAdapterEventLogs.class);


    /**
     * Appends all logs of the adapter to selFile, because the stream is opened in append mode and
     * existing content is kept. The writer is closed in every case, and any failure is left for
     * checkError.
     */
    public SaveAdapterEventLogs(RaidSystem systemIN, File selFile, Adapter adapterIN)
    {
        system = systemIN;
        launch = (Launch) system.getGUIfield("launch");
        dp = (GUIDataProc) system.getGUIfield("dp");
        // In CD mode with OS code 6, both the separator (CR LF) and the writer class are switched.
        // The same test is repeated below so the two choices always agree.
        if (Launch.isInCDMode() && (JCRMOS.getOS() == 6))
            newLine = new String(new byte[]{(byte) 13, (byte) 10});
        else
            newLine = System.getProperty("line.separator");

        PrintWriter output = null;
        try {

            if (Launch.isInCDMode() && (JCRMOS.getOS() == 6))
                output = new PrintWriterLinuxCD(
                        new FileOutputStream(selFile.getAbsolutePath(), true));
            else
                output = new PrintWriter(
                        new FileOutputStream(selFile.getAbsolutePath(), true));
            // printErrors is set when any write failed; an IOException also sets it and is
            // logged.
            printErrors = !printAllData(output, adapterIN);
        } catch (IOException ex) {
            printErrors = true;
            logger.error("saveAdapterLogs",ex);
        }
        finally{
            if(output != null){
                output.close();
            }
        }
    }

    /**
     * Sets up only the shared fields, so the caller supplies its own writer to printAllData and is
     * responsible for closing it.
     */
    public SaveAdapterEventLogs(RaidSystem systemIN){
        system = systemIN;
        launch = (Launch) system.getGUIfield("launch");
        dp = (GUIDataProc) system.getGUIfield("dp");
        if (Launch.isInCDMode() && (JCRMOS.getOS() == 6))
            newLine = new String(new byte[]{(byte) 13, (byte) 10});
        else
            newLine = System.getProperty("line.separator");
    }

    /**
     * Returns true when nothing failed. Simulated adapters return at once with nothing written. An
     * adapter that is neither a ServeRaidAdapter nor a CcodeAdapter also gets nothing written.
     * Otherwise the result is the inverse of the writer's error flag, since PrintWriter records
     * I/O failures instead of throwing them.
     */
    public boolean printAllData(PrintWriter output, Adapter adapter)
    {
        if (adapter.isSimulated())
        {
        	return true; // no eventlogs to save for simulated adapters
        }

        if (adapter instanceof ServeRaidAdapter)
        {
            saveHeader(output);
            saveDeviceEventLog("saveDeviceEventTitleSR", adapter, output);
            saveSoftEventLog("saveSoftEventTitle",adapter, output);
            saveHardEventLog("saveHardEventTitle", adapter, output);
            // For ServeRAID the log from saveDDDEventLog is added only when supports(16) holds;
            // for CcodeAdapter it is always saved.
            if (adapter.supports(16))
                saveDDDEventLog("saveDDDEventTitleSR", adapter, output);
            saveBadStripeTableSummary("saveBadStripeSummaryTitle", adapter, output);
        }
        else if (adapter instanceof CcodeAdapter)
        {
            saveHeader(output);
            saveDeviceEventLog("saveDeviceEventTitle", adapter, output);
            saveDDDEventLog("saveDDDEventTitle", adapter, output);
            saveAdapterEventLog("saveSoftEventTitle", adapter, output);
            // The UART log is written only when the OEM type is 2.
            if (JCRMUtil.getOEMParameters().getOEMType() == 2)
                saveUARTLog("saveUARTLogTitle", adapter, output);
        }
        return !output.checkError();
    }

    /**
     * Means something only after the file-writing constructor; with the other constructor it stays
     * false.
     */
    boolean checkError(){
        return printErrors;
    }

    void saveHeader(PrintWriter output)
    {
        output.println(JCRMUtil.nls("fileSaveControllerEventLogsTitle"));
        output.println("---------------------------");
        output.println();
    }
            
    void saveHardEventLog (String titleKey, Adapter ad, PrintWriter output)
    {
        // Each save method differs only in the log type code and the title key it hands to
        // saveAdapterLogs, which uses the code to pick the formatter.
        short eventLogType = 5;
        saveAdapterLogs(eventLogType, output, titleKey, ad);
    }
    
    void saveSoftEventLog (String titleKey,  Adapter ad, PrintWriter output)
    {
        short eventLogType = 2;
        saveAdapterLogs(eventLogType, output, titleKey, ad);
    }

    void saveDeviceEventLog(String titleKey, Adapter ad, PrintWriter output)
    {
        short eventLogType = 1;
        saveAdapterLogs(eventLogType, output, titleKey, ad);
    }

    void saveBadStripeTableSummary(String titleKey,  Adapter ad, PrintWriter output)
    {
        short eventLogType = 4;
        saveAdapterLogs(eventLogType, output, titleKey, ad);
    }

    void saveDDDEventLog(String titleKey, Adapter ad, PrintWriter output)
    {
        short eventLogType = 9;
        saveAdapterLogs(eventLogType, output, titleKey, ad);
    }

    void saveAdapterEventLog(String titleKey, Adapter ad, PrintWriter output)
    {
        short eventLogType = 193;
        saveAdapterLogs(eventLogType, output, titleKey, ad);
    }

    void saveUARTLog(String titleKey, Adapter ad, PrintWriter output)
    {
        short eventLogType = 192;
        saveAdapterLogs(eventLogType, output, titleKey, ad);
    }


    // left-pads a hex string with zeros to the given number of digits
    private String
    hexDigitPadder(String value, int digits)
    {
        StringBuffer pad = new StringBuffer(8);
        // Example: value "1a" with 8 digits gives numZeros 6 and "0000001a". A value already that
        // long gets no zeros, because the loop does not run for a zero or negative count.
        int numZeros = digits - value.length();
        
        for (int loop = 0; loop < numZeros; loop++)
        {
           pad.append("0");
        }

        return new String(pad.append(value).toString());
    } 



/**
 * Write an adapter's event log of the given type to the output.
 */

    public void saveAdapterLogs(short eventLogType, PrintWriter output, String titleKey, Adapter ad)
    {

        // The title is localised with the adapter's display ID as its argument.
        Object[] args = { ad.getDisplayID() };
        String title = JCRMUtil.nls( titleKey, args );
        ByteBlkRet rc2;

        // get the event log from an adapter
        rc2 = dp.getAdapterEventLog(ad.getID(), MAX_BUFFER_SIZE - RESERVED_SIZE - ENTRY_SIZE, eventLogType);
        // A nonzero return code is only logged, and the method returns before the title is
        // written, so a failed log leaves nothing in the output.
        if (rc2.getRet().iReturnCode != 0)
        {
            logger.error(new StringBuffer("Failed to get adapter log: ")
                       .append(title).toString());
            return;
        }

        output.println(title);

        ByteBlk inBlock = rc2.getBlock();
        byte[] bytes = inBlock.getBytesXferred(); 

        // An empty log still gets its title and a closing rule, but no formatter is called.
        if (bytes.length == 0)
        {
            output.println("----------------------------------------------");
            output.println();
            return;
        }

        // Each formatter runs inside its own catch of RuntimeException. If a buffer is malformed
        // or short, for example an index runs past its end, the error is logged and the closing
        // rule and later logs are still written. Types 1 and 9 choose the formatter by adapter
        // class, and only formatARCLog receives the compression flag. An unknown type prints just
        // the title and the rule.
        switch (eventLogType) {
       
            case 1:
                try{
                    if (ad instanceof CcodeAdapter){
                        formatARCLog(bytes, output, ad, inBlock.isCompressed());
                    }else if (ad instanceof ServeRaidAdapter)
                        formatDeviceLog(bytes, output, ad);
                }catch(RuntimeException e){
                    logger.error("saveAdapterLogs", e);
                }
                break;
            case 5:
            case 2:
                try{
                    formatHardAndSoftLogs(bytes, output);
                }catch(RuntimeException e){
                    logger.error("saveAdapterLogs", e);
                }
                break;
            
           case 4:
                try{
                    formatBadStripeTable(bytes, output, ad);
                }catch(RuntimeException e){
                    logger.error("saveAdapterLogs", e);
                }
                break;
            case 9:
                try{
                    if (ad instanceof CcodeAdapter){
                        formatARCLog(bytes, output, ad, inBlock.isCompressed());
                    } else if (ad instanceof ServeRaidAdapter)
                        formatDDDLogs(bytes, output, ad);
                }catch(RuntimeException e){
                    logger.error("saveAdapterLogs", e);
                }
                break;

            case 192:
                try{
                    formatARCLog(bytes, output, ad, inBlock.isCompressed());
                }catch(RuntimeException e){
                    logger.error("saveAdapterLogs", e);
                }
                break;

            case 193:
                try{
                    formatARCLog(bytes, output, ad, inBlock.isCompressed());
                }catch(RuntimeException e){
                    logger.error("saveAdapterLogs", e);
                }
                break;

            default:
                break;
        }
        output.println("------------------------------------------------------------------------");
        output.println();
    }
         





//----------------------------------------------------------------------------------
// ServeRAIDs
//----------------------------------------------------------------------------------

/**
 * Display the Hardware and Software event logs.  
 * Each entry is 4 bytes long, following a 4-byte entry count.
 */

    void formatHardAndSoftLogs(byte[] bytes, PrintWriter output)
    {
        // The first four bytes are a big-endian entry count, so 00 00 00 03 gives 3. A count with
        // the top bit set becomes negative and, like zero, stops after the count line.
        int hi_byte = bytes[0] & 0xFF;
        int mid_hi_byte = bytes[1] & 0xFF;
        int mid_lo_byte = bytes[2] & 0xFF;
        int lo_byte = bytes[3] & 0xFF;
        
        int numEntries = (hi_byte << 24) + (mid_hi_byte << 16) + (mid_lo_byte << 8) + lo_byte;
          
        // number of event entries
        output.println(new StringBuffer(" ").append
        (JCRMUtil.makeNLSString("saveEventEntriesNum", new Integer[]{new Integer(numEntries)})).toString());
        output.println();
        if (numEntries <= 0)
        {
            return;
        }

        StringBuffer sb = new StringBuffer();
        String s = "";
        // Entries start at byte 4, after the count. With 3 entries, j takes 4, 8 and 12, printing
        // bytes 4 to 15 as three lines of eight hex digits.
        int bytesToPrint = numEntries * 4; // each log entry is 4 bytes long

        for (int j = 4; j < bytesToPrint + 4; j+=4)
        {
            for (int k = j; k < j + 4; k += 1)
            {
                // The try wraps each byte on its own. If the count exceeds the data, the missing
                // bytes are skipped with a warning, which leaves short or empty lines instead of
                // stopping the method.
                try{
                    s = Integer.toHexString(bytes[k] & 0xFF);
                    // Add a zero to one-character hex digits
                    if (s.length() != 2)
                    {
                        s = new StringBuffer().append('0').append(s).toString();
                    }
                    // Add to buffer
                    sb.append(s); 
                }catch (ArrayIndexOutOfBoundsException e){
                    logger.warn("formatHardAndSoftLogs", e);
                }
            }
            sb.append(newLine); // Go to next line
         }
    
        output.println(sb.toString().toUpperCase());
    } 
 
/**
 * Display the Bad Stripe Table Summary event log.  
 * Each entry is 4 bytes long; the summary tells how many bad
 * stripes each logical drive is reporting.
 */
  
    void formatBadStripeTable(byte[] bytes, PrintWriter output, Adapter adapter)
    {
        int hi_byte = bytes[0] & 0xFF;
        int mid_hi_byte = bytes[1] & 0xFF;
        int mid_lo_byte = bytes[2] & 0xFF;
        int lo_byte = bytes[3] & 0xFF;

        int numEntries = (hi_byte << 24) + (mid_hi_byte << 16) + (mid_lo_byte << 8) 
                             + lo_byte;
        // One counter per logical drive, with the array sized by adapter.getLimit(1).
        int maxLogicalDrives = adapter.getLimit(1);
        int[] badStripes = new int[ maxLogicalDrives ];

        for (int loop = 0; loop < maxLogicalDrives; loop++){
            badStripes[loop] = 0;
        }

        // Bad stripe log entries are 4 bytes long
        for (int loop = 0; loop < numEntries; loop++) 
        {
            // Entry n starts at byte 4 + 4n, and its fourth byte holds the drive index in bits 4
            // to 6. For example, 0x35 gives 0x30 >>> 4 = 3, so the index is never above 7, and it
            // is counted only when below maxLogicalDrives. A count that exceeds the data throws
            // here, and saveAdapterLogs catches it.
            int entryIndex = ENTRY_SIZE + (ENTRY_SIZE * loop); // start reading after byte 4 (log size)
            byte entry_hi_byte = bytes[entryIndex + 3];
            int logicalDriveID = (entry_hi_byte & 0x70) >>> 4; // zero-based logical drive
            if (logicalDriveID < maxLogicalDrives) {
                badStripes[logicalDriveID]++;
            }
        }

        output.println();

        // Drives are printed one-based, each with its count as eight hex digits; 5 bad stripes on
        // index 0 print as drive 1 with 0x00000005.
        for (int loop = 0; loop < maxLogicalDrives; loop++) {
            String badStripesHex = new StringBuffer().append("0x").append(
            (hexDigitPadder(Integer.toHexString(badStripes[loop]), 8))).toString(); 
            output.println(new StringBuffer(JCRMUtil.makeNLSString("saveBadStripeSummaryLDNum", new Integer[]{new Integer(loop+1)}))
            .append(" ").append (badStripesHex).toString());
        }
        output.println();
    } 


/**
 * This method pads the numbers, so they all look
 * the same size.
 */
    String padCount(int num)
    {
        // Example: 7 becomes "0007:", and 12345, already longer than four digits, becomes
        // "12345:".
        int desiredLen = 4;

        String inString = String.valueOf(num);
            if (inString.length() < desiredLen)
              {
               StringBuffer temp = new StringBuffer();
                  for (int i = 0; i < desiredLen - inString.length(); i++)
                    {
                     temp.append(0);
                    }
                 temp.append(inString).append(":");
              return temp.toString();
            }
           return new StringBuffer().append(inString).append(":").toString();
    }
 
/**
 * Display the Device Event log.  
 * This log has 4 bytes per device entry.
 * The diff between this and the other event log types is that all of those 
 * are just a list of bytes, but this log is byte arrays for each device.
 */
 
    public void formatDeviceLog(byte[] bytes, PrintWriter output, Adapter adapter)
    {
        String[] titles = { "infoPhysDriveChannel",
                "infoPhysDriveScsiId",
                "saveParityEvent",
                "saveSoftEvent",
                "savePFA",
                "saveHardEvent",
                "saveMisc"
            };

        // print device event log title bar
        StringBuffer sb = new StringBuffer(JCRMUtil.getNLSString(titles[0]));
        // The header joins the localised column titles with three spaces, and the title widths
        // also set the column widths through leftJustify.
        for (int i=1; i < titles.length; i++){
            sb.append(sp3);
            sb.append(JCRMUtil.getNLSString(titles[i]));
        }

        // print with platform [CR][LF]
        output.println();
        output.println(sb);
    
        // Each device is 4 bytes; the number of devices depends on the controller.

        int MAX_CHANNELS = adapter.getChannelCount(); // product-specific
        // Entries cover every channel and each SCSI ID from 0 to getLimit(5). With 2 channels and
        // a limit of 15 that is 32 entries, read from bytes 4 to 131 in channel-major order, the
        // same order the print loop uses.
        int MAX_SCSI_IDS = adapter.getLimit(5) + 1;
        int TOTAL_ENTRIES = MAX_CHANNELS * MAX_SCSI_IDS;
    
        // Create the array and fill it up
        DeviceErrorEntry[] devErrEntry = new DeviceErrorEntry[ TOTAL_ENTRIES ];
        int startIndex = 4;
        for (int i=0, j=startIndex; i < TOTAL_ENTRIES; i++, j=j+4)
        {
            // Each entry takes four consecutive bytes. A buffer shorter than 4 + 4 × TOTAL_ENTRIES
            // throws here, after the header is printed but before any table row.
            devErrEntry[ i ] = new DeviceErrorEntry (bytes[j], bytes[j + 1], bytes[j + 2], bytes[j + 3]);
        }

        // Print it all!
        sb.setLength(0);

        int devErrEntryIndex = 0;

        for (int ch = 0; ch < MAX_CHANNELS; ch++)
        {
            for (int scsiId = 0; scsiId < MAX_SCSI_IDS; scsiId++)
            {
                DeviceErrorEntry devErr = devErrEntry[ devErrEntryIndex ];

                // Channels are shown one-based and SCSI IDs zero-based, and each value is padded
                // to the width of its column title.
                sb.append( leftJustify(titles[0], ch + 1)).append( sp3)
                  .append( leftJustify(titles[1], scsiId)).append( sp3)
                  .append( leftJustify(titles[2], devErr.getParityErr())).append( sp3)
                  .append( leftJustify(titles[3], devErr.getSoftErr())).append( sp3)
                  .append( leftJustify(titles[4], devErr.getPFAErr())).append( sp3)
                  .append( leftJustify(titles[5], devErr.getHardErr())).append( sp3)
                  .append( leftJustify(titles[6], devErr.getMiscErr()) );
                sb.append(newLine);
                devErrEntryIndex++;
            }

            // print with platform [CR][LF]
            output.println(sb);
            sb.setLength(0);
        }
    }

       
    String leftJustify(String colNameKey, int n)
    {
        return leftJustify(colNameKey, String.valueOf(n));
    }

    String leftJustify(String colNameKey, boolean n)
    {
        // The boolean form shows the localised yes or no text in the column.
        String name =  (n) ? JCRMUtil.getNLSString("yes") : JCRMUtil.getNLSString("no");
        return leftJustify(colNameKey, name);
    }
    String leftJustify(String colNameKey, String name)
    {
        StringBuffer justifiedString = new StringBuffer( name );

        // Pads with spaces up to the length of the localised column title and never truncates; "2"
        // under a 7-character title becomes "2" followed by six spaces.
        int i = name.toString().length();
        for (; i < JCRMUtil.getNLSString(colNameKey).length(); i++ )
        {
            justifiedString.append( ' ' );
        }
        return justifiedString.toString();
    }

    void formatDDDLogs (byte [] bytes, PrintWriter output, Adapter adapter){

        // Parsing is left to DDDEventLogParser, which fills the vector with DDDObject entries;
        // each entry is then rendered against the system.
        DDDEventLogParser dddLogParser = new DDDEventLogParser();

        Vector DDDEntries = new Vector();
        // Extract DDD log entries from DDD raw message
        dddLogParser.formatDDDLogs(bytes, DDDEntries, adapter);

        // print how many entries the DDD message has
        output.println(new StringBuffer(" ").append
                        (JCRMUtil.makeNLSString("saveEventEntriesNum", new Integer[]{new Integer(DDDEntries.size())})).toString());
        output.println();

        StringBuffer header = new StringBuffer(JCRMUtil.getNLSString("fileSaveDDDDateAndTime"))
                                        .append("\t\t\t\t\t").append(JCRMUtil.getNLSString("infoPhysDriveSerial"))
                                        .append("\t").append(JCRMUtil.getNLSString("fileSaveCorrelationID"))
                                        .append("\t").append(JCRMUtil.getNLSString("fileSaveDDDDescription"));

        output.println(header.toString());

        // Print every log entry in the DDD message
        Enumeration e = DDDEntries.elements();
        while(e.hasMoreElements()){
            DDDObject ddd = (DDDObject)e.nextElement();
            output.println(ddd.getString(system));
        }
        
        // When getOS() returns 2, an extra localised note is printed after the entries.
        if (JCRMOS.getOS() == 2)
            output.println(JCRMUtil.getNLSString("saveDDDEventUnixWareGMT"));

        output.println();
           
    }

    void formatARCLog(byte[] bytes, PrintWriter output, Adapter adapter, boolean isCompressed){
        
        output.println(); 

        // Uncompressed logs are decoded as US-ASCII, falling back to the platform default if that
        // encoding is unavailable. A line break always follows.
        if(!isCompressed){
            try{
                output.print(unix2platform(new String(bytes,"US-ASCII")));
            }catch(UnsupportedEncodingException ex){
                logger.warn("formatARCLog", ex);
                // Platform encoding is not ASCII
                // We might have junk in output
                output.print(unix2platform(new String(bytes)));
            }finally{
                output.println();
            }
        }else{
            /**
             * If the log was compressed, it must be unzipped.
             */
            ByteArrayInputStream bis = null;
            GZIPInputStream gzis = null;
            try{
                // Decompresses in chunks of up to 64 KiB and converts each chunk's line breaks
                // separately. Reading stops when available() reports 0, which GZIPInputStream does
                // once it reaches the end of the stream.
                byte[] data = new byte[65536];
                int numread;
                bis = new ByteArrayInputStream(bytes);    
                gzis = new GZIPInputStream(bis);
                while(gzis.available() > 0){
                    numread = gzis.read(data);
                    if(numread > 0){
                        output.print(unix2platform(new String(data,0,numread,"US-ASCII")));
                    }
                }
                output.println();
                gzis.close();
                bis.close();
            }catch(Exception ex){
                // Any failure, including corrupt gzip data, is logged and both streams are closed;
                // text already printed stays in the writer.
                logger.warn("formatARCLog", ex);
                try{
                    if (bis != null)
                        bis.close();
                    if (gzis != null)
                        gzis.close();
                }catch(Exception ex2){
                    // Nothing we can do
                }
            }
        }
    }
    /**
     * Unix files are terminated with [LF], but some editors expect [CRLF] as
     * default (e.g. Notepad on Windows).
     */
    private String unix2platform(String unixData){
        // Splits on LF only, so the result has no trailing break, and runs of LF collapse because
        // StringTokenizer skips empty tokens. For example, "a\n\nb\n" becomes "a" + newLine + "b".
        // The closing println in formatARCLog supplies the final break.
        StringTokenizer st = new StringTokenizer(unixData,"\n");
        StringBuffer platformData = new StringBuffer(unixData.length());

        while(st.hasMoreTokens()){
            // Append token followed by the new line
            // for every token except the last one
            platformData.append(st.nextToken());
            if(st.hasMoreTokens()){
               platformData.append(newLine);
            }
        }
        return platformData.toString();

    }

	} // class SaveAdapterEventLogs

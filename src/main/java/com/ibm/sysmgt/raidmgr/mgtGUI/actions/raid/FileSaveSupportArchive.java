/*
 * Builds a support zip archive of RAID diagnostic data. actionPerformedImpl blocks GUI input and
 * asks for a target file, using a floppy chooser in CD mode and otherwise a save dialog that
 * confirms overwrites. It hands that file to saveArchive, which switches the message bundle around
 * saveArchiveImpl. saveArchiveImpl writes its entries in a fixed order: agent-side logs from the
 * notification manager, then each adapter's configuration, event logs and XML rendered into
 * character buffers, then the local log files. finallyImpl releases the input block taken at the
 * start.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.DebugSaveAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBox;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBoxFloppy;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.PrintWriterLinuxCD;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileSaveSupportArchive extends AbstractRaidAction
{
    /**
     * The constructor fills launch, system and dp from the system's GUI fields, and agent from
     * dp's managed system. agent supplies the notification manager used for the remote logs.
     */
    private Launch           launch;
    private RaidSystem     system;
    private GUIDataProc         dp;
    private GUIManagementAgent agent;

    // ***********************************************************************
    //
    //  Methods
    //
    // ***********************************************************************

    //  Constructor.

    public FileSaveSupportArchive(RaidSystem systemIN)
    {
        super("actionSaveSupportArchive", "blank.gif");
        setMinimumPermission(-1);
        // The action runs asynchronously, so the input block taken in actionPerformedImpl is
        // released in finallyImpl and not at the end of that method.
        setAsynchronous(true);

        system   = systemIN;
        // The system must already carry "launch" and "dp" GUI fields. The management agent is
        // reached through dp, so dp has to be set before this line.
        launch   = (Launch)system.getGUIfield("launch");
        dp       = (GUIDataProc)system.getGUIfield("dp");
        agent    = dp.getManagedSystem().getGUIManagementAgent();

        // os.arch is a standard JVM property. On ia64 in CD mode the action is marked not valid in
        // context.
        String osArch = System.getProperty("os.arch");
        if(osArch.equals("ia64") && Launch.isInCDMode())
            setValidInContext(false);

    }

    //  ActionPerformed implementation.

    protected void actionPerformedImpl(ActionEvent evt)
    {
        File zipFile = null;

        // Input stays blocked through every dialog and the whole save; finallyImpl unblocks it.
        launch.blockInput(true);

        // default to something
        String saveDirectory = null;
        saveDirectory = JCRMUtil.getLogDirectory();

        if(Launch.isInCDMode())
        {
            FileBoxFloppy fbf = new FileBoxFloppy(launch, "Support.zip");

            int option = fbf.showDialog();
            // Only option 1 from the floppy chooser leads to a save. Any other value leaves
            // without writing.
            if(option == 1)
            {
                zipFile = fbf.getSelectedFile();

                // The floppy is opened before the archive is written and closed afterwards,
                // whether saveArchive reported success or failure.
                JCRMFloppyDisk floppy = new JCRMFloppyDisk();
                floppy.open();

                if (!saveArchive(zipFile))
                {
                    JCRMDialog.showMessageDialog(launch.getFrame(),
                                           JCRMUtil.nls("fileSaveFail"),
                                           JCRMUtil.nls("titleGUI"),
                                           0);
                }
                floppy.close();
            }

        }
        else // not in CD mode
        {
            // Ask the user where to save the zip file
            FileBox fileBox;

            fileBox = new FileBox("Support.zip", launch);

            // Let the user cancel if they press the cancel
            boolean done = true;
            // The loop repeats only when the user declines to overwrite an existing file. A return
            // other than 0 from the save dialog, or any finished save attempt, leaves done true
            // and ends it.
            do
            {
                done = true; //assume we're going to be done
                int option = fileBox.showSaveDialog(launch.getFrame());
                if(option == 0)
                {
                    zipFile = fileBox.getSelectedFile();

                    if(zipFile.exists())
                    {
                        Object[] args = {new String(zipFile.getName())};

                        // The confirm dialog uses option type 2. Any answer other than 0 sets done
                        // false, and continue jumps to the while test, which reopens the save
                        // dialog.
                        int selection =
                            JCRMDialog.showConfirmDialog(launch.getFrame(),
                                                   JCRMUtil.nls("fileAlreadyExists", args),
                                                   JCRMUtil.nls("fileAlreadyExistsTitle"),
                                                   2);

                        //if the answer is no go back to the file dialog box
                        if(selection != 0)
                        {
                            done = false;
                            continue;
                        }
                    }

                    //save the archive file
                    if (!saveArchive(zipFile))
                    {
                        // A failed save shows one message and the loop still ends, so the user is
                        // not offered another file.
                        JCRMDialog.showMessageDialog(launch.getFrame(),
                                               JCRMUtil.nls("fileSaveFail"),
                                               JCRMUtil.nls("titleGUI"),
                                               0);
                    }
                }
            } while(done != true);
        }
    }

    // Save the archive file.

    private boolean saveArchive(File file)
    {
        // save the archive with the japanese message bundle
        // if necessary
        JCRMUtil.changeJpMsgBundle();
        // saveArchiveImpl catches Exception internally, so restoreJpMsgBundle runs after every
        // ordinary failure and the bundle is not left switched.
        boolean ret = saveArchiveImpl(file);
        JCRMUtil.restoreJpMsgBundle();

        return ret;
    }


    // Save the archive file.

    private boolean saveArchiveImpl(File file)
    {
        // A null file reports failure before any stream is opened.
        if(file == null)
        {
            return false;
        }

        ZipOutputStream zos = null;
        try
        {
            // Open a zipped output stream
            zos = new ZipOutputStream(new FileOutputStream(file));

            //Get logs
            Object[] args           = null;
            char[] data           = null;
            // Agent logs are collected only when a notification manager exists. Compressed
            // retrieval is preferred, and plain getLogFile is tried only when getCompressedLogFile
            // is unsupported for argument 4.
            NotificationManagerIntf notMgr = agent.getNotificationManager();
            if(notMgr != null)
            {
                boolean supported;
                args = new Object[] { new Integer(4) };
                // Support is probed with argument 4 only; arguments 2 and 5 are then requested
                // without their own check.
                supported = notMgr.supportsMethod("getCompressedLogFile", args);
                if(supported)
                {
                    args = new Object[] { new Integer(4) };
                    ByteBlkRet bbr = (ByteBlkRet)notMgr.invokeMethod("getCompressedLogFile",args);
                    // An entry is written only for a non-null result with return code 0. The
                    // ByteBlk overload of writeZipEntry decompresses the block.
                    if(bbr!= null && bbr.getRet().iReturnCode ==0)
                        writeZipEntry(zos, bbr.getBlock(), "RaidErrA.log");

                    args = new Object[] { new Integer(2) };
                    bbr = (ByteBlkRet)notMgr.invokeMethod("getCompressedLogFile", args);
                    if(bbr!= null && bbr.getRet().iReturnCode ==0)
                        writeZipEntry(zos, bbr.getBlock(), "RaidEvtA.log");

                    args = new Object[] { new Integer(5) };
                    bbr = (ByteBlkRet)notMgr.invokeMethod("getCompressedLogFile", args);
                    if(bbr!= null && bbr.getRet().iReturnCode ==0)
                        writeZipEntry(zos, bbr.getBlock(), "RaidDP.log");
                }
                else
                {
                    args = new Object[] { new Integer(4) };
                    supported = notMgr.supportsMethod("getLogFile", args);

                    if(supported)
                    {
                        // Error
                        args = new Object[] { new Integer(4) };
                        // Each plain log is added only when it returned at least one character, so
                        // an empty log produces no entry.
                        data = (char[])notMgr.invokeMethod("getLogFile",args);
                        if(data != null && data.length > 0)
                            writeZipEntry(zos, data, "RaidErrA.log");

                        // Event
                        args = new Object[] { new Integer(2) };
                        data = (char[])notMgr.invokeMethod("getLogFile", args);
                        if(data != null && data.length > 0)
                            writeZipEntry(zos,data,"RaidEvtA.log");

                        //dataproc
                        args = new Object[] { new Integer(5) };
                        data = (char[])notMgr.invokeMethod("getLogFile", args);
                        if(data != null && data.length > 0)
                            writeZipEntry(zos, data, "RaidDP.log");
                    }
                }
            }

            //Get adapter configs and logs
            Enumeration e = system.enumerateAdapters();
            // Each adapter adds up to three entries named from its short display name. For a name
            // N these are "N Config.txt", "N Logs.txt" and "N.xml"; a null or empty rendering is
            // skipped.
            while(e.hasMoreElements())
            {
                Adapter adapter = (Adapter)e.nextElement();

                data = getPrintableConfig(adapter);
                if(data != null && data.length > 0)
                    writeZipEntry(zos, data, adapter.getShortDisplayName() + " Config.txt");

                data = getEventLogs(adapter);
                if(data != null && data.length > 0)
                    writeZipEntry(zos, data, adapter.getShortDisplayName() + " Logs.txt");

                data = getAdapterXML(adapter);
                if(data != null && data.length > 0)
                    writeZipEntry(zos, data, adapter.getShortDisplayName() + ".xml");
            }

            //Get local logs
            data = getLocalFile("RaidEvt.log", true);
            // getLocalFile is asked to prepend the wrapped file, so this entry holds RaidEvt.old
            // followed by RaidEvt.log. The RaidErr entry is built the same way.
            if(data != null && data.length > 0)
                writeZipEntry(zos, data, "RaidEvt.log");
            data = getLocalFile("RaidErr.log", true);
            if(data != null && data.length > 0)
                writeZipEntry(zos, data, "RaidErr.log");

            // Returning here still runs the finally block, which finishes and closes the zip
            // stream before the caller sees true.
            return true;
        }
        catch(Exception ex)
        {
            // The stack trace is logged. Entries already written stay in the archive, because the
            // finally block still finishes the stream.
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));

            // In CD mode an exception reports failure directly, so the failure dialog is shown;
            // elsewhere control falls through to return false.
            if(Launch.isInCDMode())
            {
                return false;
            }
        }
        finally
        {
            try
            {
                // finish writes the zip central directory, which a reader needs to list the
                // entries. Exceptions from these calls are swallowed, so they cannot replace the
                // method's return value.
                zos.finish();
                zos.flush();
                zos.close();
            }
            catch(Exception ex)
            {
            }
        }
        // Reached after an exception caught outside CD mode.
        return false;
    }

    // Write an entry to the zip file.

    private void writeZipEntry(ZipOutputStream zos, char[] data, String dataName) throws Exception
    {
        // Every entry gets the current time as its timestamp.
        ZipEntry entry = new ZipEntry(dataName);
        entry.setTime(new java.util.Date().getTime());

        String dataString = new String(data);
        // getBytes uses the platform default charset, so the entry size is the encoded byte count,
        // not data.length. For example, 10 ASCII characters give 10 bytes.
        byte[] dataBytes  = dataString.getBytes();
        entry.setSize(dataBytes.length);

        zos.putNextEntry(entry);
        zos.write(dataBytes, 0, dataBytes.length);
        zos.closeEntry();
    }



    private void writeZipEntry(ZipOutputStream zos, ByteBlk data, String dataName) throws Exception
    {
        // Only compressed blocks are written. A null or uncompressed block adds no entry and
        // raises no error.
        if(data == null || data.isCompressed() == false) return;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            // The gzip bytes transferred from the agent are inflated into bos in chunks of up to
            // 64 KiB.
            byte[] buffer = new byte[64*1024];
            ByteArrayInputStream bis = new ByteArrayInputStream(data.getBytesXferred());
            GZIPInputStream  gzis = new GZIPInputStream(bis);

                // available stays above zero until the gzip stream hits its end, and the numread
                // check skips the final -1 read.
                while(gzis.available()>0)
                {
                    int numread = gzis.read(buffer);
                    if (numread>0)
                        bos.write(buffer, 0, numread);
            }
            gzis.close();
            bis.close();
        }
    catch (Exception ex)
    {
        // A decompression failure only prints a trace. Whatever was inflated before it is still
        // written as the entry.
        ex.printStackTrace();
    }

    ZipEntry entry = new ZipEntry(dataName);
    // The entry size is the decompressed length held in bos.
    entry.setSize(bos.size());
    entry.setTime(new java.util.Date().getTime());

    byte[] dataBytes  = bos.toByteArray();

    zos.putNextEntry(entry);
    zos.write(dataBytes, 0, dataBytes.length);
    zos.closeEntry();

    // reuse bytearray
    bos.reset();
    }

    private void writeZipEntry(ZipOutputStream zos, File fileToWrite) throws Exception
    {
        String fileToZip = fileToWrite.getName();
        byte[] buffer = new byte[18024];
        ZipEntry entry = new ZipEntry(fileToZip);
        entry.setSize(fileToWrite.length());
        entry.setTime(new java.util.Date().getTime());

        FileInputStream in = new FileInputStream(fileToWrite);
        zos.putNextEntry(entry);

        // Transfer bytes from the file to the ZIP file
        int read;

        while((read = in.read(buffer)) > 0 )
        {
            zos.write(buffer, 0, read);
        }

        // Complete the entry

        zos.closeEntry();
        in.close();

        // now all the data has been zipped, delete the orignal
        fileToWrite.delete();
    }

    // Read a local log file, preceded by its wrapped ".old" file if requested.

    private char[] getLocalFile(String filename, boolean tryWrappedFile)
    {
        // Both files are appended into one buffer through the same 32768-character array. A
        // missing file adds nothing, and a read error is logged while keeping the text read so
        // far.
        char[] data              = null;
        char[] chars          = new char[32768];
        BufferedReader reader = null;
        StringBuffer buffer   = new StringBuffer();
        File     file     = null;
        int      numread  = 0;

        if(tryWrappedFile)
        {
            // The last four characters are replaced, so "RaidErr.log" becomes "RaidErr.old" in the
            // log directory. filename must be at least four characters long for substring to
            // succeed.
            String wrappedFilename = filename.substring(0, filename.length()-4) + ".old";
            file = new File(JCRMUtil.getLogDirectory(), wrappedFilename);
            if(file.exists())
            {
                try
                {
                    reader = new BufferedReader(new FileReader(file));
                    // Reading stops only when read returns -1 at end of file.
                    while ((numread=reader.read(chars)) >= 0)
                    {
                        buffer.append(chars, 0, numread);
                    }
                }
                catch(Exception ex)
                {
                    JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
                }
                finally
                {
                    try
                    {
                        reader.close();
                    }
                    catch(Exception ex)
                    {
                    }
                }
            }
        }

        file = new File(JCRMUtil.getLogDirectory(), filename);
        if(file.exists())
        {
            try
            {
                reader = new BufferedReader(new FileReader(file));
                while ((numread=reader.read(chars)) >= 0)
                {
                    buffer.append(chars, 0, numread);
                }
            }
            catch(Exception ex)
            {
                JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            }
            finally
            {
                try
                {
                    reader.close();
                }
                catch(Exception ex)
                {
                }
            }
        }
        // An empty buffer yields null instead of an empty array, and the callers treat null as
        // "write no entry".
        if(buffer.length() > 0) data = buffer.toString().toCharArray();

        return data;
    }

    // Get Adapter Config

    private char[] getPrintableConfig(Adapter adapter)
    {
        // The adapter configuration is rendered through FileSaveConfigAction into an in-memory
        // writer. data stays null when printAllData returns false.
        char[] data = null;

        FileSaveConfigAction action = new FileSaveConfigAction(adapter.getRaidSystem());
        CharArrayWriter      car    = new CharArrayWriter();
        PrintWriter          pr     = null;
        // In CD mode, when getOS returns 6, a PrintWriterLinuxCD wraps the buffer instead of a
        // plain PrintWriter.
        if(Launch.isInCDMode() && JCRMOS.getOS() == 6)
            pr = new PrintWriterLinuxCD(car);
        else
            pr     = new PrintWriter(car);

        if(action.printAllData(pr, adapter))
        {
            // Flushing before toCharArray pushes any pending text into car, so the array holds all
            // of it.
            pr.flush();
            car.flush();
            data = car.toCharArray();
        }
        pr.close();
        car.close();

        return data;
    }

    // Get Adapter Logs

    private char[] getEventLogs(Adapter adapter)
    {
        // This follows the same pattern as getPrintableConfig, with the text coming from
        // SaveAdapterEventLogs.
        char[] data = null;

        SaveAdapterEventLogs action =
            new SaveAdapterEventLogs(adapter.getRaidSystem());
        CharArrayWriter      car    = new CharArrayWriter();
        PrintWriter          pr     = null;
        if(Launch.isInCDMode() && JCRMOS.getOS() == 6)
            pr = new PrintWriterLinuxCD(car);
    else
        pr     = new PrintWriter(car);
        
        if(action.printAllData(pr, adapter))
        {
            pr.flush();
            car.flush();
            data = car.toCharArray();
        }
        pr.close();
        car.close();

        return data;
    }

    // Get AdapterXML

    private char[] getAdapterXML(Adapter adapter)
    {
        // XML is rendered only when DebugSaveAdapterAction reports itself enabled. Otherwise null
        // is returned and no .xml entry is made.
        char[] data = null;

        DebugSaveAdapterAction action =
            new DebugSaveAdapterAction(adapter);
        CharArrayWriter      car    = new CharArrayWriter();
        PrintWriter          pr     = null;
        if(Launch.isInCDMode() && JCRMOS.getOS() == 6)
            pr = new PrintWriterLinuxCD(car);
    else
        pr = new PrintWriter(car);

        if(action.isEnabled())
        {
            if(action.printAllData(pr, adapter))
            {
                pr.flush();
                car.flush();
                data = car.toCharArray();
            }
        }

        pr.close();
        car.close();

        return data;
    }

    /**
     * Releases the input block taken at the start of actionPerformedImpl.
     */
    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext() { return "helpFileSaveSupportArchive"; }
}

package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBox;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.PrintWriterLinuxCD;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileSaveDiagnosticsArchive extends AbstractRaidAction
{
    private static final int SAVE_SUCCESSFUL = 0;
    private static final int SAVE_FAILED = 1;
    private static final int DIAGNOSTICS_IN_PROGRESS = 2;

    //----------------------------------------------------------------
    private Launch           launch;
    private GUIDataProc      dp;
    private GUIManagementAgent agent;
    private NimitzStorageEnclosure enclosure;
    //----------------------------------------------------------------

    public FileSaveDiagnosticsArchive(NimitzStorageEnclosure enclosureIN)
    {
        super("actionSaveSupportArchive", "blank.gif");
        setAsynchronous(true);

        enclosure = enclosureIN;
        launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp");
        agent = dp.getManagedSystem().getGUIManagementAgent();

    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        File zipFile = null;

        launch.blockInput(true);

        String saveDirectory = null;

        saveDirectory = JCRMUtil.getLogDirectory();

        FileBox fileBox = new FileBox(enclosure.getHostName() + ".zip", launch);

        boolean done = true;
        do
        {
            done = true;

            int option = fileBox.showSaveDialog(launch.getFrame());
            if (option == 0)
            {
                zipFile = fileBox.getSelectedFile();
                if (zipFile.exists())
                {
            		Object[] args =
            		{
            			new String(zipFile.getName())
            		};
                    int selection = JCRMDialog.showConfirmDialog(
                        launch.getFrame(),
                        JCRMUtil.nls("fileAlreadyExists", args),
                        JCRMUtil.nls("fileAlreadyExistsTitle"),
                        2);

                    // user declined to overwrite, ask for another file
                    if (selection != 0)
                    {
                        done = false;
                        continue;
                    }
                }

                int retCode = saveArchive(zipFile);
                Frame frame = launch.getFrame();
                String retString = null;
                if (retCode == DIAGNOSTICS_IN_PROGRESS)
                {
                    retString = "fileSaveDiagInProgress";
                }
                else if (retCode == SAVE_FAILED)
                {
                    retString = "fileSaveFail";
                }

                if (retString != null)
                {
                    JCRMDialog.showMessageDialog(frame, JCRMUtil.nls(retString), JCRMUtil.nls("titleGUI"), 0);
                }
            }
        } while (!done);
    }

    private int saveArchive(File file)
    {
        JCRMUtil.changeJpMsgBundle();
        int ret = saveArchiveImpl(file);
        JCRMUtil.restoreJpMsgBundle();
        return ret;
    }
    
    private int saveArchiveImpl(File file)
    {
        if (file == null)
        {
            return SAVE_FAILED;
        }

        ZipOutputStream zos = null;

        try
        {
            zos = new ZipOutputStream(new FileOutputStream(file));
        	
            Object[] args = null;
            char[] data = null;

            // get the archive file from the adapter driver
            File diagnostics = saveDiagnosticsToFile();
            if (diagnostics == null)
            {
                return DIAGNOSTICS_IN_PROGRESS;
            }
            writeZipEntry(zos, diagnostics);

            data = getPrintableConfig(enclosure);
            if (data != null && data.length > 0)
            {
                writeZipEntry(zos, data, enclosure.getShortDisplayName() + " Config.txt");
            }

            // get the file archive other than adapter-specific info
            data = getLocalFile("RaidEvt.log");
            if (data != null && data.length > 0)
            {
                writeZipEntry(zos, data, "RaidEvt.log");
            }

            data = getLocalFile("RaidErr.log");
            if (data != null && data.length > 0)
            {
                writeZipEntry(zos, data, "RaidErr.log");
            }
        }
        catch (Exception ex)
        {
            // don't change the guiMgr.log message to a JCRMDialog - this will
            // cause the warning message to be displayed twice
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            return SAVE_FAILED;
        }
        finally
        {
            try
            {
                zos.finish();
                zos.flush();
                zos.close();
            }
            catch (Exception ex)
            { // DO NOTHING
            }
        }

        return SAVE_SUCCESSFUL;
    }

    private File saveDiagnosticsToFile()
    {
        StorageControllerParms pcParms;
        if (enclosure.getStatus() != 0)
        {
            pcParms = new StorageControllerParms(enclosure.getID(), Integer.MAX_VALUE);
        }
        else
        {
            NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
            pcParms = new StorageControllerParms(enclosure.getID(), controller.getID());
        }

        // save the time portion of the name so the code knows what
        // temporary file to delete later
        String diagnosticsName = "diagnostics" + Long.toString(new Date().getTime());

        String urlString = dp.getDiagnostics(pcParms, agent.getManagedSystem().getManagedSystemID().getHostAddress(), diagnosticsName);

        // a usable URL must have at least 10 characters
        if (urlString == null || urlString.length() < 10)
        {
            return null;
        }

        File outputFile = new File("diagnostics.tar");
        try
        {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);

            BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));

            final int DATA_BUF_LEN = 65536;
            byte[] buffer = new byte[DATA_BUF_LEN];
            int read = 0;
            while ((read = bis.read(buffer, 0, buffer.length)) >= 0)
            {
                out.write(buffer, 0, read);
                out.flush();
            }

            bis.close();
            out.close();
            connection.disconnect();
        }
        catch (IOException ex)
        {
            JCRMUtil.ErrorLog("saveDiagnosticsToFile threw exception: " + JCRMUtil.throwableStackTraceToString(ex));
        }

        dp.deleteDiagnosticsFile(pcParms, diagnosticsName);

        return outputFile;
    }

    private void writeZipEntry(ZipOutputStream zos, char[] data, String dataName) throws Exception
    {
        ZipEntry entry = new ZipEntry(dataName);
        entry.setSize(data.length);
        entry.setTime(new Date().getTime());

        String dataString = new String(data);
        byte[] dataBytes = dataString.getBytes();
        // we'll use the default encoding since we want to be able to view
        // the archived data with notepad/wordpad

        zos.putNextEntry(entry);
        zos.write(dataBytes, 0, dataBytes.length);
        zos.closeEntry();
    }

    private void writeZipEntry(ZipOutputStream zos, File fileToWrite) throws Exception
    {

        String fileToZip = fileToWrite.getName();
        byte[] buffer = new byte[18024];
        int read = 0;

        ZipEntry entry = new ZipEntry(fileToZip);
        entry.setSize(fileToWrite.length());
        entry.setTime(new Date().getTime());

        FileInputStream in = new FileInputStream(fileToWrite);
        zos.putNextEntry(entry);
        while ((read = in.read(buffer)) > 0)
        {
            zos.write(buffer, 0, read);
        }

        zos.closeEntry();
        in.close();
        fileToWrite.delete();
    }

    private char[] getLocalFile(String filename)
    {
        // for files local to RAID Manager
        char[] data = null;

        BufferedReader reader = null;

        File file = new File(System.getProperty("user.dir"), filename);
        if (!file.exists())
        {
            return data;
        }

        try
        {
            reader = new BufferedReader(new FileReader(file));

            // read the whole file into memory
            StringBuffer buffer = new StringBuffer();
            char[] chars = new char[32768];
            int read = 0;

            while ((read = reader.read(chars)) >= 0)
            {
                buffer.append(chars, 0, read);
            }

            data = buffer.toString().toCharArray();
        }
        catch (Exception ex)
        {
            JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (Exception ex)
            { // DO NOTHING
            }
        }

        return data;
    }

    private char[] getPrintableConfig(Adapter adapter)
    {
        char[] data = null;

        FileSaveConfigAction action = new FileSaveConfigAction(adapter.getRaidSystem());
        CharArrayWriter car = new CharArrayWriter();
        PrintWriter pr = null;

        // in CD mode on Linux, use a writer that emits the line terminator
        // suited to viewing the zip entry
        if (Launch.isInCDMode() && JCRMOS.getOS() == '\u0006')
        {
            pr = new PrintWriterLinuxCD(car);
        }
        else
        {
            pr = new PrintWriter(car);
        }

        if (action.printAllData(pr, adapter))
        {
            pr.flush();
            car.flush();
            data = car.toCharArray();
        }
        pr.close();
        car.close();

        return data;
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext()
    {
        return "helpFileSaveDiagnosticsArchive";
    }

}

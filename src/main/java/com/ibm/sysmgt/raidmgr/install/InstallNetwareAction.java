/*
 * Copies the RaidMan tree from the working directory to SYS:RaidMan on a low-priority worker
 * thread, reporting bytes to a ProgressPanel. run lists the source tree and totals file sizes for
 * the progress bar, then asks the user to confirm the destination. It then deletes a fixed set of
 * SYS:\system files, creates directories and copies files in list order, edits AUTOEXEC.NCF and
 * optionally starts the agent. Cancelling either confirmation returns before anything is written,
 * and any exception reaching run shows a failure dialog instead of the success one.
 */
package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class InstallNetwareAction implements InstallAction, Runnable
{
    private ProgressPanel progress;
    private Thread t;
    private File raidManDirectory;
    private Vector raidManFiles;
    private String SEP;

    /**
     * Absolute paths removed before copying; deleteFiles ignores the result of each delete, so
     * entries that are absent cause no error.
     */
    private Vector deleteFileList = new Vector();

    public InstallNetwareAction()
    {
        SEP = System.getProperty("file.separator");
        deleteFileList.addElement("sys:\\system\\dosclls.nlm");
        deleteFileList.addElement("sys:\\system\\nfstcppr.nlm");
        deleteFileList.addElement("sys:\\system\\nfstjdll.nlm");
        deleteFileList.addElement("sys:\\system\\raidagnt.nlm");
        deleteFileList.addElement("sys:\\system\\raidman.nlm");
        deleteFileList.addElement("sys:\\system\\raidboot.ncf");
        deleteFileList.addElement("sys:\\system\\raidboo2.ncf");
    }


    /**
     * The panel must be a ProgressPanel or the cast throws. Returns true as soon as the worker
     * starts, not when the install ends.
     */
    public boolean doAction(InstallPanel panel)
    {
        progress = (ProgressPanel)panel;
        t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        return true;
    }


    /**
     * Exposes the worker so a caller can wait on or check the running install.
     */
    public Thread getThread()
    {
        return t;
    }


    public void run()
    {
        try
        {
            raidManDirectory = new File("RaidMan");
            raidManFiles = new Vector();
            // Listed paths are relative and begin with RaidMan plus a separator; makeDirectory and
            // fileCopy rely on this when they cut that prefix off.
            buildFileList(raidManDirectory, raidManFiles);

            progress.setFilename(JCRMUtil.getNLSString("installPreparingToInstall"));
            int result;
            int size = 0;

            // Only regular files count, so the total matches the byte counts that fileCopy later
            // reports through updateProgress.
            for (Enumeration e = raidManFiles.elements(); e.hasMoreElements(); )
            {
                File f = (File)e.nextElement();

                if (!f.isDirectory())
                size += f.length();
            }

            progress.setProgress(0);
            progress.setProgressBarBounds(0, size);

            // Both branches below need a yes to continue. Only a missing destination is created;
            // in an existing one, copied files overwrite files of the same name.
            File destination = new File("SYS:" + SEP + "RaidMan");

            // see if it exists
            if (destination.exists())
            {
                result = JCRMDialog.showConfirmDialog(progress, JCRMUtil.getNLSString("installDirectoryExists"),
                                                                JCRMUtil.getNLSString("confirm"),
                                                                JOptionPane.YES_NO_OPTION);
                if (result != JOptionPane.YES_OPTION)
                {
                    JCRMDialog.showMessageDialog(progress, JCRMUtil.getNLSString("installCanceledDetail"),
                                                           JCRMUtil.getNLSString("installCanceled"),
                                                           JOptionPane.INFORMATION_MESSAGE);

                    return;
                }
            }
            else if (!destination.exists())
            {
                result = JCRMDialog.showConfirmDialog(progress, JCRMUtil.getNLSString("installDirectoryNoExists"),
                                                                JCRMUtil.getNLSString("confirm"),
                                                                JOptionPane.YES_NO_OPTION);
                if (result != JOptionPane.YES_OPTION)
                {
                    JCRMDialog.showMessageDialog(progress, JCRMUtil.getNLSString("installCanceledDetail"),
                                                           JCRMUtil.getNLSString("installCanceled"),
                                                           JOptionPane.INFORMATION_MESSAGE);

                    return;
                }

                // Create the directories in the tree
                destination.mkdirs();
            }


            // remove files that might conflict
            deleteFiles(deleteFileList);


            // do the install now
            for (Enumeration e = raidManFiles.elements(); e.hasMoreElements(); )
            {
                File source = (File)e.nextElement();

                if (source.isDirectory())
                    makeDirectory(source, destination);
                else
                    fileCopy(source, destination, 8);
            }


            // Boolean parsing accepts only true, in any case, so a missing property means no
            // agent. When both lines are appended, the SEARCH ADD line comes before the LOAD line.
            boolean installAgent = (new Boolean(Install.getProperty("NetWareInstallAgent"))).booleanValue();
            installSearchAdd();
            installAgent(installAgent);
            startAgent(installAgent);

            JCRMDialog.showMessageDialog(progress, JCRMUtil.getNLSString("installSucceeded"),
                                                   JCRMUtil.getNLSString("installSucceeded"),
                                                   JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e)
        {
            JCRMDialog.showMessageDialog(progress, JCRMUtil.getNLSString("installFailed"),
                                                   JCRMUtil.getNLSString("installFailed"),
                                                   JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Depth-first walk that adds each entry and then recurses if it is a directory. The excluded
     * name is left out of the list, but a directory with that name is still walked. list() returns
     * null for a missing directory, which makes the loop throw and fails the install.
     */
    private void buildFileList(File directory, Vector files) throws Exception
    {
        String [] list = directory.list();

        for (int loop = 0; loop < list.length; loop++)
        {
            File f = new File(directory, list[loop]);

            if (!f.getName().equalsIgnoreCase("<translation table>"))
            files.addElement(f);

            if (f.isDirectory())
            buildFileList(f, files);
        }
    }


    /**
     * substring(8) removes RaidMan plus its separator, so RaidMan/docs maps to docs under the
     * destination; mkdirs also creates any missing parents.
     */
    private void makeDirectory(File sourceFile, File destination) throws Exception
    {
        // strip the leading "RaidMan" plus separator from the source path
        File destinationDir = new File(destination, sourceFile.getPath().substring(8));

        // Create the directories in the tree
        destinationDir.mkdirs();
    }


    /**
     * dirLength is the number of leading source-path characters dropped before the path is
     * resolved under the destination. Each chunk read advances the progress bar by its byte count.
     * The streams are closed only on success; any exception propagates to run.
     */
    private void fileCopy(File sourceFile, File destination, int dirLength) throws Exception
    {
        byte[] buf = new byte[32768];
        int read;
        File destinationFile;

        destinationFile = new File(destination, sourceFile.getPath().substring(dirLength));
        progress.setFilename(sourceFile.getName());

        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sourceFile));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destinationFile));

        while ((read = bis.read(buf)) > -1)
        {
            bos.write(buf, 0, read);
            progress.updateProgress(read);
        }

        bis.close();
        bos.close();
    }


    private void deleteFiles(Vector fileList)
    {
        for (Enumeration e = fileList.elements(); e.hasMoreElements(); )
        {
           (new File((String)e.nextElement())).delete();
        }
    }


    /**
     * Checks AUTOEXEC.NCF, ignoring case, for an existing agent load line and appends one only if
     * none is found, so repeated installs add no duplicate. FileWriter opened with true appends
     * and keeps the existing lines.
     */
    private void installAgent(boolean install) throws Exception
    {
        if (!install)
        return;

        String autoexec = "SYS:" + SEP + "System" + SEP + "AUTOEXEC.NCF";
        String line = null;
        BufferedReader fileReader;
        boolean agentAlreadyInstalled = false;

        fileReader = new BufferedReader(new FileReader(new File(autoexec)));

        // read each line into the buffer
        for (line = fileReader.readLine(); line != null; line = fileReader.readLine())
        {
            // if the line already loads the agent, set a flag
            if (line.toLowerCase().indexOf("sys:\\raidman\\raidagnt") != -1)
            {
                agentAlreadyInstalled = true;
                break;
            }
        }
        fileReader.close();

        if (!agentAlreadyInstalled)
        {
            // Add the agent install text
            FileWriter writer = new FileWriter(autoexec, true);
            PrintWriter printer = new PrintWriter(writer, true);

            printer.println("LOAD SYS:\\RAIDMAN\\RAIDAGNT -BOOT");
            printer.close(); writer.close();
        }
    }


    /**
     * Any line containing both search and raidman, in any case, counts as an existing entry.
     * Otherwise an empty println comes first, so the new line starts on its own even if the file's
     * last line lacks a trailing newline.
     */
    private void installSearchAdd() throws Exception
    {
        String autoexec = "SYS:" + SEP + "System" + SEP + "AUTOEXEC.NCF";
        String line = null;
        BufferedReader fileReader;
        boolean searchAddAlreadyInstalled = false;

        fileReader = new BufferedReader(new FileReader(new File(autoexec)));

        // read each line into the buffer
        for (line = fileReader.readLine(); line != null; line = fileReader.readLine())
        {
            if (line.toLowerCase().indexOf("search") != -1 &&
                line.toLowerCase().indexOf("raidman") != -1)
            {
               searchAddAlreadyInstalled = true;
               break;
            }
        }
        fileReader.close();

        if (!searchAddAlreadyInstalled)
        {
            // Add the search path text
            FileWriter writer = new FileWriter(autoexec, true);
            PrintWriter printer = new PrintWriter(writer, true);

            printer.println();
            printer.println("SEARCH ADD SYS:\\RAIDMAN");
            printer.close(); writer.close();
        }
    }

    private void startAgent(boolean start)
    {
        if (!start)
        return;

        // A failure to start the agent is ignored, and this thread does not wait for the agent
        // to exit.
        try{
            Runtime.getRuntime().exec("SYS:\\RaidMan\\RaidAgnt");
        }catch(Exception ex){};
    }

}

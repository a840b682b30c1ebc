/*
 * Copies the tree under a relative files directory to the directory named by the
 * OS2DestinationDirectory property, on a low-priority worker thread that updates a ProgressPanel
 * as bytes are written. run lists the tree, sizes the progress bar, confirms the destination, then
 * creates directories and copies files in list order. Next it runs helper scripts through cmd to
 * install or remove a desktop icon and the agent, according to two boolean properties. It then
 * deletes those scripts from the destination, and any exception before that point shows a failure
 * dialog instead of the success one.
 */
package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class is used to execute the install according to the OS/2
 * Predefined install steps.
 */
public class InstallOS2Action implements InstallAction, Runnable
{
    private ProgressPanel progress;
    private Vector files;
    private Thread t;

    /**
     * The panel must be a ProgressPanel. Returns true once the thread starts, before any file is
     * copied.
     */
    public boolean doAction(InstallPanel panel)
    {
        progress = (ProgressPanel) panel;
        t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        return true;
    }

    public Thread getThread()
    {
        return t;
    }

    public void run()
    {
        try
        {
            File top_directory = new File("files");

            files = new Vector();
            progress.setFilename(JCRMUtil.getNLSString("installPreparingToInstall"));
            // The files field is reset just above because buildFileList only appends to it.
            buildFileList(top_directory);

            int result;
            int size = 0;

            // Directories add nothing, so the total matches the bytes that fileCopy later reports.
            for (Enumeration e = files.elements(); e.hasMoreElements(); )
            {
                File f = (File) e.nextElement();

                if (!f.isDirectory())
                {
                    size += f.length();
                }
            }

            progress.setProgress(0);
            progress.setProgressBarBounds(0, size);

            File destination = new File(Install.getProperty("OS2DestinationDirectory"));

            // see if it exists
            if (destination.exists())
            {
                result = JCRMDialog.showConfirmDialog(progress,
                    JCRMUtil.getNLSString("installDirectoryExists"),
                    JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);

                if (result != JOptionPane.YES_OPTION)
                {
                    JCRMDialog.showMessageDialog(
                        progress,
                        JCRMUtil.getNLSString("installCanceledDetail"),
                        JCRMUtil.getNLSString("installCanceled"),
                        JOptionPane.INFORMATION_MESSAGE);

                    return;
                }
            }
            else if (!destination.exists())
            {
                result = JCRMDialog.showConfirmDialog(progress,
                    JCRMUtil.getNLSString("installDirectoryNoExists"),
                    JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);

                if (result != JOptionPane.YES_OPTION)
                {
                    JCRMDialog.showMessageDialog(
                        progress,
                        JCRMUtil.getNLSString("installCanceledDetail"),
                        JCRMUtil.getNLSString("installCanceled"),
                        JOptionPane.INFORMATION_MESSAGE);

                    return;
                }

                // Create the directories in the tree
                destination.mkdirs();
            }


            for (Enumeration e = files.elements(); e.hasMoreElements(); )
            {
                File source = (File) e.nextElement();

                // Directories come before their contents in the list, so each target directory
                // exists before files are copied into it.
                if (source.isDirectory())
                {
                    makeDirectory(source, destination);
                }
                else
                {
                    fileCopy(source, destination);
                }
            }


            // Boolean.valueOf accepts only true, ignoring case, so a missing property counts as
            // false and runs the remove script instead.
            if(Boolean.valueOf(Install.getProperty("OS2InstallDesktopIcon")).booleanValue())
                installDesktopIcon(destination);
            else
                removeDesktopIcon();

            if(Boolean.valueOf(Install.getProperty("OS2InstallAgent")).booleanValue())
                installAgent(destination);
            else
                removeAgent();

            // The helper scripts are deleted after the exec calls above have finished running
            // them. Errors here do not fail the install.
            try
            {
                (new File(destination,Install.getProperty("OS2DesktopIconScript"))).delete();
                (new File(destination,Install.getProperty("OS2InstallAgentScript"))).delete();
                (new File(destination,Install.getProperty("OS2RemoveDesktopIconScript"))).delete();
                (new File(destination,Install.getProperty("OS2RemoveAgentScript"))).delete();
            }
            catch(Exception e)
            {
            }
            JCRMDialog.showMessageDialog(progress,
                                         JCRMUtil.getNLSString("installSucceeded"),
                                         JCRMUtil.getNLSString("installSucceeded"),
                                         JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e)
        {
            JCRMDialog.showMessageDialog(progress, JCRMUtil.getNLSString("installFailed"),
                JCRMUtil.getNLSString("installFailed"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Recursive walk over names accepted by EightDotThreeFilenameFilter, adding each entry before
     * recursing into it. The excluded name is kept out of the list, but its directory is still
     * walked. A null from list, for example when files is missing, throws and fails the install.
     */
    private void buildFileList(File directory) throws Exception
    {
        String[] list = directory.list(new EightDotThreeFilenameFilter());

        for (int loop = 0; loop < list.length; loop++)
        {
            File f = new File(directory, list[ loop ]);

            if (!f.getName().equalsIgnoreCase("<translation table>"))
            {
                files.addElement(f);
            }

            if (f.isDirectory())
            {
                buildFileList(f);
            }
        }
    }

    /**
     * substring(6) drops files plus its separator, so files/help maps to help under the
     * destination.
     */
    private void makeDirectory(File sourceFile, File destination)
        throws Exception
    {
        File destinationDir = new File(destination,
            sourceFile.getPath().substring(6));

        // Create the directories in the tree
        destinationDir.mkdirs();
    }

    /**
     * Uses the same prefix cut as makeDirectory; each buffer of up to 32768 bytes is reported to
     * the progress bar. The streams are closed only when the copy completes; on error the
     * exception goes to run.
     */
    private void fileCopy(File sourceFile, File destination)
        throws Exception
    {
        byte[] buf = new byte[32768];
        int read;
        File destinationFile;

        destinationFile = new File(destination,
            sourceFile.getPath().substring(6));

        progress.setFilename(sourceFile.getName());

        BufferedInputStream bis =
            new BufferedInputStream(new FileInputStream(sourceFile));
        BufferedOutputStream bos =
            new BufferedOutputStream(new FileOutputStream(destinationFile));


        while ((read = bis.read(buf)) > -1)
        {
            bos.write(buf, 0, read);
            progress.updateProgress(read);
        }

        bis.close();
        bos.close();
    }

    /**
     * Passes the launcher path and icon path to the icon script as one cmd /c command. For
     * example, destination C:\RaidMan gives arguments C:\RaidMan\RaidMan.cmd and
     * C:\RaidMan\RaidMan.ico. waitFor blocks until the script ends.
     */
    private void installDesktopIcon(File destination)
        throws Exception
    {
        String exename = destination.getAbsolutePath() + "\\" + "RaidMan.cmd";
        String iconfile = destination.getAbsolutePath() + "\\" + "RaidMan.ico";
        String execfile = Install.getProperty("OS2DesktopIconScript");
        String execstr = "cmd /c \"" + execfile + " " + exename + " " + iconfile + "\"";
        Runtime.getRuntime().exec(execstr).waitFor();

    }

    /**
     * Runs the removal script with no arguments and blocks until it finishes.
     */
    private void removeDesktopIcon()
        throws Exception
    {
        String execfile = Install.getProperty("OS2RemoveDesktopIconScript");
        String execstr = "cmd /c \"" + execfile + "\"";
        Runtime.getRuntime().exec(execstr).waitFor();
    }

    /**
     * Same command shape as installDesktopIcon, but the first argument is the agent launcher
     * RaidAgnt.cmd and the script is the agent install script.
     */
    private void installAgent(File destination)
        throws Exception
    {
        String exename = destination.getAbsolutePath() + "\\" + "RaidAgnt.cmd";
        String iconfile = destination.getAbsolutePath() + "\\" + "RaidMan.ico";
        String execfile = Install.getProperty("OS2InstallAgentScript");
        String execstr = "cmd /c \"" +  execfile + " " + exename + " " + iconfile + "\"";
        Runtime.getRuntime().exec(execstr).waitFor();

    }

    private void removeAgent()
        throws Exception
    {
        String execfile = Install.getProperty("OS2RemoveAgentScript");
        String execstr = "cmd /c \"" + execfile + "\"";
        Runtime.getRuntime().exec(execstr).waitFor();
    }
}

package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Frame;
import java.awt.GridLayout;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Copies the plain files of one source directory, flat and without recursion, into a destination
 * directory, logging each copy to the wizard's debug text.
 */
public class FlashManFileCopier {

    protected FlashManWizard wizard;
    private Vector files;
    private File sourceDir;
    private File destinationDir;
    private FilenameFilter filter;
    private JDialog dialog;

    public FlashManFileCopier(FlashManWizard wizard, File sourceDir, File destinationDir, FilenameFilter filter) {
        this.wizard = wizard;
        this.sourceDir = sourceDir;
        this.destinationDir = destinationDir;
        // With no filter given, only 8.3-style names are copied; buildFileList's null branch is
        // therefore never reached from copyFiles.
        this.filter = (filter != null) ? filter : new EightDotThreeFilenameFilter();

        // create a progress dialog
        dialog = new JDialog((Frame)null, JCRMUtil.getNLSString("flashManTitleAbbrev"), false);
        dialog.getContentPane().setLayout(new GridLayout(1,1));
        dialog.getContentPane().add(new JLabel(JCRMUtil.getNLSString("flashManCopyingFiles")));
        dialog.pack();
    }

    /**
     * high-level copyFiles routine handles building the file list, creating
     * destination dirs if necessary, displaying a progress dialog if desired,
     * and calling fileCopy for each file
     *
     * @param   showDialog  whether to display a progress dialog
     * @return              true if copy succeeded, false if something failed
     */
    public boolean copyFiles(boolean showDialog) {

        boolean success = true;
        files = new Vector();

        // A destination that exists as a plain file cannot receive copies, so fail before touching
        // anything.
        if ((destinationDir.exists()) && (!destinationDir.isDirectory())) {
            return false;
        }

        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }

        //
        // copy all the files
        //

        try {

            buildFileList(sourceDir, filter);

            // An empty file list shows no dialog, so nothing flashes up and vanishes.
            if ((showDialog) && (files.size() > 0)) {
                dialog.setLocationRelativeTo(wizard);
                dialog.setVisible(true);
            }

            Enumeration e = files.elements();
            while (e.hasMoreElements()) {
                File sourceFile = (File)e.nextElement();
                fileCopy(sourceFile, destinationDir);
            }
            // Reached only when every copy succeeded; an exception skips this hide.
            dialog.setVisible(false);

            wizard.appendDebugText("\n\n");
        }
        catch (Exception e) {
            wizard.appendDebugText("Failed to copy all files\n" + e + "\n\n");
            success = false;
        }

        return success;
    }

    /**
     * build a list of the files (not subdirectories) in a directory that pass the filter
     *
     * @param   directory   directory to list
     * @param   filter      filter to apply, or null for all files
     */
    private void buildFileList(File directory, FilenameFilter filter) throws IOException {

        // File.list returns null if the directory does not exist or cannot be read, which makes
        // the loop throw and copyFiles return false.
        String[] list = (filter != null) ? directory.list(filter) : directory.list();

        for (int loop = 0; loop < list.length; loop++) {
            File f = new File(directory, list[loop]);
            if (!f.isDirectory()) {
                files.addElement(f);
            }
        }
    }

    /**
     * copy from the sourceFile to a file of the same name, in lower case, in the specified destination directory
     *
     * @param   sourceFile      file to copy
     * @param   destination     directory into which the file should be copied
     * @exception               IOException
     */
    private void fileCopy(File sourceFile, File destination) throws IOException {

        byte buf[] = new byte[32 * 1024];

        // Names are lower-cased, so "README.TXT" and "readme.txt" in the source both land on
        // "readme.txt" and the later one overwrites the earlier.
        File destinationFile = new File(destination, sourceFile.getName().toLowerCase());

        wizard.appendDebugText("Copying file " + sourceFile.getAbsolutePath() + " to " + destinationFile.getAbsolutePath() + "\n");

        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sourceFile));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destinationFile));

        int len;
        // read returns -1 only at end of stream; a 0-byte read just writes nothing and loops
        // again.
        while ( (len = bis.read(buf)) > -1 ) {
            bos.write(buf, 0, len);
        }

        bis.close();
        bos.close();
    }

    /**
     * filename filter which implements eight dot three naming conventions
     * ie. <file>.<exten> where <file> can be up to 8 characters long and
     * <exten> can be up to 3 characters long
     */
    class EightDotThreeFilenameFilter implements FilenameFilter {

        /**
         * Examples: "FW.BIN" passes; "A.B.C", ".cfg", "FILE.", "TOOLONGNAME" and "x.abcd" are
         * rejected. Lengths are counted in characters, not bytes.
         */
        public boolean accept(File dir, String filename) {

            if (filename.indexOf('.') >= 0) {
                if (filename.indexOf('.') != filename.lastIndexOf('.')) {
                    return false;
                } else {
                    int before = filename.indexOf('.');
                    // Characters after the dot, e.g. "ABCDEFGH.IMG" has before 8 and after 3.
                    int after = filename.length() - before - 1;
                    if ((before == 0) || (before > 8)) {
                        return false;
                    }
                    if ((after == 0) || (after > 3)) {
                        return false;
                    }
                }
            } else {
                if (filename.length() > 8) {
                    return false;
                }
            }

            return true;
        }
    }
}

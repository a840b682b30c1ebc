package com.ibm.sysmgt.raidmgr.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows the directories and the files with one
 * extension (compared without regard to case).
 */
public class ExampleFileFilter extends FileFilter
{
    private String extension;
    private String description;

    /**
     * @param extension   the extension, without the dot, e.g. "log"
     * @param description what the files are, e.g. "Log files"
     */
    public ExampleFileFilter(String extension, String description)
    {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f)
    {
        if (f == null)
            return false;
        // Directories always pass, so the user can move through them.
        if (f.isDirectory())
            return true;
        String name = f.getName();
        // The last dot counts, so "a.tar.log" has the extension "log". dot > 0 means a name like
        // ".log" has no extension.
        int dot = name.lastIndexOf('.');
        return dot > 0 && name.substring(dot + 1).equalsIgnoreCase(extension);
    }

    public String getDescription()
    {
        // For example, "Log files (*.log)".
        return description + " (*." + extension + ")";
    }
}

package com.ibm.sysmgt.raidmgr.util;

import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * A file chooser view that shows the files of an extension with an icon of
 * their own; all else is left to the look and feel.
 */
public class ExampleFileView extends FileView
{
    private Hashtable icons = new Hashtable();

    /**
     * Shows the files whose extension (without the dot) is extension with icon.
     */
    public void putIcon(String extension, Icon icon)
    {
        // Keys are stored in lower case and looked up in lower case, so the match ignores case.
        icons.put(extension.toLowerCase(), icon);
    }

    public Icon getIcon(File f)
    {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0 && !f.isDirectory())
            return (Icon) icons.get(name.substring(dot + 1).toLowerCase());
        // null leaves the icon to the look and feel. Directories and names without an extension
        // always get that icon.
        return null;
    }
}

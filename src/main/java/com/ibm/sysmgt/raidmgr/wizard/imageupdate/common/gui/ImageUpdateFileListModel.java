/*
 * List model over a caller-owned Vector of file name strings; updateFiles swaps in a new vector
 * and notifies listeners over its whole range.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui;

import java.util.Vector;

import javax.swing.AbstractListModel;

public class ImageUpdateFileListModel extends AbstractListModel
{
    private Vector files;

    public ImageUpdateFileListModel(Vector filesIN)
    {
        updateFiles(filesIN);
    }


    public void updateFiles(Vector filesIN)
    {
        files = filesIN;

        // For an empty vector the range passed is 0 to -1.
        fireContentsChanged(this, 0, files.size() - 1);
    }


    public Object getElementAt(int index)
    {
        return (String)files.elementAt(index);
    }

    public int getSize()
    {
        return files.size();
    }
}

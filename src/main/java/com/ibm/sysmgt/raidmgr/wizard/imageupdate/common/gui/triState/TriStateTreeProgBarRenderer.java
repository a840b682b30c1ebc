/*
 * Draws an ImageUpdateProgress table cell as a progress bar that shows a percentage and a status
 * text. A single bar instance is reused for every cell, so each call overwrites its value, its
 * label and the stored progress.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageUpdateProgress;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/*
 * Renderer class for JProgressBars in cells
 *
 */
public class TriStateTreeProgBarRenderer extends JProgressBar implements TableCellRenderer
{

    private ImageUpdateProgress progress;


    public TriStateTreeProgBarRenderer()
    {
        // The bar spans 0 to 100, the range of a whole-number percentage.
        super(0, 100);
        setStringPainted(true);
    }


    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null cell value gets no component.
        if(value == null)
        {
            return null;
        }
        progress = (ImageUpdateProgress)value;

                setValue(progress.getPercentCompleteInt());

                // The four final upload and flash states show only their status text; every other
                // status has the percentage appended after a space.
                if (progress.getStatusString().equals(JCRMUtil.nls("imageUpdateUploadFailed"))    ||
                    progress.getStatusString().equals(JCRMUtil.nls("imageUpdateUploadComplete"))  ||
                    progress.getStatusString().equals(JCRMUtil.nls("imageUpdateFlashFailed"))     ||
                    progress.getStatusString().equals(JCRMUtil.nls("imageUpdateFlashComplete"))
                   )
                {
                    setString(progress.getStatusString());
                }
                else
                {
                    setString(progress.getStatusString() + " " + progress.getPercentComplete());
                }

                int height = getMinimumSize().height;

                // Row height only grows to fit the bar and is never reduced.
                if(table.getRowHeight() < height)
                {
                    table.setRowHeight(height);
                }



                return this;
        }
}

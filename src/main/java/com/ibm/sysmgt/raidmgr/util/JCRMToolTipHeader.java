package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A table header that shows a tool tip of its own for each column: the
 * string given for the column's model index, else the column's header text.
 * As for any component, tool tips show once a tool tip text has been set.
 */
public class JCRMToolTipHeader extends JTableHeader
{
    private String[] toolTips;

    public JCRMToolTipHeader(TableColumnModel model)
    {
        super(model);
    }

    /**
     * @param toolTips the tool tips, indexed by model column
     */
    public void setToolTipStrings(String[] toolTips)
    {
        this.toolTips = toolTips;
    }

    public String getToolTipText(MouseEvent e)
    {
        // -1 when the mouse is past the last column, and then no tool tip is shown.
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        if (viewColumn < 0)
        {
            return null;
        }
        // Looked up by model index, so a tip stays with its column when columns are moved.
        int modelColumn = columnModel.getColumn(viewColumn).getModelIndex();
        // A missing, null or empty entry falls back to the header text.
        if (toolTips != null && modelColumn < toolTips.length && toolTips[modelColumn] != null
            && toolTips[modelColumn].length() > 0)
        {
            return toolTips[modelColumn];
        }
        Object value = columnModel.getColumn(viewColumn).getHeaderValue();
        return value == null ? null : value.toString();
    }
}

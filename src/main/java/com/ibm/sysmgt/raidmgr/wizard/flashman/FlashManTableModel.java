/*
 * Turns the list of FlashManController objects into a table with one row per controller. Column
 * headers are looked up through JCRMUtil.getNLSString from columnKeys, and getValueAt reads each
 * cell from the controller at that row. The package's helper methods let a renderer tell the new
 * BIOS, new firmware and status columns apart by index.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * One row for each controller found: its number, type, current and new BIOS and firmware levels,
 * and the state of its update.
 */
class FlashManTableModel extends AbstractTableModel implements FlashManConstants
{
    /**
     * Each index is a position in columnKeys, so the two lists must keep the same order and
     * length.
     */
    private static final int CONTROLLER   = 0;
    private static final int TYPE         = 1;
    private static final int BIOS         = 2;
    private static final int NEW_BIOS     = 3;
    private static final int FIRMWARE     = 4;
    private static final int NEW_FIRMWARE = 5;
    private static final int STATUS       = 6;

    private static final String[] columnKeys = {
        "flashManController", "flashManType", "flashManCurrentBios", "flashManNewBios",
        "flashManCurrentFirmware", "flashManNewFirmware", "flashManStatus" };

    private Vector config;

    /**
     * The Vector is kept as given, not copied, so changes to it show in the row count.
     */
    FlashManTableModel(Vector config)
    {
        // A null list gives a table with no rows.
        this.config = (config == null) ? new Vector() : config;
    }

    public int getRowCount()
    {
        return config.size();
    }

    public int getColumnCount()
    {
        return columnKeys.length;
    }

    public String getColumnName(int column)
    {
        return JCRMUtil.getNLSString(columnKeys[column]);
    }

    FlashManController getControllerAt(int row)
    {
        // Each element is cast to FlashManController; any other element type throws
        // ClassCastException.
        return (FlashManController)config.elementAt(row);
    }

    boolean isNewBiosColumn(int column)
    {
        return column == NEW_BIOS;
    }

    boolean isNewFirmwareColumn(int column)
    {
        return column == NEW_FIRMWARE;
    }

    boolean isStatusColumn(int column)
    {
        return column == STATUS;
    }

    public Object getValueAt(int row, int column)
    {
        FlashManController controller = getControllerAt(row);
        String value;
        switch (column)
        {
        case CONTROLLER:
            value = String.valueOf(controller.getID());
            break;
        case TYPE:
            value = controller.getType();
            break;
        case BIOS:
            // Code type 1 is the BIOS in the numbering of FlashManConstants.
            value = controller.getCodeLevel(1);
            break;
        case NEW_BIOS:
            value = controller.getNewCodeLevel(1);
            break;
        case FIRMWARE:
            // Code type 2 is the firmware.
            value = controller.getCodeLevel(2);
            break;
        case NEW_FIRMWARE:
            value = controller.getNewCodeLevel(2);
            break;
        // Any column other than 0 to 5 falls here, so STATUS and any out-of-range index both show
        // the update status.
        default:
            value = controller.getUpdateStatus();
            break;
        }
        // A missing level or status shows as an empty cell, not the text "null".
        return (value == null) ? "" : value;
    }
}

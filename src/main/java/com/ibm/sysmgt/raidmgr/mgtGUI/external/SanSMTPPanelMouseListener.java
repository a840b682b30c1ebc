package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanSMTPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

/*
 * This adapter listens for mouse clicks inside the smtp table panel
 */
public class SanSMTPPanelMouseListener extends MouseAdapter
{
    private SanSMTPPanel tablePanel;

    public SanSMTPPanelMouseListener(SanSMTPPanel m)
    {
        tablePanel = m;
    }


    /**
     * Double-click opens the add-host dialog filled in from the clicked record and labelled as
     * modify.
     */
    public void mouseClicked(MouseEvent ev)
    {
        int row = tablePanel.getSMTPTable().rowAtPoint(ev.getPoint());
        TableColumnModel resultColumnModel = tablePanel.getSMTPTable().getColumnModel();
        int viewColNum = resultColumnModel.getColumnIndexAtX(ev.getX());
        // The converted model column index is discarded; the click is handled per row only.
        tablePanel.getSMTPTable().convertColumnIndexToModel(viewColNum);
        if (ev.getClickCount() >= 2) // double click
        {
            if (row == -1) //double-clicked below the rows
                return;

            NimitzEmailRecord data = tablePanel.getSanTableModel().getRow(row);  // get the row data
            // getRow returns null for an index outside the list, which can happen if the list was
            // replaced after the click.
            if(data == null)
              return;

            AddSanSMTPHostDialog dlg = new AddSanSMTPHostDialog(tablePanel, true);  // Modal dialog
            // Set up our fields
            dlg.setEmailRecipientAddressField(data.getToAddress());
            dlg.setInformationCheck(data.isEnableInformation());
            dlg.setWarningCheck(data.isEnableWarning());
            dlg.setFatalCheck(data.isEnableFatal());
            dlg.setAddButtonText(JCRMUtil.getNLSString("modify")); // set modify text

            dlg.setVisible(true);
            // The dialog is modal, so setVisible blocks until it closes and dispose only runs
            // afterwards.
            dlg.dispose();
       }
    }

    //display popup menu
    public void mouseReleased(MouseEvent ev)
    {
	int row = tablePanel.getSMTPTable().rowAtPoint(ev.getPoint());
        int mods = ev.getModifiers();
        // The popup opens on release with the right button.
        if((mods & InputEvent.BUTTON3_MASK) != 0)
        {
            tablePanel.getPopupMenu().show(ev.getComponent(), ev.getX(), ev.getY());
            ev.consume();
        } else if (ev.getClickCount() != 2) {
	    // This clears the row selection if you click on a blank row.
	    if(row == -1)
		tablePanel.getSMTPTable().clearSelection();
	}
    }
}

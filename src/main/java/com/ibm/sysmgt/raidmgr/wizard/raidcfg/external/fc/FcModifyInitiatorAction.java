/*
 * Action behind the modify control of an initiator table: it needs exactly one selected row, reads
 * that row's port name and WWN, and opens FcAddInitiatorDialog preloaded with them. When the
 * dialog returns a different port name, a new FcInitiatorMapEntry is added to the enclosure's
 * initiator map and the table model is rebuilt from that map. Otherwise nothing changes.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.fc;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.FcInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalInitiatorListTableModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class FcModifyInitiatorAction extends AbstractRaidAction
{
    private JTable initiatorListTable;
    private NimitzStorageEnclosure adapter;

    public FcModifyInitiatorAction(JTable initiatorListTable,
        NimitzStorageEnclosure adapter)
    {
        super("externalModify"); // Label

        this.adapter = adapter;
        setAsynchronous(true);

        this.initiatorListTable = initiatorListTable;
    }

    /**
     * Modifies the port name of the selected initiator.
     */
    protected void actionPerformedImpl(ActionEvent evt)
    {
        // Get selected rows
        int[] rows = initiatorListTable.getSelectedRows();

        // No selection or several selected rows only show a warning; nothing is edited.
        if (rows.length != 1)
        {
            Frame frame = ((Launch)adapter.getRaidSystem().getGUIfield("launch"))
                .getFrame();

            JCRMDialog.showMessageDialog(frame, JCRMUtil
                .getNLSString("externalConfigInitiatorsWarn1"));
        }
        else
        {
            // Column 0 is read as the port name and column 1 as the WWN; the port name must be
            // non-null for the equals check below.
            String initiatorPortName = (String)initiatorListTable.getModel().getValueAt(
                rows[0], 0);
            String wwn = (String)initiatorListTable.getModel().getValueAt(rows[0], 1);

            FcAddInitiatorDialog addInitiatorDialog = new FcAddInitiatorDialog(adapter,
                wwn, initiatorPortName, 2);
            // Blocks here until the modal dialog is hidden, then reads its WWN and port name.
            addInitiatorDialog.setVisible(true);
            wwn = addInitiatorDialog.getWWN();
            String updatedInitiatorPortName = addInitiatorDialog.getInitiatorPortName();

            // An unchanged name skips both the map update and the table refresh.
            if (!initiatorPortName.equals(updatedInitiatorPortName))
            {
                // The entry uses the WWN returned by the dialog and the same 2 passed to the
                // dialog; the table model is then refreshed from the whole map so the row shows
                // the new name.
                adapter.getAccessControlDirectory().getInitiatorMap().addEntry(
                    new FcInitiatorMapEntry(wwn, updatedInitiatorPortName, 2));

                ((ExternalInitiatorListTableModel)initiatorListTable.getModel())
                    .refresh(adapter.getAccessControlDirectory().getInitiatorMap());
            }
        }
    }
}

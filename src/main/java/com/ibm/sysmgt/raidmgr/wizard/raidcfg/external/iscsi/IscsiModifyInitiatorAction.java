/*
 * Edits the iSCSI initiator selected in a table. actionPerformedImpl requires exactly one selected
 * row and reads its alias (column 0) and IQN (column 1). It then looks up the map entry by IQN and
 * opens an IscsiAddInitiatorDialog pre-filled with the entry's three flags. After the modal dialog
 * returns, a new entry built from the dialog's fields is added to the adapter's initiator map, and
 * the table model is refreshed from that map. The constructor marks the action asynchronous.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalInitiatorListTableModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JTable;

/**
     * IscsiModifyInitiatorAction
     * <br>
     *  action invoked to modify the selected iSCSI initiator
     */
	public class IscsiModifyInitiatorAction extends AbstractRaidAction{

	    // members
	    private javax.swing.JTable initiatorListTable;
	    private NimitzStorageEnclosure adapter;



    /**
     * IscsiModifyInitiatorAction
     */
    public IscsiModifyInitiatorAction (JTable _initiatorListTable,
                                       NimitzStorageEnclosure _adapter)
    {
        super("externalModify");
        adapter = _adapter;
        this.setAsynchronous (true);
        initiatorListTable = _initiatorListTable;
    } // constructor


    /**
     * actionPerformedImpl()
     *
     */
    protected void actionPerformedImpl(ActionEvent evt)
    {
        int [] rows = initiatorListTable.getSelectedRows();
        // Zero or several selected rows show a warning and change nothing.
        if (rows.length != 1)
        {
            // show error
            Frame frame = ((Launch)adapter.getRaidSystem().getGUIfield("launch")).getFrame();
            JCRMDialog.showMessageDialog(frame, JCRMUtil.getNLSString("externalConfigInitiatorsWarn1"));
        } else {

            String alias = (String)initiatorListTable.getModel().getValueAt(rows[0],0);
            String iqn   = (String)initiatorListTable.getModel().getValueAt(rows[0],1);

            InitiatorMap initMap = adapter.getAccessControlDirectory().getInitiatorMap();
            // The IQN must be present in the map, because the entry's flags are read right after
            // the lookup without a null check.
            iScsiInitiatorMapEntry entry = (iScsiInitiatorMapEntry) initMap.getEntry(iqn);

            // Modify Initiator
                IscsiAddInitiatorDialog addInitiatorDialog = new IscsiAddInitiatorDialog( adapter
                                                                    , alias
                                                                    , iqn
                                                                    , entry.getSeperateStatusPduEnabled()
                                                                    , entry.getPduAlignmentEnabled()
                                                                    , entry.getiScsiPingEnabled()
                                                                    );
            // launch this dialog in MODAL mode
            addInitiatorDialog.setVisible(true);
            
        // update the initMap here by the fields from the dialog
        entry = new iScsiInitiatorMapEntry(
                            addInitiatorDialog.getIqn(),
                            addInitiatorDialog.getAliasName(),
                            addInitiatorDialog.getPduAlignmentEnabled(),
                            addInitiatorDialog.getiScsiPingEnabled(),
                            addInitiatorDialog.getSeperateStatusPduEnabled()
            );
        // The entry constructor takes the flags in a different order than the dialog constructor:
        // PDU alignment, then ping, then separate status PDU.
        initMap.addEntry(entry);

            
             // repaint table model
            ((ExternalInitiatorListTableModel)initiatorListTable.getModel()).
                    refresh(adapter.getAccessControlDirectory().getInitiatorMap());

        }


    }

	} // class IscsiModifyInitiatorAction

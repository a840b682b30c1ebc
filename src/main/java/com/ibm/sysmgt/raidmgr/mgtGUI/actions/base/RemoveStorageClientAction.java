/*
 * Removes one storage client from a RAID system's configuration after the user confirms, running
 * asynchronously with console input blocked. The constructor fetches launch and dp from the
 * client's RAID system GUI fields and labels the action with the client's host name. On
 * confirmation it sends StorageClientParms built from the client ID to dp.removeStorageClient and
 * passes the result to OpFailedDialog.checkRC for failure handling. On success it reloads
 * configuration and refreshes views, and finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageClientParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class RemoveStorageClientAction extends AbstractRaidAction {
    private StorageClient storageClient;

    private Launch launch;

    private GUIDataProc dp;

    /**
     * Removes a storage client from configuration.
     */
    public RemoveStorageClientAction(StorageClient storageClientIN) {
        super(""); //$NON-NLS-1$
        this.storageClient = storageClientIN;
        launch = (Launch) storageClient.getRaidSystem().getGUIfield("launch"); //$NON-NLS-1$
        dp = (GUIDataProc) storageClient.getRaidSystem().getGUIfield("dp"); //$NON-NLS-1$

        putValue(Action.NAME, storageClient.getHostName());

        setAsynchronous(true);
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#actionPerformedImpl(java.awt.event.ActionEvent)
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        // The block covers both the confirm dialog and the remote call, and is lifted in
        // finallyImpl.
        launch.blockInput(true);

        Object[] args = { storageClient.getHostName() };
        int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmRemoveAgent", //$NON-NLS-1$
                args), JCRMUtil.getNLSString("confirm"), //$NON-NLS-1$
                0, 1);
        // Any answer other than 0 ends the method without contacting the server.
        if (result == 0) {
            StorageClientParms parms = new StorageClientParms(storageClient.getID());
            StorRet ret = dp.removeStorageClient(parms);
            // The success path runs only when checkRC returns false; the same event key is given
            // in both message positions, together with the host-name arguments and the client ID.
            if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrRemoveStorageClient", null,
                    "guiEventErrRemoveStorageClient", args, dp, storageClient.getID()))
            {
                // Configuration is reloaded before refreshing so the views are drawn from the
                // updated configuration.
                dp.getConfig();
                launch.refreshAllViews(false);
            }
        }
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#finallyImpl()
     */
    protected void finallyImpl() {
        launch.blockInput(false);

    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#getHelpContext()
     */
    public String getHelpContext() {
        return "helpRemoveStorageClientAction"; //$NON-NLS-1$
    }

}

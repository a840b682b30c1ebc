package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * Delete an existing Volume
 */
public class DeleteVolumeAction
                extends AbstractRaidAction
                implements Constants {

    private Volume volume = null;
    private StorageClient storageClient = null;
    private Launch launch = null;
    private GUIDataProc dp = null;

    /**
     * Default Constructor for toolbar button
     */
    public DeleteVolumeAction() {
        // Nothing is targeted here, so setEnabled sees a null storageClient and disables the
        // action.
        this.setAsynchronous(true);
        setEnabled();
    }

    /**
     * Constructor for menu item with target specified
     */
    public DeleteVolumeAction(Volume volumeIN) {
        super("actionDeleteVolume","blank.gif");
        this.setAsynchronous(true);
        setTarget(volumeIN);
        setEnabled();
    }

    /**
     * Set the target of this action
     */
    public void setTarget(RaidObject object) {
        // launch and dp are replaced only when the volume has a storage client; otherwise earlier
        // values remain.
        if (object instanceof Volume) {
            this.volume = (Volume)object;
            this.storageClient = volume.getStorageClient();
            if (volume != null && storageClient != null) {
                launch = (Launch)storageClient.getRaidSystem().getGUIfield("launch");
                dp = (GUIDataProc)storageClient.getRaidSystem().getGUIfield("dp");
            }
            setEnabled();
        } else {
            this.volume = null;
            this.storageClient = null;
            this.setEnabled(false);
        }
    }

    /**
     * Enable this action only for a remote connection and a volume that is the only one on its disk
     */
    private void setEnabled() {
        // Order matters: the storageClient check comes first, so the connection field and
        // isOnlyVolumeOnDisk are read only when it exists. volume is non-null whenever
        // storageClient is, since setTarget sets both together.
        this.setEnabled(storageClient != null
                        && launch != null
                        && ((Integer)storageClient.getRaidSystem().getGUIfield("connection")).intValue()==2
                        && volume.isOnlyVolumeOnDisk());
    }

    /**
     * This method does the work of the action.
     * Should never be called directly by outside callers.  Called by the front end actionPerformed method.
     */
    @Override
    protected void actionPerformedImpl(ActionEvent evt) {

        // Input is blocked before the confirm dialog; finallyImpl releases it.
        launch.blockInput(true);
        int result = JCRMDialog.showConfirmDialog(launch,
                                                  JCRMUtil.nls("confirmDeleteVolume"),
                                                  JCRMUtil.nls("confirm"),
                                                  0,
                                                  1,
                                                  2);
        if (result == 0) {
            Object[] args = {volume.getEventID()};

            // Delete the volume
            VolumeParms parms = new VolumeParms(storageClient.getID(), volume.getID());
            StorRet ret = dp.deleteVolume(parms);

            // Errors are reported against the storage client ID. On success, views are only
            // refreshed and no client event is raised.
            if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrDeleteVolume",
                                        null, "guiEventErrDeleteVolume", args, this.dp, storageClient.getID())) {
                launch.refreshAllViews(false);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#finallyImpl()
     */
    @Override
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    /** Override this method to provide a Help topic string specific
     *  to the implementor.  If a class does not have an associated Help topic,
     *  then it should return an empty string.  Overriding this method
     *  allows context-sensitive help, that applies to the specific class implementing this
     *  method.
     */
    @Override
    public String getHelpContext() {
        return "helpDeleteVolumeAction";
    }
}

/*
 * Moves a volume from its current storage client to another client with a new mount point, both
 * picked in ReassignVolumeDialog. The constructor resolves the volume's client, casts that
 * client's raid system to a SAN, and reads launch and dp from the SAN's GUI fields. The action
 * runs the dialog and sends dp.reassignVolume with source and target parms. It refreshes the views
 * when checkRC reports no failure.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ReassignVolumeDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class ReassignVolumeAction extends AbstractRaidAction
                                  implements Constants {
    private Volume volume;
    private StorageClient storageClient;
    private SAN san;
    private Launch launch;
    private GUIDataProc dp;


    /* -------------------------------------------------------------
     * Constructor
     * -------------------------------------------------------------
     */

    public ReassignVolumeAction(Volume volumeIN) {
        super("actionReassignVolume", "blank.gif");
        setAsynchronous(true);
        volume = volumeIN;
        storageClient = volume.getStorageClient();
        san = (SAN) storageClient.getRaidSystem();
        launch = (Launch) (san.getGUIfield("launch"));
        dp = (GUIDataProc) (san.getGUIfield("dp"));
        setEnabled();
    }

    /**
     * Enabled only when the SAN's "connection" GUI field is an Integer equal to 2 and the volume
     * is the only one on its disk; a connection value of 1 disables the action.
     */
    private void setEnabled() {
        setEnabled(storageClient != null && launch != null
            && ((Integer) san.getGUIfield("connection")).intValue() 
        == 2
            && volume.isOnlyVolumeOnDisk());
    }


    /* -------------------------------------------------------------
     * actionPerformedImpl method
     * -------------------------------------------------------------
     */

    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        ReassignVolumeDialog reassignVolumeDialog =
            new ReassignVolumeDialog(launch, san, volume);
        reassignVolumeDialog.setVisible(true); // this blocks until 
                                               // the dialog disappears
        // Stop if the user canceled, otherwise perform the reassignment
        if (reassignVolumeDialog.isCanceled()) {
            // A cancel returns before any request is built, so nothing is sent.
            return;
        }
        // The dialog returns a host name, and the target client is looked up by that name in the
        // SAN.
        StorageClient toStorageClient =
            san.getStorageClientByHostName(
                reassignVolumeDialog.getStorageClient());
        String toMountPoint = reassignVolumeDialog.getMountPoint();
        Object[] args = {volume.getEventID()};

        VolumeParms fromParms, toParms;
        // The source parms name the current client and the volume. The target parms carry the
        // target client's ID, Integer.MAX_VALUE and the chosen mount point.
        fromParms = new VolumeParms(storageClient.getID(),
                                    volume.getID());
        toParms = new VolumeParms(toStorageClient.getID(),
                                  Integer.MAX_VALUE,
                                  toMountPoint);
        
        StorRet ret = dp.reassignVolume(fromParms, toParms);

        // Failures are reported against the source client's ID; a false result refreshes every
        // view.
        if (OpFailedDialog.checkRC(
            ret, launch, "guiEventErrReassignVolume", null,
            "guiEventErrReassignVolume", args, dp, storageClient.getID())
                == false) {
            launch.refreshAllViews(false);
        }
    }

    /**
     * Lifts the input block set at the start of actionPerformedImpl.
     */
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    public String getHelpContext() {
        return "helpReassignVolumeAction";
    }

}

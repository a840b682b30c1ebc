/*
 * Starts the provisioning wizard in mode 3 for a whole storage client with no volume preselected,
 * reached either from the client or from its Volumes container. Each constructor and each
 * setTarget overload recomputes enablement. Enablement needs a connected client and at least one
 * volume that could serve as a snapshot source.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volumes;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class SnapshotVolumeGroupAction extends AbstractRaidAction implements Constants
{
    private Launch launch;
    private StorageClient client;
    public SnapshotVolumeGroupAction(StorageClient clientIN)
    {
        super("actionSnapshotVolumeGroup", "blank.gif");
        setAsynchronous(true);
        setTarget(clientIN);
        setEnabled();
    }
    public SnapshotVolumeGroupAction(Volumes volumesIN)
    {
        super("actionSnapshotVolumeGroup", "blank.gif");
        setAsynchronous(true);
        setTarget(volumesIN);
        setEnabled();
    }
    public void setTarget(StorageClient clientIN)
    {
        client = clientIN;
        if (client != null)
        {
            launch = (Launch)client.getRaidSystem().getGUIfield("launch");
        }
        setEnabled();
    }
    /**
     * Only the storage client is kept from the Volumes object, and the later scan walks the
     * client's own volumes container.
     */
    public void setTarget(Volumes volumesIN)
    {
        client = volumesIN.getStorageClient();
        if (client != null)
        {
            launch = (Launch)client.getRaidSystem().getGUIfield("launch");
        }
        setEnabled();
    }

    private void setEnabled()
    {
        // These are the same connection tests as the single-volume action: client and launcher
        // present, client status not 1, and the connection GUI field an Integer equal to 2.
        boolean enabled =
            client != null
            && launch != null
            && client.getStatus() != 1
            && client.getRaidSystem().getGUIfield("connection") != null
            && ((Integer)client.getRaidSystem().getGUIfield("connection")).intValue() == 2;
        if (enabled)
        {
            int driveCount = 0;
            Enumeration e = client.getVolumesContainer().enumerateChildren();
            while (e.hasMoreElements())
            {
                Volume volume = (Volume)e.nextElement();
                // A volume counts only if it has exactly one disk whose logical drive exists and
                // is not a snapshot child, replica child or replica parent. For example, volumes
                // of two disks each, or a single disk with no drive, leave driveCount at 0 and the
                // action disabled.
                if (volume.getDisks() != null && volume.getDisks().size() == 1)
                {
                    Disk disk = (Disk)volume.getDisks().firstElement();
                    if (disk.getLogicalDrive() != null)
                        if (! (disk.getLogicalDrive().isSnapshotChild()
                            || disk.getLogicalDrive().isReplicaChild()
                            || disk.getLogicalDrive().isReplicaParent()))
                        {
                            driveCount++;
                        }
                }
            }
            if (driveCount == 0) enabled = false;
        }
        setEnabled(enabled);
    }

    public void actionPerformedImpl(ActionEvent evt)
    {
        // null is passed where the single-volume action passes its chosen volume.
        launch.launchProvisioningWizard(client, null, 3);
    }
    public String getHelpContext()
    {
        return "helpSnapshotVolumeGroupAction";
    }
}

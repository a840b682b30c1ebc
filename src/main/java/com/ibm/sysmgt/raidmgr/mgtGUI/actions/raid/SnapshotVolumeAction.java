/*
 * Starts the provisioning wizard in mode 3 for one volume of a storage client, enabling itself
 * only for a volume backed by a single eligible logical drive. Both constructors and setTarget
 * recompute the enabled state through the private setEnabled(). actionPerformedImpl passes the
 * stored client and volume to launchProvisioningWizard.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class SnapshotVolumeAction extends AbstractRaidAction implements Constants
{
    private Launch launch;
    private StorageClient storageClient;
    private Volume volume;
    /**
     * With no target the client is null, so setEnabled() gives a disabled action until setTarget
     * supplies a volume.
     */
    public SnapshotVolumeAction()
    {
        super();
        setAsynchronous(true);
        setEnabled();
    }
    public SnapshotVolumeAction(Volume volumeIN)
    {
        super("actionSnapshotVolume", "blank.gif");
        setAsynchronous(true);
        setTarget(volumeIN);
        setEnabled();
    }

    public void setTarget(Volume volumeIN)
    {
        volume = volumeIN;
        storageClient = volumeIN.getStorageClient();
        if (storageClient != null)
        {
            launch = (Launch)storageClient.getRaidSystem().getGUIfield("launch");
        }
        setEnabled();
    }
    private void setEnabled()
    {
        // The terms are ordered so that each dereference is guarded: the client null test comes
        // before its status and raid system are read, and the volume's disks are read last. The
        // connection GUI field must be an Integer equal to 2.
        boolean enabled =
            storageClient != null
            && launch != null
            && storageClient.getStatus() != 1
            && storageClient.getRaidSystem().getGUIfield("connection") != null
            && ((Integer)storageClient.getRaidSystem().getGUIfield("connection")).intValue() == 2
            && volume.getDisks() != null;
        if (enabled)
        {
            //Snapshot children and replica members cannot be a snapshot source
            if (volume.getDisks().size() ==1)
            {
                Enumeration disksEnum = volume.getDisks().elements();
                while (disksEnum.hasMoreElements())
                {
                    Disk disk = (Disk)disksEnum.nextElement();
                    if (disk.getLogicalDrive() == null) enabled = false;
                    else if (disk.getLogicalDrive().isSnapshotChild()
                        || disk.getLogicalDrive().isReplicaChild()
                        || disk.getLogicalDrive().isReplicaParent())
                    {
                        enabled = false;
                    }
                }
            }
            //Volume with more than 1 disk cannot be a snapshot source
            else
            {
                enabled = false;
            }
        }
        setEnabled(enabled);
    }

    public void actionPerformedImpl(ActionEvent evt)
    {
        // Returns without action when any target part is missing, as with the no-argument
        // constructor before setTarget is called.
        if (launch == null || storageClient == null || volume == null) return;
        launch.launchProvisioningWizard(storageClient, volume, 3);
    }

    public String getHelpContext()
    {
        return "helpSnapshotVolumeAction";
    }
}

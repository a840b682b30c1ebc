/*
 * Holds the state shared by the copy-provisioning panels: the target Volumes set, the list of
 * chosen copy source volumes, and the schedule settings. init must run first. It creates a new
 * Volumes for the storage client, adds the client's matching volume when one is given, and marks
 * single-volume mode; it then resets the navigator and installs a SnapshotConfig. The selection
 * panel reads and writes the copy list, and removeAllChanges keeps a single-volume set but
 * rebuilds any other.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volumes;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.SnapshotConfig;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public abstract class CopyProvisioningWizard
    extends ProvisioningWizard {
    protected Volumes volumes;
    /**
     * Holds the chosen volumes without duplicates; isCopyVolume compares entries by reference.
     */
    protected Vector copyParents = new Vector<>();
    protected boolean singleVolume;
    protected boolean isScheduledFlag;
    protected Date scheduledStartDate;
    protected int scheduleRepeat;
    protected int copyRetentionCount;

    public CopyProvisioningWizard(Launch launch) {
        super(launch);
    }

    /**
     * Returns false when the client has no volume with the given volume's ID. In that case the
     * navigator is not reset and no config is set, although volumes has already been replaced.
     */
    public boolean init(StorageClient storageClientIN, Volume volumeIN) {
        super.init(storageClientIN, volumeIN);

        volumes = new Volumes(getStorageClient());

        // when started on a single volume, restrict the wizard to that volume
        if (volumeIN != null) {
            Volumes vols = getStorageClient().getVolumesContainer();
            // Stores the client's own object for this ID, not the one passed in.
            Volume volume = vols.getVolume(volumeIN.getID());
            if (volume == null) {
                return false;
            }
            volumes.add(volume);
            singleVolume = true;
        } else {
            singleVolume = false;
        }

        getNavigator().reset(this);
        setConfig(getConfigIntf());
        return true;
    }

    public abstract void setUpPanelList(WizardNavigator navigator);

    protected abstract String getWizardTitle();

    protected ConfigIntf getConfigIntf() {
        return new SnapshotConfig(this);
    }

    public Volumes getVolumes() {
        return volumes;
    }

    public Vector getCopyVolumes() {
        return copyParents;
    }

    /**
     * Removing first means a repeated add moves the entry to the end instead of duplicating it:
     * adding A, B and then A gives [B, A]. removeElement matches by equals.
     */
    public void addCopyVolume(Volume volumeIN) {
        // avoid duplicate entries
        copyParents.removeElement(volumeIN);
        copyParents.addElement(volumeIN);
    }

    public void removeCopyVolume(Volume volumeIN) {
        copyParents.removeElement(volumeIN);
    }

    /**
     * Assigns a new vector instead of clearing the old one, so a vector taken earlier from
     * getCopyVolumes keeps its contents; ConfigCopyTablePanel.enteringPanel depends on this.
     */
    public void removeAllCopyVolumes() {
        copyParents = new Vector<>();
    }

    /**
     * Compares by reference, whereas addCopyVolume and removeCopyVolume match by equals.
     */
    public boolean isCopyVolume(Volume volumeIN) {
        boolean found = false;
        Enumeration e = copyParents.elements();
        while (e.hasMoreElements()) {
            if (e.nextElement() == volumeIN) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void setScheduledStartDate(Date d) {
        scheduledStartDate = d;
    }

    public Date getScheduledStartDate() {
        return scheduledStartDate;
    }

    public void setIsScheduled(boolean isScheduled) {
        isScheduledFlag = isScheduled;
    }

    public boolean isScheduled() {
        return isScheduledFlag;
    }

    public void setCopyRetentionCount(int rc) {
        copyRetentionCount = rc;
    }

    public int getCopyRetentionCount() {
        return copyRetentionCount;
    }

    public void setScheduleRepeat(int sr) {
        scheduleRepeat = sr;
    }

    public int getScheduleRepeat() {
        return scheduleRepeat;
    }

    /**
     * In single-volume mode the Volumes holding the starting volume is kept; otherwise it is
     * replaced by a new Volumes for the storage client.
     */
    public void removeAllChanges() {
        super.removeAllChanges();
        if (!singleVolume) {
            volumes = new Volumes(getStorageClient());
        }
    }
}

package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.NewCopy;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyPanel;

import java.util.Enumeration;

/**
 * The class <code>ConfigReplicaPanel</code> provides the initial panel for the replica
 * configuration wizard.
 * 
 */

public class ConfigReplicaPanel extends ConfigCopyPanel {

    private ReplicaProvisioningWizard wizard;

    /**
     * The public contructor to build the ConfigReplicaPanel object.
     */

    public ConfigReplicaPanel(WizardNavigator nav, ReplicaProvisioningWizard wizard) {
        super(nav, wizard);
        this.wizard = wizard;
    }

    /**
     * The utility routine used to obtain the help text.
     * 
     * @return the help text.
     */

    protected String getHelpText() {
        return "pWizardReplicaConfigHelpText";
    }

    /**
     * The utility routine used to obtain the help context.
     * 
     * @return the help context.
     */

    protected String getHelpContext() {
        return "helpConfigReplicaPanel";
    }

    /**
     * The utility routine used to obtain the accessible name.
     * 
     * @return the accessible name.
     */

    protected String getAccessibleName() {
        return "pWizardReplicaConfigHelpText";
    }

    /**
     * The protected routine to init this panel. This routine fills all the information that is
     * required to be displayed on this panel.
     */

    protected void init() {
        // The listener is detached before the tabs are cleared and refilled, so rebuilding does
        // not fire change events for each tab removed or added.
        tabs.removeChangeListener(this);
        tabs.removeAll();
        int index = 0;
        ReplicaTabDetail detail;

        // Each volume is assumed to have at least one disk whose logical drive is a
        // NimitzVirtualDisk; an empty disk list or another drive type throws here.
        Enumeration logicalDrives = wizard.getVolumes().enumerateChildren();

        while (logicalDrives.hasMoreElements()) {
            Volume volume = (Volume) logicalDrives.nextElement();
            Disk disk = (Disk) volume.getDisks().firstElement();
            NimitzVirtualDisk vdisk = (NimitzVirtualDisk) disk.getLogicalDrive();
            NimitzStorageEnclosure adapter = (NimitzStorageEnclosure) vdisk.getAdapter();
            // Replica children and snapshot parents or children get no tab, matching the volumes
            // the table model leaves out.
            if (vdisk.isReplicaChild() || vdisk.isSnapshotParent() || vdisk.isSnapshotChild()) {
                // do nothing.
            } else {
                NewCopy lvolume = new NewCopy(wizard.getStorageClient(), volume.getRaidLevel(),
                                               volume);
                // The new copy is attached to the storage client's volumes container, the same
                // container the table model lists volumes from.
                lvolume.setParent(storageClient.getVolumesContainer(), true);
                if (vdisk.isReplicaParent()) {
                    // do nothing.
                }
                detail = new ReplicaTabDetail(lvolume);
                tabs.add(detail);
                // The title and icon are set at index, which counts every volume including skipped
                // ones; once a volume is skipped, index no longer matches the position of the tab
                // just added.
                tabs.setTitleAt(index, detail.getTabLabel().getText());
                tabs.setIconAt(index, detail.getTabLabel().getIcon());
            }
            index++;
        }
    }
}

package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyTableModel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyTablePanel;

/**
 * This is the ConfigReplicaTablePanel class that displays the Create Replication Wizard select volume table panel.
 */
public class ConfigReplicaTablePanel extends ConfigCopyTablePanel {
    /**
     * The public constructor to make the ConfigReplicaTablePanel object.
     */

    public ConfigReplicaTablePanel(WizardNavigator nav, ReplicaProvisioningWizard wizard) {
        super(nav, wizard);
    }

    /**
     * The routine used to obtain the help text.
     * @return The help text.
     */

    protected String getHelpText() {
        // The table panel uses one key for the help text and the accessible name.
        return "pWizardReplicaGroupSettingsHelp";
    }

    /**
     * The routine used to obtain the help context.
     * @return The help context.
     */

    protected String getHelpContext() {
        return "helpConfigReplicaTablePanel";
    }

    /**
     * The routine used to obtain the accessible name.
     * @return The accessible name.
     */

    protected String getAccessibleName() {
        return "pWizardReplicaGroupSettingsHelp";
    }

    /**
     * This hook lets the shared table panel use the replica filter when deciding which volumes can
     * be selected.
     */
    protected ConfigCopyTableModel getConfigCopyTableModel(StorageClient storageClientIN)
    {
        return new ConfigReplicaTableModel(storageClientIN);
    }
}

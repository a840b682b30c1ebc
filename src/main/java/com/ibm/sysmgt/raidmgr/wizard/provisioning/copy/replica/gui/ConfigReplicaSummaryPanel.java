package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopySummaryPanel;

/**
 * The class <code>ConfigReplicaSummaryPanel</code> is the summary panel of the replica
 * wizard.
 * 
 */

public class ConfigReplicaSummaryPanel extends ConfigCopySummaryPanel {

    /**
     * The public constructor to build the ConfigReplicaSummaryPanel object.
     */

    public ConfigReplicaSummaryPanel(WizardNavigator nav, ProvisioningWizard wizard) {
        // The summary panel accepts any ProvisioningWizard, while the other replica panels require
        // a ReplicaProvisioningWizard.
        super(nav, wizard);
    }

    /**
     * The utility routine used to obtain the help text.
     * 
     * @return the help text.
     */

    protected String getHelpText() {
        // This shared summary key is used for both the help text and the accessible name; only the
        // help context is specific to replicas.
        return "pWizardSummaryHelp";
    }

    /**
     * The utility routine used to obtain the help context.
     * 
     * @return the help context.
     */

    protected String getHelpContext() {
        return "helpConfigReplicaSummaryPanel";
    }

    /**
     * The utility routine used to obtain the accessible name.
     * 
     * @return the accessible name.
     */

    protected String getAccessibleName() {
        return "pWizardSummaryHelp";
    }
}

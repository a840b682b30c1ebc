package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopySchedulePanel;

/**
 * The class <code>ConfigReplicaSchedulePanel</code> is the schedule panel of the replica
 * wizard.
 * 
 */

public class ConfigReplicaSchedulePanel extends ConfigCopySchedulePanel {

    /**
     * The public constructor to build the ConfigReplicaSchedulePanel object.
     */

    public ConfigReplicaSchedulePanel(WizardNavigator nav, ReplicaProvisioningWizard wizard) {
        // The replica schedule panel only differs from the shared copy schedule panel in the help
        // keys it returns.
        super(nav, wizard);
    }

    /**
     * The utility routine used to obtain the help text.
     * 
     * @return the help text.
     */

    protected String getHelpText() {
        // The help text and the accessible name use the same resource key.
        return "schedulePanelHelpReplica";
    }

    /**
     * The utility routine used to obtain the help context.
     * 
     * @return the help context.
     */

    protected String getHelpContext() {
        return "helpConfigReplicaSchedulePanel";
    }

    /**
     * The utility routine used to obtain the accessible name.
     * 
     * @return the accessible name.
     */

    protected String getAccessibleName() {
        return "schedulePanelHelpReplica";
    }
}

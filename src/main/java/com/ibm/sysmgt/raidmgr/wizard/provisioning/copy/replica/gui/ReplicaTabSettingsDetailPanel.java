package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsDetailPanel;

/**
 * The <code>ReplicaTabSettingsDetailPanel</code> panel is the tabbed panel for the Replica
 * configuration.
 * 
 */

public class ReplicaTabSettingsDetailPanel extends CopyTabSettingsDetailPanel {

    /**
     * The public contructor to build the ReplicaTabSettingsDetailPanel object.
     */

    public ReplicaTabSettingsDetailPanel(CopyTabDetail detailIN) {
        super(detailIN);
    }

    /**
     * @see JCComponent#getHelpText()
     */
    protected String getHelpText() {
        // The help text and the accessible name share this resource key.
        return "pWizardReplicaDetails";
    }

    /**
     * @see JCComponent#getHelpContext()
     */
    protected String getHelpContext() {
        // The help context is specific to this replica panel.
        return "helpReplicaTabSettingsDetailPanel";
    }

    /**
     * @see JCComponent#getAccessibleName()
     */
    protected String getAccessibleName() {
        return "pWizardReplicaDetails";
    }

}

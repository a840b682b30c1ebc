package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabRaidLevelPanel;

/**
 * The class <code>ReplicaTabRaidLevelPanel</code> panel is the tabbed panel for the replica
 * configuration.
 * 
 */

public class ReplicaTabRaidLevelPanel extends CopyTabRaidLevelPanel {

    /**
     * The public contructor to build the ReplicaTabRaidLevelPanel object.
     */

    public ReplicaTabRaidLevelPanel(CopyTabDetail detailIN) {
        super(detailIN);
    }

    /**
     * @see JCComponent#getHelpText()
     */
    protected String getHelpText() {
        // The help text and the accessible name use the same resource key.
        return "pWizardReplicaRaidLevelHelp";
    }

    /**
     * @see JCComponent#getHelpContext()
     */
    protected String getHelpContext() {
        // The help context is specific to this replica panel.
        return "helpReplicaTabRaidLevelPanel";
    }

    /**
     * @see JCComponent#getAccessibleName()
     */
    protected String getAccessibleName() {
        return "pWizardReplicaRaidLevelHelp";
    }


}

package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsEnclosureTablePanel;

import java.awt.event.FocusListener;

/**
 *
 * The <code>ReplicaTabSettingsEnclosureTablePanel</code> panel displays the selected
 * enclosures along with information and provides a means to configure the enclosure item.
 *  
 */

public class ReplicaTabSettingsEnclosureTablePanel extends CopyTabSettingsEnclosureTablePanel {

    /**
     * The public contructor to build the ReplicaTabSettingsEnclosureTablePanel object.
     */

    public ReplicaTabSettingsEnclosureTablePanel(CopyTabDetail detailIN, FocusListener focusListener) {
         super(detailIN, focusListener);
    }

    /**
     * @see JCComponent#getHelpText()
     */
    protected String getHelpText() {
        // The "?" placeholder is returned for both the help text and the accessible name; only the
        // help context is specific.
        return "?"; //$NON-NLS-1$
    }

    /**
     * @see JCComponent#getHelpContext()
     */
    protected String getHelpContext() {
        // The help context is specific to this replica panel.
        return "helpReplicaTabSettingsEnclosureTablePanel";
    }

    /**
     * @see JCComponent#getAccessibleName()
     */
    protected String getAccessibleName() {
        return "?"; //$NON-NLS-1$
    }
}

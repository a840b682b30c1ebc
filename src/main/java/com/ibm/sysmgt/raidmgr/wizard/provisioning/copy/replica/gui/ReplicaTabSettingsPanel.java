/*
 * Replica form of the tabbed copy settings panel. It supplies replica help keys and overrides two
 * factory methods so that replica detail and enclosure-table subpanels are built in place of the
 * shared ones.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsDetailPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsEnclosureTablePanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsPanel;

import java.awt.event.FocusListener;

/**
 * The <code>ReplicaTabSettingsPanel</code> panel is the tabbed panel for the configure replica
 * wizard.
 * 
 */

public class ReplicaTabSettingsPanel extends CopyTabSettingsPanel {

    /**
     * The public contructor to build the ReplicaTabSettingsPanel object.
     */

    public ReplicaTabSettingsPanel(CopyTabDetail detailIN, FocusListener focusListener) {
        super(detailIN, focusListener);
    }

    /**
     * @see JCComponent#getHelpText()
     */
    protected String getHelpText() {
        // The same key serves as the help text and the accessible name.
        return "pWizardReplicaSettingsHelp";
    }

    /**
     * @see JCComponent#getHelpContext()
     */
    protected String getHelpContext() {
        return "helpReplicaTabSettingsPanel";
    }

    /**
     * @see JCComponent#getAccessibleName()
     */
    protected String getAccessibleName() {
        return "pWizardReplicaSettingsHelp";
    }

    protected CopyTabSettingsDetailPanel newSettingsPanel(CopyTabDetail detailIN)
    {
        // Each call builds a new replica detail panel for the given tab.
        return new ReplicaTabSettingsDetailPanel(detailIN);
    }

    protected CopyTabSettingsEnclosureTablePanel newEnclosureTablePanel(CopyTabDetail detailIN, FocusListener focusListener)
    {
        // Each call builds a new replica enclosure table that reports focus events to the given
        // listener.
        return new ReplicaTabSettingsEnclosureTablePanel(detail, focusListener);
    }
}

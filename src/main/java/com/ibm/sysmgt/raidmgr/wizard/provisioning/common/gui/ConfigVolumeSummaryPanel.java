/*
 * Final wizard page: it shows the pending configuration as a read-only table and controls the
 * Apply button. The constructor builds help text above a single tab that holds an instruction
 * label and the summary table. Each time the page is entered, enteringPanel rebuilds the table
 * from the wizard's config and checks the storage client for volumes not yet created. If there are
 * none, it warns the user and leaves button 2, relabelled Apply, disabled. In exitingPanel, a null
 * direction is treated as the commit path and allows the exit. Any other direction goes back to
 * the previous panel and blocks the navigator's own transition.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCreatedFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryTableCellRenderer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ConfigSummaryTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class ConfigVolumeSummaryPanel extends WizardPanel {

    /**
     * Supplies the storage client, the config and the launch object each time the panel is
     * entered.
     */
    private ProvisioningWizard wizard;
    private WizardNavigator navigator;
    /**
     * Refreshed on every enteringPanel call; it is the storage client inside the cloned RAID
     * system that ProvisioningWizard.init builds.
     */
    private StorageClient storageClient;
    private JTabbedPane tabs;
    private JTable table;
    /**
     * Kept as a field so exitingPanel can swap the blinking arrow icon for a check icon once the
     * commit path is taken.
     */
    private JLabel instructionLabel;

    public ConfigVolumeSummaryPanel(WizardNavigator navigator,
            ProvisioningWizard wizard) {
        super(navigator);
        this.navigator = navigator;
        this.wizard = wizard;

        setLayout(new BorderLayout());
        setBackground(JCRMColorManager.getColor("desktop"));

        JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.nls("pWizardSummaryHelp"));
        add(helpText, BorderLayout.NORTH);

        tabs = new JTabbedPane();

        add(tabs, BorderLayout.CENTER);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        instructionLabel = new JLabel(JCRMUtil.nls("pWizardClickApply"));
        instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        instructionLabel.setBorder(new EmptyBorder(20, 10, 20, 0));

        mainPanel.add(instructionLabel, BorderLayout.NORTH);

        table = new JTable();
        // The same renderer is registered for String and JLabel cells, so the summary model can
        // return either type for a column.
        table.setDefaultRenderer(String.class,
                new ConfigSummaryTableCellRenderer());
        table.setDefaultRenderer(JLabel.class,
                new ConfigSummaryTableCellRenderer());
        // Row, column and cell selection are all turned off, so the table is display only.
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setBackground(UIManager.getColor("control"));
        table.setForeground(UIManager.getColor("controlText"));
        table.setShowGrid(false);
        table.setRowHeight(25);
        table.getAccessibleContext().setAccessibleName(
                JCRMUtil.nls("configSummaryTable"));

        JScrollPane tableScrollPane = new JScrollPane(table);

        // Under the "Director" look and feel, the viewport background is set to the panel colour
        // so the area below the last row matches the panel around it.
        if (UIManager.getLookAndFeel().getName()
                .equalsIgnoreCase("Director")) {
            tableScrollPane.getViewport().setBackground(
                    UIManager.getColor("Panel.background"));
        }
        mainPanel.add(tableScrollPane, BorderLayout.CENTER);
        tabs.add(JCRMUtil.nls("configSummaryTable"), mainPanel);

    }

    public void enteringPanel(String direction) {

        super.enteringPanel(direction);

        // Fetched on each entry rather than in the constructor, because each init call of the
        // wizard replaces its storage client.
        storageClient = wizard.getStorageClient();

        // Enable highlighting
        storageClient.getRaidSystem().setHighlightedType(true, 1);

        // A new model is built on every entry so that edits made on the earlier panel appear in
        // the table.
        ConfigSummaryTableModel tableModel = new ConfigSummaryTableModel(wizard
                .getConfig());
        table.setModel(tableModel);
        table.sizeColumnsToFit(-1);

        wizard.getLaunch().setHelpContext(getHelpContext());

        // Determine if any changes have been made
        // Look at each type for not built devices
        boolean anyChanges = false;

        // VolumeCreatedFilter(false) selects volumes not yet created, which are the pending
        // changes; for example, two newly defined volumes give a vector of size 2, so anyChanges
        // becomes true.
        Vector volumes = storageClient
                .getVolumeCollection(new VolumeCreatedFilter(false));
        if (!volumes.isEmpty()) {
            anyChanges = true;
        }

        if (!anyChanges) {
            JCRMDialog.showMessageDialog(this, JCRMUtil
                    .nls("pWizardNoChanges"), JCRMUtil.nls("warning"),
                    JOptionPane.WARNING_MESSAGE);
        }
        // Button index 2 is the one the apply action is attached to in
        // ProvisioningWizard.setUpPanelList, so its label and enabled state follow whether there
        // is anything to apply.
        navigator.setButtonText(2, JCRMUtil
                .nls("reviewTableApplyButton"));
        navigator.setButtonEnabled(2, anyChanges);
    }

    public boolean exitingPanel(String direction) {
        // Null direction: all three navigator buttons are disabled and the arrow becomes a check
        // mark before the superclass decides whether the exit proceeds.
        if (direction == null) {
            navigator.setButtonEnabled(1, false);
            navigator.setButtonEnabled(2, false);
            navigator.setButtonEnabled(3, false);

            instructionLabel.setIcon(JCRMImageIcon
                    .getIcon("wizard/icon-check.gif"));

            wizard.getLaunch().showUserPreferences(true);
            // Allow exit
            return super.exitingPanel(direction);
        } else {
            // Resets button texts, undoing the Apply label set in enteringPanel, then shows the
            // previous panel directly.
            navigator.setButtonTextDefaults();
            navigator.showPanelByName(navigator.getPreviousPanelName(),
                    false);
            // Returning false stops the navigator's own transition, since showPanelByName has
            // already moved to the previous panel.
            return false;
        }
    }

    /**
     * Gets the id of the help context that corresponds to this panel.
     */
    protected String getHelpContext() {
        return "helpConfigVolumeSummary"; //$NON-NLS-1$
    }
}

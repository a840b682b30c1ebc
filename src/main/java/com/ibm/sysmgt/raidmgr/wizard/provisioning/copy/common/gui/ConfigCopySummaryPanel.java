/*
 * Shows the final step of a provisioning wizard: a summary table built from the wizard's
 * configuration, with its own row of Back, Apply, Schedule, Cancel and Help buttons. The
 * constructor builds the fixed layout once, and enteringPanel rebuilds the buttons and the table
 * model each time the panel is shown. Apply and Schedule are enabled only when the storage client
 * reports volumes that match VolumeCreatedFilter(false). Button clicks go through actionPerformed
 * into exitingPanel, where a null name means apply and finish and any other name moves to another
 * panel. Subclasses supply the help text key, help context and accessible name.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCreatedFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryTableCellRenderer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ConfigSummaryTableModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Displays the table of changes that will occur to the RAID configuration if the wizard is finished
 */
public abstract class ConfigCopySummaryPanel
    extends WizardPanel
    implements ActionListener {
    private ProvisioningWizard wizard;
    private WizardNavigator navigator;
    /**
     * Fetched again from the wizard on every enteringPanel call, and used there for the highlight
     * reset and the change check.
     */
    private StorageClient storageClient;
    private JTabbedPane tabs;
    private JTable table;
    private JLabel instructionLabel;
    /**
     * The five buttons are created again on every enteringPanel call, so these fields refer to the
     * most recent set, which exitingPanel(null) disables.
     */
    private JButton back;
    private JButton apply;
    private JButton schedule;
    private JButton cancel;
    private JButton help;

    /**
     * Builds the help text and a single tab holding the instruction label and the summary table,
     * whose model stays unset until enteringPanel. getHelpText and getAccessibleName are abstract
     * calls made while this constructor runs, so subclass versions must not depend on the
     * subclass's own fields.
     */
    public ConfigCopySummaryPanel(WizardNavigator nav, ProvisioningWizard w) {
        super(nav);

        this.navigator = nav;
        this.wizard = w;

        this.setLayout(new BorderLayout());
        this.setBackground(JCRMColorManager.getColor("desktop"));

        JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.nls(this.getHelpText()));
        this.add(helpText, BorderLayout.NORTH);

        tabs = new JTabbedPane();
        this.add(tabs, BorderLayout.CENTER);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        instructionLabel = new JLabel(JCRMUtil.nls("pWizardClickApply"));
        instructionLabel.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        instructionLabel.setBorder(new EmptyBorder(20, 10, 20, 0));
        mainPanel.add(instructionLabel, BorderLayout.NORTH);

        table = new JTable();
        // Registering the renderer for both String and JLabel means cells of either class get the
        // same look.
        table.setDefaultRenderer(String.class, new ConfigSummaryTableCellRenderer());
        table.setDefaultRenderer(JLabel.class, new ConfigSummaryTableCellRenderer());
        // Selection is turned off in all three forms, so the table only displays rows.
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // Zero spacing combined with setShowGrid(false) draws the rows without gaps or lines
        // between cells.
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setBackground(UIManager.getColor("control"));
        table.setForeground(UIManager.getColor("controlText"));
        table.setShowGrid(false);
        table.setRowHeight(25);

        // Accessibility
        table.getAccessibleContext().setAccessibleName(JCRMUtil.nls(this.getAccessibleName()));

        JScrollPane tableScrollPane = new JScrollPane(table);

        // if Director, fix viewport background
        if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director"))
        {
            tableScrollPane.getViewport().setBackground(UIManager.getColor(
                "Panel.background"));
        }
        mainPanel.add(tableScrollPane, BorderLayout.CENTER);

        tabs.add(JCRMUtil.nls("configSummaryTable"), mainPanel);
    }

    protected abstract String getHelpText();

    protected abstract String getHelpContext();

    protected abstract String getAccessibleName();

	/**
	 * Runs on each visit to the panel. It builds a fresh button panel with this object as
	 * listener, resets the RAID system highlight, installs a new summary model from the wizard's
	 * config, and points help at this panel's context. It then checks for pending changes and only
	 * then swaps the navigator's default buttons for the new ones.
	 */
	public void enteringPanel(String panel) {
        super.enteringPanel(panel);

        // build the navigation buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        Box buttonBox = Box.createHorizontalBox();
        back = new JButton(JCRMUtil.getNLSString("back"));
        back.addActionListener(this);
        buttonBox.add(back);
        apply = new JButton(JCRMUtil.getNLSString("reviewTableApplyButton"));
        apply.addActionListener(this);
        buttonBox.add(apply);
        schedule = new JButton(JCRMUtil.getNLSString("schedule") + " >");
        schedule.addActionListener(this);
        buttonBox.add(schedule);
        buttonBox.add(Box.createHorizontalStrut(10));
        cancel = new JButton(JCRMUtil.getNLSString("cancel"));
        cancel.addActionListener(this);
        buttonBox.add(cancel);
        buttonBox.add(Box.createHorizontalStrut(10));
        help = new JButton(JCRMUtil.getNLSString("help"));
        help.addActionListener(this);
        buttonBox.add(help);
		buttonPanel.add(buttonBox, BorderLayout.EAST);
        buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        storageClient = wizard.getStorageClient();

        storageClient.getRaidSystem().setHighlightedType(true, 1);

        ConfigSummaryTableModel tableModel = new ConfigSummaryTableModel(wizard.getConfig());
        table.setModel(tableModel);

        // Passing -1 fits all columns to the table width without treating any single column as the
        // one being resized.
        table.sizeColumnsToFit(-1);

        // set the help context
        wizard.getLaunch().setHelpContext(this.getHelpContext());

        // disable 'Apply' button if there are no changes to be applied
        boolean anyChanges = false;
        // One volume matched by VolumeCreatedFilter(false) is enough to set anyChanges. An empty
        // vector leaves it false, which leads to the warning dialog.
        Vector v = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
        if (!v.isEmpty()) {
            anyChanges = true;
        }

        // Display a warning if there are no changes
        if (!anyChanges) {
            JCRMDialog.showMessageDialog(this,
                                      JCRMUtil.nls("pWizardNoChanges"),
                                      JCRMUtil.nls("warning"),
                                      JOptionPane.WARNING_MESSAGE);
        }
        apply.setEnabled(anyChanges);
        // Schedule follows the same flag as Apply, so when nothing is pending only Back, Cancel
        // and Help stay usable.
        schedule.setEnabled(anyChanges);

        // The navigator's buttons are replaced only after the new buttons' enabled states are set.
        navigator.replaceDefaultNavigationPanel(buttonPanel);

        this.requestFocus();
    }

    /**
     * Picks the way out by panel name. null, sent by Apply, disables all five buttons, asks the
     * launch to show user preferences, and returns the superclass result. The name "schedule"
     * shows the schedule panel. Any other name restores the navigator's button text and shows the
     * previous panel. Both named branches show the panel themselves and return false.
     */
    public boolean exitingPanel(String panel) {
        if (panel == null) {
            // Every button is disabled before the superclass exit runs, so none of them can be
            // pressed again from this panel.
            back.setEnabled(false);
            apply.setEnabled(false);
            schedule.setEnabled(false);
            cancel.setEnabled(false);
            help.setEnabled(false);
            wizard.getLaunch().showUserPreferences(true);

            return super.exitingPanel(panel);
        }
        // Schedule passes getNextPanelName, so it reaches the schedule panel only when that name
        // is exactly "schedule"; any other name takes the else branch.
        if (panel.equals("schedule")) {
            navigator.showPanelByName("schedule", false);
            return false;
        } else {
            navigator.setButtonTextDefaults();
            navigator.showPanelByName(navigator.getPreviousPanelName(), false);
            return false;
        }
    }

    /**
     * Routes each click by source identity. Apply passes null to exitingPanel, Back passes the
     * previous panel name, and Schedule passes the next panel name. Cancel commits only when
     * cancelConfirmAction returns true, and Help is handed to the wizard.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == apply) {
            this.exitingPanel(null);
        } else if (e.getSource() == back) {
            this.exitingPanel(navigator.getPreviousPanelName());
        } else if (e.getSource() == schedule) {
            this.exitingPanel(navigator.getNextPanelName());
        } else if (e.getSource() == cancel) {
        	if(wizard.cancelConfirmAction(this.navigator))
        	{
        		wizard.cancelCommitAction(this.navigator);
        	}
        } else if (e.getSource() == help) {
            this.wizard.helpAction(this.navigator);
        }
    }
}

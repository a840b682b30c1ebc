/*
 * The last wizard page shows a read-only summary table of the wizard's configuration. It swaps the
 * navigator's default buttons for its own Back, Apply, optional Schedule, Cancel and Help row.
 * Each press in that row goes through actionPerformed to exitingPanel or to a wizard action. On
 * entry it scans the adapter's migration arrays. The scan enables Apply and Schedule only when
 * some array changed its source or target, and it raises a mixed-technology alert for each
 * mismatched array. Apply asks for confirmation, locks the buttons and hands off to the framework.
 * Schedule and Back redirect by panel name.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.external.NewExternalMigrationArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryTableCellRenderer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ConfigSummaryTableModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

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

class ExternalMigrationSummaryPanel extends WizardPanel implements Constants, ActionListener
{
    /**
     * Builds the help text, a tab holding the "click Apply" label and the summary table, and the
     * custom button row. The table is only filled when the page is entered.
     */
    public ExternalMigrationSummaryPanel( WizardNavigator navigatorIN, AbstractConfigWizard wizardIN )
    {
        super(navigatorIN);
        navigator = navigatorIN;
        wizard    = wizardIN;

        this.setLayout(new BorderLayout());
        this.setBackground(JCRMColorManager.getColor("desktop"));

        helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("mainPanelHelp"));
        this.add(helpText, BorderLayout.NORTH);

        tabs = new JTabbedPane();
        this.add(tabs, BorderLayout.CENTER);

        JPanel      mainPanel = new JPanel();
        JLabel      label;

        mainPanel.setLayout(new BorderLayout());
    
        // The blinking arrow label sits above the table and points the user at Apply.
        label = new JLabel(JCRMUtil.getNLSString("cWizardClickApply"));
        label.setIcon(JCRMImageIcon.getIcon("wizard/icon-arrow-blink.gif"));
        label.setBorder(new EmptyBorder(20, 10, 20, 0));
        mainPanel.add(label, BorderLayout.NORTH);

        table = new JTable(); 
        table.setDefaultRenderer(java.lang.String.class, new ConfigSummaryTableCellRenderer());
        table.setDefaultRenderer(javax.swing.JLabel.class, new ConfigSummaryTableCellRenderer());
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setBackground(UIManager.getColor("control"));
        table.setForeground(UIManager.getColor("controlText"));
        table.setShowGrid(false);
        table.setRowHeight(25);
        table.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("configSummaryTable"));

        JScrollPane tableScrollPane = new JScrollPane(table);
        mainPanel.add(tableScrollPane, BorderLayout.CENTER);

        // Scheduling counts as supported only when the GUI management agent returns a schedule
        // manager. The flag decides whether the Schedule button is shown and which help text
        // appears.
        if(wizard.getDP().getGUIManagementAgent().getScheduleManager() != null)
            schedulingSupported = true;
    
        Box buttonBox = Box.createHorizontalBox();
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());

        buttonBox = Box.createHorizontalBox();

        back = new JButton(JCRMUtil.getNLSString("back"));
        back.addActionListener(this);
        buttonBox.add(back);

        apply = new JButton(JCRMUtil.getNLSString("reviewTableApplyButton"));
        apply.addActionListener(this);
        buttonBox.add(apply);

        // The Schedule button is always created and wired so that enteringPanel can toggle it. It
        // is only added to the row when scheduling is supported.
        schedule = new JButton(JCRMUtil.getNLSString("schedule") + " >");
        schedule.addActionListener(this);

        if(schedulingSupported)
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

        // The single tab carries the table's accessible name as its title.
        tabs.add(JCRMUtil.getNLSString("configSummaryTable"), mainPanel);
    }

    /**
     * Called each time the page shows. It caches the adapter for exitingPanel, rebuilds the table
     * model from the current config and installs the custom button row in place of the navigator's
     * default one.
     */
    public void enteringPanel(String panelNameIN)
    {
        adapter = wizard.getAdapter();
        adapter.setHighlightedType(true, 1);

        // A new model is built on every entry so that edits made on the array page since the last
        // visit appear in the table.
        ConfigSummaryTableModel tableModel = new ConfigSummaryTableModel(wizard.getConfig());
        table.setModel(tableModel);
        table.sizeColumnsToFit(-1);

        wizard.getLaunch().setHelpContext("helpExternalMigrationSummary");

        if(schedulingSupported)
            helpText.setText(JCRMUtil.getNLSString("reviewTableLDMWithScheduleHelp"));
        else
            helpText.setText(JCRMUtil.getNLSString("externalMigrationPanelReviewTableHelp"));

        // Mixed-technology checks run only when the adapter's interface type is 5. A migration
        // array with interface type 6 on such an adapter then raises one client alert per array.
        boolean anyChanges = false;
        boolean checkForMixedTech = (adapter.getInterfaceType() == 5);

        for(Enumeration e = adapter.getArraysContainer().enumerateChildren(); e.hasMoreElements();)
        {
            Object o = e.nextElement();

            if(o instanceof NewExternalMigrationArray)
            {
                NewExternalMigrationArray mc = (NewExternalMigrationArray)o;

                // A single changed array is enough to turn Apply and Schedule on.
                if(mc.hasSourceTargetChanged())
                    anyChanges = true;

                // The alert carries the array's event ID and the adapter ID, and it is sent
                // through the managed system as a client-generated event.
                if(checkForMixedTech && (mc.getInterfaceType() == 6))
                { // Mixed interface type warning
                    ClientRaidEvent event = new ClientRaidEvent(wizard.getDP().getServerName(), 2, "eventMixedTechWarningLD", new Object[]{mc.getEventID()}, null, wizard.getAdapter().getID(), false);
                    wizard.getDP().getManagedSystem().clientGeneratedAlert(event);
                }
            } // if NewExternalMigrationArray
        } // for all arrays

        // With nothing changed the user is warned, yet the page still opens, with only Back,
        // Cancel and Help usable.
        if(!anyChanges)
            JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("cWizardNoChanges"), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);

        back.setEnabled(true);
        apply.setEnabled(anyChanges);
        schedule.setEnabled(anyChanges);
        cancel.setEnabled(true);

        // The custom row replaces the default navigation so that its buttons, not the navigator's,
        // drive this page.
        navigator.replaceDefaultNavigationPanel(buttonPanel);
    } // enteringPanel

    /**
     * The panel name picks the action. Null means Apply. "schedule" opens the schedule page. Any
     * other name is handled as Back to the "array" page. Schedule and Back change page themselves
     * and return false.
     */
    public boolean exitingPanel(String panelNameIN)
    {
        if(panelNameIN == null)
        { // Apply button
            Object[]  args = {new Integer(adapter.getAdjustedID())};
            ConfirmDialog dialog = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmLDM", args);

            if(!dialog.show())
                return false;

            // Every button is disabled once the user confirms, so the apply cannot be started a
            // second time or cancelled partway through.
            back.setEnabled(false);
            apply.setEnabled(false);
            schedule.setEnabled(false);
            cancel.setEnabled(false);

            wizard.getLaunch().showUserPreferences(true);

            return super.exitingPanel(panelNameIN);
        }
        else if(panelNameIN.equals("schedule"))
        {
            // The second argument is false when the navigator switches to the schedule page by
            // name.
            navigator.showPanelByName("schedule", false);
            return false;
        } // Schedule
        else
        { // Back button
            // Default button texts are restored before going back, because the array page uses the
            // navigator's standard buttons.
            navigator.setButtonTextDefaults();
            navigator.showPanelByName("array", false);
            return false;
        } // back
    } // exitingPanel

    public String toString()
    {
        return "external migration summary panel";
    }


    /**
     * Routes each button press. Back passes the navigator's previous panel name and Schedule its
     * next name to exitingPanel, and those names decide its branch. Cancel commits only after
     * cancelConfirmAction returns true.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if(ae.getSource() == apply)
            this.exitingPanel(null);
        else if(ae.getSource() == back)
            this.exitingPanel(navigator.getPreviousPanelName());
        else if(ae.getSource() == schedule)
            this.exitingPanel(navigator.getNextPanelName());
        else if((ae.getSource() == cancel) && wizard.cancelConfirmAction(navigator))
            wizard.cancelCommitAction(navigator);
        else if(ae.getSource() == help)
            wizard.helpAction(navigator);
    } // actionPerformed

    private AbstractConfigWizard wizard;
    private WizardNavigator      navigator;
    private Adapter            adapter;
    private JCRMHelpTextArea     helpText;
    private JTabbedPane          tabs;
    private JTable               table;
    private JPanel               buttonPanel;
    private JButton              back;
    private JButton              apply;
    private JButton              schedule;
    private JButton              cancel;
    private JButton              help;
    private boolean            schedulingSupported;
}

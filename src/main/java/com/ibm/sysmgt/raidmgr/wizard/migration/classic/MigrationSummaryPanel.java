/*
 * A wizard page that summarises a planned array migration and lets the user apply it, schedule it,
 * go back, cancel or get help. The constructor builds the fixed layout: help text on top, a
 * summary table, and, only when the look-and-feel value is 0, a tree pane beside the table in a
 * split pane. Each call to enteringPanel swaps the original array and its logical drives on the
 * adapter for their migrated versions, reparents the adapter under a new RaidSystem, fills the
 * tree and table, and installs a custom button bar. exitingPanel confirms an apply, undoes the
 * swap when returning to "arrays", or moves to "schedule", and actionPerformed routes each button
 * to it. enteringPanel must run before any exit to "arrays", because it sets the adapter field
 * that the undo uses.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTree;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class MigrationSummaryPanel extends WizardPanel implements Constants, ActionListener {
    
    //-- Instance Variables ---------------------------------------------------

    // Containers.
    private WizardNavigator navigator;
    private MigrationWizard wizard;
    
    // Graphical components.
    private JCRMHelpTextArea helpText;
    private JScrollPane treeScrollPane;
    private JSplitPane splitPane;
    private RaidTree tree;
    private RaidTreeModel treeModel;
    private TreePath currentPath;
    private Adapter adapter;
    private MigrationSummaryTableModel tableModel;
    private JTable table;
    private JScrollPane tableScrollPane;
    
    // The following items are for dealing with the internals of the tree.
    private RaidSystem raidSystem;
    private MigratedBasicArray migratedArray;
	
    // JButton variables.
    private JButton back;
    private JButton apply;
    private JButton schedule;
    private JButton cancel;
    private JButton help;
    
    //-- Initialization -------------------------------------------------------
    
    /**
     * Constructs the main migration panel.
     * @param nav The navigator to add the navigation panel to.
     */
    public MigrationSummaryPanel(WizardNavigator nav, MigrationWizard migrationWizard) {
        
        super(nav);
        navigator = nav;
        wizard = migrationWizard;
        
        // Set up layout.
        setLayout(new BorderLayout());
        
        // Help text at the top of the panel.
        helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("reviewTableLDMHelp"));
        // The help text is replaced in enteringPanel when the management agent supports
        // scheduling.
        add(helpText, BorderLayout.NORTH);

        //Build the tree.
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 0) {
	        treeScrollPane = new JScrollPane();
		treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		treeScrollPane.setMinimumSize(new Dimension(200, 1));
		treeScrollPane.setPreferredSize(new Dimension(240, 280));
		// This 1x1 minimum replaces the 200x1 one set two lines above, so the split pane divider
		// can shrink the tree pane fully.
		treeScrollPane.setMinimumSize(new Dimension(1,1));
	}
	table = new JTable();
	table.setRowSelectionAllowed(false);
	table.setColumnSelectionAllowed(false);
	table.setCellSelectionEnabled(false);
	table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	// No model is set yet, so the columns are fitted again after the model is installed in
	// enteringPanel.
	table.sizeColumnsToFit(-1);
	table.setBackground(UIManager.getColor("control"));
	table.setForeground(UIManager.getColor("controlText"));
	table.setIntercellSpacing(new Dimension(0,0));
	tableScrollPane = new JScrollPane(table);
	tableScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	tableScrollPane.setMinimumSize(new Dimension(320, 1));
	tableScrollPane.setPreferredSize(new Dimension(320, 280));
	JPanel summaryPanel = new JPanel(new BorderLayout());
	summaryPanel.add(tableScrollPane, BorderLayout.CENTER);
	summaryPanel.setMinimumSize(new Dimension(1,1));
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 0) {
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, summaryPanel);
		add(splitPane);
	}
	else
		add(summaryPanel);
    }
    
    /**
     * Display the panel and build the summary panel information.
     */
    public void enteringPanel(String panel) {
        
        // Set the help context.
        wizard.getLaunch().setHelpContext("helpLDMConfigSummary");
        
	// Create a new RaidSystem object for system view, since the
	// user is currently configuring the RaidSystem we have selected.
	boolean schedulingSupported = false;
	// Scheduling is offered only when a schedule manager exists; the flag later decides whether
	// the Schedule button is added to the bar.
	if (wizard.getDP().getGUIManagementAgent().getScheduleManager() != null)
	{
		helpText.setText(JCRMUtil.getNLSString("reviewTableLDMWithScheduleHelp"));
		schedulingSupported = true;
	}
	adapter = wizard.getAdapter();
        // The fresh RaidSystem copies only the server name and overall status, so the tree shows a
        // root that holds just the reparented adapter and its pending changes.
        RaidSystem raidSystem = new RaidSystem(adapter.getRaidSystem().getServerName(),
                adapter.getRaidSystem().getOverallStatus(), null);
        
        // Initialize changes to the raid collection.
	raidSystem.setLocalSystem(wizard.getDP().getManagedSystem().getSystemType() == 1);
	adapter.setParent(raidSystem, true);
	// The migrated array takes the original's place, and each migrated logical drive that passes
	// filter type 1 replaces its old drive; the "arrays" branch of exitingPanel reverses exactly
	// these steps.
	adapter.getArraysContainer().remove(wizard.getArray());
        adapter.getArraysContainer().add(wizard.getMigratedBasicArray());
        Enumeration e = wizard.getMigratedBasicArray().getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
        while(e.hasMoreElements()) {
            MigratedBasicLogicalDrive mld = (MigratedBasicLogicalDrive)e.nextElement();
            adapter.getLogicalDrivesContainer().remove(mld.getOldBasicLogicalDrive());
            adapter.getLogicalDrivesContainer().add(mld);
        }
	// Children are re-sorted because the remove/add pairs above place the migrated objects at the
	// end of their containers.
	adapter.sortAllChildren();
        Vector nullAction = new Vector();
        nullAction.addElement(new NullAction());
        raidSystem.setExternalActions(nullAction, true);
        wizard.getLaunch().updateActionsMenu(null);
	
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 0) {
            // Next, build the tree model and apply to the tree.
            treeModel = new com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel();
            treeModel.setRoot(raidSystem);
            
            // Save current path.
	    currentPath = treeModel.getPathForNode(adapter);
            
            // Apply to tree in the panel.
            tree = new RaidTree(treeModel);
	    tree.addTreeSelectionListener(new RaidTreeSelectionListener());
            treeScrollPane.setViewportView(tree);
            tree.expandPath(currentPath);
        }
	// The table model is rebuilt on every entry from the migrated array's current display data.
	tableModel = new MigrationSummaryTableModel(wizard.getMigratedBasicArray());
	table.setModel(tableModel);
	table.sizeColumnsToFit(-1);
        // Build the button panel.
        JPanel buttonPanel = new JPanel();
        Box buttonBox = Box.createHorizontalBox();
        
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        buttonBox = Box.createHorizontalBox();

	// Buttons are recreated on each entry, and actionPerformed matches event sources by identity
	// against these fields, so the fields must hold the instances currently shown.
	back = new JButton(JCRMUtil.getNLSString("back"));
	back.addActionListener(this);
	buttonBox.add(back);
	apply = new JButton(JCRMUtil.getNLSString("reviewTableApplyButton"));
	apply.addActionListener(this);
	buttonBox.add(apply);
	schedule = new JButton(JCRMUtil.getNLSString("schedule")+" >");
	schedule.addActionListener(this);
	if (schedulingSupported)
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
        // Back is enabled only when the array's drive count must increase, which is the case
        // actionPerformed sends to the "arrays" panel.
        if (!wizard.arrayDriveCountMustIncrease())
	back.setEnabled(false);
        // The wizard's default navigation bar is replaced by this panel's own buttons, so every
        // move off this page goes through actionPerformed.
        navigator.replaceDefaultNavigationPanel(buttonPanel);

        requestFocus();
    }
    
    /**
     * Confirm and apply, or restore the original array and move to the named panel.
     */
    public boolean exitingPanel(String panel) {
		
		// A null name means Apply. The dialog shows the adapter's display ID; declining returns
		// false and keeps the wizard on this page.
		if (panel == null) {
	    Object[] args = {new Integer(wizard.getAdapter().getDisplayID())};
            ConfirmDialog dialog = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmLDM", args);
            if (!dialog.show()) {
                return false;
            }
	    else
	        return super.exitingPanel(panel);
	}
	else if (panel.equals("arrays")) {
		// Going back to "arrays" restores the original array and logical drives on the adapter, so
		// the earlier page sees the unmigrated configuration. The panel switch is done here and
		// false is returned.
		adapter.getArraysContainer().remove(wizard.getMigratedBasicArray());
        	adapter.getArraysContainer().add(wizard.getArray());
		Enumeration e = wizard.getMigratedBasicArray().getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
        	while(e.hasMoreElements()) {
            		MigratedBasicLogicalDrive mld = (MigratedBasicLogicalDrive)e.nextElement();
            		adapter.getLogicalDrivesContainer().remove(mld);
            		adapter.getLogicalDrivesContainer().add(mld.getOldBasicLogicalDrive());
        	}
		adapter.sortAllChildren();
		navigator.showPanelByName("arrays", false);
		return false;
	}
	else if (panel.equals("schedule")) {
		// The switch to the schedule page happens here and false is returned, leaving the migrated
		// objects on the adapter.
		navigator.showPanelByName("schedule", false);
		return false;
	}
		
	// Any other panel name allows the exit without restoring the original array.
	return true;
    }
    
    /**
     * Return a String representation of this object.
     */
    public String toString() {
        return new String("migration summary panel");
    }
    
    //-- RaidTreeSelectionListener Class -----------------------------------------
    
    /**
     * Simple listener that watches for tree clicks.
     */
    class RaidTreeSelectionListener implements TreeSelectionListener {
        
        public void valueChanged(TreeSelectionEvent evt) {
            
            // Pass the selected object on to the launcher.
            RaidObject object = (RaidObject)evt.getPath().getLastPathComponent();
            wizard.getLaunch().setNewSelection(object);
        }
    }
    
    //-- Implementation of the ActionListener interface -----------------------
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        
        if (e.getSource() == apply){
		// The confirmation result is not used here; exitingPanel itself defers to the superclass
		// when the user confirms.
		exitingPanel(null);
        }
	else if (e.getSource() == back) {
		// When the drive count need not increase, Back goes to the previous panel, unless the
		// intro is skipped, in which case nothing happens.
		if (wizard.arrayDriveCountMustIncrease())
			exitingPanel("arrays");
		else if (!wizard.isSkipIntro())
			exitingPanel(navigator.getPreviousPanelName());
	}
	else if (e.getSource() == schedule)
		exitingPanel(navigator.getNextPanelName());
        else if (e.getSource() == cancel) {
            // The cancel is committed only after the user confirms it.
            if (wizard.cancelConfirmAction(navigator))
                wizard.cancelCommitAction(navigator);
        }
        else if (e.getSource() == help) {
            wizard.helpAction(navigator);
        }
    }
}

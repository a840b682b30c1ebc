/*
 * Shows the last step of the classic RAID configuration wizard: a summary of the pending
 * configuration, with a tree of the RAID system beside a table built from the wizard's config,
 * plus its own Back, Apply, Cancel, Help and optional Advanced buttons. enteringPanel runs on each
 * visit. It fills in default stripe sizes and logical drive IDs, rebuilds the tree, the table and
 * the button bar, picks help text and help context, and raises hot-spare and logical-drive-count
 * warnings. actionPerformed sends the buttons to exitingPanel, to other wizard panels or to wizard
 * actions. exitingPanel either applies the configuration after confirmation (null panel name) or
 * navigates. The userDefined flag links the modify buttons to the discard prompt shown when
 * leaving in express mode.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigStripeUnitSizeDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTree;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 *
 *  Description:<br>
 *  This presents a summary of the controller configuration that will be applied if the user 
 *  presses apply.
 *
 */


public class ConfigSummaryPanel extends WizardPanel implements Constants, ActionListener
{
    /**
     * Used for panel switching by name, for reading the "configMode" property and for swapping in
     * this panel's own button bar.
     */
    private WizardNavigator         navigator;
    private AbstractConfigWizard    wizard;

    private JRadioButton            autoRadio, manualRadio;
    private JTextArea               expressText, customText;
    private JLabel                  warningMessage;
    private JPanel                  rightPanel, centerPanel, southPanel, bottomPanel;
    private JButton                 modifyArraysButton;
    private JButton                 modifyLogicalButton;
    private JScrollPane             treeScrollPane;
    private JSplitPane              splitPane;
    private RaidTree                tree;
    private RaidTreeModel           treeModel;
    /**
     * Path from the tree root to the adapter node, expanded on each entry so the adapter's
     * contents are visible.
     */
    private TreePath                currentPath;

    private Adapter                 adapter;
    /**
     * Rebuilt from wizard.getConfig() on every entry, so edits made on other panels show up here.
     */
    private ConfigSummaryTableModel tableModel;
    private JTable                  table;
    private JScrollPane             tableScrollPane;
    private final String            NO_WARNING  = " ";
    private RaidSystem              raidSystem;
    /**
     * Set to true when the user leaves through a modify button and cleared when the panel is
     * entered from "intro". In express mode, exitingPanel asks before discarding changes only when
     * it is true.
     */
    private boolean                 userDefined;
    private JCRMHelpTextArea        helpText;
    /**
     * Recreated on every entry. actionPerformed matches event sources against these fields by
     * identity. advancedButton is assigned only when the adapter supports one of the advanced
     * features, so it can be null or keep an earlier instance.
     */
    private JButton                 backButton, nextButton, cancelButton, helpButton, advancedButton;



    /**
     * Builds only the static parts: the help area, an empty tree scroll pane that enteringPanel
     * fills, and the table with the modify buttons. The button bar and the table model wait for
     * enteringPanel.
     */
    public ConfigSummaryPanel(WizardNavigator nav, AbstractConfigWizard w)
    {
        super(nav);
        this.navigator = nav;
        this.wizard = w;

        setLayout(new BorderLayout());

        // --------------- help text area ---------------------------
        helpText = new JCRMHelpTextArea();
        add(helpText, BorderLayout.NORTH);

        // --------------- Tree component ---------------------------
        treeScrollPane = new JScrollPane();
        treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The preferred widths of 240 for the tree and 320 for the right panel set the initial
        // proportion of the split pane.
        treeScrollPane.setPreferredSize(new Dimension(240, 280));
        treeScrollPane.setMinimumSize(new Dimension(200, 1));

        // --------------- Configuration summary table component ---------------------------
        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        table = new JTable();
        // The renderer is registered for String, which ConfigSummaryTableModel reports for every
        // column, so it draws every cell.
        table.setDefaultRenderer(String.class, getConfigSummaryTableCellRenderer());
        // Row, column and cell selection are all turned off, so the table works as a read-only
        // summary.
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setIntercellSpacing(new Dimension(0,0));
        table.setBackground(UIManager.getColor("control"));
        table.setForeground(UIManager.getColor("controlText"));
        table.setIntercellSpacing(new Dimension(0, 0));
        table.getAccessibleContext().setAccessibleName(
                JCRMUtil.getNLSString("configSummaryTable"));
        tableScrollPane = new JScrollPane(table);

        // Under the "Director" look and feel, the viewport area below the last row takes the panel
        // background; the renderer checks the same name for row colours.
        if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director"))
            tableScrollPane.getViewport().setBackground(UIManager.getColor("Panel.background"));

        rightPanel.add(tableScrollPane, BorderLayout.CENTER);

        // --------------- Active buttons to modify details ---------------------------------------------
        bottomPanel = new JPanel();
        modifyArraysButton = new JButton(JCRMUtil.getNLSString("reviewTableArraysButton"),
                JCRMImageIcon.getIcon("config/s_array.gif"));
        modifyLogicalButton = new JButton(JCRMUtil.getNLSString("reviewTableLDsButton"),
                JCRMImageIcon.getIcon("config/s_lds.gif"));
        modifyArraysButton.addActionListener(this);
        modifyLogicalButton.addActionListener(this);
        bottomPanel.add(modifyArraysButton);
        bottomPanel.add(modifyLogicalButton);
        rightPanel.add(bottomPanel, BorderLayout.SOUTH);
        rightPanel.setPreferredSize(new Dimension(320, 280));
        rightPanel.setMinimumSize(new Dimension(1, 1));
        
        // When the OEM look-and-feel parameter is 1, only the right panel is added, so the tree
        // that enteringPanel builds is never shown.
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            add(rightPanel);
        else
        {
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, rightPanel);
            add(splitPane);
        }
    }



    /**
     * Returns an instance of <code>ConfigSummaryTableCellRenderer</code> used to render the table cells.
     * This can be overridden to return a renderer specific to an adapter.
     */
    public ConfigSummaryTableCellRenderer getConfigSummaryTableCellRenderer()
    {
        // Called once from the constructor; a subclass can return an adapter-specific renderer
        // here.
        return new ConfigSummaryTableCellRenderer();
    }



    /**
     * Prepares the panel for each visit; the argument is compared with "intro" only to reset
     * userDefined. Every component built below is replaced on each call, so state from an earlier
     * visit does not carry over except userDefined and the fields the modify buttons reuse.
     */
    public void enteringPanel(String panel)
    {
        if (panel.equals("intro"))
            userDefined = false;
        adapter = wizard.getAdapter();
        wizard.getAdapter().getArraysContainer().sortChildren();
        // The stripe-size and ID fixes below apply only to arrays accepted by
        // ArrayCreatedFilter(false).
        Vector arrays = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false));
        Enumeration e = arrays.elements();
        LogicalDrive logicalDrive;

        while (e.hasMoreElements())
        {
            Array array = (Array) e.nextElement();
            // set default stripe unit size if not set
            if (array instanceof NewBasicArray && array.getStripeSize() == 0)
                ((NewBasicArray) array).setStripeSize(adapter.getDefaultStripeUnitSize());
            else if (array instanceof NewSpannedArray && array.getStripeSize() == 0)
                ((NewSpannedArray) array).setStripeSize(adapter.getDefaultStripeUnitSize());
            // assign an ID to new logical drives whose ID still equals the adapter limit
            Enumeration logicalDriveEnum = array.getLogicalDriveCollection(null).elements();
            while (logicalDriveEnum.hasMoreElements())
            {
                logicalDrive = (LogicalDrive) logicalDriveEnum.nextElement();
                if (logicalDrive.getID() == adapter.getLimit(1))
                {
                    // The else branch casts to NewHLogicalDrive, so any drive carrying the
                    // sentinel ID must be one of these two types or the cast throws
                    // ClassCastException.
                    if (logicalDrive instanceof NewBasicLogicalDrive)
                        ((NewBasicLogicalDrive) logicalDrive).assignID();
                    else
                        ((NewHLogicalDrive) logicalDrive).assignID();
                }
            }    
        }

        //initialize tree
        RaidSystem raidSystem = adapter.getRaidSystem();
        // The tree is rooted at the whole RAID system, not just the adapter, so other adapters
        // appear too.
        raidSystem.sortAllChildren();
        Vector nullAction = new Vector();
        nullAction.addElement(new NullAction());
        // Replaces the system's external actions with a one-element list holding a NullAction, and
        // the actions menu is then cleared, so tree nodes offer no real actions while the wizard
        // is open.
        raidSystem.setExternalActions(nullAction, true);
        wizard.getLaunch().updateActionsMenu(null);         //clear the actions menu
        treeModel = new RaidTreeModel();
        treeModel.setRoot(raidSystem);
        tree = new RaidTree(treeModel);
        treeScrollPane.setViewportView(tree);
        // Selection only updates the status bar and never changes the configuration.
        tree.addTreeSelectionListener(new RaidTreeSelectionListener());
        currentPath = treeModel.getPathForNode(adapter);
        tree.expandPath(currentPath);

        // initialize table
        tableModel = new ConfigSummaryTableModel(wizard.getConfig());
        table.setModel(tableModel);
        // An argument of -1 to sizeColumnsToFit fits all columns into the table width.
        table.sizeColumnsToFit(-1);

        // Buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        Box buttonBox = Box.createHorizontalBox();
        // The Advanced button, which opens the stripe unit size dialog, exists only when
        // adapter.supports returns true for 33 or 76.
        if (adapter.supports(33) ||
            adapter.supports(76))
        {
            advancedButton = new JButton(JCRMUtil.getNLSString("reviewTableAdvanced"));
            advancedButton.addActionListener(this);
            buttonBox.add(advancedButton);
            buttonBox.add(Box.createHorizontalStrut(10));
        }
        backButton = new JButton(JCRMUtil.getNLSString("back"));
        backButton.addActionListener(this);
        buttonBox.add(backButton);
        nextButton = new JButton(JCRMUtil.getNLSString("reviewTableApplyButton"));
        nextButton.addActionListener(this);
        buttonBox.add(nextButton);
        buttonBox.add(Box.createHorizontalStrut(10));
        cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
        cancelButton.addActionListener(this);
        buttonBox.add(cancelButton);
        buttonBox.add(Box.createHorizontalStrut(10));
        helpButton = new JButton(JCRMUtil.getNLSString("help"));
        helpButton.addActionListener(this);
        buttonBox.add(helpButton);
        buttonPanel.add(buttonBox, BorderLayout.EAST);
        buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));        
        add(buttonPanel, BorderLayout.SOUTH);
        navigator.replaceDefaultNavigationPanel(buttonPanel);
        // In an express launch there is no earlier panel to return to, so Back is disabled.
        if (wizard.getLaunch().isExpress())
            backButton.setEnabled(false);
        else
            backButton.setEnabled(true);
        nextButton.setEnabled(true);
        cancelButton.setEnabled(true);

        helpText.setText(getHelpText());

        // The mode decides the help context, chosen by adapter type, and whether the modify
        // buttons are visible; in custom mode they are hidden.
        if (navigator.getProperty("configMode").equals("express"))
        {
            if (wizard.getAdapter() instanceof LSIAdapter)
                wizard.getLaunch().setHelpContext("helpLSI1030ConfigSummaryExpress");
            else if (wizard.getAdapter() instanceof NimitzStorageEnclosure)
                wizard.getLaunch().setHelpContext("helpKelsoSummary");
            else
                wizard.getLaunch().setHelpContext("helpConfigSummaryExpress");
            bottomPanel.setVisible(true);
            // An adapter limited to one logical drive has nothing to edit on the logical drive
            // panel, so that button is removed and the arrays button is given a different label.
            if (adapter.getMaxLogicalDrives() == 1)
            {
                modifyLogicalButton.removeActionListener(this);
                bottomPanel.remove(modifyLogicalButton);
                modifyArraysButton.setText(JCRMUtil.getNLSString("reviewTableArraysButton1"));
            }
        }
        else
        {
            if (wizard.getAdapter() instanceof LSIAdapter)
                wizard.getLaunch().setHelpContext("helpLSI1030ConfigSummaryCustom");
            else if (wizard.getAdapter() instanceof NimitzStorageEnclosure)
                wizard.getLaunch().setHelpContext("helpKelsoSummary");
            else
                wizard.getLaunch().setHelpContext("helpConfigSummaryCustom");
            bottomPanel.setVisible(false);
        }

        //  warning for hot spare drive too small
        Enumeration hotSpareEnum = adapter.getHotSpareDrivesContainer().getPhysicalDeviceCollection(null).elements();
        while (hotSpareEnum.hasMoreElements())
        {
            HardDrive hotSpareDrive = (HardDrive) hotSpareEnum.nextElement();
            boolean hotSpareOk = false;
            Enumeration logicalDrivesEnum = adapter.getLogicalDriveCollection(null).elements();
            while (logicalDrivesEnum.hasMoreElements())
            {
                logicalDrive = (LogicalDrive) logicalDrivesEnum.nextElement();
                if (logicalDrive.getRaidLevel() == 0 || logicalDrive.getRaidLevel() == 100)
                {
                    hotSpareOk = true;
                    break;
                }
                HardDrive smallestDrive = logicalDrive.getArray().getSmallestDrive();
                if (hotSpareDrive.getSize() >= smallestDrive.getSize())
                {
                    hotSpareOk = true;
                    break;
                }
            }
            if (!hotSpareOk)
            {
                Object[] args = { hotSpareDrive.getEventID() };
                // The alert is raised only for ServeRAID adapters; other adapter types get no
                // warning.
                if (adapter instanceof ServeRaidAdapter)
                    wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(wizard.getDP().getServerName(), 2, "guiEventWrnHotSpareWontWork", args, null, adapter.getID(), false));
            }
        }

        // warnings for too many logical drives on serveraid adapters with basic arrays
        if (adapter instanceof ServeRaidAdapter && adapter.getBasicArrayCount() > 0)
        {
            ServeRaidAdapter srAdapter = (ServeRaidAdapter)adapter;
            boolean ldmWarn = false;

            if (srAdapter.getLogicalDriveCount() == srAdapter.getLimit(1))
            {
                ldmWarn = true;
            }
            if ((srAdapter.getSubArrayCount() + srAdapter.getBasicLogicalDriveCount()) == srAdapter.getLimit(1))
            {
                ldmWarn = true;
            }
            if (ldmWarn == true)
            {
                boolean newSpannedArray = false;
                Enumeration spannedEnum = srAdapter.getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false))).elements();
                if (spannedEnum.hasMoreElements())
                    newSpannedArray = true;

                if (newSpannedArray)
                    JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("confirmCreateLogDrive1"), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
                else
                    JCRMDialog.showMessageDialog(this, JCRMUtil.getNLSString("confirmCreateLogDrive2"), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE);
            }
        }
        // Focus goes to the help text so keyboard users start at the instructions.
        helpText.requestFocus();
    }



    /**
     *  If the panel argument is null, this is in response to the Apply button being pressed: the user
     *  is asked to confirm, and the configuration is applied.  Otherwise the wizard navigates to the
     *  requested panel, or back to the intro or arrays panel where appropriate.
     */
    public boolean exitingPanel(String panel)
    {
        // Apply path. For LSI adapters, each array accepted by ArrayCreatedFilter(false) is
        // checked first. If any of its LSIHardDrive devices has a GPT partition and the array has
        // exactly two devices, an extra confirmation appears, and declining keeps the user on this
        // panel.
        if (panel == null)
        {
            if (wizard.getAdapter() instanceof LSIAdapter)
            {
                Enumeration e = wizard.getAdapter().getArrayCollection(new ArrayCreatedFilter(false)).elements();
                while (e.hasMoreElements())
                {
                    Array array = (Array) e.nextElement();
                    Vector drives = array.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
                    boolean hasGPTPartition = false;
                    Enumeration driveEnum = drives.elements();
                    while (driveEnum.hasMoreElements())
                    {
                        Object obj = driveEnum.nextElement();
                        if (obj instanceof LSIHardDrive)
                        {
                           LSIHardDrive drive = (LSIHardDrive) obj;
                           if (drive.hasGPTPartition())
                               hasGPTPartition = true;
                        }
                    }
                    if (hasGPTPartition && drives.size() == 2)
                    {
                        Object[] args1 = {new Integer(wizard.getAdapter().getID() + 1)};
                        ConfirmDialog dialog = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTable1030GPTWarning");
                        if (!dialog.show())
                           return false;
                    }
                }
            }

            // The main confirmation uses getConfirmKey and getConfirmArgs, so subclasses can
            // change the message without overriding this method.
            ConfirmDialog dialog = new ConfirmDialog(wizard.getLaunch().getFrame(), getConfirmKey(), getConfirmArgs());
            if (!dialog.show())
                return false;
            // All buttons are disabled before super.exitingPanel is called, so no second apply or
            // navigation can start from this panel.
            backButton.setEnabled(false);
            nextButton.setEnabled(false);
            cancelButton.setEnabled(false);
            modifyArraysButton.setEnabled(false);
            modifyLogicalButton.setEnabled(false);
            wizard.getLaunch().showUserPreferences(true);
            return super.exitingPanel(panel);
        }

        // In express mode, leaving always goes back to "intro" and returns false because
        // navigation is done here. The discard prompt appears only when userDefined is set;
        // answering anything but Yes leaves everything unchanged.
        if (navigator.getProperty("configMode").equals("express"))
        {
            if (userDefined)
            {
                int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), JCRMUtil.getNLSString("arrayPanelBack"), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
                if (answer != JOptionPane.YES_OPTION)
                    return false;
            }
            // get rid of the custom config, just in case they changed something
            wizard.removeAllChanges();
            navigator.showPanelByName("intro", false);
            return false;
        }

        // In custom mode, when nothing is defined and there is no array list, the user goes to the
        // arrays panel instead of the requested one.
        if (wizard.getConfig().getDefinedObjectCount() == 0 && wizard.getArrays() == null)
        {
            navigator.showPanelByName("arrays", false);
            return false;
        }

        // Adapters limited to one logical drive skip the logical drive panel and return to arrays.
        if (wizard.getAdapter().getMaxLogicalDrives() == 1)
        {
            navigator.showPanelByName("arrays", false);
            return false;
        }

        // Only this path returns true; every other branch has already switched panels itself or
        // stays put.
        navigator.showPanelByName(panel, false);
        return true;
    }

    /**
     * Resource key of the Apply confirmation message; a subclass can override it.
     */
    public String getConfirmKey()
    {
        return "reviewTableConfirm";
    }
    public Object[] getConfirmArgs()
    {
        // The adapter ID is zero-based while the message shows a one-based number: ID 0 appears as
        // 1.
        Object[] args = {new Integer(wizard.getAdapter().getID() + 1)};
        return args;
    }
    public String toString()
    {
        return new String("config summary panel");
    }



    /**
     * Reads the adapter field set in enteringPanel, so it must not be called before the first
     * entry.
     */
    public String getHelpText()
    {
        if (navigator.getProperty("configMode").equals("express"))
        {
            if (adapter.getMaxLogicalDrives() == 1)
                return JCRMUtil.getNLSString("reviewTableHelpExpress1");
            
            return JCRMUtil.getNLSString("reviewTableHelpExpress");
        }
        else
            return JCRMUtil.getNLSString("reviewTableHelpCustom");
    }



    /**
     * Forwards each tree selection to the status bar; it assumes every node on the path is a
     * RaidObject.
     */
    class RaidTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent evt) 
        {
            RaidObject object = (RaidObject)evt.getPath().getLastPathComponent();
            wizard.getLaunch().getStatusBar().selectionChanged(object);
        }
    }


    /**
     * Dispatches by source identity. The button labelled Apply passes getNextPanelName(), and
     * exitingPanel takes a null name as the apply request.
     */
    public void actionPerformed(ActionEvent e)
    {
         if (e.getSource() == modifyArraysButton)
         {
             // Marks the configuration as edited so that a later express-mode exit asks before
             // discarding it.
             userDefined = true;
             wizard.getNavigator().showPanelByName("arrays", false);
         }
         else if (e.getSource() == modifyLogicalButton)
         {
             userDefined = true;
             wizard.getNavigator().showPanelByName("defineLogicalDrives", false);
         }
         else if (e.getSource() == backButton)
             exitingPanel(navigator.getPreviousPanelName());
         else if (e.getSource() == nextButton)
             exitingPanel(navigator.getNextPanelName());
         else if (e.getSource() == cancelButton)
         {
            // The cancel commit and return to preferences run only if the user confirms.
            if (wizard.cancelConfirmAction(navigator))
            {
                wizard.cancelCommitAction(navigator);
                wizard.getLaunch().showUserPreferences(true);
            }
         }
         else if (e.getSource() == helpButton)
            wizard.helpAction(navigator);
         else if (e.getSource() == advancedButton)
         {
             // Opens the stripe unit size dialog for the current adapter; this panel does not read
             // its result.
             ConfigStripeUnitSizeDialog susDialog = new ConfigStripeUnitSizeDialog(wizard.getLaunch(), wizard.getAdapter());
             susDialog.setVisible(true);
         }
    }
}

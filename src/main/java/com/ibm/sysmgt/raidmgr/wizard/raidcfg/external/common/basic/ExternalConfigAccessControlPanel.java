/*
 * Lets the user assign logical drives of an external enclosure to host initiators during the
 * configuration wizard. The left tree lists the drives not yet assigned to the initiator on the
 * selected tab of the right-hand tabbed pane, and four buttons move the selected drives, or all of
 * them, between the tree and that tab through MoveDrivesAction. enteringPanel caches the adapter,
 * gives each drive a display name and icon size, and builds the split pane. Switching tabs
 * rebuilds the tree, and every selection change or button press recomputes the button states in
 * updateInterface. exitingPanel undoes the drive decorations and, when heading to the summary,
 * first warns about drives that carry different LUNs for different initiators.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.Moveable;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigRaidTree;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.actions.MoveLogicalDrivesAction;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <code>ExternalConfigAccessControlPanel</code>
 */
public class ExternalConfigAccessControlPanel extends WizardPanel implements Constants, Moveable, ConfigActions, ActionListener, ChangeListener
{
    // Variables
    private AbstractConfigWizard wizard;

    /**
     * Drive collection installed as the left tree's root; add, remove and getObjectCount work on
     * it, and updateLeftTree replaces it on every rebuild.
     */
    private LogicalDrives root;
    private JCRMHelpTextArea helpText;
    /**
     * Recreated by createInitiatorsPanel and filled in by enteringPanel afterwards, so its text
     * must be set only after the panel has been rebuilt.
     */
    private JCRMTextArea systemInfoText;

    /**
     * Set in enteringPanel by casting the wizard's adapter; nearly every other method reads it, so
     * it must be assigned before the UI is built.
     */
    private NimitzStorageEnclosure adapter;

    private JPanel rightPanel;

    private JPanel leftPanel;
    private JScrollPane leftScrollPane;
    private JSplitPane splitPane;
    private ConfigRaidTree leftTree;
    private RaidTreeModel leftTreeModel;

    /**
     * Created lazily by getTabbedPane; createInitiatorsPanel nulls it first so that each entry
     * into the panel gets a fresh tabbed pane.
     */
    private ExternalConfigAccessControlTabbedPane tabbedPane;

    /**
     * The single-drive buttons act on the current selection; the pair below acts on every drive.
     * The two pairs share their arrow text and differ only by icon.
     */
    private JButton buttonAdd, buttonRemove;
    private JButton buttonAddAll, buttonRemoveAll;

    /**
     * Constructor for <code>ExternalConfigAccessControlPanel</code>
     *
     * @param nav a value of type <code>WizardNavigator</code>
     * @param w a value of type <code>AbstractConfigWizard</code>
     */
    public ExternalConfigAccessControlPanel(WizardNavigator nav, AbstractConfigWizard w)
    {
        super(nav);

        this.wizard = w;

        // Only the help text is placed here; createInitiatorsPanel later adds the split pane with
        // the default BorderLayout constraint, which is CENTER.
        setLayout(new BorderLayout());

        helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("externalAccessControlPanelHelp"));
        add(helpText, BorderLayout.NORTH);
    }

    
    /**
     * Delegates to the wizard's Launch.
     */
    public Launch getLaunch() {return wizard.getLaunch();};
    
    /**
     * Returns null until createInitiatorsPanel has run at least once.
     */
    public ConfigRaidTree getLeftTree()
    {
        return leftTree;
    }

    
    /**
     * This method is called when the wizard is first entering this panel.
     * Override this method to perform custom features such as setting button states.
     *
     * @param panel a value of type <code>String</code>
     */
    public void enteringPanel(String panel)
    {
        wizard.getLaunch().setHelpContext("helpExternalAccessControl");
        
        // Enables navigator button 1 on every entry, before the decision whether to skip this
        // panel.
        this.navigator.setButtonEnabled(1, true);
        // Throws ClassCastException if the wizard's adapter is not a NimitzStorageEnclosure.
        adapter = (NimitzStorageEnclosure) wizard.getAdapter();

        // With an empty initiator map and host-side interface type 1 there are no initiators to
        // assign to, so the wizard moves straight on to the next panel and none of the UI below is
        // built.
        if ((adapter.getAccessControlDirectory().getInitiatorMap().getSize() == 0) && (adapter.getHostSideInterfaceType() == 1))
        {
            WizardNavigator navigator = wizard.getNavigator();

            navigator.showPanelByName(navigator.getNextPanelName(), false);
        }
        else
        {
            // Decorates every drive of the adapter for this panel; exitingPanel resets the icon
            // size, LUN display and display name on the way out.
            Enumeration e = adapter.enumerateLogicalDrives();

            while (e.hasMoreElements())
            {
                LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
        	    logicalDrive.setSmallIcon(true);
                // New drives get a localized name built from the reviewTableNewLogDrive pattern
                // with the drive name as its argument; existing drives show their plain name.
                if (logicalDrive instanceof NewBasicLogicalDrive)
                {
                    Object[] args = { logicalDrive.getLogicalDriveName() };
                    ((VirtualDiskIntf) logicalDrive).setWizardDisplayName(JCRMUtil.makeNLSString("reviewTableNewLogDrive", args));
                }
                else
                {
                    ((VirtualDiskIntf) logicalDrive).setWizardDisplayName(logicalDrive.getLogicalDriveName());
                }

                // LUNs are shown in the tree only for host-side interface type 1.
                if (adapter.getHostSideInterfaceType() == 1)
                {
                    logicalDrive.setLunDisplay(true);
                }
            }

            // Must run before the next steps, because it creates the systemInfoText that they
            // write into.
            createInitiatorsPanel();

            String serverName = adapter.getRaidSystem().getServerName();

            if (serverName.indexOf(".") > 0)
            {
                serverName = serverName.substring(0, serverName.indexOf("."));
            }

            if (adapter.getRaidSystem() instanceof SAN)
            {
                // The enclosure for this adapter's ID is the only message argument; the europa
                // platform gets the blade wording, and any other platform gets the enclosure
                // wording.
                Object[] args = { adapter.getRaidSystem().getEnclosure(adapter.getID()) };

                if ((adapter instanceof NimitzStorageEnclosure) && (adapter.getPlatform().equals("europa")))
                {
                    systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelBladeInfo", args));
                }
                else
                {
                    systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelEnclosureInfo", args));
                }
            }
            else
            {
                Object[] args = { adapter.getRaidSystem().getEnclosure(adapter.getID()) };

                if ((adapter instanceof NimitzStorageEnclosure) && (adapter.getPlatform().equals("europa")))
                {
                    systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelBladeInfo", args));
                }
                else
                {
                    systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelEnclosureInfo", args));
                }
            }
        }
    }

    private void createInitiatorsPanel()
    {
        // Removes the split pane from a previous visit so that re-entering the panel does not
        // stack a second one.
        if (splitPane != null)
            remove(splitPane);

        //Left panel
        leftPanel = new JPanel(new BorderLayout());

        systemInfoText = new JCRMTextArea();
        systemInfoText.setMargin(new Insets(4, 14, 4, 4));

        leftPanel.add(systemInfoText, BorderLayout.NORTH);

        leftTree = new ConfigRaidTree(null, this);

        leftTreeModel = new RaidTreeModel();
        // Clearing the field forces getTabbedPane to build a new instance rather than reuse the
        // one from the last visit.
        tabbedPane = null;

        tabbedPane = getTabbedPane();

        tabbedPane.invalidate();
        tabbedPane.validate();
        // Initialized before updateLeftTree, which reads the tab's current initiator WWN to decide
        // which drives are unassigned.
        tabbedPane.init(adapter);
        // From here on, every tab switch calls stateChanged and rebuilds the left tree for the new
        // initiator.
        tabbedPane.addChangeListener(this);

        updateLeftTree();

        leftScrollPane = new JScrollPane(leftTree);
        leftScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Both sides prefer a height of 280 and widths of 240 and 320. The left side keeps a
        // minimum width of 200, while the right side's 1x1 minimum lets the divider squeeze it
        // almost away.
        leftScrollPane.setPreferredSize(new Dimension(240, 280));

        leftPanel.add(leftScrollPane, BorderLayout.CENTER);
        leftPanel.setMinimumSize(new Dimension(200, 1));

        //Right panel
        rightPanel = new JPanel(new BorderLayout());

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));

        buttonAdd = new JButton(">>", JCRMImageIcon.getIcon("config/m_pd_prt.gif"));
        buttonAdd.addActionListener(this);

        buttonRemove = new JButton("<<", JCRMImageIcon.getIcon("config/m_pd_prt.gif"));
        buttonRemove.addActionListener(this);

        buttonAddAll = new JButton(">>", JCRMImageIcon.getIcon("config/m_array.gif"));
        buttonAddAll.addActionListener(this);

        buttonRemoveAll = new JButton("<<", JCRMImageIcon.getIcon("config/m_array.gif"));
        buttonRemoveAll.addActionListener(this);

        // Puts the arrow text to the left of the icon on the remove buttons, mirroring the add
        // buttons.
        buttonRemove.setHorizontalTextPosition(JButton.LEFT);
        buttonRemoveAll.setHorizontalTextPosition(JButton.LEFT);

        // Glue above, between and below the two pairs centers them vertically and keeps a gap
        // between the single and the all pair.
        buttonPanel.add(Box.createGlue());
        buttonPanel.add(buttonAdd);
        buttonPanel.add(buttonRemove);
        buttonPanel.add(Box.createGlue());
        buttonPanel.add(buttonAddAll);
        buttonPanel.add(buttonRemoveAll);
        buttonPanel.add(Box.createGlue());

        rightPanel.add(buttonPanel, BorderLayout.WEST);
        rightPanel.add(tabbedPane, BorderLayout.CENTER);

        rightPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        rightPanel.setMinimumSize(new Dimension(1, 1));
        rightPanel.setPreferredSize(new Dimension(320, 280));

        leftTree.setTargetObject(tabbedPane);

        //Split Pane
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);

        add(splitPane);

        // Each tree selection change clears the tab's selection and refreshes the buttons; see
        // RaidTreeSelectionListener.
        leftTree.addTreeSelectionListener(new RaidTreeSelectionListener());
        leftTree.setBackground(UIManager.getColor("window"));

        // Sets the initial button states once the tree and tabs are filled.
        updateInterface();
    }

    /**
     * Returns 0 when nothing is selected.
     */
    public int getSelectedObjectCount()
    {
        TreePath[] path = leftTree.getSelectionPaths();

        if (path == null)
            return 0;

        return path.length;
    }

    /**
     * Returns null, not an empty Vector, when nothing is selected; canAnyObjectBeAddedToInitiator
     * treats null as false, so Add stays disabled.
     */
    public Vector getSelectedObjects()
    {
        TreePath[] path = leftTree.getSelectionPaths();

        if (path == null)
            return null;

        Vector raidObjects = new Vector();
        RaidObject object = null;

        for (int i = 0; i < path.length; i++)
        {
            object = (RaidObject) path[i].getLastPathComponent();
            raidObjects.addElement(object);
        }

        return raidObjects;
    }

    public ExternalConfigAccessControlTabbedPane getTabbedPane()
    {
        if (tabbedPane == null)
        {
            tabbedPane = new ExternalConfigAccessControlTabbedPane(this, wizard);
        }

        return tabbedPane;
    }

    /**
     * Rebuilds the tree from the drives not assigned to the WWN of the tab's current initiator,
     * with discontiguous multi-selection, and selects the first row when the list is not empty.
     */
    public void updateLeftTree()
    {
        LogicalDrives logicalDrives = getUnassignedLogicalDrives(tabbedPane.getInitiatorMapEntry().getWWN());
        // Each listed drive has its LUN set to -1 before it is displayed.
        Enumeration e = logicalDrives.enumerateChildren();

        while (e.hasMoreElements())
        {
            ((LogicalDrive)e.nextElement()).setLUN(-1L);
        }

        leftTreeModel.setRoot(logicalDrives);

        leftTree.setRootVisible(false);

        leftTree.setModel(leftTreeModel);
        leftTree.setCellRenderer( new ExternalRaidTreeCellRenderer() );
        leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        leftTree.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("readyDriveList"));

        // Swapping root here keeps add, remove and getObjectCount in step with the list that is
        // shown.
        root = logicalDrives;

        leftTree.validate();
        leftTree.updateUI();

        // Selecting row 0 fires the selection listener, which in turn refreshes the buttons.
        if (getObjectCount() > 0)
        {
            leftTree.setSelectionRow(0);
        }
    }

    /**
     * This method is called when the wizard is exiting this panel.
     *
     * If the exit is "summary," check to see if any logical drive is assigned
     * with more than one LUN and ask the user to confirm.
     *
     * @param panel a value of type <code>String</code>
     * @return a value of type <code>boolean</code>
     */
    public boolean exitingPanel(String panel)
    {
        // Only an exit toward the summary checks the LUNs. The message starts with a localized
        // header, then adds one line per affected drive listing each initiator's friendly name and
        // LUN.
        if (panel.equals("summary"))
        {
            StringBuffer message = new StringBuffer(JCRMUtil.nls("externalAccessControlPanelMultipleLuns"));
            LogicalDrive ld;
            boolean multipleLuns = false;

            Enumeration ldEnum = adapter.enumerateLogicalDrives();
            while (ldEnum.hasMoreElements())
            {
            	ld = (LogicalDrive)ldEnum.nextElement();
                if (hasMultipleLuns(ld))
                {
                    multipleLuns = true;
                    Object[] args = { ld.getLogicalDriveName() };
                    message.append("  " + JCRMUtil.makeNLSString("externalAccessControlPanelLdAssignedTo", args) + " ");

                    Enumeration initiators = ((VirtualDiskIntf)ld).getAccessControlList().enumerateEntries();
                    BaseAccessControlEntry entry;
                    while (initiators.hasMoreElements())
                    {
                        entry = (BaseAccessControlEntry)initiators.nextElement();
                        Object[] args2 = { new Integer(entry.getLUN()) };
                        message.append(entry.getFriendlyName() + JCRMUtil.makeNLSString("externalAccessControlPanelLun", args2));
                        // Places a comma between entries but not after the last one.
                        if (initiators.hasMoreElements())
                            message.append(", ");
                    }
                    message.append("\n");
                }
            }

            if (multipleLuns)
            {
                JCRMTextArea textArea = new JCRMTextArea(message.toString());
                textArea.setColumns(35);
                textArea.setRows(8);
                JScrollPane scroller = new JScrollPane(textArea);

                // Only an explicit CANCEL_OPTION result keeps the user on this panel; any other
                // result lets the exit go ahead.
                int selection = JCRMDialog.showConfirmDialog(this, scroller, JCRMUtil.nls("warning"), JOptionPane.OK_CANCEL_OPTION);
                if (selection == JOptionPane.CANCEL_OPTION)
                    return false;
            }
        }

        // Runs on every exit that is not cancelled and undoes the decorations applied in
        // enteringPanel.
        Enumeration e = adapter.enumerateLogicalDrives();

        while (e.hasMoreElements())
        {
            LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
            logicalDrive.setLunDisplay(false);
            logicalDrive.setSmallIcon(false);
            ((VirtualDiskIntf) logicalDrive).setWizardDisplayName(null);
        }

        return super.exitingPanel(panel);
    }

    /**
     * Collects the distinct LUNs of a drive's access-control entries as map keys. For example,
     * entries with LUNs 0 and 0 give one key and false, entries with 0 and 3 give two keys and
     * true, and a drive with no entries gives false.
     */
    private boolean hasMultipleLuns(LogicalDrive ld)
    {
        HashMap hashMap = new HashMap();

        Enumeration initiators = ((VirtualDiskIntf)ld).getAccessControlList().enumerateEntries();
        BaseAccessControlEntry entry;

        while (initiators.hasMoreElements())
        {
            entry = (BaseAccessControlEntry)initiators.nextElement();
            hashMap.put(new Integer(entry.getLUN()), new Integer(entry.getLUN()));
        }

        return hashMap.size() > 1;
    }

    /**
     * Moveable callback for drives coming back into the tree; index is ignored. The list is
     * re-sorted and the moved drives are reselected so they stay highlighted.
     */
    public boolean add(Vector objects, int index)
    {
        Enumeration e = objects.elements();

        while (e.hasMoreElements())
        {
            LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
            root.add(logicalDrive);
        }

        root.sortChildren();

        leftTree.clearSelection();
        leftTree.updateUI();

        Enumeration e1 = objects.elements();

        while (e1.hasMoreElements())
        {
            RaidObject object = (RaidObject) e1.nextElement();
            TreePath path = leftTreeModel.getPathForNode(object);
            leftTree.addSelectionPath(path);
        }

        return true;
    }

    /**
     * Before removing anything, remembers the row just after the last selected one as the next
     * selection. With five rows and rows 1 and 2 selected, row 3 is kept and that drive ends up
     * selected. When every row is selected, or the last selected row is the final row, no path is
     * kept and row 0 is selected instead.
     */
    public boolean remove(Vector objects)
    {
        TreePath nextFocusableTreePath = null;

        if (leftTree.getSelectionCount() < leftTree.getRowCount())
        {
            nextFocusableTreePath = leftTree.getPathForRow(leftTree.getMaxSelectionRow() + 1);
        }

        Enumeration e = objects.elements();

        while (e.hasMoreElements())
        {
            LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
            root.remove(logicalDrive);
        }

        leftTree.clearSelection();
        leftTree.updateUI();

        if (getObjectCount() > 0)
        {
            if (nextFocusableTreePath != null)
            {
                leftTree.setSelectionPath(nextFocusableTreePath);
            }
            else
            {
                leftTree.setSelectionRow(0);
            }
        }

        return true;
    }

    /**
     * Returns 0 before the first tree build, while root is still null.
     */
    public int getObjectCount()
    {
        return root != null ? root.getChildCount() : 0;
    }

    /**
     * Clears the left tree's selection so that only one side shows a selection.
     */
    public void removeFocus()
    {
        TreePath[] path = leftTree.getSelectionPaths();

        if (path != null)
        {
            leftTree.removeSelectionPaths(path);
        }
    }

    /**
     * Returns false for null. With an iSCSI front end the unrestricted tab has no limit; otherwise
     * each initiator takes at most 32 drives on iSCSI and 256 on other front ends.
     */
    public boolean canAnyObjectBeAddedToInitiator(Vector objects, int selectedIndex)
    {
        if (objects == null)
        	return false;

        //Multiple unrestricted access.
        if ( ExternalUtil.isIscsiFrontEnd(adapter) && tabbedPane.getTabString().equals(JCRMUtil.nls("externalUnrestricted")))
        {
            return true;
        }

        int objectCount = objects.size();

        int maxObjectsPerInitiator = (ExternalUtil.isIscsiFrontEnd(adapter)) ? 32 : 256;

        // On iSCSI with 30 drives on the tab, adding 3 gives 33, which is over 32 and refused;
        // adding 2 gives 32, which passes, and the final check sees 2 free slots.
        int potentialObjectCount = objectCount + tabbedPane.getObjectCount();

        if (potentialObjectCount > maxObjectsPerInitiator)
        {
            return false;
        }

        // Also refuses an empty request once the tab is already at its limit, because 32 - 32 = 0.
        return (maxObjectsPerInitiator - tabbedPane.getObjectCount()) > 0;
    }

    /**
     * Add needs a non-empty tree and a selection that fits the limit; Add All needs the whole list
     * to fit. Remove All needs a non-empty tab, and Remove also needs a selection on the tab.
     * Tooltips and accessible names use the tab's label as the message argument.
     */
    public void updateInterface()
    {
        Object[] args = { tabbedPane.getTabString() };

        if ((root != null) && (root.getChildCount() != 0) && (canAnyObjectBeAddedToInitiator(getSelectedObjects(), tabbedPane.getSelectedIndex())))
        {
            setButtonEnabled(buttonAdd, JCRMUtil.makeNLSString("externalAccessControlPanelAdd", args));
        }
        else
        {
            setButtonDisabled(buttonAdd);
        }

        if ((root != null) && (root.getChildCount() != 0) && (canAnyObjectBeAddedToInitiator(root.cloneChildrenVector(), tabbedPane.getSelectedIndex())))
        {
            setButtonEnabled(buttonAddAll, JCRMUtil.makeNLSString("externalAccessControlPanelAddAll", args));
        }
        else
        {
            setButtonDisabled(buttonAddAll);
        }

        if (tabbedPane.getObjectCount() == 0)
        {
            setButtonDisabled(buttonRemove);
            setButtonDisabled(buttonRemoveAll);
        }
        else
        {
            setButtonEnabled(buttonRemoveAll, JCRMUtil.makeNLSString("externalAccessControlPanelRemoveAll", args));

            if (tabbedPane.getSelectedObjectCount() != 0)
            {
                setButtonEnabled(buttonRemove, JCRMUtil.makeNLSString("externalAccessControlPanelRemove", args));
            }
            else
            {
                setButtonDisabled(buttonRemove);
            }
        }
    }

    /**
     * <code>setButtonEnabled</code> ...
     *
     * @param button a value of type <code>JButton</code>
     * @param text a value of type <code>String</code>
     */
    private void setButtonEnabled(JButton button, String text)
    {
    	// Ignores a null button, so calls made before the buttons exist do nothing.
    	if ( button == null ) return;
        button.setEnabled(true);
        button.setToolTipText(text);
        button.getAccessibleContext().setAccessibleName(text);
    }

    /**
     * <code>setButtonDisabled</code> ...
     *
     * @param button a value of type <code>JButton</code>
     */
    private void setButtonDisabled(JButton button)
    {
    	if ( button == null ) return;
        button.setEnabled(false);
        button.setToolTipText(null);
        // An empty accessible name, together with the cleared tooltip, stops a disabled button
        // from advertising its action.
        button.getAccessibleContext().setAccessibleName("");
    }

    /**
     * <code>getUnassignedLogicalDrives</code> ...
     *
     * @return a value of type <code>LogicalDrives</code>
     */
    private LogicalDrives getUnassignedLogicalDrives(String wwn)
    {

        // When the wizard has a single logical drive set, only that drive is considered. Every
        // drive already assigned to the given WWN is then removed, and any assigned drive not in
        // the list is simply skipped.
        Vector assignedLogicalDrives = adapter.getAccessControlDirectory().getAssignedLogicalDrives(wwn);
        Vector logicalDrives = adapter.getLogicalDriveCollection(null);

        if (wizard.getLogicalDrive() != null)
        {
            logicalDrives.clear();
            logicalDrives.addElement(wizard.getLogicalDrive());
        }

        Enumeration e = assignedLogicalDrives.elements();

        while (e.hasMoreElements())
        {
            logicalDrives.remove((LogicalDrive) e.nextElement());
        }

        LogicalDrives unassignedLogicalDrives = new LogicalDrives(adapter);
        unassignedLogicalDrives.add(logicalDrives);

        return unassignedLogicalDrives;
    }

    /**
     * Builds a MoveDrivesAction whose argument order sets the direction: this panel then the
     * tabbed pane for the add buttons, the reverse for the remove buttons. The action runs only if
     * it is valid in context, and the buttons are refreshed either way.
     */
    public void actionPerformed(ActionEvent evt)
    {
        JButton source = (JButton) evt.getSource();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();
        
        if (source == buttonAdd || source == buttonAddAll)
        {
            
        	if(source == buttonAdd) {
	            TreePath[] path = leftTree.getSelectionPaths();
	            RaidObject object = null;
	
	            for (int i = 0; i < path.length; i++)
	            {
	                object = (RaidObject) path[i].getLastPathComponent();
	                raidObjects.addElement(object);
	            }
        	} else {
        		// Add All takes every drive currently in the tree, not just the selected ones.
        		raidObjects = root.cloneChildrenVector();
        	}

            if (raidObjects.size() != 0)
            {
                actions.addElement(new MoveDrivesAction(raidObjects, "", this, tabbedPane, tabbedPane.getSelectedIndex()));
            }
        }
        else
        {

            if (source == buttonRemove)
            {
                raidObjects = tabbedPane.getSelectedObjects();
            }
            else
            {
                raidObjects = tabbedPane.getAllObjects();
            }

            if (raidObjects.size() != 0)
            {
                actions.addElement(new MoveDrivesAction(raidObjects, "", tabbedPane, this, tabbedPane.getSelectedIndex()));

            }
        }

        if (!actions.isEmpty())
        {
            // At most one action is ever built, so only the first element is used. The event
            // passes the first moved object as its source.
            AbstractRaidAction action = (AbstractRaidAction) actions.elementAt(0);
            if (action.isValidInContext())
            {
				ActionEvent event = new ActionEvent(raidObjects.elementAt(0), 0, " " );
                action.actionPerformed(event);
            }
        }
        updateInterface();
    }

    /**
     * A tab switch changes the target initiator, so the tree is rebuilt for the new WWN.
     */
    public void stateChanged(ChangeEvent e)
    {
        updateLeftTree();
    }

    /**
     * Context actions for the left tree. The result is empty when nothing is selected or when the
     * selection would push the initiator past its limit; otherwise a MoveLogicalDrivesAction is
     * labeled with the entry ID of the selected tab.
     */
    public Vector getActions()
    {
        TreePath[] path = leftTree.getSelectionPaths();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();
        RaidObject selObject = null;

        if (path != null)
        {
            for (int i = 0; i < path.length; i++)
            {
                selObject = (RaidObject) path[i].getLastPathComponent();
                raidObjects.addElement(selObject);
            }

            if (raidObjects.size() != 0)
            {
                String id = (String) tabbedPane.getEntryIDs().elementAt(tabbedPane.getSelectedIndex());

                Vector allowedObjects = getObjectsForInitiator(raidObjects);
                if ((allowedObjects.size() > 0) && (canAnyObjectBeAddedToInitiator(allowedObjects, tabbedPane.getSelectedIndex())))
                {
                    Object[] args = { id };

                    actions.addElement(new MoveLogicalDrivesAction(allowedObjects, "initiatorPanelAddSelToLogicalDrive", args, this, tabbedPane,
                            tabbedPane.getSelectedIndex()));
                }
            }
        }

        return actions;
    }

    /**
     * Expects a selection: it reads the lead selection path directly and wraps that one drive in
     * an add action.
     */
    public Vector getDefaultAction()
    {
        TreePath path = leftTree.getSelectionPath();
        Vector raidObjects = new Vector();
        Vector actions = new Vector();
        RaidObject object = null;
        object = (RaidObject) path.getLastPathComponent();
        raidObjects.addElement(object);

        if (raidObjects.size() != 0)
        {
            actions.addElement(new MoveLogicalDrivesAction(raidObjects, "initiatorPanelAddSingleLogicalDrive", this, tabbedPane, tabbedPane.getSelectedIndex()));
        }

        return actions;
    }

    /**
     * Returns a new Vector that holds every given object in order, without any filtering.
     */
    public Vector getObjectsForInitiator(Vector raidObjects)
    {
        Vector allowedObjects = new Vector();
        Enumeration e = raidObjects.elements();

        while (e.hasMoreElements())
        {
            RaidObject object = (RaidObject) e.nextElement();

            allowedObjects.addElement(object);
        }

        return allowedObjects;
    }

    /**
     * When the tree has a selection, the tab's selection is cleared so that Remove and Add never
     * both act on a stale selection; the buttons are then refreshed.
     */
    class RaidTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent evt)
        {
            TreePath[] path = leftTree.getSelectionPaths();

            leftTree.updateTreeSelections();

            if (path != null)
            {
                tabbedPane.removeFocus();
            }

            updateInterface();
        }
    }

    /**
     * Fixed label for the panel.
     */
    public String toString()
    {
        return new String("External config access control panel");
    }
}

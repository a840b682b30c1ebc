package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginHelper;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManConfigChangeListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidSystemSelector;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 *
 * <code>RaidTreeInfoPanel</code> is the panel which is used to display
 * both tree for system navigation, as well as the information table
 * associated with each node.
 * <P>
 * This projection has two primary objects which it keeps track of.
 * The first is the tree, which holds the GUI version of the Raid
 * system elements.  The second is the table, which shows the
 * selected element of the Raid system.
 * <P>
 *
 */
public class RaidTreeInfoPanel extends JPanel
    implements RaidManGUIExitingListener,
               RaidManConfigChangeListener,
               RaidSystemSelector,
               Constants {
    private Launch launch;
    private RaidTreeModel treeModel;		/** TreeModel for displayed tree							*/
    private RaidTree tree;					/** tree for system navigation								*/
    private RaidInfoTableModel tableModel;  /** TableModel for the info table							*/
    private RaidInfoTable table;            /** table for system info - to the right of tree			*/
    private JSplitPane splitPane;           /** tree/table splitter										*/
    private JScrollPane treeScrollPane;     /** scrollable pane with the Raid System Tree				*/
    private JScrollPane tableScrollPane;    /** scrollable pane with the Raid info table				*/
    private JCRMToolTipHeader header;       /** header for the table										*/
    


    /**
     * Runs on every selection change, including those made by code such as
     * selectFirstSystemWithChildren.
     */
    class RaidTreeSelectionListener implements TreeSelectionListener {
        /**
          Handle Tree Selection Changes.  If a system whose data is not
          valid is selected, log in to it and refresh the views.  Then
          show the selected node in the table and close any open pop-up.
         */
        public void valueChanged(TreeSelectionEvent e) {
            RaidObject object = (RaidObject)e.getPath().getLastPathComponent();
            if (object instanceof RaidSystem) {
        		// Assumes every RaidSystem carries a GUIDataProc under the key "dp".
        		GUIDataProc dp = (GUIDataProc)((RaidSystem)object).getGUIfield("dp");
        		if (!dp.isDataprocValid()) {
        			// If login fails the object is still shown, with its data left unchanged.
        			if (LoginHelper.doLoginToRemote(launch, dp.getManagedSystem())) {
        				dp.validateDataproc();
        				dp.getConfig();
        				// refreshAllViews may rebuild this tree through configChanged while this
        				// listener is still running.
        				launch.refreshAllViews(true);
        			}
        		}
        	}
            
            // Called after any login so the table sees refreshed data.
            handleObjectSelection( object );
            ((RaidTree)e.getSource()).closePopup();
        }
    }
    /**
     *  Constructor for the class.  All the arguments/settings are filled
     * into the class.  A new tree is created, no synchronization is done.
     * <P>
     *
     * @param l  - The Launch object of the GUI
     */
    public RaidTreeInfoPanel(Launch l) {
        super();
        setLayout(new BorderLayout());

        launch = l;
        // Registered so the divider location is saved when the GUI exits.
        launch.addRaidManGUIExitingListener(this);
        
        /**
         * Create the tree model and the tree itself.
         */
		treeModel = new RaidTreeModel();
		treeModel.setRoot(launch.getManagedSystems().getRaidSystemsForTree());
        tree = new RaidTree(treeModel);
        // The listener is added before selection, so the first selection below fills the table.
        tree.addTreeSelectionListener(new RaidTreeSelectionListener());
        tree.addMouseListener(new RaidTree.PopupTrigger(tree, tree));
        // Every top-level system starts expanded.
        tree.openRaidSystemNodes();
        
        /**
         * Create a table model and the table itself.
         */
        tableModel = new RaidInfoTableModel(launch);
        // The table model also wants exit notice.
        launch.addRaidManGUIExitingListener(tableModel);
        table = new RaidInfoTable(tableModel, launch);
        header = new JCRMToolTipHeader(table.getColumnModel());
        header.setToolTipText("");
        table.setTableHeader(header);

        treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        treeScrollPane.setBackground(UIManager.getColor("window"));
        treeScrollPane.setMinimumSize(new Dimension(1, 1));
        treeScrollPane.setPreferredSize(new Dimension(240, 280));

        tableScrollPane = new JScrollPane(table);
        tableScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The table keeps a minimum width of 320 so the divider cannot squeeze it away.
        tableScrollPane.setMinimumSize(new Dimension(320, 1));
        tableScrollPane.setPreferredSize(new Dimension(320, 280));

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, tableScrollPane);
        splitPane.setDividerLocation(JCRMUtil.getGUIParameters().getMainPanelDividerLocation());

        add(splitPane);
        // Done last, since the listener it fires uses the table, header and launch set up above.
        tree.selectFirstSystemWithChildren();
    }

    /**
     * Package-friendly method for getting the tree out of this window.
     */
    RaidTree getRaidTree() {
        return tree;
    }

    /**
     * Returns the information table being displayed.
     */
    public JTable getSelectedObjectInfoTable() {
        return table;
    }

    // empty RaidSystemSelector methods
    public void setPropertiesVisible(boolean aFlag){}

    public boolean initFocus() {
        // Returns false and takes no focus when the tree is hidden.
        if (!tree.isVisible()) return false;

        Runnable r;
        r = new Runnable() {
            public void run() {
                tree.requestFocus();
            }
        };

        SwingUtilities.invokeLater(r);
        return true;
    }

    /**
     * package-friendly accessor for the divider location
     * @return int representing the location of the separator between the tree and the
     * table
     */
    int getDividerLocation() {
        return splitPane.getDividerLocation();
    }
    
	/** RaidManGUIExitingListener **/

	/**
	 * Sets the last location of the tree and table divider.
	 */
    public void raidManGUIExiting(){
        JCRMUtil.getGUIParameters().setMainPanelDividerLocation(this.getDividerLocation());
    }

	/** RaidManConfigChangeListener **/
	
	/**
	 * When config change occurs, have to recreate the tree and its model.
	 * Maintain the expansion and selection state.
	 */
    public void configChanged( boolean hasNewSystemsToInventory ) {
        // The old tree's pop-up is closed before that tree is dropped, since nothing will reach it
        // afterwards.
        tree.closePopup();

        // Create a new tree model and a new tree
        RaidTreeModel newTreeModel = new RaidTreeModel();
        newTreeModel.setRoot(launch.getManagedSystems().getRaidSystemsForTree());
        RaidTree newTree = new RaidTree(newTreeModel);
        // State is copied from the old tree before listeners exist, so no selection event fires on
        // the half-built tree.
        newTree.synchronizeTree(tree);
        newTree.addTreeSelectionListener(new RaidTreeSelectionListener());
        newTree.addMouseListener(new RaidTree.PopupTrigger(newTree, newTree));
        
        // Fields are swapped before the view is changed so later calls see the new tree.
        tree = newTree;
        treeModel = newTreeModel;
        treeScrollPane.setViewportView(newTree);
        tree.scrollPathToVisible(tree.getSelectionPath());
	    // Relies on synchronizeTree always leaving a selection; the table is filled by hand
	    // because no listener fired.
	    handleObjectSelection((RaidObject)tree.getSelectionPath().getLastPathComponent());
        initFocus();
    }

    /**
    * Return the currently selected system, or null if no system is
    * selected.
    * @return the currently selected system
    */
    public RaidSystem getSelectedSystem() {
        RaidObject selected = null;

        // If nothing's selected...
        if (null == tree.getSelectionPath()) {
            return null;
        }

        selected = (RaidObject)tree.getSelectionPath().getLastPathComponent();

        // If it's not a real system...
        if (selected instanceof RaidSystems) {
            return null;
        }
        // If it is a RaidSystem...
        if (selected instanceof RaidSystem) {
            return (RaidSystem)selected;
        }
        // Other nodes resolve to a system through their adapter, or null when they have none.
        Adapter a = selected.getAdapter();
        return (a != null) ? a.getRaidSystem() : null;
    }


    /**
    * Return the currently selected Adapter, or null if no Adapter is
    * selected.
    * @return the currently selected adapter
    */
    public Adapter getSelectedAdapter() {
        RaidObject selected = getSelectedObject();
        return (selected != null) ? selected.getAdapter() : null;
    }


    /**
     * Return the currently selected object, or null
     * if no object is selected.
     * @return the currently selected object
     */
    public RaidObject getSelectedObject() {
        RaidObject selected = null;

        // If nothing's selected...
        TreePath p = tree.getSelectionPath();
        selected = (p != null) ? (RaidObject)p.getLastPathComponent() : null;

        return selected;
    }

	/**
	 * Once an object is selected, handle its selection across the Raid GUI.
	 *
	 * @param object - object which was just selected.
	 */
	private void handleObjectSelection(RaidObject object) {
		// Deferred data is loaded before the table reads the object.
		if (object.hasDeferredData()) object.getDeferredData();
		tableModel.setRaidObject(object);
		// Header tips must follow the new table model contents.
		header.setToolTipStrings(tableModel.getHeaderToolTips());
		/** Tell the rest of the GUI about the new selection. */
		launch.setNewSelection(object);
		// Column widths are resized after the contents change.
		table.sizeColumnsToFit(-1);
	}
	
    /**
     * Selects the first raid system in the tree.
     */
    public void selectFirstSystem() {
        tree.selectFirstSystem();
    }

    /**
     * Delegates to the tree.
     */
    public void expandFirstNode() {
        tree.expandFirstNode();
    }
}

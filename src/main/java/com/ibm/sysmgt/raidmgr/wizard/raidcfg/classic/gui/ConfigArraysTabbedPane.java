package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Droppable;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.MoveDrivesAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.Moveable;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigRaidTreeRoot;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Base tabbed pane for the Array/Logical Drive panel. It creates the tabs
 * and initializes all the dragging and dropping interfaces for the sub classes.
 */
public abstract class ConfigArraysTabbedPane extends javax.swing.JTabbedPane
	implements Constants, Moveable, ConfigActions, Droppable
{
	// Pointer to the main panel of the wizard
	protected ConfigArraysPanel arraysPanel;

	/**
	 * All ArrayTrees
	 */
	protected Vector vArrayTrees;

	/**
	 * The adapter object
	 */
	protected Adapter adapter = null;

	/**
	 * All top level nodes in the above trees
	 */
	protected Vector vArrayRoots;

	private int panelType;

	/**
	 * Constant representing the Hot Spare array
	 */
	public static final int HOT_SPARE_ARRAY = 1000;

	/**
	 * Constant for an array index that does not exist
	 */
	public static final int NO_INDEX = 255;

	/**
	 * Constructor. It initializes all the data structures
	 *
	 * @param arraysPanel the main panel of the wizard
	 */
	public ConfigArraysTabbedPane(ConfigArraysPanel arraysPanel, int panelType)
	{
		this.arraysPanel = arraysPanel;
		this.panelType = panelType;
		vArrayTrees = new Vector();
		vArrayRoots = new Vector();
   }

	/**
	 * initializes this tabbed pane to all the contents of the array panel
	 *
	 * @param adapter the adapter for this tabbed pane
	 */
   public void init(Adapter adapter)
   {
     /*
      * Customize each RaidTree.
      */
		Enumeration e;
		// Only trees that already exist are restyled, so subclasses must create their tabs before
		// calling init. setSelectedIndex(0) needs at least one tab to be present.
		for ( e = vArrayTrees.elements(); e.hasMoreElements(); )
		{
			ConfigRaidTree tree = (ConfigRaidTree)e.nextElement();
			tree.setBackground(UIManager.getColor("window"));
		}
		this.setSelectedIndex(0);
   }

	/**
	 * Creates the panel that is within a tab. This is called by the
	 * sub classes.
	 *
	 * @param index tab index
	 * @return a panel containing a tree
	 */
	protected JPanel createTabPanel(int index, int arrayID)
	{
		JPanel panel = new JPanel( new BorderLayout() );

		// Make a raid tree model.
		RaidTreeModel treeModel = new RaidTreeModel();

		// Get the rootto put new children logical drives
		RaidObject treeRoot = getNewRoot(arrayID);

		// Set the array root
		vArrayRoots.insertElementAt(treeRoot,index);

		// Set the root of the tree model.
		treeModel.setRoot( treeRoot );

		ConfigRaidTree tree = new ConfigRaidTree(treeModel, this);
		tree.addTreeSelectionListener(new RaidTreeSelectionListener());
		tree.setTargetObject(arraysPanel.getLeftTree());
		vArrayTrees.insertElementAt(tree,index);

		JScrollPane scrollPane = new JScrollPane(tree);;
		// The minimum size of 1 by 1 lets the surrounding layout shrink the scroll pane below the
		// tree's own minimum.
		scrollPane.setMinimumSize(new Dimension(1,1));



		scrollPane.setPreferredSize( new java.awt.Dimension( 240, 280 ) );
		// The root node is hidden, so the tab lists the array's children directly. Expanding the
		// root's path below makes those children visible.
		tree.setRootVisible(false);

		// Expand the tree to have the root visible.
		TreePath treePath = treeModel.getPathForNode( treeRoot );
		tree.expandPath( treePath );
		tree.setBackground(UIManager.getColor("window"));

		panel.add( scrollPane, "Center" );

		return panel;
	}

	/**
	 * Removes a tab panel at the given index
	 *
	 * @param index tab index of panel to be removed
	 */
	protected void removeTabPanel(int index)
	{
		// The removal is skipped unless both vectors hold the index, so the vectors and the tabs
		// stay aligned even for an out-of-range index.
		if (index < vArrayRoots.size() && index < vArrayTrees.size())
		{
			vArrayRoots.removeElementAt(index);
			vArrayTrees.removeElementAt(index);
			removeTabAt(index);
		}
	}

	/**
	 * returns the title for the tab at that index.
	 *
	 * @param index tab index
	 */
	public abstract String getTabString(int index);

	/**
	 * returns the root to be the parent of all logical dives in a given array
	 *
	 * @param arrayID the array id
	 */
	protected abstract RaidObject getNewRoot(int arrayID);

	/**
	 * returns the launch object to update the menu items.
	 *
	 * @return this instances launch object
	 */
	public abstract Launch getLaunch();

	/**
	 * accessor for the adapter object
	 *
	 * @return the instances adapter object
	 */
	public Adapter getAdapter()
	{
		return adapter;
	}

	/**
	 * returns the total number of objects in current tree
	 *
	 * @return number of objects currently displayed on screen
	 */
   public int getDisplayedObjectCount()
   {
		RaidObject root =
			(RaidObject)vArrayRoots.elementAt(this.getSelectedIndex());
		return root.getChildCount();
   }

	/**
	 * returns a count of the objects selected
	 *
	 * @return amount of objects selected in the current tree
	 */
	public int getSelectedObjectCount()
	{
   	ConfigRaidTree rightTree =
			(ConfigRaidTree)vArrayTrees.elementAt(this.getSelectedIndex());
		TreePath[] path = rightTree.getSelectionPaths();

		if ( path == null )
		{
			return 0;
		}

		return path.length;
	}

	/**
	 * returns the number of objects in an array
	 *
	 * @param array the array id
	 * @return amout of objects in the given array
	 */
	public int getArrayObjectCount(int array)
	{
		int index = arrayToIndex(array);
		if(index == NO_INDEX)
		{
			return 0;
		}

		RaidObject root = (RaidObject)vArrayRoots.elementAt(index);
		return root.getChildCount();
	}

	/**
	 * returns the total count of all objects
	 *
	 * @return the total amount of objects in all arrays
	 */
	public int getTotalObjectCount()
	{
		int count = 0;
		Enumeration e;
		for ( e = vArrayRoots.elements(); e.hasMoreElements(); )
		{
			RaidObject root = (RaidObject)e.nextElement();
			count += root.getChildCount();
		}

		return count;
	}

	public int getHotSpareCount()
	{
		return 0;
	}

	public Vector getHotSpares()
	{
		return null;
	}

	/**
	 * returns all currently selected objects for current tree
	 *
	 * @return a vector with all selected objects
	 */
	public Vector getSelectedObjects()
	{
		ConfigRaidTree tree =
			(ConfigRaidTree)vArrayTrees.elementAt(this.getSelectedIndex());

		// Get the rows selected.
		TreePath path[] = tree.getSelectionPaths();
		Vector raidObjects = new Vector();
		Vector actions = new Vector();

		// Transfer nodes selected.
		if ( path != null )
		{
			RaidObject object = null;
			for ( int i = 0; i < path.length; i++ ) {
				object = (RaidObject)(path[i]).getLastPathComponent();
				raidObjects.addElement(object);
			}

			return raidObjects;
		}
		return raidObjects;
	}

	/**
	 * returns all objects for that array
	 *
	 * @param array the array id
	 * @return a vector containing all objcects for that array
	 */
	public Vector getAllObjectsFor(int array)
	{
		// There is no NO_INDEX check here, so an unknown array ID makes elementAt throw. Callers
		// must pass an ID that has a tab.
		int index = arrayToIndex(array);;
		RaidObject root = (RaidObject)vArrayRoots.elementAt(index);
		return root.cloneChildrenVector();
	}

	/**
	 * returns the number of arrays in this pane
	 *
	 * @return amount of arrays for this pane
	 */
	public int getNewArrayCount()
	{
		int[] arrayIDs = getArrayIDs();
		return arrayIDs.length;
	}

	/**
	 * returns the id of the current array being displayed
	 *
	 * @return the arrayID of the current tree displayed
	 */
	public int getDisplayedArray()
	{
		ConfigRaidTreeRoot root =
			(ConfigRaidTreeRoot)vArrayRoots.elementAt(this.getSelectedIndex());
		return root.getArrayID();
	}

	/**
	 * returns a vector with all arrayIDs
	 *
	 * @return all arrayIDs
	 */
	public int[] getArrayIDs()
	{
		Vector vArrayIDs = new Vector();
		for (int i = 0; i < vArrayRoots.size(); i ++)
		{
			ConfigRaidTreeRoot root =
				(ConfigRaidTreeRoot)vArrayRoots.elementAt(i);
			int arrayID = root.getArrayID();
			// The hot-spare root and arrays with no objects are left out, so getNewArrayCount
			// counts only arrays that hold something.
			if (arrayID != HOT_SPARE_ARRAY && getArrayObjectCount(arrayID) != 0)
			{
				vArrayIDs.addElement(new Integer(arrayID));
			}
		}

		int[] arrayIDs = new int[vArrayIDs.size()];


		for (int i = 0; i < vArrayIDs.size(); i++)
		{
			arrayIDs[i] = ((Integer)vArrayIDs.elementAt(i)).intValue();
		}
		return arrayIDs;
	}

	/**
	 * returns the next possible array id
	 *
	 * @return a new array ID
	 */
	public int getNewArrayID()
	{
		// The new array ID is whatever the adapter reports for limit 2.
		return getAdapter().getLimit(2);
	}

	/**
	 * returns true if this arrayID is aready being handled, false otherwise
	 *
	 * @return return true if arrayID is being handled/false otherwise
	 */
	protected boolean checkArrayID(int id)
	{
		for (int i = 0; i < vArrayRoots.size(); i++)
		{
			ConfigRaidTreeRoot root =
				(ConfigRaidTreeRoot)vArrayRoots.elementAt(i);
			// An ID counts as handled only when its root exists and still holds objects; an
			// emptied tab does not reserve its ID.
			if (root.getArrayID()==id && getArrayObjectCount(id)!=0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * returns the index for a given arrayID
	 *
	 * @return the index for the arrayID
	 */
	protected int arrayToIndex(int arrayID)
	{
		// NO_INDEX (255) is returned when no root carries this array ID. Callers must test for it
		// before indexing vArrayRoots or asking for tab bounds.
		int index = NO_INDEX;
		for (int i = 0; i < vArrayRoots.size(); i++)
		{
			ConfigRaidTreeRoot root =
				(ConfigRaidTreeRoot)vArrayRoots.elementAt(i);
			if (root.getArrayID() == arrayID)
			{
				return i;
			}
		}
		return index;
	}

	/**
	 * removes focus from all trees
	 */
	public void removeFocus()
	{
		Enumeration e;
		for(e = vArrayTrees.elements(); e.hasMoreElements(); )
		{
			ConfigRaidTree rightTree = (ConfigRaidTree)e.nextElement();
			rightTree.resetDragParameters();
			TreePath path[] = rightTree.getSelectionPaths();

			if (path != null)
			{
				rightTree.removeSelectionPaths(path);
			}
		}
	}

	/**
	 * updates the GUI for ArrayPanel depending on the state of the tabbed pane
	 */
	protected void updateInterface()
	{
		arraysPanel.updateInterface();
	}

	/**
	 * returns the actions for this pane
	 *
	 * @return add and remove for selected objects
	 */
	public Vector getActions()
	{
		// Get the tree of the displayed tab.
    ConfigRaidTree rightTree =
			(ConfigRaidTree)vArrayTrees.elementAt(this.getSelectedIndex());
		TreePath path[] = rightTree.getSelectionPaths();
		Vector raidObjects = new Vector();
		Vector actions = new Vector();

		// Transfer nodes selected.
		RaidObject object = null;
		if ( path != null )
		{
			for(int i = 0; i < path.length; i++)
			{
				object = (RaidObject)(path[i]).getLastPathComponent();
				raidObjects.addElement(object);
			}
		}
		else
		{
			// With no selection, an empty action list is returned.
			return actions;
		}

		// Selections on the hot-spare tab get the hot-spare removal action. Any other tab uses the
		// array's name in the message, so adapter must hold an array for the displayed ID.
		if(raidObjects.size() != 0)
		{
			int array = getDisplayedArray();
			if (array == HOT_SPARE_ARRAY)
			{
				actions.addElement(
					new MoveDrivesAction(
						raidObjects,
						"arrayPanelRemSelFromHsp",
						this, arraysPanel,
						0));
				return actions;
			}

			Object[] args = { adapter.getArray(array).getArrayName() };
			actions.addElement(
				new MoveDrivesAction(
					raidObjects,
					"arrayPanelRemSelFromArray",
					args, this,
					arraysPanel,
					0));
		}
		return actions;
	}

	/**
	 * returns the default action as a vector to keep consistent
	 *
	 * @return the default action
	 */
	public Vector getDefaultAction()
	{
		// Get the tree of the displayed tab.
    ConfigRaidTree rightTree =
			(ConfigRaidTree)vArrayTrees.elementAt(this.getSelectedIndex());
		// This assumes a selection exists; with nothing selected, path is null and
		// getLastPathComponent throws.
		TreePath path = rightTree.getSelectionPath();
		Vector raidObjects = new Vector();
		Vector actions = new Vector();

		// Transfer nodes selected.
		RaidObject object = null;
		object = (RaidObject)(path).getLastPathComponent();
		raidObjects.addElement(object);
		if(raidObjects.size() != 0)
		{
			actions.addElement(
				new MoveDrivesAction(
					raidObjects,
					"arrayPanelAddSingleDrive",
					this,
					arraysPanel,
					0));
		}
		return actions;
	}

	/**
	 * Listens for selection changes in the array trees.
	 */
	class RaidTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * Perform this action when a new tree selection is made.
		 *
		 * @param evt the tree selection event fired when a new tree selection
		 *            is made
		 */
		public void valueChanged(TreeSelectionEvent evt)
		{
    	ConfigRaidTree rightTree =
				(ConfigRaidTree)vArrayTrees.elementAt(
					ConfigArraysTabbedPane.this.getSelectedIndex());
			TreePath path[] = rightTree.getSelectionPaths();
			// The tree's selection bookkeeping is refreshed first. Only a non-empty selection
			// takes focus away from the rest of the wizard, and the interface and actions menu are
			// updated on every change.
			rightTree.updateTreeSelections();
			if (path != null)
			{
				ConfigArraysTabbedPane.this.arraysPanel.removeFocus();
			}

			ConfigArraysTabbedPane.this.updateInterface();
			ConfigArraysTabbedPane.this.getLaunch().updateActionsMenu(
				ConfigArraysTabbedPane.this.getActions());
		}
	}

	/**
	 * fires state changed and updates interface as needed
	 */
	public void fireStateChanged()
	{
		// The panel's interface is updated before the normal JTabbedPane change listeners run, so
		// listeners see a state that reflects the newly chosen tab.
		updateInterface();
		super.fireStateChanged();
	}

	/**
	 * adds the objects the given component is dragging to the array whose
	 * tab they were dropped on, or to the displayed array.
	 * @return true if the objects were added; false otherwise.
	 */
	public boolean receive(BasicDragComponent comp)
	{
		Point otherPoint = comp.getLocationInTarget();
		// Each array root other than the hot-spare root is tested against its own tab bounds, so a
		// drop directly on a tab header goes to that array, even if another tab is showing. The
		// first tab whose bounds contain the point decides the outcome, and the method returns
		// from inside the loop.
		for(int i=0; i < vArrayRoots.size(); i++)
		{
			ConfigRaidTreeRoot root =
				(ConfigRaidTreeRoot)vArrayRoots.elementAt(i);
			int arrayID = root.getArrayID();
			int index = arrayToIndex(arrayID);

			if(arrayID != HOT_SPARE_ARRAY && getBoundsAt(index).contains(otherPoint))
			{
				Vector allowedObjects =
					arraysPanel.getObjectsForArray(comp.getDragObjects(),
						arrayID);

				if (allowedObjects.size() != 0)
				{
					// When add refuses the objects, they are handed back to the wizard's main
					// panel, and the drop is reported as not received so the drag source keeps
					// them.
					if (add(allowedObjects,arrayID))
					{
						comp.setDragNodes(allowedObjects);
						return true;
					}
					else
					{
						arraysPanel.add(allowedObjects,arrayID);
						return false;
					}
				}

				return false;
			}
		}

		// Dropping on the hot-spare tab is only honoured for panel types 0 and 2; for other types
		// a drop there falls through to the displayed array. The tab's bounds are checked only
		// after arrayToIndex confirms a hot-spare root exists, because getBoundsAt would throw for
		// NO_INDEX.
		if((panelType == 0 ||
			 panelType == 2) &&
			arrayToIndex(HOT_SPARE_ARRAY) != NO_INDEX &&
			getBoundsAt(arrayToIndex(HOT_SPARE_ARRAY)).contains(otherPoint))
		{
			Vector allowedObjects =
				arraysPanel.getObjectsForArray(comp.getDragObjects(),
					HOT_SPARE_ARRAY);

			if (allowedObjects.size() != 0)
			{
				// The result of add is not checked for the hot-spare tab, so a drop that passes
				// getObjectsForArray is always reported as received.
				add(allowedObjects, HOT_SPARE_ARRAY);
				comp.setDragNodes(allowedObjects);
				return true;
			}

			return false;
		}

		// A drop that hits no tab header goes to the array of the tab currently shown.
		Vector allowedObjects =
			arraysPanel.getObjectsForArray(comp.getDragObjects(),
				getDisplayedArray());

		if (allowedObjects.size() != 0)
		{
			if (add(allowedObjects,getDisplayedArray()))
			{
				comp.setDragNodes(allowedObjects);
				return true;
			}
			else
			{
				arraysPanel.add(allowedObjects,getDisplayedArray());
				return false;
			}
		}

		return false;
	}

	/**
	 * checks if any of the objects being dragged around are aplicable to this
	 * target.
	 * @return true if any dragged object can be added; false otherwise.
	 */
	public boolean canBeDroppedOn(BasicDragComponent comp)
	{
		Point otherPoint = comp.getLocationInTarget();
		for(int i=0; i < vArrayRoots.size(); i++)
		{
			ConfigRaidTreeRoot root =
				(ConfigRaidTreeRoot)vArrayRoots.elementAt(i);
			int arrayID = root.getArrayID();
			int index = arrayToIndex(arrayID);

			// This follows the same order as receive, so the drop feedback matches where receive
			// would actually place the objects.
			if(arrayID != HOT_SPARE_ARRAY && getBoundsAt(index).contains(otherPoint))
			{
				return arraysPanel.canAnyObjectBeAddedToArray(
					comp.getDragObjects(),arrayID);
			}
		}

		if((panelType == 0 ||
			 panelType == 2) &&
			 arrayToIndex(HOT_SPARE_ARRAY) != NO_INDEX &&
			 getBoundsAt(arrayToIndex(HOT_SPARE_ARRAY)).contains(otherPoint))
		{
			return arraysPanel.canAnyObjectBeAddedToArray(
				comp.getDragObjects(),HOT_SPARE_ARRAY);
		}

		return arraysPanel.canAnyObjectBeAddedToArray(
			comp.getDragObjects(),getDisplayedArray());
	}

	/**
	 * adds a vector of objects to an array.
	 *
	 * @return true if it was successful; false otherwise.
	 */
	public abstract boolean add(Vector objects,int arrayID);

	/**
	 * removes a vector of objects from an array.
	 *
	 * @return true if it was successful; false otherwise.
	 */
	public abstract boolean remove(Vector objects);

	boolean getUserDefined(BasicArray array)
	{
		boolean userDefined = false;
		// The hot-spare array never counts as user-defined.
		if (array.getID() != HOT_SPARE_ARRAY)
		{
			Enumeration e = array.getLogicalDriveCollection(null).elements();
			while (e.hasMoreElements())
			{
				LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
				// userDefined is reassigned on each matching drive, but the loop stops at the
				// first drive where it becomes true, so the result is true if any new drive has a
				// user-defined data size or RAID level.
				if (logicalDrive instanceof NewBasicLogicalDrive)
				{
					userDefined =
						((((NewBasicLogicalDrive)logicalDrive)
						 .getUserDefinedDataSize() ||
							((NewBasicLogicalDrive)logicalDrive)
								.getUserDefinedRaidLevel()));
				}
				if (userDefined)
				{
					break;
				}
			}
		}
		return userDefined;
	}

	boolean getUserDefined(
		SpannedArray array)
	{
		boolean userDefined = false;
		Enumeration e = array.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewHLogicalDrive)
			{
				userDefined =
						((((NewHLogicalDrive)logicalDrive)
						 .getUserDefinedDataSize() ||
							((NewHLogicalDrive)logicalDrive)
								.getUserDefinedRaidLevel()));
			}
			if (userDefined)
			{
				break;
			}
		}
		return userDefined;
	}

	boolean getUserDefined(int arrayID)
	{
		// adapter.getArray may return null for an ID with no array; that case and the hot-spare ID
		// both yield false. Both new drive types are checked here.
		Array array = adapter.getArray(arrayID);
		boolean userDefined = false;
		if (arrayID != HOT_SPARE_ARRAY && array != null)
		{
			Enumeration e = array.getLogicalDriveCollection(null).elements();
			while (e.hasMoreElements())
			{
				LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
				if (logicalDrive instanceof NewBasicLogicalDrive ||
						logicalDrive instanceof NewHLogicalDrive)
				{
					if (logicalDrive instanceof NewBasicLogicalDrive)
					{
						userDefined =
							((((NewBasicLogicalDrive)logicalDrive)
							 .getUserDefinedDataSize() ||
								((NewBasicLogicalDrive)logicalDrive)
									.getUserDefinedRaidLevel()));
					}
					else
					{
						userDefined =
							((((NewHLogicalDrive)logicalDrive)
							 .getUserDefinedDataSize() ||
								((NewHLogicalDrive)logicalDrive)
									.getUserDefinedRaidLevel()));
					}
				}
				if (userDefined)
				{
					break;
				}
			}
		}
		return userDefined;
	}

	void setUserDefinedDataSize(boolean userDefined,
		BasicArray array)
	{
		Enumeration e = array.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			// Only drives created in the wizard are flagged; any other drives in the array are
			// left unchanged.
			if (logicalDrive instanceof NewBasicLogicalDrive)
			{
				((NewBasicLogicalDrive)logicalDrive)
					.setUserDefinedDataSize(userDefined);
			}
		}
	}

	void setUserDefinedRaidLevel(boolean userDefined,
		BasicArray array)
	{
		Enumeration e = array.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewBasicLogicalDrive)
			{
				((NewBasicLogicalDrive)logicalDrive)
					.setUserDefinedRaidLevel(userDefined);
			}
		}
	}

	void setUserDefinedDataSize(boolean userDefined,
		SpannedArray array)
	{
		Enumeration e = array.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewHLogicalDrive)
			{
				((NewHLogicalDrive)logicalDrive)
					.setUserDefinedDataSize(userDefined);
			}
		}
	}

	void setUserDefinedRaidLevel(boolean userDefined,
		SpannedArray array)
	{
		Enumeration e = array.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
			if (logicalDrive instanceof NewHLogicalDrive)
			{
				((NewHLogicalDrive)logicalDrive)
					.setUserDefinedRaidLevel(userDefined);
			}
		}
	}
}

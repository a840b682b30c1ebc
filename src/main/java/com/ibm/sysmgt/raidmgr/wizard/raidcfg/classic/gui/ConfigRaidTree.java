/*
 * Shows the raid model as a JTree that serves as both drag source and drop target. It keeps a
 * snapshot of the selection so that a multi-selection can survive mouse presses. The nested mouse
 * listener records press points, removes ctrl-clicked paths from the snapshot, runs the first
 * default action on double click, and builds popup menus. It shares the multiSelection and
 * multiClickCount state with the tree's update methods. updateDragComponent turns the selection
 * into selectedComponents, which createDraggingComponent hands to a TreeDragComponent. Removals
 * and drops are passed to whichever panel type configActions is.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragDropMouseEar;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Draggable;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.DraggableSourceObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.Droppable;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.TreeDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.TreeMouseMotionEar;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeCellRenderer;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.JCRMTree;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigAccessControlPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigAccessControlTabbedPane;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ConfigRaidTree
        extends JCRMTree
        implements DraggableSourceObject, Droppable {

    private ConfigArraysPanel		arraysPanel;
	protected ConfigActions			configActions;
	private BasicDragComponent		dragComp				= null;
	private Droppable				target					= null;
	private Vector					selectedComponents		= new Vector();
	private Point					currentMousePressedLocation	= new Point(0, 0);
	private Point	lastMousePressedLocation					= new Point(0, 0);
	/**
	 * Snapshot of the selection taken by updateDragComponent. updateTreeSelections restores it,
	 * and ctrl-click in mousePressed shortens it.
	 */
	private TreePath[]				savedTreePaths			= null;
	private boolean					multiSelection			= false;
	private TreePath				selectedPath			= null;
	private boolean					lastActionDrag			= false;
	/**
	 * Counts unmodified presses and popups during a multi-selection; resetDragParameters and a
	 * double click set it back to 0.
	 */
	private int						multiClickCount			= 0;

	public ConfigRaidTree(RaidTreeModel model, ConfigActions configActions) {
		super(model);
		this.configActions = configActions;
		setCellRenderer(new RaidTreeCellRenderer());
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		this.addMouseListener(new ConfigTreeMouseListener(this, this, configActions));
		this.addMouseMotionListener(new TreeMouseMotionEar(this));

	}

	public JFrame getFrame() {
		Object myParent = this.getParent();
		// Climbs the parent chain until a JFrame or AWT Frame is found. If the frame found is not
		// a JFrame, the method returns null.
		while (!( (myParent instanceof JFrame) || (myParent instanceof Frame)))
			myParent = ( (Component) myParent).getParent();

		return (myParent instanceof JFrame ? (JFrame) myParent : null);
	}

	public RootPaneContainer getRootPaneContainer() {
		// Any configActions that is none of the first three types is cast to
		// ExternalConfigAccessControlTabbedPane.
		if (configActions instanceof ConfigArraysPanel)
			return ( (ConfigArraysPanel) configActions).getLaunch();
		else if (configActions instanceof ConfigArraysTabbedPane)
			return ( (ConfigArraysTabbedPane) configActions).getLaunch();
		else if (configActions instanceof ExternalConfigAccessControlPanel)
			return ((ExternalConfigAccessControlPanel) configActions).getLaunch();
		else return ((ExternalConfigAccessControlTabbedPane) configActions).getLaunch();
	}

	/**
	 * Returns true if the parameter point is located inside this tree's extents, or false otherwise. Returns false if the component's width or height is less
	 * than or equal to 0.
	 */
	public boolean contains(Point p) {
		return super.contains(p);
	}

	/**
	 * Returns true if the object can be dragged from.
	 */
	public boolean canDragFrom() {
		// Dragging is turned off in applet mode.
		if (JCRMUtil.isAppletMode()) return false;
		else return true;
	}

	/**
	 * Sets a flag indicating if the object can be dragged from.
	 */
	public void setCanDragFrom(boolean b) {
	}

	public boolean isLastActionDrag() {
		return lastActionDrag;
	}

	public void setLastActionDrag(boolean b) {
		lastActionDrag = b;
	}

	/**
	 * Returns the location of the top-left corner of this component relative to the top-left corner of the frame's content pane.
	 */
	public Point getRelativeLocation() {
		Point thisLocation = super.getLocationOnScreen();
		// Needs getFrame to return a JFrame whose content pane is showing on screen.
		Point frameLocation = this.getFrame().getContentPane().getLocationOnScreen();

		return new Point(thisLocation.x - frameLocation.x, thisLocation.y - frameLocation.y);
	}

	public Point getAbsoluteLocation() {
		return getLocationOnScreen();
	}

	/**
	 * Returns the component to be dragged.
	 */
	public BasicDragComponent getDraggingComponent() {
		// Built lazily, but it stays null while the selection is empty because
		// createDraggingComponent then does nothing.
		if (dragComp == null) createDraggingComponent();

		return dragComp;
	}

	/**
	 * Restores the drag and click parameters on the tree.
	 */
	public void resetDragParameters() {
		multiSelection = false;
		multiClickCount = 0;
	}

	public void updateTreeSelections() {
		// The snapshot is restored only when a multi-selection is active, the pressed path is in
		// the snapshot, and either a drag happened or there was at most one plain press. This
		// undoes the single selection the tree made on press. Otherwise the current selection is
		// reapplied, and either way the snapshot is then retaken.
		if (multiSelection && (isLastActionDrag() || multiClickCount <= 1) && selectionContainsPath(selectedPath))
			setSelectionPaths(savedTreePaths);
		else
			setSelectionPaths(getSelectionPaths());

		updateDragComponent();
	}

	public boolean updateSelections(int draggableSourceEventType) {

		// Type 0 changes nothing and returns true. Type 1 removes the dragged objects through the
		// owning panel. Type 2 can collapse a multi-selection to the pressed path. Any other type
		// returns false.
		switch (draggableSourceEventType) {
			case 0 :
				return true;
			case 1 :
				boolean result = false;
				// If configActions is none of the four panel types, result stays false, but the
				// drag parameters are still reset.
				if (configActions instanceof ConfigArraysPanel)
					result = ( (ConfigArraysPanel) configActions).remove(dragComp.getDragObjects());
				else if (configActions instanceof ConfigArraysTabbedPane)
					result = ( (ConfigArraysTabbedPane) configActions).remove(dragComp.getDragObjects());
				else if (configActions instanceof ExternalConfigAccessControlPanel)
					result = ((ExternalConfigAccessControlPanel) configActions).remove(dragComp.getDragObjects());
				else if (configActions instanceof ExternalConfigAccessControlTabbedPane)
					result = ((ExternalConfigAccessControlTabbedPane) configActions).remove(dragComp.getDragObjects());
				resetDragParameters();
				return result;

			case 2 :
				// Only after at least one plain press on a multi-selection: the selection drops to
				// the single pressed path, the tree revalidates, and the drag nodes are refreshed.
				if (multiSelection && multiClickCount > 0) {
					resetDragParameters();
					clearSelection();
					setSelectionPath(selectedPath);
					invalidate();
					validate();
					updateDragComponent();
				}
				return true;
			default :
				return false;
		}
	}

	/**
	 * Saves the location of a mouse pressed/released event. Used to indicate where the last mouse event took place for positioning of drag components.
	 */
	public void setCurrentMousePressedLocation(Point p) {
		currentMousePressedLocation = p;
	}

	public Point getCurrentMousePressedLocation() {
		return currentMousePressedLocation;
	}

	public void setLastMousePressedLocation(Point p) {
		lastMousePressedLocation = p;
	}

	public Point getLastMousePressedLocation() {
		return lastMousePressedLocation;
	}

	/**
	 * Saves the component that this object should display as it is being dragged.
	 */
	public void setDraggingComponent(BasicDragComponent comp) {
		dragComp = comp;

		// Clearing the drag component also empties the node list, so updateDragComponent rebuilds
		// it from the current selection.
		if (dragComp == null) selectedComponents.removeAllElements();
		updateDragComponent();
	}

	public void createDraggingComponent() {
		if (!isSelectionEmpty()) {
			dragComp = new TreeDragComponent(this);
			// selectedComponents must already have been filled by updateDragComponent, or the drag
			// component gets no nodes.
			dragComp.setDragNodes(selectedComponents);
			dragComp.setLabels();
		}
	}

	public void setTargetObject(Droppable d) {
		target = d;
	}

	public Droppable getTargetObject() {
		return target;
	}

	/**
	 * Updates the dragging component with the currently selected tree paths.
	 */
	public void updateDragComponent() {
		TreePath[] treePaths = getSelectionPaths();
		savedTreePaths = treePaths;

		// The node list is rebuilt only while no drag component exists, so a drag in progress
		// keeps its nodes; savedTreePaths is retaken either way.
		if (dragComp == null) {
			selectedComponents.removeAllElements();
			if (treePaths == null) return;

			// Grab all the selected objects and save them for dragging
			for (int i = 0; i < treePaths.length; i++) {
				// Every selected node must implement Draggable, or the cast throws
				// ClassCastException.
				Draggable selObj = (Draggable) treePaths[i].getLastPathComponent();
				// Put all tree nodes here
				selectedComponents.addElement(selObj);
			}
			return;
		}
	}

	/**
	 * Dropped objects are inserted at position 0, and only for the two panel types that
	 * canBeDroppedOn accepts; any other owner returns false.
	 */
	public boolean receive(BasicDragComponent comp) {
		// Add the dragcomponent to this object.
		if (configActions instanceof ConfigArraysPanel) {
			((ConfigArraysPanel) configActions).add(comp.getDragObjects(), 0);
			return true;
		} else if (configActions instanceof ExternalConfigAccessControlPanel) {
			((ExternalConfigAccessControlPanel) configActions).add(comp.getDragObjects(), 0);
			return true;
		}

		return false;
	}

	public boolean canBeDroppedOn(BasicDragComponent comp) {
		// Allow drops only on Arrays panel and Access control: unconfigured view.
		if ((configActions instanceof ConfigArraysPanel) || (configActions instanceof ExternalConfigAccessControlPanel)) return true;

		return false;
	}

	/**
	 * Returns true if the currently selected group of paths contains the indicated path.
	 */
	public boolean selectionContainsPath(TreePath path) {
		if (savedTreePaths == null || path == null) return false;

		// Paths are compared by reference, so an equal but distinct TreePath instance does not
		// count as contained.
		for (int i = 0; i < savedTreePaths.length; i++)
			if (path == savedTreePaths[i]) return true;

		return false;
	}

	/**
	 * Listens for mouse events in the configRaidTree and deals with actions accordingly.
	 */
	public static class ConfigTreeMouseListener
	        extends BasicDragDropMouseEar {

		ConfigActions					configActions;

		private final ConfigRaidTree	tree;

		public ConfigTreeMouseListener(ConfigRaidTree tree, DraggableSourceObject obj, ConfigActions configActions) {
			super(obj);
			this.tree = tree;
			this.configActions = configActions;
		}

		public void mousePressed(MouseEvent me) {
			Point pressLocation = me.getPoint();
			sourceObject.setCurrentMousePressedLocation(pressLocation);
			sourceObject.setLastMousePressedLocation(pressLocation);

			// The nested class writes the tree's private fields directly; later methods read this
			// pressed path.
			tree.selectedPath = tree.getPathForLocation(pressLocation.x, pressLocation.y);

			// clear all the trees as soon as mouse is pressed if path is not null nodes will be selected in mouseclick
			if (tree.selectedPath == null) ( (JTree) sourceObject).clearSelection();

			int ctrlPressed = me.getModifiers() & InputEvent.CTRL_MASK;
			int shiftPressed = me.getModifiers() & InputEvent.SHIFT_MASK;

			// Ctrl-click on a selected path: drop it from the saved selection
			if (ctrlPressed != 0 && tree.selectionContainsPath(tree.selectedPath)) {
				TreePath[] oldSavedTreePaths = tree.savedTreePaths;
				// The new array is one shorter because selectionContainsPath found the path; for
				// example, saved [a, b, c] with b ctrl-clicked becomes [a, c].
				tree.savedTreePaths = new TreePath[oldSavedTreePaths.length - 1];
				int newTreePathCount = 0;
				try {
					for (int i = 0; i < oldSavedTreePaths.length; i++) {
						if (oldSavedTreePaths[i] != tree.selectedPath) {
							tree.savedTreePaths[newTreePathCount] = oldSavedTreePaths[i];
							newTreePathCount++;
						}
					}
				} catch (IndexOutOfBoundsException exc) {
				}
			}

			// A press on a node while more than one path is selected marks a multi-selection. Only
			// presses without ctrl or shift raise multiClickCount, which updateTreeSelections and
			// updateSelections read.
			if (tree.getSelectionCount() > 1 && tree.selectedPath != null) {
				tree.multiSelection = true;
				if (ctrlPressed == 0 && shiftPressed == 0) tree.multiClickCount++;
			}

		}

		/**
		 * Processes a double click event on the tree.
		 */
		public void processDoubleClick(MouseEvent evt) {
			int ctrlPressed = evt.getModifiers() & InputEvent.CTRL_MASK;
			int shiftPressed = evt.getModifiers() & InputEvent.SHIFT_MASK;

			// A double click with ctrl or shift is ignored entirely and does not reset
			// multiClickCount or the drag flag.
			if (ctrlPressed != 0 || shiftPressed != 0) return;

			int x = evt.getX();
			int y = evt.getY();

			TreePath path = tree.getPathForLocation(x, y);

			if (path != null) {
				tree.setSelectionPath(path);

				RaidObject object = (RaidObject) path.getLastPathComponent();
				// Only the first default action runs, and only when it is valid in context; the
				// clicked node is passed as the event source.
				Vector actions = configActions.getDefaultAction();
				if (actions != null && !actions.isEmpty()) {
					AbstractRaidAction action = (AbstractRaidAction) actions.elementAt(0);
					if (action.isValidInContext()) {
						ActionEvent event = new ActionEvent(object, 0, " ");
						action.actionPerformed(event);
					}
				}
			}
			sourceObject.setLastActionDrag(false);
			tree.multiClickCount = 0;
		}

		public void processPopupTrigger(MouseEvent evt) {
			int x = evt.getX();
			int y = evt.getY();

			TreePath path = tree.getPathForLocation(x, y);

			if (path != null) {
				// With fewer than two paths selected, the clicked path replaces the selection
				// first; with two or more, the selection is kept. Both branches list only actions
				// valid in context, and no menu is shown when getActions is null or empty.
				if (tree.getSelectionCount() < 2) {
					tree.setSelectionPath(path);

					RaidObject object = (RaidObject) path.getLastPathComponent();
					Vector actions = configActions.getActions();
					if (actions != null && !actions.isEmpty()) {
						JCRMPopupMenu popup = new JCRMPopupMenu();
						Enumeration e = actions.elements();
						while (e.hasMoreElements()) {
							AbstractRaidAction action = (AbstractRaidAction) e.nextElement();
							if (action.isValidInContext()) action.addTo(popup);
						}

						popup.show( (JTree) sourceObject, x, y);
					}
				} else {
					RaidObject object = (RaidObject) path.getLastPathComponent();
					Vector actions = configActions.getActions();
					if (actions != null && !actions.isEmpty()) {
						JCRMPopupMenu popup = new JCRMPopupMenu();
						Enumeration e = actions.elements();
						while (e.hasMoreElements()) {
							AbstractRaidAction action = (AbstractRaidAction) e.nextElement();
							if (action.isValidInContext()) action.addTo(popup);
						}

						popup.show( (JTree) sourceObject, x, y);
					}
				}
			}
			sourceObject.setLastActionDrag(false);
			// A popup counts as a click for multi-selection handling, whereas a double click
			// resets the count to 0.
			tree.multiClickCount++;
		}

	}

}

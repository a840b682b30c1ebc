package com.ibm.sysmgt.raidmgr.mgtGUI.treeTable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree-table models: holds the root and the tree model listeners, and tells them of
 * changed nodes. Subclasses supply the children and the column values.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {
    protected Object root;
    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object rootIN) {
        root = rootIN;
    }

    public Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object node) {
        // A node with no children is a leaf, even one that may get children later.
        return getChildCount(node) == 0;
    }

    /**
     * Edits made through the tree change nothing here.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public int getIndexOfChild(Object parent, Object child) {
        // Linear search by equals; returns -1 when child is not among parent's children.
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child))
                return i;
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }

    /** Tells the listeners that the given children of the node at path changed. */
    protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
        Object[] listeners = listenerList.getListenerList();
        TreeModelEvent e = null;
        // The list holds class and listener pairs, so the loop steps by 2 from the last pair;
        // listeners added later hear first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeModelListener.class) {
                // A single event is made, only if some listener exists, and is shared by all of
                // them.
                if (e == null)
                    e = new TreeModelEvent(source, path, childIndices, children);
                ((TreeModelListener) listeners[i + 1]).treeNodesChanged(e);
            }
        }
    }

    public Class getColumnClass(int column) {
        return Object.class;
    }

    /** Only the tree column is editable by default, so it gets the mouse events. */
    public boolean isCellEditable(Object node, int column) {
        // The tree column is the one whose class is TreeTableModel.class.
        return getColumnClass(column) == TreeTableModel.class;
    }

    public void setValueAt(Object aValue, Object node, int column) {
    }
}

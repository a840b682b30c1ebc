/*
 * Presents a tree of TreeNodes as a tree-table whose column values come from reflection on the
 * nodes. getValueAt looks up a public no-argument method by the column's getter name and invokes
 * it. setValueAt looks for a one-parameter method with the setter name whose parameter type
 * accepts the value; if one matches, nodeChanged builds the root path with getPathToRoot and fires
 * a change through the base class's listener list. The arrays are indexed by column, and a null or
 * short array falls back to returning the node, Object.class, or no editing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.treeTable;

import java.lang.reflect.Method;

import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * A tree-table model over a tree of TreeNodes whose column values are read and written through
 * methods of the nodes, named per column (an empty name reads the node itself).
 */
public class DynamicTreeTableModel extends AbstractTreeTableModel {
    private static Logger logger = Logger.getLogger(DynamicTreeTableModel.class);

    private String[] columnNames;
    private String[] methodNames;
    private String[] setterMethodNames;
    private Class[] cTypes;

    public DynamicTreeTableModel(TreeNode root, String[] columnNames, String[] getterMethodNames,
                                 String[] setterMethodNames, Class[] cTypes) {
        super(root);
        this.columnNames = columnNames;
        this.methodNames = getterMethodNames;
        this.setterMethodNames = setterMethodNames;
        this.cTypes = cTypes;
    }

    public int getChildCount(Object node) {
        return ((TreeNode) node).getChildCount();
    }

    public Object getChild(Object node, int i) {
        return ((TreeNode) node).getChildAt(i);
    }

    public boolean isLeaf(Object node) {
        return ((TreeNode) node).isLeaf();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return (columnNames == null || column >= columnNames.length) ? null : columnNames[column];
    }

    public Class getColumnClass(int column) {
        return (cTypes == null || column >= cTypes.length) ? Object.class : cTypes[column];
    }

    /**
     * A column with no getter name returns the node itself, which lets the tree column render its
     * node; any reflection failure is logged at debug level and the cell shows null.
     */
    public Object getValueAt(Object node, int column) {
        if (methodNames == null || column >= methodNames.length || methodNames[column] == null
            || methodNames[column].length() == 0)
            return node;
        try {
            // getMethod finds only public methods, inherited ones included, so a getter must be
            // public and take no arguments.
            Method method = node.getClass().getMethod(methodNames[column], new Class[0]);
            return method.invoke(node, new Object[0]);
        } catch (Exception ex) {
            logger.debug("getValueAt " + methodNames[column], ex);
            return null;
        }
    }

    /** The tree column, and every column with a setter, can be edited. */
    public boolean isCellEditable(Object node, int column) {
        return super.isCellEditable(node, column) || (setterMethodNames != null
            && column < setterMethodNames.length && setterMethodNames[column] != null
            && setterMethodNames[column].length() > 0);
    }

    /** Calls the column's setter on the node, then tells the listeners the node changed. */
    public void setValueAt(Object aValue, Object node, int column) {
        if (setterMethodNames == null || column >= setterMethodNames.length
            || setterMethodNames[column] == null || setterMethodNames[column].length() == 0)
            return;
        // Scans every public method for the first one with the setter's name and a single
        // parameter whose type accepts aValue; a null value matches any such method.
        Method[] methods = node.getClass().getMethods();
        boolean found = false;
        for (int i = 0; i < methods.length && !found; i++) {
            Method method = methods[i];
            if (method.getName().equals(setterMethodNames[column]) && method.getParameterTypes().length == 1
                && (aValue == null || method.getParameterTypes()[0].isInstance(aValue))) {
                // found is set before the call, so a setter that throws still stops the search and
                // still fires the change event.
                found = true;
                try {
                    method.invoke(node, new Object[] { aValue });
                } catch (Exception ex) {
                    logger.debug("setValueAt " + setterMethodNames[column], ex);
                }
            }
        }
        if (found)
            nodeChanged((TreeNode) node);
    }

    /** Tells the listeners that node changed. */
    protected void nodeChanged(TreeNode node) {
        // The root has no parent, so its event carries only its own path; otherwise the event
        // names the parent's path plus the node's index, e.g. path [root] and index {2} for the
        // root's third child.
        TreeNode parent = node.getParent();
        if (parent == null) {
            fireTreeNodesChanged(this, getPathToRoot(node), null, null);
        } else {
            fireTreeNodesChanged(this, getPathToRoot(parent), new int[] { parent.getIndex(node) },
                                 new Object[] { node });
        }
    }

    /** Returns the nodes from the root down to node. */
    protected TreeNode[] getPathToRoot(TreeNode node) {
        // Counts the depth first, then fills from the end: root→a→b gives depth 3 and the path
        // [root, a, b].
        int depth = 0;
        for (TreeNode n = node; n != null; n = n.getParent())
            depth++;
        TreeNode[] path = new TreeNode[depth];
        for (TreeNode n = node; n != null; n = n.getParent())
            path[--depth] = n;
        return path;
    }
}

/*
 * Keeps a Swing tree model over a hierarchy of RaidObject nodes and caches a TreePath for every
 * node so a node can be found again by its display path. setRoot rebuilds that cache by walking
 * the whole tree from the new root, then tells each listener that the structure changed. The
 * child, count, index and leaf queries all read the RaidObject hierarchy directly. getPathForNode
 * reads only the cache, so its answers reflect the tree as it stood at the last setRoot.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class RaidTreeModel
    implements TreeModel
{
    private RaidObject  root;
    private Vector      listeners   = new Vector();
    /**
     * Maps each node's display tree path string to the TreePath from the root to that node; when
     * two nodes share a display path, the one visited later wins.
     */
    private Hashtable   treePaths   = new Hashtable();

    public RaidTreeModel()
    {
    }

    public void setRoot(RaidObject newRoot)
    {
        root = newRoot;
        treePaths.clear();
        // Expects a non-null root, because the walk calls getDisplayTreePath on it.
        doNode(root, new Vector());
        TreeModelEvent e = new TreeModelEvent(this, new Object[] { root });
        for( int i = 0; i < listeners.size(); i++ )
            ((TreeModelListener)listeners.elementAt(i)).treeStructureChanged(e);
    }

    /**
     * Walks the tree depth first. v holds the ancestors followed by the node itself, so for root
     * R, child A and grandchild B the path stored for B is [R, A, B].
     */
    private void doNode(RaidObject node, Vector v)
    {
        v.addElement(node);
        Object p[] = new Object[v.size()];
        v.copyInto(p);
        TreePath tp = new TreePath(p);
        treePaths.put(node.getDisplayTreePath(), tp);
        for( int i = 0; i < getChildCount(node); i++ )
            doNode((RaidObject)getChild(node, i), (Vector)v.clone());

    }

    public TreePath getPathForNode(RaidObject node)
    {
        TreePath path = (TreePath)treePaths.get(node.getDisplayTreePath());
        // Falls back to a scan only for a RaidSystem that has no exact match; every other node, or
        // any exact hit, returns the lookup result, which may be null.
        if( !(node instanceof RaidSystem) || path != null )
            return path;
        String name = node.getDisplayTreePath();
        for( Enumeration e = treePaths.keys(); e.hasMoreElements(); )
        {
            String key = (String)e.nextElement();
            if( key.indexOf("/") >= 0 )
                continue;
            // Matches only top-level keys (no "/") that begin with a letter and whose text before
            // the first "." equals the name. For name "abc", the key "abc.2" matches but "abcd.2"
            // does not; if several keys match, the Hashtable enumeration order decides which one
            // is returned.
            if( key.startsWith(name) && key.indexOf(".") > 0
                    && Character.isLetter(key.charAt(0))
                    && key.substring(0, key.indexOf(".")).equals(name) )
                return (TreePath)treePaths.get(key);
        }

        return path;
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listeners.addElement(l);
    }

    public Object getChild(Object parent, int index)
    {
        return parent instanceof RaidObject ? ((RaidObject)parent).getChildAt(index) : null;
    }

    public int getChildCount(Object parent)
    {
        return parent instanceof RaidObject ? ((RaidObject)parent).getChildCount() : 0;
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        // Returns 0, not -1, when the parent is not a RaidObject.
        return parent instanceof RaidObject ? ((RaidObject)parent).indexOf((RaidObject)child) : 0;
    }

    public Object getRoot()
    {
        return root;
    }

    public boolean isLeaf(Object node)
    {
        return (node instanceof RaidObject) && ((RaidObject)node).getChildCount() == 0;
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listeners.removeElement(l);
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }
}

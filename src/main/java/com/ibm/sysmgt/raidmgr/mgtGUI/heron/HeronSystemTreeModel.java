package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMTreeRoot;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Model for tree displayed on the left in the sysmgt frames. */
public class HeronSystemTreeModel implements TreeModel, Constants
{
   private RaidObject root;
   private Vector listeners = new Vector();
   /**
    * Maps each node key to its full TreePath, and is rebuilt whenever the root changes.
    */
   private Hashtable treePaths = new Hashtable();

   /** Set the root of the tree. */
   public void setRoot(RaidObject newRoot)
   {
      // The path cache is rebuilt from scratch here. Later changes to the tree below this root are
      // not reflected until setRoot is called again.
      root = newRoot;
      treePaths.clear();
      doNode(root, new Vector());
   }

   private void doNode(RaidObject node, Vector v)
   {
      Object[] nodes;
      RaidObject child;
      TreePath path;

      // Each recursion works on its own clone, so sibling paths do not share or accumulate
      // elements.
      v.addElement(node);
      nodes = new Object[v.size()];
      v.copyInto(nodes);
      path = new TreePath(nodes);
      treePaths.put(getNodeKey(node), path);
      // Walks with the model's getChild, so the cached paths follow the Nimitz substitution and
      // hide the children of non-container nodes.
      for (int i = 0; i < getChildCount(node); i++)
      {
         child = (RaidObject) getChild(node,i);
         doNode(child, (Vector)v.clone());
      }
   }

   private String getNodeKey(RaidObject node)
   {
      // The key is the display path plus "@" plus the hash code, so two nodes with the same
      // display path but different hashes stay distinct.
      return new StringBuffer().append(node.getDisplayTreePath()).append("@").append(node.hashCode()).toString();
   }

   /** Get the path for a specific node in the tree model. */
   public TreePath getPathForNode(RaidObject node)
   {
		TreePath path = (TreePath)treePaths.get(getNodeKey(node));
		// The fallback applies only to systems: it looks for a key with no '/', starting with a
		// letter, whose text before its first '.' equals this node's key exactly.
		if(( node instanceof RaidSystem) == true && path == null )
		{
		   // No direct match for a system: search the keys for one whose part before
		   // the first '.' equals this node's key.
		   String name = getNodeKey(node) ;
			
		   for(Enumeration e = this.treePaths.keys(); e.hasMoreElements() ; )
		   {
			   String key = (String)e.nextElement();

			   if( key.indexOf( "/" ) < 0 )
			   {
					if( key.startsWith( name ) == true )
				   {
					   if(key.indexOf(".") > 0) // A key(and therefore name) shall never begin with '.'
					   {
						   if( Character.isLetter(key.charAt(0)) == true )
						   {
						      if(key.substring(0,key.indexOf("."))
						         .equals(name) == true)
							   {
								   path =	(TreePath)this.treePaths.get(key);
						         break ;
							   }
						   }
				   	}
					}
			   }
		   }
		}
      return path;
   }

   /** Add a listener to the model. */
   public void addTreeModelListener(TreeModelListener l)
   {
      listeners.addElement(l);
   }

   /** Get the child of a node or what ever is at the index specified. */
   public Object getChild(Object parent, int index)
   {
      /**
       * Without external storage support, a system whose first
       * child is a Nimitz enclosure is shown as that enclosure.
       */
      if (!JCRMUtil.getOEMParameters().hasExternalStorageSupport()
		   && ((parent instanceof RaidSystems)
		    || (parent instanceof RaidSystemGroup)
		    || (parent instanceof Sans))
	       && (((RaidObject)parent).getChildAt(index) instanceof RaidSystem)
		    && ((RaidObject)parent).getChildAt(index).enumerateChildren().hasMoreElements()
		    && ((RaidObject)parent).getChildAt(index).getChildAt(0) != null
		    && ((RaidObject)parent).getChildAt(index).getChildAt(0) instanceof NimitzStorageEnclosure)
		{
			// The enclosure is returned in place of the system at this index, so the system itself
			// never appears as a node.
			return ((RaidObject)parent).getChildAt(index).getChildAt(0);		// For Nimitz Subsystem
		}
      
      // Only container types expose children. Every other node is a leaf, and getChildCount below
      // must agree with this list.
      if ((parent instanceof RaidSystems)
		 || (parent instanceof Sans)
		 || (parent instanceof RaidSystem)
		 || (parent instanceof RaidSystemGroup)
		 || (parent instanceof JCRMTreeRoot))
         return ((RaidObject)parent).getChildAt(index);
      else
         return null;
   }

   /** Get the number of children for the specified parent. */
   public int getChildCount(Object parent)
   {
      if ((parent instanceof RaidSystems)
		 || (parent instanceof Sans)
		 || (parent instanceof RaidSystemGroup)
         || (parent instanceof RaidSystem)
         || (parent instanceof JCRMTreeRoot))
         return ((RaidObject)parent).getChildCount();
      else
         return 0;
   }

   /** Get the index of the child from the specified parent. */
   public int getIndexOfChild(Object parent, Object child)
   {
      // The root (JCRMTreeRoot) is not listed here, so it returns -1 even though it does have
      // children.
      if ((parent instanceof RaidSystems)
         || (parent instanceof Sans)
		 || (parent instanceof RaidSystem)
		 || (parent instanceof RaidSystemGroup))
         return ((RaidObject)parent).indexOf((RaidObject)child);
      else
         return -1;
   }

   /** Get the root of the tree. */
   public Object getRoot()
   {
      return root;
   }

   /** A node is a leaf when it has no children. */
   public boolean isLeaf(Object node)
   {
      return (getChildCount(node) == 0);
   }

   /** Remove a tree model listener. */
   public void removeTreeModelListener(TreeModelListener l)
   {
      listeners.removeElement(l);
   }

   /** Nothing for now. */
   public void valueForPathChanged(TreePath path, Object newValue)
   {
   }
}

/*
 * Shows the systems tree with its own renderer and colours, single selection, a rollover
 * highlight, and a context menu built from the actions that Launch.getSecureActions returns for a
 * node. A mouse-move listener keeps the node under the pointer in lastRolloverNode, which the
 * renderer reads through getLastRolloverNode while painting. Context menus come from PopupTrigger
 * on a right-button release or from the ENTER binding, and each menu shown is kept in lastPopup so
 * that closePopup can hide it before arrow keys, clicks or a new menu act. synchronizeTree copies
 * the expanded nodes and the selection of a previous tree into this one, matching nodes through
 * the model's getPathForNode.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.PopupMenuSourceIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMTree;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Summary tree of systems on left side of sysmgt frames.
 * 
 */
public class HeronSystemTree extends JCRMTree implements ActionListener, PopupMenuSourceIntf
{
   /**
    * The tree's own UP and DOWN actions, captured before this class rebinds those keys so they can
    * still be run after the popup is closed.
    */
   private ActionListener upAction, downAction;
   /**
    * Compared by identity with each node in the renderer; null means the pointer is over no node
    * or outside the tree.
    */
   Object lastRolloverNode=null;
   /**
    * Last context menu shown, from either the mouse or the ENTER key; it stays referenced after it
    * is hidden, so callers test isVisible as well.
    */
   protected JPopupMenu lastPopup;

   /** Constructor for HeronSystemTree. */
   public HeronSystemTree(HeronSystemTreeModel model)
   {
      super(model);
      setCellRenderer(new HeronSystemTreeCellRenderer());
      getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      putClientProperty("JTree.lineStyle", "None");
      setBackground(JCRMColorManager.getColor("desktop"));
      // JTree shows no per-cell tooltips unless it is registered here, and the renderer sets each
      // cell's tooltip to its text.
      ToolTipManager.sharedInstance().registerComponent(this);
      // These lookups must run before registerKeyboardAction below, or they would return this
      // tree's own listener instead of the standard move actions.
      this.upAction = getActionForKeyStroke(KeyStroke.getKeyStroke("UP"));
      this.downAction = getActionForKeyStroke(KeyStroke.getKeyStroke("DOWN"));
      registerKeyboardAction(this, "UP", KeyStroke.getKeyStroke("UP"), WHEN_FOCUSED);
      registerKeyboardAction(this, "DOWN", KeyStroke.getKeyStroke("DOWN"), WHEN_FOCUSED);
      addMouseMotionListener(new MouseMotionAdapter()
      {
         public void mouseMoved(MouseEvent me)
         {
            // A point between or beside rows gives a null path, which clears the rollover node.
            TreePath treePath = getPathForLocation(me.getX(),me.getY());
            Object obj = treePath != null ? treePath.getLastPathComponent() : null;
            // Repaints only when the pointer moves onto a different node, not on every pixel of
            // motion.
            if (obj!=lastRolloverNode)
            {
               lastRolloverNode=obj;
               repaint();
            }
         }
      });      
      addMouseListener(new MouseAdapter()
      {
         public void mouseEntered(MouseEvent e)
         {
            // Entering and leaving the tree both reset the rollover so no stale border stays
            // drawn.
            lastRolloverNode=null;
            repaint();
         }
         public void mouseExited(MouseEvent e)
         {
            lastRolloverNode=null;
            repaint();
         }
      });
      initDefaultKeyBindings();
   }

   /**
    * Receives the rebound UP and DOWN keys, closes any open popup first so it does not float over
    * a moved selection, then runs the saved standard action.
    */
   public void actionPerformed(ActionEvent ae)
   {
      closePopup();
      if (ae.getActionCommand().toUpperCase().equals("UP"))
      {
         this.upAction.actionPerformed(ae);
      }
      else if (ae.getActionCommand().toUpperCase().equals("DOWN"))
      {
         this.downAction.actionPerformed(ae);
      }
   }

   /** Hide the last popup, its open submenus and, if it has its own window, dispose that window. */
   public void closePopup()
   {
      // Stays null unless a popup is actually visible, so calling this with no popup, or a hidden
      // one, does nothing.
      Window w = null;
      if (lastPopup != null && lastPopup.isVisible())
      {
         w = SwingUtilities.getWindowAncestor(lastPopup);
         int menuItemCount = lastPopup.getComponentCount();
         // Submenus open their own popups, so each JMenu is hidden first or its cascade would stay
         // on screen after the parent closes.
         for (int index = 0; index < menuItemCount; index++)
         {
            Component c = lastPopup.getComponent(index);
            if (c instanceof JMenu)
               ((JMenu)c).setPopupMenuVisible(false);
         }
         lastPopup.setVisible(false);
         // A popup that got its own window is disposed, but a JFrame ancestor is the application
         // frame and must not be disposed.
         if (w != null && !(w instanceof JFrame))
            w.dispose();
      }
   }

   /** Mouse listener that shows the context menu for the tree node under the pointer. */
   public static class PopupTrigger extends MouseAdapter
   {
      /**
       * Tree the popup is shown on and whose selection is changed; outer supplies closePopup, the
       * path lookup and the lastPopup field.
       */
      HeronSystemTree tree;
      /** Store source for later use. */
      public PopupTrigger(HeronSystemTree outer, HeronSystemTree treeIN)
      {
         this.outer=outer;
         tree = treeIN;
      }

      /** Handle popup. */
      public void mouseReleased(MouseEvent evt)
      {
         // Accepts either the platform popup trigger or a right-button release, and only a single
         // click, so a double right-click shows no menu; any other release closes an open popup.
         if (evt.getClickCount() == 1 && (evt.isPopupTrigger() || (evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 ))
            handlePopup(evt);
         else
            outer.closePopup();
         evt.consume();
      }

      /** When there is a popup trigger, popup up the associated popup menu. */
      private void handlePopup(MouseEvent evt)
      {
         int x = evt.getX(), y = evt.getY();
         // Uses outer for the hit test but tree for selection and showing, so the two arguments
         // are expected to be the same tree.
         TreePath path = outer.getPathForLocation(x, y);
         if (path != null)
         {
            // Starting true makes leading separators get dropped; for actions [Null, A, Null,
            // Null, B] the menu becomes A, separator, B.
            boolean bPrevNull = true;
            // Selects the clicked node first so the menu's actions work on the node under the
            // pointer rather than on an earlier selection.
            tree.setSelectionPath(path);
            RaidObject object = (RaidObject)path.getLastPathComponent();
            // No menu is shown when the node offers no actions, and lastPopup then keeps the
            // previous popup.
            Vector actions = Launch.getSecureActions(object);
            if (actions == null || actions.isEmpty())
               return;
            JCRMPopupMenu popup = new JCRMPopupMenu();
            Enumeration e = actions.elements();
            while( e.hasMoreElements() )
            {
               AbstractRaidAction action = (AbstractRaidAction)e.nextElement();
               action.setHelpProvider(null);
               if (action.isValidInContext())
               {
                  if (action instanceof NullAction)
                     if (!bPrevNull)   {bPrevNull = true;} else {continue;}
                  else
                     bPrevNull = false;
                  action.addTo(popup);
               }
            }
            // Recorded before showing so that a later closePopup can find this menu.
            outer.lastPopup = popup;
            popup.show(tree, x, y);
         }
      }

      private final HeronSystemTree outer;
   }

   /** Intentionally does nothing. */
   public void expandFirstNode()
   {
   }

   /** Select the first system that has children, or the root if there is none. */
   public void selectFirstSystemWithChildren()
   {
      // Scans only the root's direct children, so systems nested inside groups are not considered.
      HeronSystemTreeModel model = (HeronSystemTreeModel)getModel();
      int systemsCount = model.getChildCount(model.getRoot());
      for (int loop = 0; loop < systemsCount; loop++)
      {
         Object node = model.getChild(model.getRoot(), loop);
         if (node instanceof RaidSystem)
          if (model.getChildCount(node) > 0)
          {
            setSelectionPath(model.getPathForNode((RaidSystem)node));
            return;
          }
      }
      // Falls back to the root when no top-level system has children.
      setSelectionPath(model.getPathForNode((RaidObject)model.getRoot()));
   }

   /** Select the root node. */
   public void selectRoot()
   {
      HeronSystemTreeModel model = (HeronSystemTreeModel)getModel();
      setSelectionPath(model.getPathForNode((RaidObject)model.getRoot()));
   }

   /** Select the first system in the tree. */
   public void selectFirstSystem()
   {
      HeronSystemTreeModel model = (HeronSystemTreeModel)getModel();
      int systemsCount = model.getChildCount(model.getRoot());
      for (int loop = 0; loop < systemsCount; loop++)
      {
         Object node = model.getChild(model.getRoot(), loop);
         // Stops at the first child that is either a single system or a systems collection,
         // whichever comes first in order.
         if (node instanceof RaidSystem)
         {
            setSelectionPath(model.getPathForNode((RaidSystem)node));
            return;
         }
         else if (node instanceof RaidSystems)
         {
            setSelectionPath(model.getPathForNode((RaidSystems)node));
            return;
         }
      }
      setSelectionPath(model.getPathForNode((RaidObject)model.getRoot()));
   }

   /**
    * Clear the selection if the current selection differs from newSelection.
    * @param newSelection RaidObject to check against tree.
    */
   public void handleObjectSelection(RaidObject newSelection)
   {
      // Keeps the selection only when it equals the given object; with nothing selected, nothing
      // changes.
      RaidObject currentSelection = (RaidObject)getLastSelectedPathComponent();
      if ((currentSelection!=null)&&(!currentSelection.equals(newSelection)))
      {
         this.clearSelection();
      }
   }

   /** Node currently under the mouse, used when painting the rollover border.
    * @return the node under the mouse, or null
    */
   Object getLastRolloverNode()
   {
      return lastRolloverNode;
   }
   
   /**
    * True only while the last popup exists and is still showing.
    */
   public boolean isPopupVisible()
    {
      boolean visible = lastPopup != null && lastPopup.isVisible();
      return visible;
    }
   
   /**
    * Does nothing without an old tree; otherwise closes its popup, copies its expansion state
    * starting from its root, then reselects its selected node here.
    */
   void synchronizeTree( HeronSystemTree oldTree )
   {
      if( oldTree == null )
         return;
      oldTree.closePopup();
      
      // Both models are cast to HeronSystemTreeModel, so each tree must use one.
      HeronSystemTreeModel oldModel = (HeronSystemTreeModel)oldTree.getModel();
      HeronSystemTreeModel newModel = (HeronSystemTreeModel)getModel();

      synchronizeTreeNode( (RaidObject)oldModel.getRoot(), oldTree );
 
      // display selection synchronization point using the selection path
      TreePath oldSelectionPath = oldTree.getSelectionPath();
      if ( oldSelectionPath != null )
      {  
		 RaidObject oldTreeSelection = (RaidObject)oldSelectionPath.getLastPathComponent();
         // Matches by node, so the selection carries over when the same RaidObject is present in
         // the new model.
         TreePath newSelectionPath = newModel.getPathForNode(oldTreeSelection);
         setSelectionPath(newSelectionPath);
      }
   }
   
   /**
    * Walks the old tree depth first and stops at any node that was collapsed there, so hidden
    * subtrees are not expanded here.
    */
   private void synchronizeTreeNode(RaidObject node, HeronSystemTree oldTree)
   { 
      HeronSystemTreeModel oldModel = (HeronSystemTreeModel)oldTree.getModel();
      HeronSystemTreeModel newModel = (HeronSystemTreeModel)getModel();
      TreePath oldTreePathToNode = null, newTreePathToNode = null;

      // A node missing from the old model gives a null path, and JTree.isExpanded returns false
      // for null, so such nodes are skipped.
      oldTreePathToNode = oldModel.getPathForNode(node);
      // only follow nodes that were expanded in the old tree
      if (oldTree.isExpanded(oldTreePathToNode))
      {
         newTreePathToNode = newModel.getPathForNode(node);
         if (newTreePathToNode == null)
         {
              // node is not in the new tree
              return;
         }
 
        // Walks the node's own children, which can differ from the children the model returns for
        // display.
        for( Enumeration e = node.enumerateChildren(); e.hasMoreElements(); )
           synchronizeTreeNode((RaidObject) e.nextElement(), oldTree);
              // expand new node that corresponds to current node in old tree
        expandPath( newTreePathToNode );
      }
   }
   
   // open the nodes for all storage systems
   void openRaidSystemNodes()
   {
	   // Expands each top-level system so its children show; systems inside groups or collections
	   // stay as they were.
	   HeronSystemTreeModel model = (HeronSystemTreeModel)getModel(); 
       for(int loop = 0, systemsCount = model.getChildCount(model.getRoot());
   		loop < systemsCount; loop++)
	   {
	   	Object  node = model.getChild(model.getRoot(), loop);
	   	if (node instanceof RaidSystem )
				expandPath(model.getPathForNode((RaidSystem)node));
	   }
   }

       
//  bind ENTER to the popup menu and ALT-ENTER to the properties action
   private void initDefaultKeyBindings()
   {
          // Builds the keyboard equivalent of PopupTrigger: the same menu filtering, but shown at
          // the selected node rather than at the pointer.
          Action enterAction = new AbstractAction() /* Display popup menu associated with currently selected object. */
         {
             public void actionPerformed(ActionEvent evt)
             {
            	// The binding is fired from this tree, so the event source is the tree whose
            	// selection is used.
            	HeronSystemTree tree = (HeronSystemTree) evt.getSource();
            	tree.closePopup();

            	RaidObject raidObject = (RaidObject) tree.getLastSelectedPathComponent();
               // Works on the current selection, not on the node under the pointer.
               Vector actions = Launch.getSecureActions(raidObject);
               if (actions == null || actions.isEmpty())
                   return;
               JCRMPopupMenu popup = new JCRMPopupMenu();
               boolean bPrevNull = true;
               Enumeration e = actions.elements();
               while (e.hasMoreElements())
               {
                   AbstractRaidAction action = (AbstractRaidAction) e.nextElement();
                   action.setHelpProvider(null);
                   if (action.isValidInContext())
                   {
                       if (action instanceof NullAction)
                       {
                           if (!bPrevNull)
                           {
                               bPrevNull = true;
                           }
                           else
                           {
                               continue;
                           }
                       }
                       else
                           bPrevNull = false;
                       action.addTo(popup);
                   }
               }
          
               tree.lastPopup = popup;
               // Bounds are the selected row's rectangle in tree coordinates; a row at x=20, y=40
               // gets its popup at (25, 45).
               Rectangle bounds = tree.getPathBounds(tree.getSelectionPath());
              
               // position popup just inside the currently selected tree node instead of via mouse coords
               int x = bounds.x + 5;
               int y = bounds.y + 5;
               popup.show(tree, x, y);
             }
         };

         // Activate properties display for currently select object when user hits ALT-ENTER
         Action altEnterAction = new AbstractAction()
         {
             public void actionPerformed(ActionEvent evt) 
             {
                 // pass event src to properties action
                 HeronSystemTree tree = (HeronSystemTree) evt.getSource();
                 // ALT-ENTER opens properties for the selected node, using the same secured action
                 // list as the menu.
                 RaidObject raidObject = (RaidObject) tree.getLastSelectedPathComponent();
                 Vector actions = Launch.getSecureActions(raidObject);
                 if (actions == null || actions.isEmpty())
                     return;
                 Enumeration e = actions.elements();
                 while( e.hasMoreElements() )
                 {
                     AbstractRaidAction ara = (AbstractRaidAction)e.nextElement();
                     // Every PropertiesAction in the list that is valid here is run, with the
                     // tree's event passed on as its source.
                     if (ara instanceof PropertiesAction)
                     {
                    	if (ara.isValidInContext()) 
                    	{
                    		ara.actionPerformed(evt);
                    	}
                     }
                 }
            }
         };
              
         // Plain ENTER and ALT-ENTER are separate keystrokes, so the two bindings do not conflict.
         addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"enterAction",enterAction);
         addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK), 
           "altEnterAction", altEnterAction);
	}     

   /**
    * getInputMap returns the WHEN_FOCUSED map, so these keys fire only while the tree has focus.
    */
   private void addKeyBinding(KeyStroke ks, String actionName, Action action)
   {
      getInputMap().put(ks, actionName);
      getActionMap().put( actionName, action);   
   }
}

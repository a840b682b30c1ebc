package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeMouseMotionEar extends BasicDragDropMouseMotionEar
{

   public TreeMouseMotionEar(DraggableSourceObject obj)
   {
      super(obj);
   }


   public void mouseMoved(MouseEvent me)
   {
      Component c = me.getComponent();
      int x = me.getX();
      int y = me.getY();
      // This listener must be on a JTree whose nodes implement Draggable, or the casts throw.
      TreePath path = ( (JTree) sourceObject).getPathForLocation(x, y);

      // Are we over a row?
      if ( path == null )
         c.setCursor(REGULAR_CURSOR);

      // It's a draggable row and the tree allows dragging then change to the cursor to show grabbability.
      else if ( sourceObject.canDragFrom() && ( (Draggable) path.getLastPathComponent() ).isDraggable() )
         c.setCursor(DRAGGABLE_CURSOR);

      // not draggable here - return to the regular cursor
      else
         c.setCursor(REGULAR_CURSOR);

   } // END OF METHOD - mouseMoved()

}

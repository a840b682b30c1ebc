package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;

/**
 * <p>Title: BasicDragDropMouseEar</p>
 * <p>Description: This Mouse Adaptor class is intended to handle the
 * mousePressed and normal mouseReleased at the DraggableSourceObject.  It must be
 * sub-classed to handle the double and popup triggers if the
 * DraggableSourceObject requires it.  Simple events and the normal Drag
 * and Drop actions are handled by this object.</p>
 */
public abstract class BasicDragDropMouseEar extends MouseAdapter
{

//*****************************
// INSTANCE VARIABLES
//*****************************
   protected DraggableSourceObject sourceObject;


//*****************************
// CONSTRUCTOR
//*****************************
   public BasicDragDropMouseEar(DraggableSourceObject obj)
   {
      sourceObject = obj;
   }


   public void mouseExited(MouseEvent me)
   {
      Component c = me.getComponent();
      c.setCursor(REGULAR_CURSOR);
   }


//*****************************
// METHODS TO EXTEND FOR THE MOUSE EVENT PROCESSING OF THE SOURCE OBJECTS
//*****************************
   public abstract void processDoubleClick(MouseEvent e);
   public abstract void processPopupTrigger(MouseEvent e);


//*****************************
// INTERFACE METHODS REQUIRED FOR CLASSES THAT IMPLEMENT THE MouseListener INTERFACE
//*****************************
   //  the MOUSE IS RELEASED
   public void mouseReleased(MouseEvent me)
   {
      // Checked before the click count so a right-button single click opens the popup instead of
      // ending a drag.
      if ( me.getClickCount() == 1 && (  me.isPopupTrigger() || (me.getModifiers() & InputEvent.BUTTON3_MASK) != 0 ) )
         processPopupTrigger(me);

      else if ( me.getClickCount() == 2 )
         processDoubleClick(me);

      // put last in order to handle drag operations after double clicks and popuptriggers
      else
         processNormalRelease();

      // Consumed in every case so other listeners do not also act on this release.
      me.consume();
   }


   public void mousePressed(MouseEvent me)
   {
      Point pressLocation = me.getPoint();
      sourceObject.setCurrentMousePressedLocation(pressLocation);
      // Both set to the press point; the motion listener later moves only the last location as the
      // drag goes on.
      sourceObject.setLastMousePressedLocation(pressLocation);
   }


//*****************************
// MOUSE RELEASE METHODS THAT MAY BE EXTENDED
//*****************************
   public void processNormalRelease()
   {
      Droppable targetObject = sourceObject.getTargetObject();
      BasicDragComponent dragComp = sourceObject.getDraggingComponent();
      boolean status = true;

      // Without a drag component nothing is cleaned up; there is no selection to act on.
      if ( dragComp != null )
      {
         // DROPPING ONTO A COMPATABLE Droppable TARGET
         if ( targetObject != null && dragComp.isOverDropNode() )
         {
            sourceObject.setLastActionDrag(true);
            // The selection update value is 1 for a drop, 0 for a cancelled drag and 2 for a
            // simple click; the target only receives if that update succeeds.
            status = sourceObject.updateSelections(1); // successful drop
            if ( status )
               status = targetObject.receive( sourceObject.getDraggingComponent() );
            dragComp.setOverDropNode(false);
            dragComp.setDragging(false);
         }
         // DRAGGING UNSUCCESSFULLY
         else if ( dragComp.isDragging() )
         {
            sourceObject.setLastActionDrag(true);
            status = sourceObject.updateSelections(0); // unsuccessful drag
            dragComp.setDragging(false);
         }
         else
         {
            sourceObject.setLastActionDrag(false);
            status = sourceObject.updateSelections(2); // simple click
         }

         // The floating panel is always taken out of the layered pane here, whichever branch ran,
         // and the next press starts with none.
         JLayeredPane layer = dragComp.getLayeredPane();
         layer.remove(dragComp);
         layer.validate();
         layer.repaint();

         sourceObject.setDraggingComponent(null);

      }
   }



//*****************************
// MOUSE CLASS VARIABLE CONSTANTS
//*****************************
   public final static Cursor REGULAR_CURSOR = Cursor.getDefaultCursor();
   public final static Cursor DRAGGING_CURSOR = new Cursor(Cursor.MOVE_CURSOR);
   public final static Cursor DRAGGABLE_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

}

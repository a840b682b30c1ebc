package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * <p>Title: BasicDragDropMouseMotionEar</p>
 * <p>Description: This Mouse Motion Adaptor class is intended to handle the
 * mouse dragging events in the drag-drop process.
 * It coordinates the entire drag-n-drop processes and algorithms.</p>
 */
public class BasicDragDropMouseMotionEar extends MouseMotionAdapter
{

//*****************************
// INSTANCE VARIABLES
//*****************************
   protected DraggableSourceObject sourceObject = null;
   /**
    * Each drag event reads this again from the source object.
    */
   protected BasicDragComponent dragObject = null;
   Point currentMouseLocationInObject = null;
   Point mousePressedLocationInObject = null;
   Point sourceObjectLocationOnScreen = null;
   Point mouseLocationInComponent = null;
      Component inComponent;


//*****************************
// CONSTRUCTOR
//*****************************
   public BasicDragDropMouseMotionEar(DraggableSourceObject obj)
   {
      sourceObject = obj;
   }


//*****************************
// INTERFACE METHODS REQUIRED FOR CLASSES THAT IMPLEMENT THE MOUSE MOTION LISTENER INTERFACE
//*****************************
   // the MOUSE IS MOVED WHILE BUTTON IS STILL DOWN
   public void mouseDragged(MouseEvent me)
   {

// I) DETERMINE WHETHER WE CAN DRAG THIS SOURCE OBJECT
      mousePressedLocationInObject = sourceObject.getLastMousePressedLocation();

      // No press location has been recorded for this source object
      if ( mousePressedLocationInObject == null )
      {
         // A drag with no recorded press cannot be measured, so it is ignored.
         me.consume();
         return;
      }

// J) Double check that we can actually drag from this DraggableSourceObject

      if ( ! sourceObject.canDragFrom() )
      {
         me.consume();
         return;
      }

      sourceObjectLocationOnScreen = sourceObject.getAbsoluteLocation();
      currentMouseLocationInObject = me.getPoint();   // the current location of the mouse left-clicked and still moving


// II) DETERMINE WHEN A USER INCITES A MOVEMENT WARRANTING THE "MOVING" SCREEN UI
      // The mouse has been moved only a little bit and there is no "cut" yet to the object
      if ( Math.abs(currentMouseLocationInObject.x - mousePressedLocationInObject.x) < 5 &&  Math.abs(currentMouseLocationInObject.y - mousePressedLocationInObject.y) < 5 )
      {
         me.consume();
         return;
      }

// III) GET THE DRAG COMPONENT THAT HAS ALL THE INFORMATION FROM THE SOURCE OBJECT
      dragObject = sourceObject.getDraggingComponent();

      // nothing is selected from this DraggableSourceObject (a JList, JTree or whatever) and the drag is bogus
      if ( dragObject == null )
      {
         me.consume();
         return;
      }

      // The drag becomes visible only after the threshold is passed.
      dragObject.setDragging(true);

// IV) GET THE DROP OBJECT TO CHECK ITS COMPATABILITY
      // Find the component under the mouse, descending from the content pane until a
      // Droppable, the source object or no deeper component is reached.
      if ( !sourceObject.contains( currentMouseLocationInObject ) )
      {
         // Off the source object, the search starts at the content pane and descends through
         // showing children under the mouse.
         inComponent = sourceObject.getRootPaneContainer().getContentPane();
         mouseLocationInComponent = getMouseLocationInComponent(inComponent);

          {
            Component saveComponent = null;

            do
            {
               saveComponent = inComponent;

               if ( inComponent instanceof Container )
               {
                  Container comp     = (Container) inComponent;
                  Component[] comps  = comp.getComponents();

                  for ( int i = 0; i < comps.length; i++ )
                     if ( ( comps[i] ).isShowing() )
                     {
                        int x1 = ( comps[i] ).getLocation().x;
                        int y1 = ( comps[i] ).getLocation().y;
                        int x2 = x1 + ( comps[i] ).getSize().width;
                        int y2 = y1 + ( comps[i] ).getSize().height;

                        // Half-open bounds test in the parent's coordinates, so a point on a
                        // shared edge matches only one child.
                        if ( mouseLocationInComponent.x >= x1 && mouseLocationInComponent.x < x2 && mouseLocationInComponent.y >= y1 && mouseLocationInComponent.y < y2 )
                        {
                           inComponent = comps[i];
                           // Stops at the first matching child; later overlapping siblings are not
                           // checked.
                           i = comps.length;
                        }
                     }
               }

               // No child under the mouse ends the search with null, so the no-drop icons are
               // shown.
               if ( inComponent == saveComponent )
                  inComponent = null;
               else if ( inComponent != null )
                  mouseLocationInComponent = getMouseLocationInComponent(inComponent);

            } while ( !( inComponent instanceof Droppable ) && inComponent != null && inComponent != sourceObject );

         }
      }
      // the mouse is still over the source object itself
      else
      {
         inComponent = (Component) sourceObject;
         mouseLocationInComponent = getMouseLocationInComponent(inComponent);
      }


      // the current location of the mouse left-clicked and still moving
      dragObject.setLocationInTarget( mouseLocationInComponent );


      // Set the look (icon) of each row depending on whether it can be dropped on the component under the mouse.
      if ( inComponent instanceof Droppable )
      {
         Droppable dropTargetObject = sourceObject.getTargetObject();

         // A Droppable that is not the source's chosen target, or that refuses this drag, keeps
         // the icons as they were.
         if ( inComponent == dropTargetObject )
            if ( dropTargetObject.canBeDroppedOn(dragObject) )
            {
               (dragObject).setDropIcons();
               (dragObject).getLayeredPane().paintImmediately( (dragObject).getBoundsInLayeredPane() );
            }
      }
      else
      {
         (dragObject).setNoDropIcons();
         (dragObject).getLayeredPane().paintImmediately( (dragObject).getBoundsInLayeredPane() );
      }


// X) "MOVE" THE DRAG COMPONENT ON THE ROOT PANE
      //- For BasicDragComponents update the coordinates of the object being dragged
      //- Set the MouseEvents source DraggableSourceObject's last mouse pressed location to
      // be the current mouse location.
      Point lastMouseLocationInObject = sourceObject.getLastMousePressedLocation();
      // The delta is measured from the last processed point, not the first press, e.g. last
      // (40,20) and now (47,18) moves the panel by (7,-2).
      Point mouseLocationDelta = new Point( currentMouseLocationInObject.x - lastMouseLocationInObject.x, currentMouseLocationInObject.y - lastMouseLocationInObject.y );

      if ( mouseLocationDelta.x != 0 || mouseLocationDelta.y != 0 )
      {
         Rectangle oldBounds = (dragObject).getBoundsInLayeredPane();
         (dragObject).move(mouseLocationDelta);
         Rectangle newBounds = (dragObject).getBoundsInLayeredPane();

         // Repaints the old and new areas together so no trail is left behind.
         Rectangle repaintArea = newBounds.union(oldBounds);

         // Updating the last location makes the next delta incremental.
         sourceObject.setLastMousePressedLocation(currentMouseLocationInObject);
         (dragObject).getLayeredPane().paintImmediately(repaintArea);
      }

      me.consume();
   } // END OF EVENT METHOD - mouseDragged()


   public void mouseMoved(MouseEvent me)
   {

// I) CHANGE THE CURSOR ONLY DRAGGABLE ENTITIES
      // Can we pick up drag components in this DraggableSourceObject?
      if ( sourceObject.canDragFrom() )
      {
         Component c = me.getComponent();
         // Cursor changes are skipped when running as an applet.
         if( !JCRMUtil.isAppletMode() )
            c.setCursor(DRAGGABLE_CURSOR);
      }

   } // END OF EVENT METHOD - mouseMoved()


//******************************
// UTILITY METHODS
//******************************
   private Point getMouseLocationInComponent(Component c)
   {
      Point componentLocationOnScreen = c.getLocationOnScreen();
      Point mouseLocationOnScreen = getMouseLocationOnScreen();

      // Both points are on the screen, so the difference is the mouse position inside c.
      return new Point( (mouseLocationOnScreen.x - componentLocationOnScreen.x), (mouseLocationOnScreen.y - componentLocationOnScreen.y) );
   } // END OF METHOD - getMouseLocationInComponent()


   private Point getMouseLocationOnScreen()
   {
      // Rebuilds the screen position from the source object's screen corner plus the event point,
      // which is relative to the source object.
      return new Point( ( (sourceObject.getAbsoluteLocation()).x + currentMouseLocationInObject.x), ( (sourceObject.getAbsoluteLocation()).y + currentMouseLocationInObject.y) );
   } // END OF METHOD - getMouseLocationOnScreen()


//*****************************
// MOUSE CLASS VARIABLE CONSTANTS
//*****************************
   public final static Cursor REGULAR_CURSOR = Cursor.getDefaultCursor();
   public final static Cursor DRAGGING_CURSOR = new Cursor(Cursor.MOVE_CURSOR);
   public final static Cursor DRAGGABLE_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

}

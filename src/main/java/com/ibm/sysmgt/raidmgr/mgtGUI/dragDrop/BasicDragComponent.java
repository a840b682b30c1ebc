/*
 * Builds a transparent, absolutely laid-out panel that floats in the window's drag layer and shows
 * one label per selected source node while the mouse drags them. The constructor asks the subclass
 * for the selection's bounding box, places the panel at that box's corner offset by the source's
 * reported location, sizes it to the box and adds it to the layered pane. Mouse listeners then
 * move it by deltas, toggle its dragging state and switch every label between the no-drop icon and
 * each object's own drag icon as a drop target is entered or left.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * <p>Title: BasicDragComponent </p>
 * <p>Description: BasicDragComponent is used by the object being
 * dragged as the floating version of the object.  It must be subclassed
 * to add special details for the various types of Swing components
 * that are the source GUI objects, for example TreeDragComponent for a JTree.</p>
 */
public abstract class BasicDragComponent extends JPanel
{

//*****************************
// INSTANCE VARIABLES
//*****************************
   protected DraggableSourceObject dragSourceObject; // the JList, JTree or other DraggableSource containing the nodes
   /**
    * Draggable nodes in selection order; index i here is the same index passed to getNodeLocation
    * and getNodeSize.
    */
   protected Vector dragObjects = new Vector();
   /**
    * One DragLabel per entry of dragObjects, including placeholders, so label and object indexes
    * match.
    */
   protected Vector dragLabels = new Vector();
   /**
    * Same Point instance that move() translates in place; handing it out lets callers see later
    * moves.
    */
   protected Point locationInLayeredPane;
   protected Point locationInTarget = null;
   protected Rectangle layeredPaneBounds;
   protected JLayeredPane layeredPane;
   /**
    * True only between the first real drag motion and the release; setDragging also drives
    * visibility.
    */
   private boolean dragging = false;
   private boolean overDropObject = false;


//*****************************
// CLASS CONSTANTS
//*****************************
   private final ImageIcon NO_DROP_ICON = JCRMImageIcon.getIcon("nodrop2.gif");
   private final Color DRAG_OBJECT_TEXT_COLOR = UIManager.getColor("infoText");
   private final Font DRAG_OBJECT_FONT = new Font("sansSerif", Font.PLAIN, 12);


//*****************************
// CONSTRUCTOR
//*****************************
   public BasicDragComponent(DraggableSourceObject d)
   {
      // Null layout because each label is placed by setLocation from getNodeLocation.
      setLayout(null);
      setOpaque(false);

      dragSourceObject    = d;
      // The source must already sit in a root pane container, or this lookup fails before anything
      // is shown.
      layeredPane         = dragSourceObject.getRootPaneContainer().getLayeredPane();
      layeredPaneBounds   = getBoundsOfDragPanel();

      Point upperLeftCorner = getLocationOfDragPanel();
      Point sourceObjectRelativeLocation = dragSourceObject.getRelativeLocation();
      // The panel corner, in source coordinates, offset by the source's location; e.g. corner
      // (20,0) plus (5,60) gives (25,60).
      Point startLocationOnScreen = new Point( upperLeftCorner.x + sourceObjectRelativeLocation.x, upperLeftCorner.y + sourceObjectRelativeLocation.y );

      setLocationInLayeredPane( startLocationOnScreen );
      setSize( layeredPaneBounds.getSize() );

      // Labels are built only from whatever dragObjects holds at this point; call setLabels again
      // after adding nodes.
      setLabels();

      setVisible(true);
      // DRAG_LAYER keeps the floating panel above the ordinary content of the window.
      layeredPane.add( this, JLayeredPane.DRAG_LAYER.intValue() );
   }


//*****************************
// ABSTRACT METHODS FOR THE SOURCE-SPECIFIC GEOMETRY
//*****************************
   public abstract Rectangle getBoundsOfDragPanel();
   /**
    * Corner of the panel in the source's own coordinates; subclasses compute it from the current
    * selection.
    */
   public abstract Point getLocationOfDragPanel();
   /**
    * Location of node i relative to the panel corner, used to place its label.
    */
   public abstract Point getNodeLocation(int i);
   public abstract Dimension getNodeSize(int i);


//*****************************
// DROP COMPATIBILITY
//*****************************
   public boolean canDropOnObject(Object dropObject)
   {
      // Only Droppable objects qualify; null and every other type are rejected.
      if ( dropObject == null )
         return false;

      if ( dropObject instanceof Droppable )
         return true;

      return false;
   }


//*****************************
// DRAG OBJECT ACCESS
//*****************************

   public Draggable getDragObjectAt(int i)
   {
      int d = getNbrOfDragNodes();
      // Indexes outside 0..size-1 give null instead of an exception.
      if ( d != 0 && i < d && i >= 0 )
         return (Draggable) dragObjects.elementAt(i);

      return null;
   }

   public Enumeration enumerateDragObjects()
   {
      return dragObjects.elements();
   }

   public Vector getDragObjects()
   {
      return dragObjects;
   }


   public int getNbrOfDragNodes()
   {
      return (dragObjects.isEmpty() ? 0 : dragObjects.size() );
   }


//*****************************
// ACCESSOR FUNCTIONS
//*****************************
   public JLayeredPane getLayeredPane()
   {
      return layeredPane;
   }


   public Rectangle getBoundsInLayeredPane()
   {
      // Built fresh on each call, so callers can compare bounds from before and after a move.
      return new Rectangle( locationInLayeredPane, layeredPaneBounds.getSize() );
   }


   public Point getLocationInLayeredPane()
   {
      return locationInLayeredPane;
   }


   public void setLocationInLayeredPane(Point p)
   {
      locationInLayeredPane = p;
      // Keeps the field and the Swing location in step; getBoundsInLayeredPane reads the field.
      setLocation(p);
   }


   public Point getLocationInTarget()
   {
      return locationInTarget;
   }


   public void setLocationInTarget(Point p)
   {
      locationInTarget = p;
   }


//*****************************
// METHODS TO HANDLE JLABEL MANAGEMENT AND INITIALIZATION
//*****************************
   public DragLabel getLabel(int i)
   {
      if ( dragLabels == null )
         setLabels();

      return (DragLabel) dragLabels.elementAt(i);
   }

   public void setLabels()
   {
      // Clearing first makes repeated calls rebuild the list rather than append to it.
      dragLabels.removeAllElements();
      for ( int i = 0; i < dragObjects.size(); i++ )
      {
         if ( getDragObjectAt(i).isDraggable() )
         {
            DragLabel newLabel = new DragLabel( this, i );
            dragLabels.addElement( newLabel );
            // Only draggable nodes get a visible child label; the else branch stores an unattached
            // placeholder.
            add(newLabel);
         }
         else
         {
            // placeholder label that keeps the label indexes aligned with the drag objects
            DragLabel newLabel = new DragLabel( this );
            dragLabels.addElement( newLabel );
         }
      }

   }

   static class DragLabel extends JLabel
   {
      private final BasicDragComponent owner;

      /**
       * Text, icon and colour start in the no-drop state; the size and location come from the
       * subclass for node i.
       */
      private DragLabel(BasicDragComponent owner, int i)
      {
         this.owner = owner;
         setOpaque(false);
         setText( owner.getDragObjectNameAt(i) );
         setFont( owner.DRAG_OBJECT_FONT );
         setIcon( owner.NO_DROP_ICON );
         setForeground( owner.DRAG_OBJECT_TEXT_COLOR );

         setHorizontalAlignment(SwingConstants.RIGHT);
         setHorizontalTextPosition(SwingConstants.RIGHT);
         setVerticalAlignment(SwingConstants.TOP);
         setVerticalTextPosition(SwingConstants.TOP);

         setSize( owner.getNodeSize(i) );
         setLocation( owner.getNodeLocation(i) );
         setVisible( true );
      }

      /**
       * Placeholder with no text, icon, size or parent; it only fills an index slot.
       */
      private DragLabel(BasicDragComponent owner)
      {
         this.owner = owner;
      }
   }


   public ImageIcon getNodeIcon(int i)
   {
      // Over a drop target each node shows its own drag icon from its filename; otherwise the
      // shared no-drop icon.
      return ( (overDropObject) ? JCRMImageIcon.getIcon( getDragObjectAt(i).getDragIconFilename() ) : NO_DROP_ICON );
   }


   public String getDragObjectNameAt(int i)
   {
      return getDragObjectAt(i).getName();
   }


//*****************************
// THE BASIC DRAGGING AND DROPPING METHODS MODIFY AND ALTER THE STATE OF THE DragComponent
//*****************************
   public boolean isDragging()
   {
      return dragging;
   }


   public void setDragging(boolean d)
   {
      dragging = d;
      // Hiding on false makes the panel disappear as soon as a drag ends, before it is removed
      // from the layer.
      setVisible(d);
   }


   public void move(Point delta)
   {
      Point newLocation = getLocationInLayeredPane();
      // Translates the stored Point in place; e.g. (100,40) moved by (3,-2) becomes (103,38).
      newLocation.translate( delta.x, delta.y );

      setLocation(newLocation);
      setLocationInLayeredPane(newLocation);
   }


   public boolean isOverDropNode()
   {
      return overDropObject;
   }


   public void setOverDropNode(boolean over)
   {
      overDropObject = over;
   }


//*****************************
// GENERAL METHODS TO MANAGE THE COMPONENTS OF THE DragComponent
//*****************************
   public void addDragNode(Draggable newDragObject)
   {
      dragObjects.addElement(newDragObject);    
   }


   public void setDragNodes(Vector nodes)
   {
      // Replaces the vector by reference, so later adds and removals also change the caller's
      // vector.
      dragObjects = nodes;
   }


   public void removeAllDragObjects()
   {
      dragObjects.removeAllElements();
   }


//*****************************
// UPDATE "UI" PART - I.E. CHANGE LOOK AND FEEL OF THE COMPONENTS
//*****************************
   public void setDropIcons()
   {
      // Placeholder labels are updated too, since every label index has a matching drag object.
      for ( int i = 0; i < dragLabels.size(); i++ )
            (getLabel(i)).setIcon( JCRMImageIcon.getIcon( getDragObjectAt(i).getDragIconFilename() ) );

      setOverDropNode(true);
   }


   public void setNoDropIcons()
   {
      for ( int i = 0; i < dragLabels.size(); i++ )
            (getLabel(i)).setIcon( NO_DROP_ICON );

      setOverDropNode(false);
   }


//*****************************
// DEBUGGING FUNCTIONS
//*****************************
   public String toString()
   {
      String s = "";

      // Each node's text followed by one space, so the result ends with a trailing space.
      for ( int i = 0; i < dragObjects.size(); i++ )
      {
         s = s + dragObjects.elementAt(i).toString();
         s = s + " ";
      }

      return s;
   }

}

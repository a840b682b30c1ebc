/*
 * Supplies the drag panel geometry for a JTree source by taking the union of the row bounds of
 * every selected path. The panel's corner is the smallest x and y over those rows, its size runs
 * to the largest right and bottom edges, and each label sits at its row's offset from that corner,
 * all in tree coordinates.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * <p>Title: TreeDragComponent </p>
 * <p>Description: TreeDragComponent is used by the object being
 * dragged as the floating version of the object when concerning a JTree.</p>
 */
public class TreeDragComponent extends BasicDragComponent
{

//*****************************
// CONSTRUCTOR
//*****************************
   public TreeDragComponent( DraggableSourceObject d)
   {
      super(d);
   }


//*****************************
// ACCESSOR FUNCTIONS
//*****************************
   public Rectangle getBoundsOfDragPanel()
   {
      // E.g. rows (20,0,80,16) and (36,16,60,16): right is max(100,96)=100 and bottom 32, so the
      // size is 80 by 32 at (20,0).
      int width  = getRightMostCoord() - getLeftMostCoord();
      int height = getBottomMostCoord() - getTopMostCoord();

      return new Rectangle( getLocationOfDragPanel(), new Dimension(width, height) );
   }


   public Point getLocationOfDragPanel()
   {
      return new Point( getLeftMostCoord(), getTopMostCoord() );
   }


   public Dimension getNodeSize(int i)
   {
      // The node index is taken as an index into the tree's selection paths, in the order the tree
      // returns them.
      TreePath[] paths  = ( (JTree) dragSourceObject).getSelectionPaths();

      // An index outside the selection gives null rather than a size.
      if ( 0 <= i && i < paths.length )
         return ( ( (JTree) dragSourceObject).getPathBounds(paths[i]) ).getSize();

      return null;
   }


   public Point getNodeLocation(int i)
   {
      TreePath[] paths  = ( (JTree) dragSourceObject).getSelectionPaths();

      if ( 0 <= i && i < paths.length )
      {
         int inTreeX = ((JTree) dragSourceObject).getPathBounds(paths[i]).getLocation().x;
         int inTreeY = ((JTree) dragSourceObject).getPathBounds(paths[i]).getLocation().y;
         // Converts tree coordinates to panel coordinates; the second row above sits at (36-20,
         // 16-0) = (16,16).
         return new Point( inTreeX - getLeftMostCoord(), inTreeY - getTopMostCoord() );
      }

      return null;
   }


   public int getLeftMostCoord()
   {
      TreePath[] paths = ( (JTree) dragSourceObject).getSelectionPaths();
      // An empty selection array yields -1, which makes the computed width or height zero.
      if ( paths.length == 0 )
         return -1;

      int leftestX = ( ( (JTree) dragSourceObject).getPathBounds( paths[0] ) ).x;
      for ( int i = 1; i < paths.length; i++)
      {
         int trialX = ( ( (JTree) dragSourceObject).getPathBounds( paths[i] ) ).x;
         if ( trialX < leftestX )
            leftestX = trialX;
      }

      return leftestX;
   }


   public int getTopMostCoord()
   {
      TreePath[] paths = ( (JTree) dragSourceObject).getSelectionPaths();
      if ( paths.length == 0 )
         return -1;

      int highestY = ( ( (JTree) dragSourceObject).getPathBounds( paths[0] ) ).y;
      for ( int i = 1; i < paths.length; i++)
      {
         int trialY = ( ( (JTree) dragSourceObject).getPathBounds( paths[i] ) ).y;
         if ( trialY < highestY )
            highestY = trialY;
      }

      return highestY;
   }


   public int getRightMostCoord()
   {
      TreePath[] paths = ( (JTree) dragSourceObject).getSelectionPaths();
      if ( paths.length == 0 )
         return -1;

      // A row's right edge is its x plus its width; the largest one sets the panel's right side.
      int rightestX = ( ( (JTree) dragSourceObject).getPathBounds( paths[0] ) ).x + ( ( (JTree) dragSourceObject).getPathBounds( paths[0] ) ).width;
      for ( int i = 1; i < paths.length; i++)
      {
         int trialX = ( ( (JTree) dragSourceObject).getPathBounds( paths[i] ) ).x + ( ( (JTree) dragSourceObject).getPathBounds( paths[i] ) ).width;
         if ( trialX > rightestX )
            rightestX = trialX;
      }

      return rightestX;
   }


   public int getBottomMostCoord()
   {
      TreePath[] paths = ( (JTree) dragSourceObject).getSelectionPaths();
      if ( paths.length == 0 )
         return -1;

      // A row's bottom edge is its y plus its height; the largest one sets the panel's lower side.
      int lowestY = ( ( (JTree) dragSourceObject).getPathBounds( paths[0] ) ).y + ( ( (JTree) dragSourceObject).getPathBounds( paths[0] ) ).height;
      for ( int i = 1; i < paths.length; i++)
      {
         int trialY = ( ( (JTree) dragSourceObject).getPathBounds( paths[i] ) ).y + ( ( (JTree) dragSourceObject).getPathBounds( paths[i] ) ).height;
         if ( trialY > lowestY )
            lowestY = trialY;
      }

      return lowestY;
   }

}

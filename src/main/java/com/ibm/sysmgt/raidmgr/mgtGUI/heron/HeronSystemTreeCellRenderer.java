/*
 * Paints each node of the systems tree as a bold label with an overlay icon, a tooltip equal to
 * its text, and colours taken from JCRMColorManager. getTreeCellRendererComponent keeps the node
 * and its selection, focus and rollover state in fields, and getForeground and paint read those
 * fields. paint fills the cell in a colour chosen from the node's selected and highlighted type,
 * draws a border for focus or rollover, then lets JLabel draw the text and icon.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/** 
 * Renderer for tree cells. 
 */
public class HeronSystemTreeCellRenderer extends JLabel implements TreeCellRenderer, Constants
{

   /** Constructor for HeronSystemTreeCellRenderer. */
   public HeronSystemTreeCellRenderer()
   {
      setHorizontalAlignment(LEFT);
   }

   public Dimension getPreferredSize()
   {
      // Adds 2 pixels of width to the label's preferred size, so an 80x16 label asks for 82x16.
      Dimension retDimension = super.getPreferredSize() ;
      if( retDimension != null )
      {
         retDimension= new Dimension( retDimension.width + 2, retDimension.height) ;
      }
      return retDimension ;
   }

   /** Changes the icon and label and color as needed when displaying a tree node. */
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
   {
      this.selected = selected;
      this.object = (RaidObject) value;
      // Compares identity with the tree's rollover node, so the tree passed in must be a
      // HeronSystemTree.
      this.rollover=this.object==((HeronSystemTree)tree).getLastRolloverNode();
      this.hasFocus = hasFocus;
      // Adapters with a look-and-feel value of 1 show their Ibis display name instead of the usual
      // display name.
      if (object instanceof Adapter && object.getLookAndFeel() == 1) {
		setText( ((Adapter)object).getIbisDisplayName() ) ;	
      }
      else {
         setText(object.getDisplayName());
      }
      setToolTipText(getText());
      setIcon(new JCRMOverlayIcon(object.getDisplayIconFilename(), object.getOverlayDisplayIconFilenames()));
      setBackground(JCRMColorManager.getColor("desktop"));
      // Applied on each call to the font already on this label; deriving bold from a bold font
      // leaves it bold.
      setFont(getFont().deriveFont(Font.BOLD));
      return this;
   }

   /** Get the foreground color used to display the text of the cell. */
   public Color getForeground()
   {
      // Recomputed from the stored node each time JLabel asks for it, so text colour follows the
      // cell being painted.
      Color foreground = JCRMColorManager.getColor("windowText");
      if (object == null)
         return foreground;
      // Tree selection takes precedence over connection state and highlighting.
      if (selected)
      {
         foreground = JCRMColorManager.getColor("textHighlightText");
         return foreground;
      }
      RaidSystem system = object.getSystem();
      // Text turns inactive when the node's system reports a connection value other than 2; a
      // selected or highlighted type of 2 below can still override this.
      if ((system != null) && ((Integer)system.getGUIfield("connection")).intValue() != 2)
         foreground = JCRMColorManager.getColor("textInactiveText");
 
      int highlightedType = object.getHighlightedType();
      int selectedType = object.getSelectedType();
      if (selectedType == 2)
      {
         
         foreground = JCRMColorManager.getColor("textHighlightText");
      }
      else if (highlightedType == 2)
      {
		// With member highlighting, the text colour changes only when the colour manager prefers
		// highlight text on that background.
		if (JCRMColorManager.useTextHighlightText(JCRMColorManager.getColor("memberHighlight"),JCRMColorManager.getColor("windowText")))
		{
		   foreground = JCRMColorManager.getColor("textHighlightText");
		}
      }
      return foreground;
   }

   /** Fill the cell with its selection or highlight color, draw the focus/rollover border, then the label. */
   public void paint(Graphics g)
   {
      // Defaults of 1 leave the plain background fill when there is no node.
      int highlightedType = 1 ;
      int selectedType = 1 ;

      g.setColor(getBackground());
      if (object != null)
      {
         highlightedType = object.getHighlightedType();
         selectedType = object.getSelectedType();
         if (selectedType == 2)
         {
            g.setColor(JCRMColorManager.getColor("selection"));
         }
         else if (highlightedType == 2)
         {
            g.setColor(JCRMColorManager.getColor("memberHighlight"));
         }
         else if (highlightedType == 3)
         {
            g.setColor(JCRMColorManager.getColor("spareHighlight"));
         }
      }
      int offset = 0;
      getIcon();
      // Fills up to one pixel short of the width and height so the border drawn next fits inside
      // the cell.
      g.fillRect(offset, 0, getWidth() - offset - 1, getHeight() - 1);
      if (hasFocus || rollover)
      {
         g.setColor(JCRMColorManager.getColor("selectionBorder"));
         g.drawRect(offset, 0, getWidth() - offset - 1, getHeight() - 1);
      }
      // Called last so the icon and text are drawn over the fill and the border.
      super.paint(g);
   }

   /**
    * Set on each getTreeCellRendererComponent call and read by getForeground and paint for the
    * cell being drawn.
    */
   private boolean selected, rollover, hasFocus;
   private RaidObject object;
}

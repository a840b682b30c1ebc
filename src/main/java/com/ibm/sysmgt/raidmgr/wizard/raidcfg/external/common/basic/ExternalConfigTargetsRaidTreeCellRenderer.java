package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
  This class is a TreeCellRenderer for raid objects. It is based upon the
  <code>RaidTreeCellRenderer</code> class, but slightly modified for the needs of configuration.
*/

public class ExternalConfigTargetsRaidTreeCellRenderer extends JLabel implements TreeCellRenderer, Constants
{
    // Used to indicate what is drawn when un-selected
    private boolean selected;

    /**
     * This holds the current cell's value for the duration of a single render call.
     */
    private RaidObject object;


//------------------------------------------------------------------------------
// Method:  ExternalConfigTargetsRaidTreeCellRenderer
//------------------------------------------------------------------------------
    public ExternalConfigTargetsRaidTreeCellRenderer()
   {
      setHorizontalAlignment(LEFT);
   }

//  End of ExternalConfigTargetsRaidTreeCellRenderer


//------------------------------------------------------------------------------
// Method:  getPreferredSize
/**
  Returns the preferred size, widened by two pixels.
*/
//------------------------------------------------------------------------------
   public Dimension getPreferredSize()
   {
      Dimension retDimension = super.getPreferredSize();

      if(retDimension != null)
      {
         // Two extra pixels leave room for the background that paint fills beside the text. A new
         // Dimension is built rather than the superclass's object being changed.
         retDimension = new Dimension(retDimension.width + 2, retDimension.height);
      }

      return retDimension;
   }
//  End of getPreferredSize


//------------------------------------------------------------------------------
// Method:  getTreeCellRendererComponent
/**
  Returns the componet used to draw a cell within the JTree

  @return  the component used to draw a cell

  @param tree  the JTree to be rendered
  @param value  the value of the node
  @param selected if the node is selected
  @param expanded if the node is expanded
  @param leaf if the node is a leaf
  @param row the row number of the node
  @param hasFocus if it has focus
*/
//------------------------------------------------------------------------------
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus)
   {
      // The panel is always null, so this renderer itself is always returned.
      JPanel panel = null;

      this.selected = selected;
      // This assumes every tree node is a RaidObject; any other value throws ClassCastException.
      object = (RaidObject)value;

      setIcon(JCRMImageIcon.getIcon(object.getDisplayIconFilename()));

      String displayText = object.getShortDisplayName();
        
      // New, not yet created drives are labelled through the "reviewTableNewLogDrive" message,
      // which takes the short name as its argument.
      if(object instanceof NewBasicLogicalDrive || object instanceof NewHLogicalDrive)
      {
         Object[] args = { displayText };
		 displayText = JCRMUtil.makeNLSString("reviewTableNewLogDrive", args);
      }

      setForeground(selected ? UIManager.getColor("textHighlightText") : UIManager.getColor("windowText"));
      setText(displayText);

      if(panel == null)
      {
         return this;
      }
      else
      {
         return panel;
      }
   }
//  End of getTreeCellRendererComponent


//------------------------------------------------------------------------------
// Method:  paint
/**
  This is overridden to fill the background behind the text according to the selection state.
*/
//------------------------------------------------------------------------------
   public void paint(Graphics g)
   {
      // set background color
      int offset = 0;
      Icon icon = getIcon();

      g.setColor(selected ? UIManager.getColor("textHighlight") : UIManager.getColor("window"));

      if(icon != null && getText() != null)
      {
         // The fill starts just after the icon and gap, so only the text area is highlighted. The
         // -1 makes the fill overlap the gap by one pixel.
         offset = icon.getIconWidth() + getIconTextGap() - 1;
      }

      g.fillRect(offset, 0, getWidth(), getHeight());
      super.paint(g);
   }

}
//  End of ExternalConfigTargetsRaidTreeCellRenderer

package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * <p>
 * <code>RaidTreeCellRenderer</code> is called to show raid tree nodes.
 * <p>
 */
public class RaidTreeCellRenderer extends JLabel implements TreeCellRenderer, Constants {
  // is this node selected in the tree
  private boolean selected;

  /**
   * Method public RaidTreeCellRenderer()
   * <P>
   * Creates the renderer with its text left-aligned.
   * <P>
   */
  public RaidTreeCellRenderer() {
    // JTree labels should be left justified
    setHorizontalAlignment(JLabel.LEFT);
  }

  @Override
  public Dimension getPreferredSize() {
    // pad the preferred width by 2 pixels
    Dimension retDimension = super.getPreferredSize();
    if (retDimension != null) {
		// Two pixels of width are added, e.g. a 100x16 label reports 102x16; a new Dimension is
		// made rather than changing the one returned.
		retDimension = new Dimension(retDimension.width + 2, retDimension.height);
    }
    return retDimension;
  }

  /**
   * Method public Component getTreeCellRendererComponent( JTree, Object, boolean, boolean, boolean, int, boolean )
   * <P>
   * The primary method of this class.  It assigns the appropriate icon,
   * text and foreground color for the node it is called upon.
   *
   * @return  - This class, with the appropriate icon and text set.
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // Stored for paint(), which runs after this method returns on the same shared component.
    this.selected = selected;

    RaidObject object = (RaidObject)value;
    // Adapters with look-and-feel value 1 use the alternate display name.
    if (object instanceof Adapter && object.getLookAndFeel() == 1) {
      setText(((Adapter)object).getIbisDisplayName());
    } else {
      setText(object.getDisplayName());
    }

    // The icon is chosen by the filename each object reports.
    setIcon(JCRMImageIcon.getIcon(object.getDisplayIconFilename()));

    if (object instanceof RaidSystem) {
      // systems with overall status 5 are drawn with inactive text
      if (((RaidSystem)object).getOverallStatus() == 5) {
        setForeground(selected ? UIManager.getColor("textHighlightText") : UIManager.getColor("textInactiveText"));
      } else {
        setForeground(selected ? UIManager.getColor("textHighlightText") : UIManager.getColor("windowText"));
      }
    } else {
      setForeground(selected ? UIManager.getColor("textHighlightText") : UIManager.getColor("windowText"));
    }

    return this;
  }

  /**
   * Fills the background behind the text with the selection or window
   * color before painting the label.
   */
  public void paint(Graphics g) {
    int offset = 0;
    Icon currentI = getIcon();
    g.setColor(selected ? UIManager.getColor("textHighlight") : UIManager.getColor("window"));
    if (currentI != null && getText() != null) {
      // The fill starts after the icon so only the text area is highlighted; e.g. a 16-pixel icon
      // with a 4-pixel gap gives offset 19.
      offset = currentI.getIconWidth() + getIconTextGap() - 1;
    }

    // Width is getWidth() rather than width minus offset; the part past the right edge is clipped.
    g.fillRect(offset, 0, getWidth(), getHeight());
    // The background is filled first, then the label text and icon are drawn over it.
    super.paint(g);
  }
}

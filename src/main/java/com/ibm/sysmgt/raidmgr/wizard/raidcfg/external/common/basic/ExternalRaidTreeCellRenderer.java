/*
 * Renders each RaidObject node of a JTree with this one label, which is reused for every row.
 * getTreeCellRendererComponent sets the icon, text and text colour from the node, and records
 * whether the row is selected so that the later paint call can fill the matching background. For
 * logical drives the text also gets the LUN and an access-control note. The colour shows the
 * access state: red when several restricting entries exist, and blue when the iSCSI target does
 * not enforce its list. The selection flag is shared between the two calls, so paint must follow a
 * configure call for the same row.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class ExternalRaidTreeCellRenderer extends JLabel implements TreeCellRenderer, Constants {

   /**
    * Selection flag of the row last configured; paint reads it to choose the highlight or the
    * window background.
    */
   private boolean selected;
   /**
    * Node last configured; every value passed in must be a RaidObject, or the cast below throws
    * ClassCastException.
    */
   private RaidObject object;

   /**
    * ExternalRaidTreeCellRenderer constructor.
    */
   public ExternalRaidTreeCellRenderer() {
      super();
      setHorizontalAlignment(LEFT);
   }

   /**
    * Answers with actual preferred dimensions necessary to properly paint this label.
    *
    * @return Dimension
    */
   public Dimension getPreferredSize() {
      // Adds 2 pixels to the label's computed width and keeps its height; a null size from the
      // superclass is returned unchanged.
      Dimension retDimension = super.getPreferredSize();
      if (retDimension != null) {
         retDimension = new Dimension(retDimension.width + 2, retDimension.height);
      }
      return retDimension;
   }

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

      JPanel panel = null;
      selected = isSelected;
      object = (RaidObject) value;

      Icon cellIcon = null;
      String cellIconFileName = null;
      String cellText = null;

      cellIconFileName = object.getDisplayIconFilename();
      cellIcon = JCRMImageIcon.getIcon(cellIconFileName);
      setIcon(cellIcon);

      cellText = object.getShortDisplayName();
      // Drives that are only being defined get their short name wrapped in the localized
      // new-logical-drive pattern.
      if (object instanceof NewBasicLogicalDrive || object instanceof NewHLogicalDrive) {
         Object[] args = {cellText};
         cellText = JCRMUtil.makeNLSString("reviewTableNewLogDrive", args);
      }

      if (object instanceof LogicalDrive) {
         LogicalDrive drive = (LogicalDrive) object;

         // The LUN suffix is added only when the drive asks for it and the LUN is zero or more; a
         // negative LUN adds nothing.
         if (drive.getLunDisplay() && drive.getLUN() >= 0) {
            Object[] args = {new Long(drive.getLUN()).toString()};
            cellText += JCRMUtil.makeNLSString("infoLogicalDriveDisplayLUN", args);
         }
      }

      // count the access control entries other than the unrestricted one
      int aclSize = 0;
      if (object instanceof LogicalDrive) {
         // Logical drives in this tree must also implement VirtualDiskIntf, because this cast is
         // unconditional.
         VirtualDiskIntf vd = (VirtualDiskIntf) object;

         Enumeration e = vd.getAccessControlList().enumerateEntries();
         while (e.hasMoreElements()) {
            BaseAccessControlEntry ace = (BaseAccessControlEntry) e.nextElement();
            // Entries are compared by friendly name with the localized unrestricted label. For
            // example, a list with the unrestricted entry and two host entries gives aclSize 2.
            if (!ace.getFriendlyName().equals(JCRMUtil.nls("externalUnrestricted"))) {
               aclSize++;
            }
         }
      }

      // Defaults to restricted; only iSCSI front ends read the target's enforcement flag, so
      // drives on other front ends count as restricted.
      boolean restricted = true;
      // isIscsiFrontEnd casts the adapter, so the drive's adapter must be of the enclosure type it
      // expects.
      if (object instanceof LogicalDrive && ExternalUtil.isIscsiFrontEnd(((LogicalDrive) object).getAdapter())) {
         restricted = ((VirtualDiskIntf) object).getiScsiTarget().isACLinforce();
      }

      // The warning needs at least two counted entries. With aclSize 2, the warning pattern is
      // filled with "2" and the text turns red; with aclSize 1 the row falls through to the normal
      // colour.
      if (object instanceof LogicalDrive && aclSize > 1 && restricted) {
         Object[] args = {new Integer(aclSize).toString()};
         cellText += JCRMUtil.makeNLSString("externalAccessControlPanelWarn1", args);
         setForeground(Color.red);

      }
      else if (object instanceof LogicalDrive && !restricted) {
         // A target that does not enforce its list is labelled unrestricted in blue, whatever the
         // entry count.
         cellText += JCRMUtil.nls("externalAccessControlPanelUnrestricted");
         setForeground(Color.blue);
      }
      else {
         // Other rows take the look-and-feel selection or window text colour, which also clears a
         // red or blue left on this shared label by an earlier row.
         setForeground(isSelected ? UIManager.getColor("textHighlightText") : UIManager.getColor("windowText"));
      }

      setText(cellText);

      return (panel != null) ? panel : this;
   }

   /**
    * Paint the label's UI.
    *
    * @param g Graphics
    */
   public void paint(Graphics g) {
      //Draw selected or normal background.
      Icon icon = getIcon();
      int width = 0;
      g.setColor(selected ? UIManager.getColor("textHighlight") : UIManager.getColor("window"));
      //Don't highlight the icon when it is selected.
      if (icon != null && getText() != null) {
         // The fill starts after the icon and its gap, so the icon is not highlighted. A 16-pixel
         // icon with a 4-pixel gap starts the fill at x = 19; if the icon or the text is missing,
         // the fill starts at 0.
         width = icon.getIconWidth() + getIconTextGap() - 1;
      }
      g.fillRect(width, 0, getWidth(), getHeight());
      // The background is filled first so that the superclass paints the icon and text over it.
      super.paint(g);
   }
}

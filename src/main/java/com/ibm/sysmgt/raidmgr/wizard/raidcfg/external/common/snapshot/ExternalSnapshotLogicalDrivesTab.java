package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.snapshot;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigLogicalDrivesTab;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/** The tab which lets the user set the options of the snapshot
* logical drive that will be created for the wizard's logical drive.
**/
public class ExternalSnapshotLogicalDrivesTab extends ExternalConfigLogicalDrivesTab implements Constants
{

   /** The constructor passes its parameters
   *   to the base class constructor.
   *
   *   @param wizardIN the wizard that created the this tab
   *   @param arrayIN the array that is being built
   *   @param adapterIN the adapter the array belongs to
   */
   public ExternalSnapshotLogicalDrivesTab(AbstractConfigWizard wizardIN, Array arrayIN, Adapter adapterIN)
   {
      // The base constructor runs before these fields are set, so anything it calls cannot see
      // tabArray or wizard yet.
      super(wizardIN, arrayIN, adapterIN);
      tabArray = arrayIN;
      wizard = wizardIN;
   }

   /** Create the interface that the user interacts with.
   *  The snapshot drive gets a tenth of the base logical drive's data space,
   *  or none if the base logical drive is already a snapshot parent.
   */
   protected void createRightPanel()
   {

      rightPanel = new JPanel(new BorderLayout());

      detailPanel = new JPanel(new GridBagLayout());
      // Builds the layout constraints that addDetail relies on, so it must run before the detail
      // is added below.
      updateDetailPanel(); //set up constraints

      //Placed inside detailPanel 1's ScrollPane
      JPanel detailPanelScroll = new JPanel();
      detailPanelScroll.setLayout(new BorderLayout());
      JPanel detailPanelHolder = new JPanel(new BorderLayout());
      detailPanelHolder.add(detailPanel, BorderLayout.NORTH);
      detailPanelScroll.add(detailPanelHolder);
      scrollPane = new JScrollPane(detailPanelScroll);

      scrollPane.setViewportBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));
      scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      //Overriding the automatic resizing of DetailPanel
      scrollPane.setMinimumSize(new Dimension(1, 1));
      // The minimum size lets the scroll pane shrink instead of following the detail panel's
      // natural size.
      scrollPane.setPreferredSize(new Dimension(420, 280));

      //Adjust images when scrolling
      scrollPane.getVerticalScrollBar().addAdjustmentListener(
         new ConfigLogicalDrivesTab.ScrollAdjustmentListener());

      // Headers sit in the column header view so they stay fixed while the rows scroll.
      scrollPane.setColumnHeaderView(getHeaderPanel());

      //The size that we are going make allocated space
      int dataSpace = 0;
      // A base logical drive that is already a snapshot parent gets a zero-sized snapshot;
      // otherwise a tenth of its data space, so 1000 units of data give 100.
      if (! ((StorageBasicLogicalDrive)wizard.getLogicalDrive()).isSnapshotParent())
      {
         // Integer division truncates, so a base drive smaller than 10 units also yields 0.
         dataSpace = wizard.getLogicalDrive().getDataSpace() / 10;
      }

      // The array is expected to hold exactly one new logical drive; firstElement throws if the
      // collection is empty.
      NewBasicLogicalDrive snapshotDrive = (NewBasicLogicalDrive)
         tabArray.getLogicalDriveCollection(null).firstElement();

      // Parity must be recalculated after the data space changes, since it depends on data size,
      // drive count and RAID level.
      snapshotDrive.setTemporaryDataSpace(dataSpace);
      //Update paritySpace
      snapshotDrive.setParitySpace(RaidLevel.calculateParitySizeFromData(snapshotDrive.getDataSpace(),
                                                                         tabArray.getPhysicalDeviceCollection(null).size(),
                                                                         snapshotDrive.getRaidLevel()));

      // Marks the drive as a snapshot child before the detail row is built from it.
      snapshotDrive.setSnapshotChild(true);

      ExternalSnapshotLogicalDriveDetail detail = new ExternalSnapshotLogicalDriveDetail(
         this, snapshotDrive, wizard.getLogicalDrive());

      addDetail(detail, true);

      rightPanel.add(scrollPane, BorderLayout.CENTER);
   }

   /** Builds the panel holding the column headers.
   */
   public JPanel getHeaderPanel()
   {

      JPanel headerPanel = new JPanel(new GridBagLayout());
      GridBagConstraints detailConstraints = new GridBagConstraints();

      detailConstraints.gridx = 0;
      detailConstraints.gridy = 0;
      detailConstraints.gridwidth = 1;
      detailConstraints.gridheight = 1;
      detailConstraints.weightx = 1.0;
      detailConstraints.fill = GridBagConstraints.HORIZONTAL;



      Vector headers = getHeaders();
      Enumeration headerElements = headers.elements();
      while ( headerElements.hasMoreElements())
      {
         JComponent header = (JComponent) headerElements.nextElement();

         // Every header gets the same preferred size so columns line up with the detail rows.
         header.setPreferredSize(preferredDimension);

         headerPanel.add(header, detailConstraints);
         // Headers are placed left to right in a single row, in the order getHeaders returns them.
         detailConstraints.gridx ++;
      }

      return headerPanel;
   }

   /**
    * Returns the column header labels in display order; the controller column is added only for
    * storage enclosures, so the header count depends on the adapter type.
    */
   protected Vector getHeaders()
   {

      JLabel label = new JLabel();
      //make the font smaller
      Font font = new Font( label.getFont().getName(), Font.PLAIN, 11);
      Vector headers = new Vector();

      //log drv label
      label = new JLabel(JCRMUtil.getNLSString("logPanelLogDrive"), SwingConstants.CENTER);
      label.setBorder(BorderFactory.createEtchedBorder());
      label.setFont(font);
      headers.addElement(label);

      // label to log drv text field
      label = new JLabel(JCRMUtil.getNLSString("logPanelRAIDLabel"), SwingConstants.CENTER);
      label.setBorder(BorderFactory.createEtchedBorder());
      label.setFont(font);
      headers.addElement(label);

      // labels for capacity showing
      Object[] args = { getDisplayUnitString() };

      label = new JLabel(JCRMUtil.makeNLSString("logPanelVirtualDataLabel",args), SwingConstants.CENTER);
      label.setBorder(BorderFactory.createEtchedBorder());
      label.setFont(font);
      headers.addElement(label);

      label = new JLabel(JCRMUtil.makeNLSString("logPanelDataLabel",args), SwingConstants.CENTER);
      label.setBorder(BorderFactory.createEtchedBorder());
      label.setFont(font);
      headers.addElement(label);

      label = new JLabel(JCRMUtil.makeNLSString("logPanelParityLabel",args), SwingConstants.CENTER);
      label.setBorder(BorderFactory.createEtchedBorder());
      label.setFont(font);
      headers.addElement(label);

      label = new JLabel(JCRMUtil.makeNLSString("logPanelTotalLabel",args), SwingConstants.CENTER);
      label.setBorder(BorderFactory.createEtchedBorder());
      label.setFont(font);
      headers.addElement(label);

      if (adapter instanceof StorageEnclosure)
      {
         //controller label
         label = new JLabel(JCRMUtil.getNLSString("logPanelControllerLabel"), SwingConstants.CENTER);
         label.setBorder(BorderFactory.createEtchedBorder());
         label.setFont(font);
         headers.addElement(label);
      }


      return headers;
   }

   /** updateInterface does nothing in this model
   */
   public void updateInterface() {}

   /** The array that is being built
   */
   private Array tabArray;

   /** The wizard that created the this tab
   */
   private AbstractConfigWizard wizard;

}

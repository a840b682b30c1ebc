/*
 * Shows one array's logical drives as a header row plus one detail row per drive, inside a scroll
 * pane. While the rows are built, each drive implementing NewDriveInterface is sized to the
 * wizard's logical drive data space and has its parity recalculated. It also gets a remote mirror
 * setting derived from the wizard, a fixed RAID level and controller, and a default iSCSI target.
 * The header columns vary with the adapter type so that they line up with the detail rows. init
 * must run after construction to build and register the panel.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewDriveInterface;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ExternalRemoteMirrorLogicalDrivesTab extends ConfigLogicalDrivesTab 
   implements Constants
{
   /**
    * Array whose logical drives fill this tab; its physical device count also feeds the parity
    * calculation.
    */
   private Array tabArray;

   private AbstractConfigWizard wizard;

   /**
    * Constructs an ExternalRemoteMirrorLogicalDrivesTab.
    * Call init() before using any other methods.
    *
    */
   public ExternalRemoteMirrorLogicalDrivesTab(AbstractConfigWizard wizardIN, 
      Array arrayIN, Adapter adapterIN)
   {
      super(wizardIN, arrayIN, adapterIN);
      tabArray = arrayIN;
      wizard = wizardIN;
   }


   /**
    * Order matters: the right panel is built before it is added, and drive-definition listeners
    * are notified with 0 only after the tab is marked initialized.
    */
   public void init()
   {    
      createRightPanel();

      add(rightPanel);
      setVisible(true);

      setInitialized(true);
      notifyDriveDefinitionListeners(0);
   }

   /** 
    * Builds the right panel and populates it with LogicalDriveDetails 
    * corresponding to the LogicalDrive objects of this tab's Array.
    */
   protected void createRightPanel()
   {
      rightPanel = new JPanel( new BorderLayout() );
      detailPanel = new JPanel( new GridBagLayout() );
      updateDetailPanel();

      JPanel detailPanelScroll = new JPanel();
      detailPanelScroll.setLayout(new BorderLayout());
      JPanel detailPanelHolder = new JPanel( new BorderLayout() );
      detailPanelHolder.add( detailPanel , BorderLayout.NORTH);
      detailPanelScroll.add(detailPanelHolder);

      scrollPane = new JScrollPane( detailPanelScroll );
      scrollPane.setViewportBorder( 
         BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black ) );
      scrollPane.setCursor( Cursor.getPredefinedCursor( 
                               Cursor.DEFAULT_CURSOR ) );
      scrollPane.setMinimumSize( new Dimension( 1, 1 ) );
      scrollPane.setPreferredSize( new Dimension( 420, 280 ) );
      scrollPane.getVerticalScrollBar().addAdjustmentListener(
                                           new ScrollAdjustmentListener() );
      scrollPane.setColumnHeaderView( getHeaderPanel() );

      // Target size taken from the wizard's logical drive; every drive implementing
      // NewDriveInterface in the array is set to it.
      int dataSpace = wizard.getLogicalDrive().getDataSpace();

      // Add details.
      Iterator iter = tabArray.getLogicalDriveCollection(null).iterator();
      while ( iter.hasNext() )
      {
         LogicalDrive logicalDrive = ( LogicalDrive )iter.next();
         // Only drives implementing NewDriveInterface are reconfigured; every other drive just
         // gets a detail row.
         if(logicalDrive instanceof NewDriveInterface)
         {
            NewDriveInterface lD = (NewDriveInterface)logicalDrive;
            lD.setTemporaryDataSpace(dataSpace);
            // Parity is computed after the temporary data space is set, from the drive's reported
            // data space, the array's physical device count and the drive's RAID level.
            logicalDrive.setParitySpace(
               RaidLevel.calculateParitySizeFromData(
               logicalDrive.getDataSpace(), 
               tabArray.getPhysicalDeviceCollection(null).size(),
               logicalDrive.getRaidLevel()));

            // The wizard's remote mirror type is swapped onto the drive: 3 becomes 2 and 2 becomes
            // 3. Any other value leaves the drive's setting untouched.
            int remoteMirrorType = 
               ((ExternalConfigWizard)wizard).getRemoteMirrorType();

            if (remoteMirrorType == 3)
            {
               lD.setRemoteMirror(2);
            }

            if (remoteMirrorType == 2)
            {
               lD.setRemoteMirror(3);
            }

            lD.setFixedRaidLevel();
            lD.setFixedController();

            // The default alias is the localized template filled with the drive's adjusted ID as a
            // string; for example, ID 3 supplies the argument "3".
            Object[] args = {(new Integer(logicalDrive.getAdjustedID())).
               toString() };
            String alias = JCRMUtil.makeNLSString(
               "iscsiConfigTargetsAliasDefault", args);
            // Each new drive gets its own target object, with authentication method 0 and scope
            // DEFAULT.
            NimitziScsiTarget target = new NimitziScsiTarget();
            target.setFriendlyName(alias);
            target.setAuthenticationMethod(0);
            target.setScopeName("DEFAULT");
            lD.setiScsiTarget(target);
         }

         // Every drive's row receives the wizard's new-mirror-array flag and the wizard's logical
         // drive data space.
         ExternalRemoteMirrorLogicalDriveDetail detail = 
            new ExternalRemoteMirrorLogicalDriveDetail(this,
            logicalDrive, ((ExternalConfigWizard)wizard).getNewMirrorArray(),
            wizard.getLogicalDrive().getDataSpace());

         addDetail( detail, true );
      }

      rightPanel.add( scrollPane, BorderLayout.CENTER );
   }

   /**
    * Lays the header labels out in one row, left to right, by advancing gridx. Each column uses
    * preferredDimension, and weightx 1 shares extra width equally.
    */
   public JPanel getHeaderPanel()
   {
      JPanel headerPanel = new JPanel( new GridBagLayout() );

      GridBagConstraints detailConstraints = new GridBagConstraints();

      detailConstraints.gridx = 0;
      detailConstraints.gridy = 0;
      detailConstraints.gridwidth = 1;
      detailConstraints.gridheight = 1;
      detailConstraints.weightx = 1;
      detailConstraints.fill = GridBagConstraints.HORIZONTAL;
      Vector headers = getHeaders();
      Enumeration e = headers.elements();

      while ( e.hasMoreElements() )
      {        

          JComponent c = ( JComponent )e.nextElement();
          c.setPreferredSize( preferredDimension );
          headerPanel.add( c, detailConstraints );  
          ++detailConstraints.gridx;
      }

      return( headerPanel );
   }

   /**
    * Builds the column headers to match the detail rows: logical drive and RAID level, then stripe
    * size only for StorageEnclosure adapters. Data, parity and total follow, labelled with the
    * display unit. A controller column is added for StorageEnclosure adapters, except a
    * NimitzStorageEnclosure on platform europa.
    */
   protected Vector getHeaders()
   {
      // This first label only supplies the default font name; the headers use that face, plain, at
      // size 11.
      JLabel j = new JLabel();

      Font font = new Font( j.getFont().getName(), Font.PLAIN, 11 );

      Vector v = new Vector();

      j = new JLabel( JCRMUtil.getNLSString("logPanelLogDrive"), 
         SwingConstants.CENTER );
      j.setBorder( BorderFactory.createEtchedBorder() );
      j.setFont( font );
      v.addElement( j );

      j = new JLabel(  JCRMUtil.getNLSString("logPanelRAIDLabel"), 
         SwingConstants.CENTER );
      j.setBorder( BorderFactory.createEtchedBorder() );
      j.setFont( font );
      v.addElement( j );

      if( adapter instanceof StorageEnclosure )
      {
         j = new JLabel(  JCRMUtil.getNLSString("logPanelStripeSize"), 
            SwingConstants.CENTER );
         j.setBorder( BorderFactory.createEtchedBorder() );
         j.setFont( font );
         v.addElement( j );
      }

      Object[] args = { getDisplayUnitString() };
      j = new JLabel( JCRMUtil.makeNLSString("logPanelDataLabel", args), 
         SwingConstants.CENTER );
      j.setBorder( BorderFactory.createEtchedBorder() );
      j.setFont( font );
      v.addElement( j );

      j = new JLabel( JCRMUtil.makeNLSString("logPanelParityLabel", args), 
         SwingConstants.CENTER );
      j.setBorder( BorderFactory.createEtchedBorder() );
      j.setFont( font );
      v.addElement( j );

      j = new JLabel( JCRMUtil.makeNLSString("logPanelTotalLabel", args ), 
         SwingConstants.CENTER );
      j.setBorder( BorderFactory.createEtchedBorder() );
      j.setFont( font );
      v.addElement( j );

      // Example: a NimitzStorageEnclosure with platform europa gets the stripe size column but no
      // controller column.
      if( adapter instanceof StorageEnclosure && 
         !(adapter instanceof NimitzStorageEnclosure && 
         ((NimitzStorageEnclosure)adapter).getPlatform().equals("europa")))
      {
         j = new JLabel(  JCRMUtil.getNLSString("logPanelControllerLabel"), 
            SwingConstants.CENTER );
         j.setBorder(BorderFactory.createEtchedBorder() );
         j.setFont( font );
         v.addElement( j );
      }

      return( v );
   }

   public void updateInterface()
   {
   }
}

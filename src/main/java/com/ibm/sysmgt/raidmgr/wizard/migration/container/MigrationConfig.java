/*
 * Supplies the configuration interface for the container migration wizard. It turns the wizard's
 * selected logical drive into container parameters, sends them to the data processor on apply, and
 * reports the outcome as client alerts. The same parameters are also read by the scheduling
 * action, so getMigrationSpec is shared by immediate and scheduled runs. It also builds the review
 * table: a header row and one row per migration container on the adapter, comparing the current
 * and new RAID level and size.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.gui.MigrationWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;

public class MigrationConfig implements ConfigIntf, Constants
{
   /**
    * Launch, data processor and adapter are all taken from this wizard once, in the constructor.
    */
   private MigrationWizard      wizard;
   private Launch               launch;
   private GUIDataProc          dp;
   protected Adapter            adapter;
   /**
    * Column titles in the same order as the four values in each row built by getDisplayDataSet.
    */
   private final String[]       headers = {
                                   JCRMUtil.getNLSString("reviewTableCurrentRAID"),
                                   JCRMUtil.getNLSString("reviewTableNewRAID"),
                                   JCRMUtil.getNLSString("reviewTableSize"),
                                   JCRMUtil.getNLSString("reviewTableNewSizeUnits")
                                   };
   
   /**
    * <code>MigrationConfig</code> constructor
    *
    */
   public MigrationConfig(MigrationWizard wizardIN)
   {
      wizard  = wizardIN;
      launch  = wizard.getLaunch();
      dp      = wizard.getDP();
      adapter = wizard.getAdapter();
   }
   
   public int getType()
   {
      return 2;
   }
   
   protected Adapter getAdapter() 
   {
      return adapter;
   }
   
   public AbstractConfigWizard getWizard() 
   {
      return wizard;
   }
   
   public void defineOnline(HardDrive hardDrive)
   {
      hardDrive.setNewOnline(true);
   }
   
   /**
    * Returns parameters only when the wizard's logical drive is a MigrationContainer; any other
    * drive, or none, yields null.
    */
   public ContainerParms getMigrationSpec()
   {
      LogicalDrive      logicalDrive = wizard.getLogicalDrive();
      if (logicalDrive instanceof MigrationContainer)
      {
         MigrationContainer                mc = (MigrationContainer)logicalDrive;
         return mc.toContainerParms();
      }
      return null;
   }
   
   /* Called when wizard is done and it's ready to apply changes.
    */
   public int apply()
   {
      int errorCount = 0;
      Object[] args;
      
      errorCount += modifyLogicalDrives();
      
      if (errorCount==0)
      {
         args = new Object[] {adapter.getEventID()};
         launch.getManagedSystems().localClientGeneratedAlert(
            new ClientRaidEvent(dp.getServerName(), 1,
                                "reviewTableSuccess", args, null,
                                adapter.getID(), false));
      }
      return errorCount;
   }
   
   /**
    * Returns 0 or 1. A null migration spec sends nothing and counts as no error. A non-zero return
    * code from modifyLogDrv raises an error alert carrying the drive's event ID and the return
    * code text.
    */
   private int modifyLogicalDrives()
   {
      int                 errorCount = 0;
      ContainerParms      parms;
      StorRet             ret;
      Object[]            args;
      
      parms = getMigrationSpec();
      if(parms!=null)
      {
         ret = dp.modifyLogDrv(parms);
         if (ret.iReturnCode != 0)
         {
            args = new Object[] {wizard.getLogicalDrive().getEventID(),ret.getReturnCodeString()};
            launch.getManagedSystems().localClientGeneratedAlert(
               new ClientRaidEvent(dp.getServerName(), 4,
                                   "guiEventErrLDM", args, null,
                                   adapter.getID(), false));
            errorCount++;
         }
      }
      return errorCount;
   }
   
   public int getDefinedObjectCount()
   {
      return 0;
   }
   
   /**
    * Builds one row per migration container: current RAID label with its overlay icon, new RAID
    * label with its icon, current data size and new data size, each with units.
    */
   public Vector getDisplayDataSet()
   {
      Vector               v = new Vector();
      Vector               logicalDrives;
      Enumeration          e;
      Iterator             iter;
      MigrationContainer   mc;
      JLabel               raidLevelLabel;
      JLabel               newRaidLevelLabel;
      String               size;
      String               newSize;
      
      /* keep only the migration containers */
      logicalDrives = adapter.getLogicalDriveCollection(null);
      // Removes, through the iterator, every entry that is not a MigrationContainer, so the cast
      // in the next loop cannot fail.
      iter = logicalDrives.iterator();
      while(iter.hasNext())
      {
         if(!(iter.next() instanceof MigrationContainer))
         {
            iter.remove();
         }
      }
      
      e=logicalDrives.elements();
      while(e.hasMoreElements())
      {
         mc = (MigrationContainer)e.nextElement();
         // The current values come from the container's source drive, the new ones from the
         // container itself.
         raidLevelLabel = new JLabel(RaidLevel.getRaidString(mc.getSource().getRaidLevel()));
         raidLevelLabel.setIcon(new JCRMOverlayIcon(mc.getSource().getDisplayIconFilename(),
                  mc.getSource().getOverlayDisplayIconFilenames()));
         newRaidLevelLabel = new JLabel(RaidLevel.getRaidString(mc.getRaidLevel()));
         newRaidLevelLabel.setIcon(new JCRMOverlayIcon(mc.getDisplayIconFilename(),
                  mc.getOverlayDisplayIconFilenames()));
         size = mc.getSource().getDataSpaceSizeObject().getDisplayStringWithUnit();
         newSize = mc.getDataSpaceSizeObject().getDisplayStringWithUnit();
         v.addElement(new Object[] {
                (Object)raidLevelLabel,
                (Object)newRaidLevelLabel,
                (Object)size,
                (Object)newSize
                });
      }
      return v;
   }
   
   /**
    * Hands out a copy so callers cannot alter the shared header array.
    */
   public String[]  getDisplayDataSetNames()
   {
      String[]          headersCopy = new String[headers.length];
      System.arraycopy(headers,0,headersCopy,0,headers.length);
      return headersCopy;
   }
   
}

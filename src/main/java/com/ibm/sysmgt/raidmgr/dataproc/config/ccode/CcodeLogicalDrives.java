/*
 * Represents the logical drives node of a ccode adapter. It builds a cached action menu and a
 * property table with one row per logical drive whose state is not 0. The column names and
 * tooltips are arrays in the same order as the row values: ID, size and RAID level. equals and
 * hashCode both defer to the superclass, so they stay consistent.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class CcodeLogicalDrives extends LogicalDrives
{
   static final long serialVersionUID = 5833870863209000586L;

   public CcodeLogicalDrives(Adapter adapterIN)
   {
      super(adapterIN);
   } 


   /**
    * Built on the first call and then returned from the cache. This gives help, a delete action
    * for the adapter's drives, an identify action with 9, and properties.
    */
   public Vector getActions()
   {
      if (getCachedActions() == null)
      {
         Vector actions = new Vector();
         actions.addElement(new HelpNowAction(this));
         actions.addElement(new NullAction());
         actions.addElement(new DeleteLogDriveActions(getAdapter()));
         actions.addElement(new NullAction());
         actions.addElement(
            new IdentifyDriveAction(getAdapter(), 9));
         actions.addElement(new PropertiesAction(this));

         setActions(actions);
         return actions;
      } 
      return getCachedActions();
   } 


   public RaidObjectPropertySet getRaidObjectPropertySet()
   {
      RaidObjectPropertySet objPropSet = new RaidObjectPropertySet
                                             (  
                                                   getDisplayName(), 
                                                   getLargeDisplayIconFilename()
                                             );

      RaidObjectPropertyGroup LDgroups = 
         new RaidObjectPropertyGroup(JCRMUtil.getNLSString("treeLogicalDrives"));
      objPropSet.addGroup(LDgroups);

      // An empty collection skips the loop and produces a single row with the no-devices message.
      Vector dataSet = getLogicalDriveCollection(null); 

      if (!dataSet.isEmpty())
      {
         // The column names set here must match the three values in each row added below.
         LDgroups.setDisplayDataSetNames(getDisplayDataSetNames());
         Enumeration children = dataSet.elements();
         while (children.hasMoreElements())
         {
            LogicalDrive logDrv = (LogicalDrive)children.nextElement();
            // skip unused drives
            if (logDrv.getState() != 0)
            {
               // The ID cell carries each drive's overall status, so the row shows that drive's
               // severity.
               LDgroups.addElement( new Object[] {  
                                                    new StatusString(logDrv.getDisplayID(), logDrv.getOverallStatus()),    
                                                    logDrv.getDataSpaceSizeObject().getDisplayStringWithUnit(), 
                                                    String.valueOf(logDrv.getDisplayRaidLevel())
                                                 }
               ); 
            } // end if
         }
         return objPropSet;
      }

      LDgroups.addElement( new Object[] {  
                                          JCRMUtil.getNLSString("ibisLogicalDrivesNoDevices")
                                       }
      );
      return objPropSet;
   } 


   public String[] getDisplayDataSetNames()
   {
      return new String[]{JCRMUtil.getNLSString("infoLogDrives"),
             JCRMUtil.getNLSString("infoLogDrivesSize"),
             JCRMUtil.getNLSString("infoLogDrivesRaid")};
   }


   /**
    * Entries line up by index with getDisplayDataSetNames.
    */
   public String[] getDisplayDataSetToolTips()
   {
      return new String[]{JCRMUtil.getNLSString("TTinfoLogDrives"),
             JCRMUtil.getNLSString("TTinfoLogDrivesSize"),
             JCRMUtil.getNLSString("TTinfoLogDrivesRaid")};
   }

   protected String getXMLQType()
   {
      return "o:" + "CcodeLogicalDrives";
   }

   /**
    * Adds nothing beyond the identity shortcut and the superclass comparison.
    */
   public boolean equals(Object object)
   {
      if (this == object)
      {
         return true;
      }

      if (!super.equals(object))
      {
         return false;
      }

      return true;
   }

   public int hashCode()
   {
      int result = 0;

      // XOR with 0 leaves the superclass hash unchanged, so objects that are equal under
      // super.equals hash the same.
      result ^= super.hashCode();

      return result;
   }

}

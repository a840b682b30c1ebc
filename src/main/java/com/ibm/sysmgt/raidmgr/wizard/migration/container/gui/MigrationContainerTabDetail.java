/*
 * Specializes the container detail tab for migration: it chooses between the RAID level card and
 * the RAID member card, and maps the visible card to a migration help topic.
 * MigrationContainerPanel calls showRaidMembers and getHelpContext on it while moving through the
 * wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainerIntf;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerTabDetail;

class MigrationContainerTabDetail extends ContainerTabDetail
{
   MigrationContainerTabDetail(LogicalDrive logicalDriveIN)
   {
      super(logicalDriveIN, true);
   }
   
   /**
    * Resets the held logical drive, through NewContainerIntf, and the member panel to their
    * initial state.
    */
   public void setLogicalDrive(LogicalDrive logicalDriveIN)
   {
      ((NewContainerIntf)getLogicalDrive()).init();
      raidMembersPanel.init();
   }
   
   /**
    * Overridden here so that MigrationContainerPanel, in this package, can call the protected
    * method.
    */
   protected void showRaidMembers()
   {
      super.showRaidMembers();
   }
   
   /**
    * A null drive shows the RAID level card. An adapter without support for feature 6 goes
    * straight to members. Otherwise the level card appears only when more than one level is
    * offered.
    */
   protected void showMostAppropriate()
   {
      if (logicalDrive == null)
      {
         showRaidLevel();
      }
      else if (!logicalDrive.getAdapter().supports(6))
      {
         // show the raid members panel
         showRaidMembers();
      }
      else
      {
         // offer the raid level choice only when there is more than one
         if (raidLevelPanel.getRaidLevelCount() > 1)
            showRaidLevel();
         else
            showRaidMembers();
      }
   }
   
   public String toString() { return new String("migration tab detail"); }
   
   // focal point for help contexts
   public String getHelpContext()
   {
      // Any card other than "raidLevel" maps to the members help topic.
      if (currentCard.equals("raidLevel"))
         return "helpContainerMigrationRaidLevel";
      else
         return "helpContainerMigrationRaidMembers";
   }
   
}

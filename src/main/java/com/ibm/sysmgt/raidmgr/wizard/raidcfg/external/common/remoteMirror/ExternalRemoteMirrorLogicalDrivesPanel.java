/*
 * Hosts one tab per array for defining remote-mirror logical drives and checks them before the
 * wizard moves on. createLogicalDriveTab adds the tab and remembers its array. Going back to an
 * array panel either discards all wizard changes after a confirmation or returns to the arrays
 * panel, depending on the wizard's new-mirror-array flag. Going forward requires the first
 * uncreated logical drive of the remembered array to hold the wizard's logical drive data space.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigLogicalDrivesPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigWizard;

import java.util.Vector;

import javax.swing.JOptionPane;

public class ExternalRemoteMirrorLogicalDrivesPanel extends ExternalConfigLogicalDrivesPanel implements Constants
{

   //The configuration wizard
   private AbstractConfigWizard wizard;

   //The WizardNavigator
   private WizardNavigator navigator;

   /**
    * Array from the most recent createLogicalDriveTab call; the forward check in exitingPanel
    * reads it, so a tab must exist first.
    */
   private Array array;

   /**
    * Constructs an ExternalRemoteMirrorLogicalDrivesPanel.
    * 
    */
   public ExternalRemoteMirrorLogicalDrivesPanel(WizardNavigator nav, AbstractConfigWizard w)
   {   
      super(nav, w);
      navigator = nav;
      wizard = w;
   }

   public void createLogicalDriveTab(Array arrayIN)
   {
      array = arrayIN;
      ExternalRemoteMirrorLogicalDrivesTab newTab = 
         new ExternalRemoteMirrorLogicalDrivesTab(wizard, array, wizard.getAdapter());

      driveTabs.addElement(newTab);
      arrayTabs.addTab(array.getShortDisplayName(), null, newTab, 
      array.getShortDisplayName());
      // Passing null for both colors puts the tab back on the look-and-feel defaults; the tab is
      // found again by its short display name.
      arrayTabs.setBackgroundAt(arrayTabs.indexOfTab(
        array.getShortDisplayName()), null);
      arrayTabs.setForegroundAt(arrayTabs.indexOfTab(
        array.getShortDisplayName()), null);
   }

   public boolean exitingPanel(String panel)
   {
      if (panel.equals("arrays") || panel.equals("spannedArrays"))
      {
         // When an existing array was chosen, going back throws away the whole setup after the
         // user confirms, and the wizard restarts at the intro panel.
         if (!((ExternalConfigWizard)wizard).getNewMirrorArray())
         {
            int answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(),
               JCRMUtil.getNLSString("arrayPanelBack"), 
               JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
            if(answer != JOptionPane.YES_OPTION)
            {
               return false;
            }

            super.exitingPanel(panel);
            wizard.getLaunch().blockInput(true);
            wizard.removeAllChanges();
            wizard.getLaunch().blockInput(false);
            wizard.getNavigator().showPanelByName("intro", false);
         }
         else
         {
            super.exitingPanel(panel);
            wizard.getNavigator().showPanelByName("arrays", false);
         }

         // Both branches have already shown the next panel themselves, so false is returned either
         // way.
         return false;
      }
      
      int totalSpace = wizard.getLogicalDrive().getDataSpace();
      Vector newLDVector = 
         array.getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
      // Needs at least one not-yet-created logical drive on the array, because firstElement throws
      // on an empty vector.
      LogicalDrive logicalDrive = (LogicalDrive)newLDVector.firstElement();
      
      int driveSpace = logicalDrive.getDataSpace();
      // Example: with a wizard data space of 500, a drive of 400 gets the error, and a drive of
      // 600 is cut to 500 in the else branch.
      if (driveSpace < totalSpace)   // Too small for existing ld
      {
         System.out.println("Array size: " + driveSpace + 
            " is inadequate for LD size: " + totalSpace);
         JCRMDialog.showMessageDialog(wizard.getLaunch(), 
            JCRMUtil.getNLSString("externalRemoteMirrorNoSpace"),  
            JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
         return false;
      }
      else
      {
         logicalDrive.setDataSpace(totalSpace);
      }

      super.exitingPanel(panel);
      return true;
   }
}

package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ClusterValidationDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;

import java.awt.event.ActionEvent;

public class ValidateClusterAction extends AbstractRaidAction
{
   private Launch launch;

   public ValidateClusterAction(RaidSystem system)
   {
      super("actionValidateClustering", "clster_s.gif");
      launch = (Launch) system.getGUIfield("launch");
      setEnabled(launch.getManagedSystems().isNetworkEnabled());

      if (JCRMOS.getOS() != '\u0001')
      {
         this.setValidInContext(false);
      }
   }


   protected void actionPerformedImpl(ActionEvent evt)
   {
      ClusterValidationDialog clusterValidateDlg =
         new ClusterValidationDialog(launch, "ServeRaid Cluster Validation");

      clusterValidateDlg.setVisible(true);
   }

   public String getHelpContext()
   {
      return ("helpValidateClusterAction");

   } // getHelpContext

}

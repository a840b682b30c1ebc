/*
 * Adds an action that opens the cluster setup dialog for a controller. It is enabled only for an
 * adapter that is not blocking actions, has a status other than -5 and supports capability 4. The
 * dialog opens only for ServeRaidAdapter instances. If building or showing it throws, an
 * operation-failed dialog names the adapter's event ID instead.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ClusterSetup;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;

import java.awt.event.ActionEvent;

public class ConfigClusterAction extends AbstractRaidAction
{
   private Launch launch;
   private Adapter adapter;

   public ConfigClusterAction(Adapter adapterIN)
   {
      super("actionConfigClustering", "clster_s.gif");
      this.adapter = adapterIN;
      // setEnabled reads only adapter, so it can run before launch is looked up.
      setEnabled();
      if (adapter != null)
      {
          launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      }
   }
   
   /**
    * A null target disables the action and leaves launch unchanged.
    */
   public void setTarget(Adapter adapterIN)
   {
       this.adapter = adapterIN;
       setEnabled();
       if (adapter != null)
       {
           launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
       }
   }
    
   private void setEnabled()
   {
      this.setEnabled((adapter != null) && 
                      (!adapter.shouldBlockAllActions()) &&
                      (adapter.getStatus() != -5) &&
                      adapter.supports(4));
   }

   protected void actionPerformedImpl(ActionEvent evt)
   {
      if ((adapter != null) && (launch != null))
      {
         // Adapters of other types pass the enabling rules but do nothing when invoked.
         if (adapter instanceof ServeRaidAdapter)
         {
            try
            {
               ClusterSetup clusterSetup = new ClusterSetup(launch,(ServeRaidAdapter)adapter);
               clusterSetup.setVisible(true);
            }
            catch (Exception e)
            {
               // The adapter's event ID is the single argument substituted into the
               // "opFailedController1" message.
               Object[] arg = {adapter.getEventID()};
               OpFailedDialog fd = new OpFailedDialog(launch, "opFailedController1", arg, null);
               fd.show();
            }
         }
      }
   }
   
   public String getHelpContext()
   {
      return "helpConfigClusterAction";
   }    
}

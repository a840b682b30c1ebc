/*
 * Menu action that opens the ViewShared dialog for one ServeRaidAdapter. The constructor sets
 * visibility and enablement from the adapter's capability flags and mode. actionPerformedImpl
 * parents the dialog on the Launch window stored in the adapter's raid system.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ViewShared;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

/**
 * Launch the ViewShared window
 */


public class ViewSharedAction extends AbstractRaidAction implements Constants{

    private ServeRaidAdapter adapter = null;


    public ViewSharedAction(ServeRaidAdapter adapterIN) {
        super("actionViewShared", "blank.gif");

        adapter = adapterIN;
        // Dereferences adapterIN, so a null adapter throws here.
        setValidInContext( adapter.supports(4));
        // Enabling needs both the enabled flag and adapter mode 1.
        setEnabled(adapter.hasEnabled(4) && (adapter.getAdapterMode() == 1));
    }


    protected void actionPerformedImpl(ActionEvent evt) {
        if(adapter == null)
            return;

        Launch launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        try{
            ViewShared viewShared = new ViewShared(launch, adapter);
            viewShared.setVisible(true);
        }catch(Exception e){
            e.printStackTrace();
            Object[] arg = {adapter.getEventID()};
            OpFailedDialog fd = new OpFailedDialog(launch, "opFailedController1", arg, null);
            fd.show();
        }
    }

   public String getHelpContext(){
      return "helpViewSharedAction";
   }
}

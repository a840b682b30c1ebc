/*
 * Shuts down an external storage enclosure after the user confirms. The data processor and launch
 * window are taken from the enclosure's RAID system at construction. The action runs
 * asynchronously and blocks input for its whole run, leaving the unblock to finallyImpl, which
 * also covers the path where the user declines. On success it posts an informational alert and
 * refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ShutdownEnclosureAction extends AbstractRaidAction implements Constants
{
    private StorageEnclosure enclosure;
    private Launch launch;
    private GUIDataProc dp;
    
    public ShutdownEnclosureAction(StorageEnclosure enclosureIN)
    {
        super("actionEnclosureShutDown","blank.gif");
        setAsynchronous(true);
        enclosure = enclosureIN;
        dp = (GUIDataProc)enclosure.getRaidSystem().getGUIfield("dp");
        launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
    }
      
    protected void actionPerformedImpl(ActionEvent evt)
    {
        
        launch.blockInput(true);
        // The enclosure's event ID fills the confirmation text, the error report and the success
        // alert.
        Object args [] = { enclosure.getEventID() };
        String s = JCRMUtil.makeNLSString("confirmEnclosureShutDown", args);
        int result = JCRMDialog.showConfirmDialog(
            launch,s,JCRMUtil.getNLSString("confirm"),
            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        // 0 is JOptionPane.YES_OPTION; choosing No or closing the dialog skips the shutdown.
        if (result == 0) {
            AdapterParms parms = new AdapterParms(enclosure.getID());
            StorRet ret = dp.shutdownEnclosure(parms);
            // The success branch runs when checkRC returns false; otherwise checkRC reports the
            // failure with the enclosure's adjusted ID.
            if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrEnclosureShutDown", null,
                                       "guiEventErrEnclosureShutDown", args,
                                       dp, enclosure.getAdjustedID())) {
               String s2 = JCRMUtil.makeNLSString("guiEventInfEnclosureShutDown", args);
               dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent
                 (dp.getServerName(), 1, 
                   "guiEventInfEnclosureShutDown", args, s2, enclosure.getID()));
               launch.refreshAllViews(false);
            }
      }
    }
    
    protected void finallyImpl()
    {
        launch.blockInput(false);
    }
      
    public String getHelpContext()
    {
        return "helpShutdownEnclosureAction";
    }
}

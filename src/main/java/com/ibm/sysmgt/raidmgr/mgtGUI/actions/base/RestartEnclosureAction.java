/*
 * Restarts a storage enclosure after the user confirms, running asynchronously with console input
 * blocked. The constructor takes dp and launch from the enclosure's RAID system GUI fields.
 * actionPerformedImpl asks for confirmation naming the enclosure's event ID, then calls
 * dp.restartEnclosure with AdapterParms built from the enclosure ID. OpFailedDialog.checkRC
 * reports any failure; on success an info client event is raised and views refresh, and
 * finallyImpl lifts the input block.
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

public class RestartEnclosureAction extends AbstractRaidAction implements Constants {
    private StorageEnclosure enclosure;

    private Launch launch;

    private GUIDataProc dp;

    public RestartEnclosureAction(StorageEnclosure enclosureIN) {
        super("actionEnclosureRestart", "blank.gif"); //$NON-NLS-2$
        setAsynchronous(true);
        enclosure = enclosureIN;
        dp = (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp"); //$NON-NLS-1$
        launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch"); //$NON-NLS-1$
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#actionPerformedImpl(java.awt.event.ActionEvent)
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        // Blocked before the dialog, so the block spans the question and the restart; finallyImpl
        // undoes it.
        launch.blockInput(true);

        Object[] args = { enclosure.getEventID() };
        String s = JCRMUtil.makeNLSString("confirmEnclosureRestart", args); //$NON-NLS-1$
        int result = JCRMDialog.showConfirmDialog(launch, s, JCRMUtil.getNLSString("confirm"), //$NON-NLS-1$
                0, 1);
        // Declining returns at once; the input block is still lifted in finallyImpl.
        if (result != 0) { return; }
        AdapterParms parms = new AdapterParms(enclosure.getID());
        StorRet ret = dp.restartEnclosure(parms);
        // checkRC receives the adjusted ID, while the success event below uses the plain enclosure
        // ID.
        if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrEnclosureRestart", null, //$NON-NLS-1$
                "guiEventErrEnclosureRestart", args, dp, enclosure.getAdjustedID())) //$NON-NLS-1$
        {
            String s2 = JCRMUtil.makeNLSString("guiEventInfEnclosureRestart", args); //$NON-NLS-1$
            dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfEnclosureRestart", //$NON-NLS-1$
                            args, s2, enclosure.getID()));
            // No dp.getConfig call precedes this refresh, unlike the removal actions.
            launch.refreshAllViews(false);
        }
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#finallyImpl()
     */
    protected void finallyImpl() {
        launch.blockInput(false);

    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#getHelpContext()
     */
    public String getHelpContext() {
        return "helpRestartEnclosureAction"; //$NON-NLS-1$
    }

}

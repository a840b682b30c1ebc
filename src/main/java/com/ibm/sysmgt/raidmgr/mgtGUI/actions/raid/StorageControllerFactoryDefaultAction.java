/*
 * Restores one controller in a storage enclosure to factory defaults after a yes/no confirmation.
 * The constructor takes the data processor and launcher from the enclosure's raid system and shows
 * the action only where the enclosure supports feature 107. When confirmed, actionPerformedImpl
 * sends the enclosure and controller IDs to restoreToFactoryDefaults and reports errors through
 * OpFailedDialog.checkRC. On success it posts an information alert and refreshes all views, and
 * finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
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

public class StorageControllerFactoryDefaultAction extends AbstractRaidAction implements Constants
{
    private Launch launch;
    private StorageEnclosure enclosure;
    private StorageController controller;
    private GUIDataProc dp;

    public StorageControllerFactoryDefaultAction(StorageEnclosure enclosureIN)
    {
        // The one-argument form targets whatever controller getAWorkingController returns for the
        // enclosure.
        this(enclosureIN, enclosureIN.getAWorkingController());
    }

    public StorageControllerFactoryDefaultAction(StorageEnclosure enclosureIN, StorageController controllerIN)
    {
        super("actionFactoryDefault", "blank.gif");
        this.setAsynchronous(true);
        enclosure = enclosureIN;
        controller = controllerIN;
        dp = (GUIDataProc)enclosure.getRaidSystem().getGUIfield("dp");
        launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
        this.setEnabled(enclosure != null && launch != null);
        this.setValidInContext(enclosure.supports(107));
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        launch.blockInput(true);
        Object [] confirmArgs = {new String("")};
        // The controller's event ID fills both the error message on failure and the information
        // message on success.
        Object [] args = {controller.getEventID()};
        int result = JCRMDialog.showConfirmDialog(
            launch,
            JCRMUtil.makeNLSString("confirmFactoryDefault", confirmArgs),
            JCRMUtil.getNLSString("confirm"),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        // Any result other than YES_OPTION ends the action without sending a request.
        if (result == JOptionPane.YES_OPTION)
        {
            StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), controller.getID());
            StorRet ret = dp.restoreToFactoryDefaults(parms);
            if (! OpFailedDialog.checkRC(
                ret,
                launch,
                "guiEventErrFactoryDefault",
                null,
                "guiEventErrFactoryDefault",
                args,
                dp,
                enclosure.getAdjustedID()))
            {
                // The alert carries the message key with its arguments and also the already
                // formatted text s2.
                String s2 = JCRMUtil.makeNLSString("guiEventInfFactoryDefault", args);
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(
                        dp.getServerName(),
                        1,
                        "guiEventInfFactoryDefault",
                        args,
                        s2,
                        enclosure.getID()));
                launch.refreshAllViews(false);
            }
        }
    }

    protected void finallyImpl()
    {
        // Releases the input block set at the start of actionPerformedImpl.
        launch.blockInput(false);
    }
    
    public String getHelpContext()
    {
        return "helpStorageControllerFactoryDefaultAction";
    }
}

package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * Logs in to or out of the managed system.
 */

public class LoginAction
        extends AbstractRaidAction {
    /**
     * The system whose GUI fields supply the launcher and data processor used by this action.
     */
    private RaidSystem system;
    private Launch launch;
    private GUIDataProc dp;
    /**
     * Chosen once at construction: true makes the action log in, false makes it log out. The label
     * is set to match, so the mode does not change if the session state changes later.
     */
    private boolean login;

    public LoginAction(RaidSystem systemIN) {

        super();
        // The minimum permission is set to -1, so this action is not gated on the user's access
        // level.
        setMinimumPermission(-1);
        system = systemIN;
        launch = (Launch) system.getGUIfield("launch");
        dp = (GUIDataProc) system.getGUIfield("dp");

        putValue(AbstractRaidAction.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
        // The session counts as logged in only when dp exists, its access level is not -1 and it
        // reports itself valid. For example, an access level of -1 gives the login label even when
        // dp is valid.
        if ((dp != null) && (dp.getAccessLevel() != -1) && (dp.isDataprocValid())) {
            login = false;
            putValue(AbstractRaidAction.NAME, JCRMUtil.nls("actionLogout"));
        } else {
            login = true;
            putValue(AbstractRaidAction.NAME, JCRMUtil.nls("actionLogin"));
        }
        // A null dp leaves the action not valid in context.
        if ((dp == null) || (dp.getManagedSystem().getSystemType() != 1))
            setValidInContext(false);
        // The action is also invalid when the management agent needs no login. These checks only
        // ever clear validity, so any one of them is enough.
        if ((dp != null) && !dp.getManagedSystem().getGUIManagementAgent().isLoginRequired())
            setValidInContext(false);

        // not available in CD mode
        if (Launch.isInCDMode())
            setValidInContext(false);

    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformedImpl(ActionEvent evt) {
        // Login runs on a thread started by the managed system. Logout below runs inline and posts
        // an alert with the outcome.
        if (login)
            dp.getManagedSystem().startLoginThread();
        else {
            String hostname = dp.getManagedSystem().getManagedSystemName();
            String username = dp.getManagedSystem().getLoginInfo().getUserID();
            // When the managed system has no name, the local host name is used for the alert
            // source and message.
            if (hostname == null) {
                hostname = JCRMNet.getHostName();
            }
            Object[] args = {username, hostname};
            String eventInfKey = "guiEventInfLogOut";
            String eventErrKey = "guiEventErrLogOut";
            // A null or empty user ID switches to the guest message keys, with the host name as
            // the only argument. For example, user "" on host "srv1" gives args {"srv1"}.
            if ((username == null) || username.equals("")) {
                args = new Object[]{hostname};
                eventInfKey = "guiEventInfLogOutGuest";
                eventErrKey = "guiEventErrLogOutGuest";
            }
            // A successful logout posts severity 1 with the info key. A failure posts severity 4
            // with the error key, using the same arguments.
            if (dp.getManagedSystem().doLogout()) {
                launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(hostname,
                        1, eventInfKey, args,
                        JCRMUtil.nls(eventInfKey, args), 0));
            } else {
                launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(hostname,
                        4, eventErrKey, args,
                        JCRMUtil.nls(eventErrKey, args), 0));
            }
        }
    }
}

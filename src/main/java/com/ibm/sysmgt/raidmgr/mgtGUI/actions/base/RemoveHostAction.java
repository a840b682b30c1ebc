/*
 * Removes a managed system from the console's list after a confirmation that depends on the
 * system's type. One constructor takes a RaidSystem and finds the managed system through its "dp"
 * GUI field; the other takes the launch console and a managed system directly and names the action
 * after it. Type 5 systems get a plain confirm dialog, while others get an option dialog whose
 * combo box can also ask to stop notifications first. When a system is removed, a logged-out event
 * is raised against the local system, the list is saved, and all views refresh.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.JCRMHelpButton;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RemoveHostAction extends AbstractRaidAction {
    private Launch launch;

    private ManagedSystem systemToRemove;

    private RaidSystem system;

    /**
     * Action to be used for removing systems running on PC servers
     * 
     * @param systemIN
     */
    public RemoveHostAction(RaidSystem systemIN) {
        super("remoteRemove", "blank.gif"); //$NON-NLS-2$
        setMinimumPermission(3);

        system = systemIN;
        launch = (Launch) system.getGUIfield("launch"); //$NON-NLS-1$
        systemToRemove = ((GUIDataProc) system.getGUIfield("dp")).getManagedSystem(); //$NON-NLS-1$

        // This constructor accepts only type 2 as valid, while the two-argument constructor also
        // accepts type 5.
        setValidInContext(systemToRemove.getSystemType() == 2);
    }

    /**
     * @param l
     * @param systemIN
     */
    public RemoveHostAction(Launch l, ManagedSystem systemIN) {
        systemToRemove = systemIN;
        launch = l;

        putValue(Action.NAME, systemToRemove.getManagedSystemName());
        // Types 2 and 5 match the two branches in actionPerformedImpl: type 5 takes the plain
        // confirm, type 2 the option dialog.
        setValidInContext(systemToRemove.getSystemType() == 2 || systemToRemove.getSystemType() == 5);
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#actionPerformedImpl(java.awt.event.ActionEvent)
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        Object[] args = new Object[1];
        args[0] = systemToRemove.getManagedSystemName();

        JPanel message = new JPanel();
        message.setLayout(new BorderLayout());

        JLabel label = new JLabel(JCRMUtil.makeNLSString("confirmRemoveHost", args)); //$NON-NLS-1$
        message.add(label, BorderLayout.NORTH);
        String title = JCRMUtil.getNLSString("remoteRemove"); //$NON-NLS-1$
        // Entry 0 (confirmContNotification) leads straight to removal; entry 1
        // (confirmStopNotification) first calls removeFromNotificationList. Index 0 is preselected
        // below.
        JComboBox comboBox = new JComboBox();
        comboBox.addItem(JCRMUtil.getNLSString("confirmContNotification"));
        comboBox.addItem(JCRMUtil.getNLSString("confirmStopNotification"));
        comboBox.setSelectedIndex(0);
        message.add(comboBox, BorderLayout.CENTER);

        Object[] buttons = new Object[3];
        buttons[0] = JCRMUtil.getNLSString("ok"); //$NON-NLS-1$
        buttons[1] = JCRMUtil.getNLSString("cancel"); //$NON-NLS-1$
        buttons[2] = JCRMHelpButton.createJCRMHelpButton(null, "helpRemoveRemoteSystem");

        boolean systemRemoved = false;
        // the following is needed to generate GUI events for this host.
        String hostname = launch.getManagedSystems().findLocalManagedSystem().getHostname();
        // Built before any removal so the logged-out event can quote the system's name and login
        // port; it is used only if systemRemoved ends up true.
        Object[] msgArgs = { new String(systemToRemove.getManagedSystemName()),
                new Integer(systemToRemove.getLoginInfo().getPort()) };

        if (systemToRemove.getSystemType() == 5) {
            int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString(
                    "confirmRemoveManagementStation", args), //$NON-NLS-1$
                    JCRMUtil.getNLSString("confirm"), //$NON-NLS-1$
                    0, 1);
            if (result == 0) {
                launch.getManagedSystems().removeManagedSystem(systemToRemove);

                systemRemoved = true;
            }
        }

        else {
            int choice = JCRMDialog.showOptionDialog(launch, message, title,
                    2, 3, null, buttons, buttons[0]);

            // The choice indexes buttons: 1 is the cancel label and -1 is also refused; any other
            // value moves on to the combo box selection.
            if (choice != 1 && choice != -1) {
                if (comboBox.getSelectedIndex() == 0) {
                    launch.getManagedSystems().removeManagedSystem(systemToRemove);

                    systemRemoved = true;
                } else if (comboBox.getSelectedIndex() == 1) {
                    if (systemToRemove.removeFromNotificationList() == true) {
                        launch.getManagedSystems().removeManagedSystem(systemToRemove);
                        systemRemoved = true;
                    } else {
                        // If the notification list could not be updated, the user decides whether
                        // to remove the system anyway; declining leaves it in the list.
                        int proceed = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString(
                                "confirmErrorStopNotify", args), title, //$NON-NLS-1$
                                0);
                        if (proceed == 0) {
                            launch.getManagedSystems().removeManagedSystem(systemToRemove);
                            systemRemoved = true;
                        }
                    }
                }
            }
        }

        // Example: the user picks stop-notification, removeFromNotificationList returns false, and
        // the user declines. systemRemoved stays false, so no event is raised and nothing is
        // saved, yet the views still refresh with false.
        if (systemRemoved) {
            launch.getManagedSystems().localClientGeneratedAlert(
                    new ClientRaidEvent(hostname, 1, "eventLoggedOut", msgArgs, null, 0));
            launch.saveManagedSystems();
        }
        launch.refreshAllViews(systemRemoved);
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#getHelpContext()
     */
    public String getHelpContext() {
        return "helpRemoveHostAction"; //$NON-NLS-1$
    }

}

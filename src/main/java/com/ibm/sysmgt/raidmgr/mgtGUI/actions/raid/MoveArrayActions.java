/*
 * Builds the move-array submenu for a storage pool in an enclosure: one radio-button sub-action
 * per controller, ordered by display ID, and each one moves the pool to its controller. The
 * constructor resolves the pool's enclosure and the launch and dp GUI objects from the enclosure's
 * raid system. The sub-actions reach those objects through their reference to this composite. A
 * sub-action asks the user to confirm and calls dp.moveArray; when checkRC reports no failure, it
 * posts an info event and refreshes every view. Input to the launch window is blocked from the
 * start of the action until finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

/**
 *  MoveArrayActions.java
 *
 *  Composite action for each move array action
 */

public class MoveArrayActions extends CompositeRaidAction implements Constants {
    /* The references */
    private NimitzStoragePool array;
    /**
     * Enclosure that holds the pool; its controllers supply the sub-actions, and its ID goes into
     * the ArrayParms each sub-action sends.
     */
    private StorageEnclosure adapter;
    /**
     * launch and dp are read once from the raid system's GUI fields and shared by every
     * sub-action.
     */
    private Launch launch;
    private GUIDataProc dp;


    /* -------------------------------------------------------------
     * MoveArrayActions constructor
     * -------------------------------------------------------------
     */

    public MoveArrayActions(NimitzStoragePool arrayIN) {
        super("actionMoveArraysSubMenu", "blank.gif");
        array = arrayIN;
        adapter = (StorageEnclosure) array.getAdapter();
        launch = (Launch) (adapter.getRaidSystem().getGUIfield("launch"));
        dp = (GUIDataProc) (adapter.getRaidSystem().getGUIfield("dp"));

        // The sub-actions are built before the checks below, so the submenu holds one item per
        // controller even when it is later marked not valid.
        setUpSubActions();
        
        if (adapter instanceof StorageEnclosure) {
            StorageEnclosure enclosure = adapter;
            Vector controllers = enclosure.getControllerCollection(null);
            // The move is offered only for an enclosure with exactly two controllers; with any
            // other count the submenu is marked not valid and setEnabled is not called.
            if (controllers.size() == 2) {
                StorageController controller1 =
                    (StorageController) controllers.elementAt(0);
                StorageController controller2 =
                    (StorageController) controllers.elementAt(1);

                // Valid only when neither controller is stand-alone and the pool's overall status
                // is neither 6 nor 7. Enabled only when both controllers report status 0, so
                // statuses 0 and 1 give a valid but disabled submenu.
                setValidInContext(controller1.isStandAlone() == false
                    && controller2.isStandAlone() == false
                    && array.getOverallStatus() != 6
                    && array.getOverallStatus() != 7);
                setEnabled(controller1.getStatus() == 0
                           && controller2.getStatus() == 0);
            }
            else
                setValidInContext(false);
        }
        else {
            setValidInContext(false);
        }
    }


    /* -------------------------------------------------------------
     * Add each of the separate Move Array actions as sub-actions
     * -------------------------------------------------------------
     */

    private void setUpSubActions() {
        // Display IDs are gathered and sorted in natural String order, so the menu order does not
        // depend on the enclosure's enumeration order; IDs "B" and "A" list A first. Each sorted
        // ID is mapped back to its controller with getControllerByDisplayID.
        Vector displayIDs = new Vector();
        Enumeration e = adapter.enumerateControllers();
        while ( e.hasMoreElements() ) {
            StorageController controller = (StorageController)e.nextElement();
            displayIDs.addElement( controller.getDisplayID() );
        }
        Collections.sort( displayIDs );

        Enumeration displayIDsEnum = displayIDs.elements();
        while ( displayIDsEnum.hasMoreElements() )
            addSubAction( new MoveArrayAction(
                    this, adapter.getControllerByDisplayID( (String)
                        displayIDsEnum.nextElement() ) ) );
    }


    /* -------------------------------------------------------------
     * MoveArrayAction action
     * -------------------------------------------------------------
     */

    static class MoveArrayAction extends AbstractRaidAction {
        /**
         * Owning composite; this static nested class reads the composite's private pool,
         * enclosure, launch and dp fields through it.
         */
        private final MoveArrayActions actions;
        StorageController controller;

        MoveArrayAction(MoveArrayActions actions,
                        StorageController controllerIN) {
            this.actions = actions;
            setAsynchronous(true);
            // The menu text is the controller's display ID, which addTo reads back through
            // getValue(NAME).
            putValue(NAME, controllerIN.getDisplayID());
            controller = controllerIN;
        }


        /* -------------------------------------------------------------
         * actionPerformedImpl method - moves the array to this
         * action's controller
         * -------------------------------------------------------------
         */

        protected void actionPerformedImpl(ActionEvent evt) {
            // Input stays blocked through the confirm dialog and the move; finallyImpl lifts the
            // block.
            actions.launch.blockInput(true);
            
            Object[] confirmArgs = {controller.getDisplayID()};
            // This event ID is used only in the error message; the success event takes a fresh
            // one.
            Object[] args = {actions.array.getEventID()};

            // Ask the user if they are sure
            int optionChosen = JCRMDialog.showConfirmDialog(
                actions.launch,
                JCRMUtil.makeNLSString("confirmMoveArray", confirmArgs),
                JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION, 
                JOptionPane.INFORMATION_MESSAGE);

            // If yes, move array
            if (optionChosen == JOptionPane.YES_OPTION) {
                ArrayParms parms = new ArrayParms(actions.adapter.getID(),
                                                  actions.array.getID());

                // The move goes through dp, and its StorRet is handed to checkRC with the error
                // keys and args; only a false result leads to the event and the refresh.
                StorRet ret = actions.dp.moveArray(parms);

                // Check return code
                if (OpFailedDialog.checkRC(
                    ret, actions.launch, "guiEventErrMoveArray", null,
                    "guiEventErrMoveArray", args, actions.dp,
                    -1) == false) 
                {
                    // Send raid event
                    Array updatedArray =
                        (actions.dp.getManagedSystem().getRaidSystemForTree()
                            .getAdapter(actions.adapter.getID()))
                                .getArray(actions.array.getID());
                    // The pool is looked up again by enclosure ID and pool ID in the tree's raid
                    // system, and the event uses that object's event ID rather than the one taken
                    // before the move.
                    Object[] args1 = {updatedArray.getEventID()};
                    actions.dp.getManagedSystem().clientGeneratedAlert(
                        new ClientRaidEvent(
                            actions.dp.getServerName(),
                            1,
                            "guiEventInfMoveArray", args1,
                            "guiEventInfMoveArray", actions.array.getID()));

                    // Refresh the system
                    actions.launch.refreshAllViews(false);
                }
            }
        }

        /**
         * Lifts the input block set at the start of actionPerformedImpl.
         */
        protected void finallyImpl() {
            actions.launch.blockInput(false);
        }

        /* -------------------------------------------------------------
         * Override addTo() for submenu pulldown
         * -------------------------------------------------------------
         */

        public JMenuItem addTo(JCRMMenu menu) {
            // The item for the controller that now owns the pool is checked and disabled, so only
            // the other controller can be picked; the two IDs are compared with ==.
            boolean selected =
                (actions.array.getController().getID() == controller.getID());

            JMenuItem item = new JRadioButtonMenuItem (
                (String)getValue(NAME), selected);
            // In help mode the icon is helpIcon while the action is enabled and blankIcon
            // otherwise.
            if (isInHelpMode())
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            item.setEnabled(!selected);
            menu.add(item);
            // With this action as listener, a click on the item runs it.
            item.addActionListener(this);
            return item;
        }


        /* -------------------------------------------------------------
         * getHelpContext - returns the help context id
         * -------------------------------------------------------------
         */

        public String getHelpContext() {
            return "helpMoveArrayAction";
        }
    }
}

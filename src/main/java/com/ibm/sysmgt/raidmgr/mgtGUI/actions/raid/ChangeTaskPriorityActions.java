/*
 * Builds a submenu that changes the priority of a running background task on one logical drive or
 * one array. The public constructors pass the target's progress to the private constructor, which
 * adds three radio sub-actions for rates 0, 1 and 2 only when that progress is active. After that,
 * the public constructor stores either ld or array, and each sub-action reads its parent's fields
 * to choose its target. Choosing an item blocks input, sends the new priority for the task's ID,
 * reports the result, refreshes the views, and unblocks input in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Action used to change the task priority 
 * 
 *
 */
public 
class ChangeTaskPriorityActions
    extends CompositeRaidAction
	implements Constants {

    /**
     * Constructor for taking the ld instance as a parameter.
     * @param ldIN - An instance of LogicalDrive.
     */
    public
    ChangeTaskPriorityActions( LogicalDrive ldIN ) {
        // The progress is read here, before ld is stored, because the private constructor needs it
        // to decide whether to build sub-actions.
        this( ldIN.getAdapter(), ldIN.getProgress() );
       	this.ld = ldIN;
    }

    /**
     * Constructor for taking the Array instance as a parameter.
     * @param arrayIN - An instance of Array
     */
    public
    ChangeTaskPriorityActions( Array arrayIN ) {
        this( arrayIN.getAdapter(), arrayIN.getProgress() );
			this.array = arrayIN;
    }

    /**
     * While this runs, both ld and array are still null; the sub-actions built here read them only
     * later, in actionPerformedImpl and addTo.
     */
    private
    ChangeTaskPriorityActions( Adapter adapterIN, Progress progressIN ) {
		super("actionChgTaskPrioritySubMenu", "blank.gif");

			adapter = adapterIN;
			setValidInContext(true);
			dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
			launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
            setEnabled(true);

            // With no progress, or progress that is not active, no sub-actions are added and the
            // submenu stays disabled.
            if (progressIN == null || !progressIN.getActive()) {
                setEnabled(false);
            }
            else {
                addSubAction(
                    new ChangeTaskPriorityAction(this, 0)
                );
                addSubAction(
                    new ChangeTaskPriorityAction(this, 1)
                );
                addSubAction(
                    new ChangeTaskPriorityAction(this, 2)
                );

                setEnabled(true);
            }
	}

	private Adapter adapter;
	private Array array;
	private LogicalDrive ld;
	private GUIDataProc dp;
	private Launch launch;

    /**
     * Class to change the task priority 
     * 
     *
     */
    static
    class ChangeTaskPriorityAction
        extends AbstractRaidAction {

        /**
         * Constructor which takes the task priority and parent 
         * @param parentIN ChangeTaskPriorityActions instance.
         * @param rateIN - 0 for high and 1 for medium and 2 for low.
         */
        ChangeTaskPriorityAction( ChangeTaskPriorityActions parentIN, int rateIN ) {
            parent = parentIN;
            rateKey = 1;
            setAsynchronous( true );
            // The default branch gives rate 0 the High label; the parent passes only 0, 1 or 2.
            switch (rateIN) {
                case 1 :
                    putValue(
                            NAME,
                            JCRMUtil.getNLSString(
                                "actionChgTaskPriorityMedium" ) );
                    rateKey = rateIN;
                    break;
                case 2 :
                    putValue(
                            NAME,
                            JCRMUtil.getNLSString(
                                "actionChgTaskPriorityLow" ) );
                    rateKey = rateIN;
                    break;
                default :
                    putValue(
                            NAME,
                            JCRMUtil.getNLSString(
                                "actionChgTaskPriorityHigh" ) );
                    rateKey = rateIN;
                    break;
            }
        }

        protected
        void actionPerformedImpl( ActionEvent eventP ) {
        // The data processor is looked up from the adapter's raid system each time the action
        // runs.
        GUIDataProc dp = 
		    (GUIDataProc)parent.adapter.getRaidSystem().getGUIfield("dp");
        // Input stays blocked until finallyImpl releases it.
        parent.launch.blockInput( true );
        StorRet ret;
        NLSString eventID;

        // A non-null ld means the parent was built from a logical drive; otherwise the array
        // constructor set array.
        if (parent.ld != null) {
        	LogicalDriveParms ldp = 
                new LogicalDriveParms(
                        parent.ld.getAdapterID(),
                        parent.ld.getArrayID(),
                        parent.ld.getID(), rateKey);
            // The task ID from the drive's progress tells the data processor which running task to
            // reprioritize.
            ldp.setTaskID( parent.ld.getProgress().taskID );
            ret = dp.setTaskPriority( ldp );
            eventID = parent.ld.getEventID();
        }
        else {
            ArrayParms ap = 
            new
            ArrayParms(
                parent.array.getAdapterID(),
                parent.array.getID(),
                rateKey);
            ap.setTaskID( parent.array.getProgress().taskID );
            ret = dp.setTaskPriority( ap );
            eventID = parent.array.getEventID();
        }

        // These arguments, the localized priority name and the target's event ID, fill both the
        // error message and the success event.
        Object[] args = {
            new String(displayTaskPriority(rateKey)),
            eventID
        };

        // A false result from checkRC is treated as success and raises a client event; otherwise
        // checkRC has already handled the failure.
        if (
           !OpFailedDialog.checkRC(
                ret,
                parent.launch,
                "guiEventErrChgTaskPriority", /* friendly message key */
                null,
                "guiEventErrChgTaskPriority",
                args,
                dp, parent.adapter.getAdjustedID()) ) {

            dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(
                            dp.getServerName(),
                            1,
                            "guiEventInfChgTaskPriority",
                            args,
                            "guiEventInfChgTaskPriority",
                            parent.adapter.getID()) );
        }

        // Views are refreshed whether the call failed or succeeded.
        parent.launch.refreshAllViews( true );
	}

        /**
         *
         * @param rateValue  0 high 1 med  and 2 low.
         */
        private
        String displayTaskPriority(int rateValue){
        // Maps 0, 1 and 2 to localized High, Medium and Low; any other value yields an empty
        // string.
        switch (rateValue) {
            case 0 :
                return JCRMUtil.nls("actionChgRebuildRateHigh");
            case 1 :
                return JCRMUtil.nls("actionChgRebuildRateMedium");
            case 2 :
                return JCRMUtil.nls("actionChgRebuildRateLow");
        }

        return "";
    }

    protected
    void finallyImpl() {
        parent.launch.blockInput( false );
    }

    public
    JMenuItem addTo( JCRMMenu menuP ) {

	Progress p;

	    // The target's current priority is read each time the menu is built, so the check mark
	    // follows the live task.
	    if (parent.ld != null) {
		p = parent.ld.getProgress();
	    }

	    else {
		p = parent.array.getProgress();
	    }

	int rateOfTask = 1;

	    // assume medium if we do not have progress
	    if (p != null) {
		rateOfTask = p.getTaskPriority();
	    }

        // The item matching the current priority is checked and disabled. For example, a priority
        // of 2 checks and greys out Low, while High and Medium stay clickable.
        boolean selected = rateKey == rateOfTask;
        JMenuItem item =
        new JRadioButtonMenuItem((String)getValue(NAME), selected);

        item.setEnabled(!selected);

        // In help mode the icon follows this action's enabled state rather than the item's.
        if (isInHelpMode()) {
            item.setIcon( isEnabled() ? helpIcon : blankIcon );
        }

        menuP.add( item );
        // Registering this action as the listener routes a click into actionPerformedImpl.
        item.addActionListener( this );
        return item;
    }

        public
        String getHelpContext() {
            return "helpChangeTaskPriorityAction";
        }

        /**
         * Holds the priority value sent to the data processor and compared against the task's
         * current priority.
         */
        int rateKey;
        private final ChangeTaskPriorityActions parent;
    }
}

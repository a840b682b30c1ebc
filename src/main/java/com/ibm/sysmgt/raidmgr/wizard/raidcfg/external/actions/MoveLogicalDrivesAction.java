/*
 * Moves a group of logical drives between two Moveable holders when the action fires. The drives
 * are removed from the source first, then added to the target at a given position. If the target
 * rejects them, they are handed back to the source.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.actions;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.Moveable;

import java.awt.event.ActionEvent;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class MoveLogicalDrivesAction extends AbstractRaidAction implements Constants {
    private Vector vLogicalDrive = new Vector();
    /**
     * The vector passed in replaces the empty initial one, and all its drives move together.
     */
    private Moveable source;
    private Moveable target;
    /**
     * The same position is used for the target add and for any add back to the source.
     */
    private int index;

    public MoveLogicalDrivesAction(Vector vLogicalDrive, String stringKey,
                                   Moveable source, Moveable target,
                                   int index) {
        super(stringKey, "blank.gif");
        this.vLogicalDrive = vLogicalDrive;
        this.source = source;
        this.target = target;
        this.index = index;
    }

    public MoveLogicalDrivesAction(Vector vLogicalDrive, String stringKey,
                                   Object args[],
                                   Moveable source, Moveable target,
                                   int index) {
        super(stringKey, args, "blank.gif");
        this.vLogicalDrive = vLogicalDrive;
        this.source = source;
        this.target = target;
        this.index = index;
    }

    @Override
	protected void actionPerformedImpl(ActionEvent evt) {
        // If removal from the source fails, nothing else happens and the target is never touched.
        if(source.remove(vLogicalDrive)) {
            // A failed target add triggers source.add with the same vector and index, and that
            // result is not checked.
            if(!target.add(vLogicalDrive, index)) {
                //error occurred; add back to original location
                source.add(vLogicalDrive, index);
            }
        }
    }
}

/*
 * Swing action that moves a set of hard drives from one Moveable to another at a given position.
 * actionPerformedImpl takes the drives out of the source first and only then offers them to the
 * target. If the target refuses them, they are added back to the source at the same index. Both
 * constructors store the same four values and differ only in whether message arguments go to
 * AbstractRaidAction.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 ********************************************************************************************************
 * Moves the given hard drives from a source Moveable to a target Moveable
 ********************************************************************************************************
 */

public class MoveDrivesAction extends AbstractRaidAction
        implements Constants
{


    public MoveDrivesAction(Vector         vHardDriveIN,
                            String         namespaceKeyIN,
                            Moveable       sourceIN,
                            Moveable       targetIN,
                            int            indexIN)
    {
        super(namespaceKeyIN, "blank.gif");
        vHardDrive = vHardDriveIN;
        source = sourceIN;
        target = targetIN;
        index = indexIN;
    }

    public MoveDrivesAction(Vector         vHardDriveIN,
                            String         namespaceKeyIN,
                            Object[]       args,
                            Moveable       sourceIN,
                            Moveable       targetIN,
                            int            indexIN)
    {
        super(namespaceKeyIN, args, "blank.gif");
        vHardDrive = vHardDriveIN;
        source = sourceIN;
        target = targetIN;
        index = indexIN;
    }

    /**
     ***************************************************************
     * Action which does the work.
     ***************************************************************
     */
    protected void actionPerformedImpl(ActionEvent evtIN)
    {
        
        // When the source refuses the removal, nothing else happens and the drives stay where they
        // were.
        if (source.remove(vHardDrive)) {
            // put the drives back if the target refuses them
            if (target.add(vHardDrive, index) == false) {
                // index is the target position, and here it is reused for the source; the result
                // of this add is not checked.
                source.add(vHardDrive, index);
            }
        }
        return;
    }


    /**
     ***************************************************************
     * Data
     ***************************************************************
     */
    private HardDrive hardDrive;
    /**
     * Replaced by the Vector given to either constructor.
     */
    private Vector vHardDrive = new Vector();
    private Adapter adapter;
    private Moveable source;
    private Moveable target;
    /**
     * Position in the target at which the drives are inserted.
     */
    private int      index;

}

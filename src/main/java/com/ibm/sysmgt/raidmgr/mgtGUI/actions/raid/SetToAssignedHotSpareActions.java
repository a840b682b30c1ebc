/*
 * Builds a composite action that offers, for one hard drive, one SetToAssignedHotSpareAction per
 * array, or per logical drive when the adapter lacks feature 66, that could take the drive as an
 * assigned spare. All work happens in the constructor. It first checks adapter feature 111 and the
 * drive state, then collects the candidate targets. The composite is enabled only if at least one
 * of its sub-actions is enabled.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.util.Enumeration;

/**
 * CompositeRaidAction that generates a list of SetToAssignedHotSpareAction sub-actions for a given hard drive
*/
public class SetToAssignedHotSpareActions extends CompositeRaidAction implements Constants {
   public SetToAssignedHotSpareActions(HardDrive hardDrive) {
      super("actionSetToAssignedHotSpare", "blank.gif");

      setMinimumPermission(2);

      Adapter adapter = hardDrive.getAdapter();

      // Assigned spares must be supported by the adapter.
      if(!adapter.supports(111)) {
         setValidInContext(false);
         return;
      }

      // Qualifies a drive in state 129, or a drive in state 133 already marked as an assigned
      // spare when the adapter supports feature 120.
      if((hardDrive.getState() == 129) ||
            ((hardDrive.getState() == 133) &&
               hardDrive.isAssignedSpare() && adapter.supports(120))) {
         // Starts disabled so that only an enabled sub-action can turn it on; with no candidates
         // it stays valid but disabled.
         setEnabled(false);

         if(adapter.supports(66)) {
            Enumeration e = adapter.getArrayCollection(null).elements();

            while(e.hasMoreElements()) {
               Array array = (Array)e.nextElement();

               // A target qualifies only while its assigned-spare count is below the adapter's
               // limit 12 and it is fault tolerant. For example, with a limit of 2, an array that
               // already holds 2 spares is skipped.
               if(((array.getAssignedSpareCount() < adapter.getLimit(12)
                     ) && array.hasFaultTolerance())) {
                  addSubAction(new SetToAssignedHotSpareAction(hardDrive, array));
               }
            }
         } else {
            Enumeration e = adapter.getLogicalDriveCollection(null).elements();

            while(e.hasMoreElements()) {
               LogicalDrive ld = (LogicalDrive)e.nextElement();

               // On the per-logical-drive path, the adapter must also accept spares for that
               // particular logical drive.
               if(((ld.getAssignedSpareCount() < adapter.getLimit(12)
                     ) && ld.hasFaultTolerance())
                     && adapter.supportsAssignedSparesFor(ld)) {
                  addSubAction(new SetToAssignedHotSpareAction(hardDrive, ld));
               }
            }
         }

         AbstractRaidAction[] actions = getSubActions();
         for(int loop = 0; loop < actions.length; loop++) {
            if(actions[loop].isEnabled()) {
               setEnabled(true);
               break;
            }
         }

         // Returning here avoids the setValidInContext(false) fall-through below.
         return;
      }

      // Else:  the drive cannot be made an assigned spare.
      setValidInContext(false);
   }
}

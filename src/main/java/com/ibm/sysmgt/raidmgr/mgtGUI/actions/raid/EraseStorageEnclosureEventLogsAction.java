/*
 * Erases the event log of a single storage enclosure after the user confirms. The action is always
 * valid in context. actionPerformedImpl blocks input, asks for confirmation, then makes one
 * eraseAdapterEventLog call with the enclosure's ID and log code 247. A non-zero return goes to
 * the failure dialog, a zero return raises a client alert, and finallyImpl releases the input
 * block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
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

/**
   Action to erase the logs from a storage enclosure.
*/
public class EraseStorageEnclosureEventLogsAction
   extends AbstractRaidAction
   implements Constants
{

   private StorageEnclosure  enclosure;
   private Launch            launch;
   private RaidSystem        system;

   public EraseStorageEnclosureEventLogsAction(RaidSystem systemIN, StorageEnclosure enclosureIN) {
      // Reuses the adapter-log label key for the menu text.
      super("actionClearAdapterLogs", "blank.gif");
      setAsynchronous(true);

      enclosure = enclosureIN;
      system = systemIN;
      launch  = (Launch)            system.getGUIfield("launch");
      setValidInContext(true);
   }


   protected void actionPerformedImpl(ActionEvent evt) {
      launch.blockInput(true);
      int yesNo = JCRMDialog.showConfirmDialog(launch,
                                               JCRMUtil.getNLSString("confirmLogsClear"),
                                               JCRMUtil.getNLSString("confirm"),
					       0,
                                               1);
      // Any answer other than 0, the first option, cancels; the block set above is released only
      // in finallyImpl.
      if( yesNo != 0) {
         return;
      }
      GUIDataProc dp = (GUIDataProc) system.getGUIfield("dp");
      // The enclosure ID, boxed, is the only argument for both the failure event and the success
      // event.
      Object args[] = {new Integer(enclosure.getID())};
      // The enclosure's ID is passed in the adapter-ID position of eraseAdapterEventLog.
      StorRet ret = dp.eraseAdapterEventLog(enclosure.getID(), (short) 247);
      if(ret.iReturnCode!=0) {
         OpFailedDialog.checkRC(ret, launch, "eventClearEnclosureLogsFail", null, "eventClearEnclosureLogsFail", args, dp, 0);
      } else {
         dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1,"eventClearEnclosureLogs",args,null,0));
      }
   }

   protected void finallyImpl() {
      launch.blockInput(false);
   }


   public String getHelpContext() {
      return "helpEraseEnclosureEventLogsAction";
   }

}

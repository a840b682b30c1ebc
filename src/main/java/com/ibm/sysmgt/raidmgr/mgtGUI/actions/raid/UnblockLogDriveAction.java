/*
 * Offers one logical-drive menu action under two labels: "Unblock" for a blocked drive, or "Force
 * Online" for IROC and CCODE drives and CCODE volumes. Java picks the constructor from the
 * argument's static type, and that constructor sets the label key and runs its own checks. Each
 * check can only mark the action invalid in context; none sets it valid again. actionPerformedImpl
 * blocks input, asks for confirmation (with separate wording for CCODE types) and sends the same
 * unblockVirtDev request for every case. It refreshes the views on success, and finallyImpl
 * releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeRaidVolume;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocLogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * NOTE: this class handles 2 slightly different cases.
 *
 * The first case is the standard one: a logical drive that is blocked
 * can be unblocked.
 *
 * The second case covers IROC and CCODE logical drives and volumes, which
 * may be forced online when their state and flags allow it.
 *
 * These (2) types of functionality are shown in the LogicalDrive menu
 * under 2 different names ("Unblock" vs "Force Online").
 */
public class UnblockLogDriveAction
    extends AbstractRaidAction
    implements Constants {
  private Launch launch;
  private LogicalDrive ld;
  private Adapter adapter;
  private GUIDataProc dp;

  /**
   * Generic case: valid only while the drive reports itself blocked; an IROC or CCODE drive passed
   * as a plain LogicalDrive lands here too.
   */
  public UnblockLogDriveAction(LogicalDrive ldIN) {
    super("actionUnblockLogDrive", "blank.gif");
    setAsynchronous(true);
    ld = ldIN;
    adapter = ld.getAdapter();
    dp = ( (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"));
    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
    if (!ld.isBlocked()) { //normal case
      this.setValidInContext(false);
    }
  }

  /**
   * Special case for IROC.  See comments at beginning of the class.
   * @param ldIN IrocLogicalDrive
   */
  public UnblockLogDriveAction(IrocLogicalDrive ldIN) {
    super("actionForceOnline", "blank.gif");
    this.ld = ldIN;
    adapter = ld.getAdapter();
    dp = ( (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"));
    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

    int rLevel = ld.getRaidLevel();
    switch(rLevel) {
    case 0:
      // only RAID level 0 qualifies
      break;
    default:
      this.setValidInContext(false);
      break;
    }

    // Force online requires state 2 and no missing members; either failing disqualifies the drive.
    int lState = ld.getState();
    if(lState != 2 ||
       ldIN.hasMissingMembers()) {
      this.setValidInContext(false);
    }

    // State flags 6 and 9 each disqualify an IROC drive independently.
    if (ld.isStateFlagSet(6)) {
      this.setValidInContext(false);
    }

    if (ld.isStateFlagSet(9)) {
      this.setValidInContext(false);
    }

    // A drive with an operation in progress is not offered.
    if (ld.hasProgress()) {
      this.setValidInContext(false);
    }

  }


  /**
   * Special case for CCODE logical drives.
   */
  public UnblockLogDriveAction(CcodeLogicalDrive ldIN) {
    super("actionForceOnline", "blank.gif");
    setAsynchronous(true);
    ld = ldIN;
    adapter = ld.getAdapter();
    dp = ( (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"));
    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

    // Only the listed RAID levels qualify; any other level marks the action invalid, though the
    // later checks still run.
    int rLevel = ld.getRaidLevel();
    switch (rLevel) {
      case 0:
      case 1:
      case 5:
      case 6:
      case 9:
      case 10:
      case 11:
      case 52:
      case 150:
        break;
      default:
        this.setValidInContext(false);
        break;
    }

    int lState = ld.getState();
    if (lState != 2
        || ldIN.hasMissingMembers()) {
      this.setValidInContext(false);
    }

    // Unlike the IROC case, only flag 6 is checked here.
    if (ld.isStateFlagSet(6)) {
      this.setValidInContext(false);
    }

    if (ld.hasProgress()) {
      this.setValidInContext(false);
    }
  }

  /**
   * Special case for CCODE volume modes.
   * @param ldIN CcodeRaidVolume
   */
  public UnblockLogDriveAction(CcodeRaidVolume ldIN) {
    super("actionForceOnline", "blank.gif");
    setAsynchronous(true);
    ld = ldIN;
    adapter = ld.getAdapter();
    dp = ( (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"));
    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

    int lState = ld.getState();
    if (lState != 2
        || ldIN.hasMissingMembers()) {
      this.setValidInContext(false);
    }

    if (ld.isStateFlagSet(6)) {
      this.setValidInContext(false);
    }

    if (ld.hasProgress()) {
      this.setValidInContext(false);
    }

  }

  protected void actionPerformedImpl(ActionEvent evt) {
    // Input is blocked before the dialog, so finallyImpl must release it even when the user
    // declines.
    launch.blockInput(true);
    Object[] args = {ld.getEventID()};
    int result;
    String confirmationString = JCRMUtil.nls("confirmUnblockLogDrive");

    // Both CCODE types share one alternative confirmation text; all other drives use the standard
    // one.
    if(ld instanceof CcodeLogicalDrive
       || ld instanceof CcodeRaidVolume) {
      confirmationString = JCRMUtil.nls("confirmUnblockLogDriveARC");
    }

    result = JCRMDialog.showConfirmDialog(launch, confirmationString,
                                          JCRMUtil.getNLSString("confirm"),
                                          0, 1);
    // Only option 0 sends the request; any other answer just returns.
    if (result == 0) {
      StorRet ret = dp.unblockVirtDev(adapter.getID(),
                                      ld.getID());
      // Failure shows guiEventErrUnblock with the drive's event ID; the views are refreshed only
      // when checkRC returns false.
      if (!OpFailedDialog.checkRC(ret, launch,
				  "guiEventErrUnblock", null,
				  "guiEventErrUnblock", args,
				  dp, adapter.getAdjustedID()
				 )) {
        launch.refreshAllViews(false);
      }
    }
  }

  protected void finallyImpl() {
    launch.blockInput(false);
  }

  public String getHelpContext() {
    return "helpUnblockLogDriveAction";
  }

}

/*
 * Builds one radio-button menu entry that sets a write-cache mode (the message keys tie 1 to
 * enable, 0 to disable and 2 to "maybe") on either a logical drive or an array. addTo compares the
 * entry's mode with the current mode, adjusted for battery status, to decide whether the entry is
 * selected and disabled. Choosing the entry runs actionPerformedImpl, which may ask for
 * confirmation, then calls setWritePolicy through makeDataProcCall and, on success, raises a
 * client event, reloads the configuration and refreshes the views. makeDataProcCall blocks GUI
 * input and finallyImpl unblocks it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

class ToggleWriteCache
    extends AbstractRaidAction
    implements Constants {
  Adapter adapter;
  LogicalDrive logical;
  Array array;
  Launch launch;
  GUIDataProc dp;
  /**
   * Mode this entry applies; compared against currentMode in addTo and passed as a short to
   * setWritePolicy.
   */
  int mode;
  int currentMode;
  boolean hasBatt;

  /**
   * Drive variant: array stays null, and the null check on logical later picks the drive as the
   * target.
   */
  public ToggleWriteCache(LogicalDrive logical, int mode, int currentMode,
                          boolean hasBatt) {
    setAsynchronous(true);
    this.mode = mode;
    this.hasBatt = hasBatt;
    this.logical = logical;
    this.currentMode = currentMode;
    adapter = logical.getAdapter();
    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
    dp = ( (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"));
  }

  /**
   * Array variant: logical stays null, so actionPerformedImpl and makeDataProcCall fall through to
   * the array branch.
   */
  public ToggleWriteCache(Array array, int mode, int currentMode,
                          boolean hasBatt) {
    setAsynchronous(true);
    this.mode = mode;
    this.currentMode = currentMode;
    this.hasBatt = hasBatt;
    this.array = array;
    adapter = array.getAdapter();
    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
    dp = ( (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp"));
  }

  protected void actionPerformedImpl(ActionEvent evt) {
    // enabling the cache always needs a confirmation first
    String confirmKey = "";
    // Only mode 1 picks a key; modes 0 and 2 leave confirmKey empty, so the length test below
    // skips the dialog.
    if(mode ==  1){
      if(!hasBatt){
        // Without a battery, the wording depends on whether the OEM parameters report battery
        // support at all.
        confirmKey = JCRMUtil.getOEMParameters().hasBatteries() ? "confirmCacheNoBatt" : "confirmCacheNoBatt2";
      }else{
        confirmKey = "confirmCacheBatt";
      }

    }
    if(confirmKey.length()>0){
      int result = JCRMDialog.showConfirmDialog(launch,
          JCRMUtil.nls(confirmKey),
          JCRMUtil.nls("confirm"),
          0,
          1,
          2);
      // Any answer other than option 0 cancels before anything is sent.
      if(result!= 0) return;
    }

    adapter.getID();
    int logicalID = Integer.MAX_VALUE;
    int arrayID = Integer.MAX_VALUE;
    Object[] args;
    // The drive wins when set; args carry the target's event ID for substitution into the pass and
    // fail messages.
    if (logical != null) {
      logicalID = logical.getID();
      args = new Object[] {
          logical.getEventID()};
    }
    else {
      arrayID = array.getID();
      args = new Object[] {
          array.getEventID()};
    }

    String fail = getEventMsg(mode, false);
    StorRet ret = makeDataProcCall();
    // The success steps run only when checkRC returns false, and both message slots get the same
    // failure key for this mode.
    if (!OpFailedDialog.checkRC(ret, launch,
				fail, null, fail, args,
				dp, adapter.getAdjustedID())) {
      String pass = getEventMsg(mode, true);
      ClientRaidEvent cre = new ClientRaidEvent(dp.getServerName(),
					      1, pass,
					      args,null,adapter.getID());
      dp.getManagedSystem().clientGeneratedAlert(cre);
      dp.getConfig();
      launch.refreshAllViews(false);
    }
  }

  private StorRet makeDataProcCall() {
    launch.blockInput(true);
    if (logical != null)
      return dp.setWritePolicy(adapter.getID(), logical.getID(), (short) mode);
    return dp.setWritePolicy(adapter.getID(), array.getID(), (short) mode);
  }

  /**
   * Maps mode and outcome to a message key, e.g. mode 0 with pass false gives
   * "guiEventErrDisWriteCache"; a mode outside 0 to 2 yields "???".
   */
  private String getEventMsg(int mode, boolean pass) {
    switch (mode) {
      case 1:
        return pass ? "guiEventInfEnWriteCache" : "guiEventErrEnWriteCache";
      case 0:
        return pass ? "guiEventInfDisWriteCache" : "guiEventErrDisWriteCache";
      case 2:
        return pass ? "guiEventInfMaybeWriteCache" :
            "guiEventErrMaybeWriteCache";
    }
    return "???";
  }

  private String getLabelName() {
    switch (mode) {
      case 1:
        return JCRMUtil.nls("actionWriteCacheEnable");
      case 0:
        return JCRMUtil.nls("actionWriteCacheDisable");
      case 2:
        return JCRMUtil.nls("actionWriteCacheMaybe");
    }
    return "??";
  }

  protected void finallyImpl() {
    launch.blockInput(false);
  }

  public String getHelpContext() {
    return "helpChangeWriteCacheModeAction";
  }

  public javax.swing.JMenuItem addTo(JCRMMenu menu) {
    int batt = adapter.getBatteryStatus();
    // while the battery is in battery status 3 or 4, the "maybe" mode is
    // shown as if the cache were enabled always
    int cachemode = currentMode;
    // Example: with battery status 3 and currentMode 1, the mode 2 entry gets cachemode 1, so it
    // is neither selected nor disabled, while the mode 1 entry is both.
    switch(batt){
      case 3:
      case 4:
           cachemode = (mode == 2) ? 1 : cachemode;
           break;
    }
    // The entry is selected exactly when its mode equals the adjusted mode.
    JMenuItem item = new javax.swing.JRadioButtonMenuItem(getLabelName(), mode == cachemode);
    if (isInHelpMode()) {
      item.setIcon(isEnabled() ? helpIcon : blankIcon);
    }
    // The entry for the mode already in effect is greyed out, so it cannot be applied again.
    if (mode == cachemode) {
      item.setEnabled(false);
    }

    menu.add(item);
    item.addActionListener(this);
    return item;
  }
}

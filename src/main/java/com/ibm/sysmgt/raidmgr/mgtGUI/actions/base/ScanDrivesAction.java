/*
 * Rescans one adapter, or one channel on it, for drives. The constructors and setTargets store the
 * target, look up the Launch window from the adapter's RAID system and recompute enablement
 * through rescanOk. When triggered, a ServeRaidAdapter is handed to Launch.launchScanForNew. Any
 * other adapter blocks input, asks the GUIDataProc stored under "dp" to scan, posts alerts,
 * reloads the configuration and refreshes all views. finallyImpl lifts the input block only on the
 * path that set it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Action;

public class ScanDrivesAction extends AbstractRaidAction implements Constants{
  /**
   * Looked up only when an adapter is given; with a null adapter it stays null, and rescanOk then
   * keeps the action disabled.
   */
  private Launch launch;
  private Adapter adapter;
  /**
   * Null means the whole adapter: RescanParms then gets channel -1, and the alerts use the
   * adapter's event ID.
   */
  private Channel channel;

  /**
   * With compositeAction only the alternate name is set; otherwise a tooltip and the scan icon for
   * both small and large sizes are added too.
   */
  public ScanDrivesAction(Adapter adapterIN, Channel channelIN, boolean compositeAction) {
    setMinimumPermission(2);
    if (compositeAction) {
      putValue(Action.NAME,JCRMUtil.getNLSString("actionScanDrives1"));
    }
    else {
      putValue(Action.NAME, JCRMUtil.getNLSString("actionScanDrives"));
      putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("actionScanDrivesShort"));
      putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("scan_s.gif"));
      putValue("LargeIcon", JCRMImageIcon.getIcon("scan_s.gif"));
    }
    setAsynchronous(true);
    adapter = adapterIN;
    channel = channelIN;
    if (adapter != null) {
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
    }
    // Context validity needs only support for 106, while enablement also checks status, blocking,
    // connection and running operations, so the action can be shown yet greyed out.
    setValidInContext(isValid());
    setEnabled(rescanOk());
  }
	private boolean isValid(){
		if ( (adapter!=null) && (adapter.supports(106)) )
			return true;
		else
			return false;
	}
	
	private boolean rescanOk() {
		// Every condition must hold: a non-null adapter, a status other than -5, no global block,
		// support for 106, and a "connection" GUI field that is present and equals 2; the null
		// test runs first so the Integer unboxing cannot fail.
		if( (adapter != null) && (adapter.getStatus() != -5) &&
			!adapter.shouldBlockAllActions() && 
			adapter.supports(106) && 
			adapter.getRaidSystem().getGUIfield("connection") != null &&
		  ((Integer)adapter.getRaidSystem().getGUIfield("connection")).intValue() ==
			    2) {
			if (adapter instanceof CcodeAdapter) {
				// no rescan while any logical drive has an operation in progress
				Enumeration e = adapter.enumerateLogicalDrives();
				LogicalDrive ld = null;
				while (e.hasMoreElements()) {
					ld = (LogicalDrive)e.nextElement();
					if (ld.hasProgress()) {
						return false;
					}
				}
			}
			return true;
		}
		else return false;
	}
	
  public ScanDrivesAction(Adapter adapterIN, boolean compositeAction) {
    this(adapterIN, null,  compositeAction);
    setMinimumPermission(2);
  }

  /**
   * Retargets the action for a new selection; a null adapter disables it but keeps the previous
   * launch reference.
   */
  public void setTargets(Adapter adapterIN, Channel channelIN) {
    adapter = adapterIN;
    channel = channelIN;
	setEnabled(rescanOk());
    if (adapter != null) {
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
    }
  }

  protected void actionPerformedImpl(ActionEvent evt) {
    if (adapter instanceof ServeRaidAdapter) {
      launch.launchScanForNew(adapter, channel);
    }
    else {
        launch.blockInput(true);
        Object args[] = { (channel == null ? adapter.getEventID() :
                           channel.getEventID()) };
        // With support for 86 the scan is asynchronous: the start alert is posted only after the
        // request is accepted, and no complete alert is posted here. Otherwise start is posted
        // before the scan and complete after it succeeds.
        boolean async = adapter.supports(86);
        if (!async) sendStartEvent(args);
        GUIDataProc dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        StorRet ret = dp.scanForDrives(new RescanParms(adapter.getID(),
                                                            (channel == null ? -1 :
                                                             channel.getID()),
                                                             async));
        // The success branch runs when checkRC returns false; on failure checkRC reports the error
        // with the args and the adapter's adjusted ID.
        if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrScanDrives", null,
                                   "guiEventErrScanDrives", args,
                                   dp, adapter.getAdjustedID())) {
          if (!async) sendCompleteEvent(args);
          else sendStartEvent(args);
          // Reloads the configuration before redrawing so the scan's results appear in the views.
          dp.getConfig();
          launch.refreshAllViews(false);
        }
    }
  }

  protected void finallyImpl() {
    // The ServeRaid path never called blockInput(true), so it is not unblocked here.
    if (!(adapter instanceof ServeRaidAdapter)) launch.blockInput(false);
  }
  
  private void sendStartEvent(Object[] args) {
    GUIDataProc dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent
      (dp.getServerName(), 1, 
       "guiEventInfScanDrivesStarted",
       args, JCRMUtil.makeNLSString("guiEventInfScanDrivesStarted", args),
       adapter.getID()));
  }
    
  private void sendCompleteEvent(Object[] args) {
    GUIDataProc dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent
      (dp.getServerName(), 1, 
       "agentEventInfScanDrivesComplete",
       args,
       JCRMUtil.makeNLSString("agentEventInfScanDrivesComplete", args),
       adapter.getID()));
  }
  
  public String getHelpContext() {
    return "helpScanDrivesAction";
  }
}

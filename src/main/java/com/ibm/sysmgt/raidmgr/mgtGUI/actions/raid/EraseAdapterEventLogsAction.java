/*
 * Erases adapter event logs on every working adapter of a raid system after the user confirms. The
 * constructor makes the action valid if any adapter is a ServeRaidAdapter, or a CcodeAdapter that
 * supports capability 16. actionPerformedImpl walks the adapters, makes one eraseAdapterEventLog
 * call per log code that applies to that adapter's kind, and keeps the last failure. It then shows
 * either a failure dialog or a client alert. Input is blocked at the start and released by
 * finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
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
import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
   Action to erase the Adapterlogs from a Server.
*/
public class EraseAdapterEventLogsAction
   extends AbstractRaidAction
   implements Constants
{
    private static final Logger logger = Logger.getLogger(EraseAdapterEventLogsAction.class);
    
    private Launch      launch;
    private RaidSystem  system;

    
    public EraseAdapterEventLogsAction(RaidSystem systemIN) {
        super("actionClearAdapterLogs", "blank.gif");
        setAsynchronous(true);
        
        system = systemIN;
        launch  = (Launch)  system.getGUIfield("launch");

        // Scans every adapter without stopping early; one qualifying adapter is enough to make the
        // action valid.
        boolean validInContext = false;
        Enumeration e = system.enumerateAdapters();
        while(e.hasMoreElements()) {
            Adapter adapter = (Adapter) e.nextElement();
            if(adapter instanceof ServeRaidAdapter) {
                validInContext = true;
            } else if(adapter instanceof CcodeAdapter && adapter.supports(16)) {
                    validInContext = true;
            }
        }
        setValidInContext(validInContext);
    }

    
    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        int yesNo = JCRMDialog.showConfirmDialog(launch,
                                                 JCRMUtil.getNLSString("confirmAdapterLogsClear"),
                                                 JCRMUtil.getNLSString("confirm"),
                                                 0,
                                                 1);
        // Any answer other than 0, the first option, cancels; the input block is released only by
        // finallyImpl.
        if(yesNo!=0) {
            return;
        }

        GUIDataProc dp = (GUIDataProc) system.getGUIfield("dp");
        // The server name is the only event argument, used both for the failure dialog and for the
        // success alert.
        Object[] args = {dp.getServerName()};
        StorRet ret = null;
        // errRet keeps only the most recent failing result, so when several calls fail only the
        // last one is reported. Example: if code 245 fails on the first adapter and code 241 fails
        // on a second, the dialog shows the 241 result.
        StorRet errRet = null;
        // Set only when at least one adapter actually has logs erased; if it stays false, neither
        // a dialog nor an alert is shown.
        boolean atLeastOneAdWorking = false;
        Enumeration e = system.enumerateAdapters();
        while(e.hasMoreElements()) {
            Adapter adapter = (Adapter) e.nextElement();
            // Only adapters with status 0 are touched; all others are skipped without any message.
            if(adapter instanceof ServeRaidAdapter && adapter.getStatus()==0) {
                atLeastOneAdWorking = true;
                ret = dp.eraseAdapterEventLog(adapter.getID(), (short) 245);
                if(ret.iReturnCode!=0) {
                    errRet = ret;
                }
                ret = dp.eraseAdapterEventLog(adapter.getID(), (short) 242);
                if(ret.iReturnCode!=0) {
                    errRet = ret;
                }
                ret = dp.eraseAdapterEventLog(adapter.getID(), (short) 241);
                if(ret.iReturnCode!=0) {
                    errRet = ret;
                }
                // ServeRaidAdapters always get the three calls above, and get a fourth only when
                // they support capability 16.
                if(adapter.supports(16)) {
                    ret = dp.eraseAdapterEventLog(adapter.getID(), (short) 249);
                    if(ret.iReturnCode!=0) {
                        errRet = ret;
                    }
                }
            } else if(adapter instanceof CcodeAdapter && adapter.getStatus()==0) {
                // A CcodeAdapter without capability 16 is skipped and does not count as working.
                if(adapter.supports(16)) {
                    atLeastOneAdWorking = true;
                    ret = dp.eraseAdapterEventLog(adapter.getID(), (short) 1);
                    if(ret.iReturnCode!=0) {
                        errRet = ret;
                    }
                    ret = dp.eraseAdapterEventLog(adapter.getID(), (short) 9);
                    if(ret.iReturnCode!=0) {
                        errRet = ret;
                    }
                    ret = dp.eraseAdapterEventLog(adapter.getID(), (short) 193);
                    if(ret.iReturnCode!=0) {
                        errRet = ret;
                    }
                }
            }
        }
        if(atLeastOneAdWorking) {
            if(errRet != null) {
                // Reached only with a non-null errRet; the adapter argument is 0 here, and also in
                // the success alert.
                OpFailedDialog.checkRC(errRet, launch, "eventClearAdapterLogsFail", null, "eventClearAdapterLogsFail", args, dp, 0);
            } else {
                // The success alert is sent only when every attempted erase call returned 0.
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1,"eventClearAdapterLogs",args,null,0));
            }
        }
    }

    protected void finallyImpl() {
        launch.blockInput(false);
    }

    
    public String getHelpContext() {
        return "helpEraseAdapterEventLogsAction";
    }
    
}

/*
 * Merges or unmerges the logical drives of one merge group on an adapter after the user confirms.
 * On success it raises an informational event and reloads the configuration. It then runs the
 * cache serial mismatch check on this adapter's entry in the new configuration and refreshes every
 * view. Input is blocked for the whole run and released in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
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

import javax.swing.JOptionPane;

public class MergeUnmergeAction extends AbstractRaidAction implements Constants {
	
	private Launch launch;
	private Adapter adapter;
	private GUIDataProc dp;
	private short mergeGroupId;
	boolean self;
	boolean merge; 

    /**
     * The menu name is built from the merge group id. The action is penciled out when
     * adapter.hasEnabled(4) is false, and otherwise keeps its default context state.
     */
    public MergeUnmergeAction(Adapter adapter, short mergeGroupId, boolean self, boolean merge) {
        putValue("Name", JCRMUtil.makeNLSString("actionImportNonShared", new Object[]{new Integer(mergeGroupId)}));
        setAsynchronous(true);
        
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		this.adapter = adapter;
		this.mergeGroupId = mergeGroupId;
		this.self = self;
		this.merge = merge;
		if(!adapter.hasEnabled(4)) setValidInContext(false);
    }

    protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);

		String confirmKey = null;
		String eventKey = null;
		String eventFailedKey = null;

		confirmKey = "confirmMergeOwnNS";
		eventKey = "guiEventInfMergeOwnNS";
		eventFailedKey = "guiEventErrMergeOwnNS";

		// These arguments are used for the confirmation text, the failure report and the success
		// event alike.
		Object[] args = {new Short(mergeGroupId), adapter.getEventID()};
		
		String confirmMsg = JCRMUtil.makeNLSString(confirmKey, args);
		int result = JCRMDialog.showConfirmDialog(launch, confirmMsg, JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        // Any answer other than yes, including closing the dialog, leaves the configuration
        // untouched.
        if(result == JOptionPane.YES_OPTION) {
        	StorRet ret = null;
        	
        	// The self flag is passed unchanged to whichever call runs.
        	if(merge) ret = dp.mergeLogicalDrive(adapter.getID(), mergeGroupId, self);
        	else ret = dp.unMergeLogicalDrive(adapter.getID(), mergeGroupId, self);
        	
        	if(!OpFailedDialog.checkRC(ret, launch, eventFailedKey, null, eventFailedKey, args, dp, adapter.getAdjustedID())) {
  	    	    String eventMsg = JCRMUtil.makeNLSString(eventKey, args);
  	    	    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, eventKey, args, eventMsg, adapter.getID()));
  	    	    // The configuration is fetched again after the change so the mismatch check works
  	    	    // on a fresh adapter object, matched to the stored adapter with equals. If the
  	    	    // fetch returns null, only an error is logged and the views are still refreshed.
  	    	    RaidSystem newSystem = dp.getConfig();
  	    	    if(newSystem != null) {
  	    	    	Enumeration e = newSystem.enumerateAdapters();
  	    	    	while(e.hasMoreElements()) {
  	    	    		Object o = e.nextElement();
  	    	    		if(o instanceof ServeRaidAdapter) {
  	    	    			ServeRaidAdapter newAdapter = (ServeRaidAdapter)o;
  	    	    			if(newAdapter.equals(adapter)) {
  		    	    			CacheSerialMismatch mismatch = new CacheSerialMismatch(launch, newAdapter);
  		    	    			mismatch.handle();
  	    	    			}
  	    	    		}
  	    	    	}
  	    	    } else 
  	    	    	JCRMUtil.ErrorLog("dp.getConfig() returned NULL");
	    		launch.refreshAllViews(false);
        	}
        }
    }

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() { return "helpMergeUnmergeAction"; }
}

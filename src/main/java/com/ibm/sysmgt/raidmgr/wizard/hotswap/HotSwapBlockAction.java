/*
 * Blocks the failed adapter during a hot swap on a low-priority background thread and hands the
 * result to the power-off panel. doAction stores the panel and starts the thread, then returns at
 * once. run, on that thread, may first rewrite the adapter's cluster partner ID when clustering is
 * on, and then always calls blockBadAdapter. getThread exposes the running thread so callers can
 * wait for it.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.StorRet;

public class HotSwapBlockAction implements WizardAction, Runnable {

    private HotSwapPowerOffPanel panel;

    private Thread thread;

    private Launch launch;

    private HotSwapWizard wizard;

    private boolean clustering;

    public HotSwapBlockAction(Launch launch, HotSwapWizard wizard, boolean clustering) {
	this.launch = launch;
	this.wizard = wizard;
	this.clustering = clustering;
    }

    /**
     * The cast means the panel passed in must be a HotSwapPowerOffPanel, which run later uses to
     * report the block result.
     */
    public boolean doAction(WizardPanel panel) {
	this.panel = (HotSwapPowerOffPanel) panel;
	thread = new Thread(this);
	thread.setPriority(Thread.MIN_PRIORITY);
	thread.start();
	return true;
    }

    public Thread getThread() {
	return thread;
    }

    public void run() {
	if (clustering) {
	    FailoverInfo failoverInfo = wizard.getFailoverInfo();
	    StringBuffer partnerID = new StringBuffer(
		    new String(failoverInfo.baPartnerHostId).trim());
	    // Toggles the first character of the trimmed partner ID: 'x' becomes 'y', and any other
	    // first character becomes 'x', so "xA1" gives "yA1" and "A1" gives "x1".
	    if (partnerID.length() > 0) {
		partnerID.setCharAt(0, (partnerID.charAt(0) == 'x' ? 'y' : 'x'));
	    } else {
		// An empty or all-blank partner ID is sent as the literal text "null".
		partnerID.append("null");
	    }
	    StorRet ret = wizard.getDP().setClusterPartnerId(
		    wizard.getAdapterNumber(), partnerID.toString(), false);
	    // A failed partner-ID write is only logged; the adapter is still blocked below.
	    if (ret.iReturnCode == 0) {
		JCRMUtil.ErrorLog("Successfully set partner ID on adapter to be swapped to "
			+ partnerID.toString());
	    } else {
		JCRMUtil
			.ErrorLog("Failed to set partner ID on adapter to be swapped, return codes = "
				+ ret.iReturnCode);
	    }
	}

	// Runs whether or not clustering is on and whatever the partner-ID result was.
	panel.setBlockResult(wizard.getDP().blockBadAdapter(wizard.getAdapterNumber()));
    }

}

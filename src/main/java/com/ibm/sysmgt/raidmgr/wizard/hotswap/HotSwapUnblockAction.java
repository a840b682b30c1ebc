/*
 * Unblocks the wizard's adapter on a background thread: doAction stores the panel and returns at
 * once, and run sends the unblock result to whichever panel type started it.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

//===============================================================
// HotSwapUnblockAction
//===============================================================
/**
 * Wizard action implementing class to unblock the existing adapter
 * on the slot.<p>
 *
 */

public class HotSwapUnblockAction implements WizardAction, Runnable {

   private WizardPanel panel;
   private Thread t;
   private Launch launch;
   private HotSwapWizard wizard;

   public HotSwapUnblockAction(Launch l, HotSwapWizard w) {
      launch = l;
      wizard = w;
   }

   /**
    * Returns true before the unblock has run; callers that need the result can wait on the thread
    * returned by getThread.
    */
   public boolean doAction(WizardPanel p) {
      panel = p;
      t = new Thread(this);
      t.setPriority(Thread.MIN_PRIORITY);
	  t.start();
      return true;
   }

   public Thread getThread() {
      return t;
   }

   public void run() {

	// For any other panel type, the unblock call is never made and no result is reported.
	if(panel instanceof HotSwapPowerOffPanel)
		((HotSwapPowerOffPanel)panel).setUnblockResult(wizard.getDP().unblockGoodAdapter(wizard.getAdapterNumber()));
	else if(panel instanceof HotSwapConfigurePanel)
		((HotSwapConfigurePanel)panel).setUnblockResult(wizard.getDP().unblockGoodAdapter(wizard.getAdapterNumber()));
   }


}

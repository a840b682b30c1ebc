package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

//===============================================================
// HotSwapResetControllerAction
//===============================================================
/**
 * Wizard action implementing class to reset the replacement RAID controller
 * card's BIOS. Also checks the power state to the slot.  If the power is off,
 * turn it on.  If it cannot be turned on, report the failure to the panel.<p>
 *
 */

public class HotSwapResetControllerAction implements WizardAction, Runnable {

   private HotSwapConfigurePanel panel;
   private Thread t;
   private Launch launch;
   private HotSwapWizard wizard;
   
   public HotSwapResetControllerAction(Launch l, HotSwapWizard w) {
      launch = l;
      wizard = w;
   }

   /**
    * The panel must be a HotSwapConfigurePanel or the cast throws. Work runs on a low-priority
    * thread so the wizard stays responsive; true is returned at once, before the reset finishes.
    */
   public boolean doAction(WizardPanel panel) {
      this.panel = (HotSwapConfigurePanel) panel;
      t = new Thread(this);
      t.setPriority(Thread.MIN_PRIORITY);
	  t.start();
      return true;
   }

   public Thread getThread() {
      return t;
   }

   public void run() {
      boolean slotPowerOn = false;

      //check for slot power.  If it is off, try to turn it on.
      StorRet queryResult = wizard.getDP().getSlotPowerState(
         wizard.getAdapterNumber(), wizard.getSlotNumber());
      // A failed query leaves slotPowerOn false, which triggers the power-on attempt below.
      if(queryResult.iReturnCode == 0) {
         slotPowerOn = (queryResult.iSignedReturnValue == 1);
      }

      //if power is off, try to turn it on.
      if(!slotPowerOn) {
         StorRet setResult = wizard.getDP().setSlotPowerState(
            wizard.getAdapterNumber(),wizard.getSlotNumber(), true);

         if(setResult.iReturnCode == 0) {
            // Power state is read again after the set call, so success is judged on the slot's
            // reported state, not on the set return code alone.
            queryResult = wizard.getDP().getSlotPowerState(
               wizard.getAdapterNumber(), wizard.getSlotNumber());
            if(queryResult.iReturnCode == 0) {
               slotPowerOn = (queryResult.iSignedReturnValue == 1);
            }
         }
      }

      //set the result in the panel and update the display
      panel.setPowerOnResult(queryResult);
      // The panel always receives the last query result, even when power stays off; in that case
      // no reset is attempted.
      if(!slotPowerOn) return;


      //reset the new controller
      //advance the progress once a second for 45 seconds
      long start = (new java.util.Date()).getTime();
      long target = start + 45000;
      int count = 0;
      long current = start;

      // The loop ends on elapsed wall-clock time, not on count, so an interrupted sleep does not
      // extend the 45 seconds; count then lags behind the elapsed seconds.
      while(current < target) {
         try {
            Thread.sleep(1000);
            ++count;
         } catch (InterruptedException ee) {
            // ignore
         }

         // Progress is pushed once per pass, about 45 times, e.g. 1 through 45.
         panel.setResetProgress(count);
         current = (new java.util.Date()).getTime();
      }


      //do the actual reset
      panel.setResetResult(wizard.getDP().resetNewAdapter(wizard.getAdapterNumber()));
   }

}

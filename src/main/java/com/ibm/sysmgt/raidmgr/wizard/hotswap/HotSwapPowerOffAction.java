/*
 * Wizard action that powers the wizard's slot off on a minimum-priority thread and hands the
 * resulting StorRet to HotSwapPowerOffPanel.setPowerOffResult. doAction must receive that panel
 * type or the cast fails; getThread exposes the thread it started.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

public
class HotSwapPowerOffAction
	implements WizardAction, Runnable
{
	private HotSwapPowerOffPanel panel;
	private Thread t;
	private Launch launch;
	private HotSwapWizard wizard;

	public
	HotSwapPowerOffAction( Launch l, HotSwapWizard w )
	{
		launch = l;
		wizard = w;
	}

	public boolean
	doAction(WizardPanel panel)
	{
		this.panel = (HotSwapPowerOffPanel)panel;
		t = new Thread(this);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		return(true);
	}

	public Thread
	getThread()
	{
		return(t);
	}

	public void
	run()
	{
		// power the slot off
		panel.setPowerOffResult( wizard.getDP().setSlotPowerState( wizard.getAdapterNumber(), wizard.getSlotNumber(), false ) );
	}
}

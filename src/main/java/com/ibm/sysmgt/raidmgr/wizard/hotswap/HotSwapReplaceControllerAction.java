/*
 * Wizard action that, on a minimum-priority thread, shows the replace-controller warning over the
 * configure panel; a true clustering flag from the constructor selects hotSwapReplaceNoCable
 * instead of hotSwapReplaceAndCable. The dialog comes from JOptionPane.createDialog, which is
 * modal, so setVisible blocks this thread until the dialog is dismissed.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import javax.swing.JDialog;

public
class HotSwapReplaceControllerAction
	implements WizardAction, Runnable
{
	private HotSwapConfigurePanel panel;
	private Thread t;
	private boolean clustering;

	public
	HotSwapReplaceControllerAction ( boolean c )
	{
		clustering = c;
	}
	
	public boolean
	doAction(WizardPanel panel)
	{
		// The panel must be a HotSwapConfigurePanel or the cast fails; it is the component the
		// dialog is centred over.
		this.panel = (HotSwapConfigurePanel)panel;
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
		JDialog dialog = null;
		
		if ( !clustering )
		{
			dialog = HotSwapHardwareDialog.getDialog(
									panel,
									JCRMUtil.getNLSString("hotSwapReplaceAbbrev"), 
									JCRMUtil.getNLSString("hotSwapReplaceAndCable") );
		}
		else
		{
			dialog = HotSwapHardwareDialog.getDialog(
									panel,
									JCRMUtil.getNLSString("hotSwapReplaceAbbrev"), 
								 	JCRMUtil.getNLSString("hotSwapReplaceNoCable") );
		}
		
		dialog.setVisible(true);
	}
}

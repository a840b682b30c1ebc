/*
 * Applies the wizard's configuration on a separate low-priority thread when its panel action
 * fires, then ends the wizard. run blocks Launch input while ConfigIntf.apply executes, and shows
 * a failure dialog for any nonzero error count. In CD mode, after an error-free apply that leaves
 * no unconfigured adapters, it reloads the local system's configuration. It then checks for clear
 * tasks to decide whether to offer leaving the program. The navigator is terminated at the end of
 * every run that does not exit the process.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OptionInfo;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.RebootDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.util.Enumeration;

public class ConfigApplyAction implements WizardAction, Runnable {
	private Thread t;

	private AbstractConfigWizard wizard;

	public ConfigApplyAction(AbstractConfigWizard w) {
		wizard = w;
	}

	/**
	 * Returns true at once; the apply's outcome exists only on the new thread, which getThread
	 * exposes.
	 */
	public boolean doAction(WizardPanel panel) {
		t = new Thread(this);
		t.setPriority (Thread.MIN_PRIORITY);
		t.start();

		return true;
	}

	public Thread getThread() {
		return t;
	}

	public void run() {
		OptionInfo options = new OptionInfo();
		options.retrieve();
		// Input stays blocked only while apply runs. The error and exit dialogs below come after
		// it is released.
		wizard.getLaunch().blockInput(true);
		int errorCount = wizard.getConfig().apply();
		wizard.getLaunch().blockInput(false);
		// Storage enclosures get a message without a count. Other adapters get the singular key
		// for one error (errorCount 1 gives "opFailedWizard1Error" with argument 1) and the plural
		// key for two or more.
		if(errorCount != 0)
		{
			Object [] arg = { new Integer(errorCount) };
			OpFailedDialog opFailed;
			if(wizard.getAdapter() instanceof StorageEnclosure)
			{
				opFailed = new OpFailedDialog(wizard.getLaunch().getFrame(), "opFailedWizardError", null);
			}
			else
			{
				if(errorCount == 1)
					opFailed = new OpFailedDialog(wizard.getLaunch().getFrame(), "opFailedWizard1Error", arg);
				else
					opFailed = new OpFailedDialog(wizard.getLaunch().getFrame(), "opFailedWizardErrors", arg);
			}
			opFailed.show();
		}

		// The exit prompt is considered only in CD mode, with zero errors and no unconfigured
		// adapters left on the wizard's raid system. Otherwise control goes straight to terminate.
		if( Launch.isInCDMode() && (errorCount == 0) && !wizard.getAdapter().getRaidSystem().hasUnconfiguredAdaptersAvailable())
		{
			boolean anyClearTask = false;

			// mark the cached config dirty so the current config is reloaded
			wizard.getLaunch().getManagedSystems().findLocalManagedSystem().getGUIDataProc().setCachedConfigDirty(true);
			// This configuration comes from the local managed system after its cache was marked
			// dirty, not from the wizard's own adapter.
			RaidSystem system = wizard.getLaunch().getManagedSystems().findLocalManagedSystem().getGUIDataProc().getConfig();

			if(system != null)
			{
				Enumeration e = system.enumerateAdapters();

				while(e.hasMoreElements())
				{
					Adapter adapter = (Adapter)e.nextElement();

					Enumeration e2 = adapter.enumerateLogicalDrives();
					while(e2.hasMoreElements())
					{
						LogicalDrive ld = (LogicalDrive)e2.nextElement();

						// One logical drive with a clear in progress, on any adapter, is enough to
						// skip the prompt. A null configuration is logged and counts as no clear
						// task.
						if(ld.hasProgress() && ld.getProgress().isClear())
						{
							anyClearTask = true;
						}
					}
				}
			}
			else
			{
				JCRMUtil.ErrorLog("wizard.getLaunch().getManagedSystems().findLocalManagedSystem().getGUIDataProc().getConfig() returned NULL");
			}


			if(anyClearTask == false)
			{
				int answer = 1;

				// Every branch overwrites answer. ServerGuide and the default case use a
				// continue/exit confirm dialog. OEM type 1 uses RebootDialog, where REBOOT maps to
				// 1 and any other result to 0.
				if(Launch.isServerGuide())
				{
					answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), JCRMUtil.getNLSString("confirmExitCDSG"), JCRMUtil.getNLSString("confirm"), 0, "continue", "exit");
				}
				else if(JCRMUtil.getOEMParameters().getOEMType() == 1)
				{
					RebootDialog dialog = new RebootDialog(wizard.getLaunch());
					int result = dialog.showDialog();

					answer = (result==RebootDialog.REBOOT) ? 1 : 0;
				}
				else
				{
					answer = JCRMDialog.showConfirmDialog(wizard.getLaunch().getFrame(), JCRMUtil.getNLSString("confirmExitCD"), JCRMUtil.getNLSString("confirm"), 0, "continue", "exit");
				}
				// An answer of 1 calls destroyRaidMan and exits the JVM, so terminate below is not
				// reached on that path.
				if(answer == 1)
				{
					wizard.getLaunch().destroyRaidMan();
					System.exit(0);
				}
			}
		}

		wizard.getNavigator().terminate();
	}
}

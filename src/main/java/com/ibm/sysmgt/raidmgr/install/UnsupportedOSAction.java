/*
 * Shows a localized unsupported-operating-system error dialog on a new minimum-priority thread, so
 * doAction returns true at once. getThread returns that thread, or null before doAction runs.
 */
package com.ibm.sysmgt.raidmgr.install;

import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JOptionPane;

public class UnsupportedOSAction implements InstallAction, Runnable {

	private Thread thread;
	private InstallPanel panel;

	public boolean doAction(InstallPanel panel) {
		this.panel = panel;
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		return true;
	}

	public Thread getThread() {
		return thread;
	}

	public void run() {
		// show error dialog
		JCRMDialog.showMessageDialog(panel, JCRMUtil.getNLSString("installUnsupportedOS"),
				JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
	}
}

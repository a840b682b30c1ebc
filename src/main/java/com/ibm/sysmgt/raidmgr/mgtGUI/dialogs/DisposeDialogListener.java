package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

/**
 * This is a simple listener which is used to clean up a dialog.
 */
public interface DisposeDialogListener {
	
	/**
	 * Called once the dialog has been disposed, so listeners can release references to it.
	 */
	void disposedDialog();
}

package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener for handling window events specific to this dialog.
 * 
 * @see java.awt.event.WindowAdapter
 */
class FeatureKeyDialogWindowListener extends WindowAdapter {
  private final FeatureKeyDialog dialog;
  
  /**
   * Constructs the window listener object
   * 
   * @param dialog the reference to the dialog
   */
  FeatureKeyDialogWindowListener (FeatureKeyDialog dialog) 
  {
    this.dialog = dialog;
  }
  
  /**
   * Routes a window close through the Cancel button, so isCanceled returns true instead of the
   * default false.
   */
  public void windowClosing (WindowEvent e)
  {
    dialog.getCancelButton().doClick();
  }
}

package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects all the text whenever the feature key field gains focus, so typing replaces the old
 * value.
 */
class FeatureKeyDialogFocusListener extends FocusAdapter {
  private final FeatureKeyDialog dialog;
  
  FeatureKeyDialogFocusListener (FeatureKeyDialog dialog) {
    this.dialog = dialog;
  }
  
  //Select the whole input text when the field gets focus
  public void focusGained( FocusEvent e) {
    dialog.featureKeyTextField.selectAll();
    dialog.featureKeyTextField.requestFocus();
  }
}

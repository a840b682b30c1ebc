/*
 * Menu or toolbar entry that shows a warning text with error icons and does nothing when chosen.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class UnsupportedBlockerAction extends AbstractRaidAction implements Constants{


  public UnsupportedBlockerAction(String warning) {
    putValue(Action.NAME, warning);
    putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("s_error.gif"));
    putValue("LargeIcon", JCRMImageIcon.getIcon("plaf/l_error.gif"));

  }

  /**
   * Choosing the entry runs no code.
   */
  protected void actionPerformedImpl(ActionEvent evt) {
    }

}

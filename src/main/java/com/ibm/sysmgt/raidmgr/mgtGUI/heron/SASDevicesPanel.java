/*
 * Shows the devices of a SASGroup as a physical-device panel. parentLabel is set to null and
 * replaced by a plain label carrying the group's display name, with the text placed to the left of
 * any icon, and the panel is then laid out through doSavedLayout with a null argument.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SASDevicesPanel
  extends AbstractPhysicalDevicePanel
{

  ////////////////////
  //  Constructor   //
  ////////////////////

  public SASDevicesPanel(
    SASGroup    sasDevicesIN
    ,FocusListener  fl
  )
  {
    //-----------------------------------------------------
    super(sasDevicesIN, fl);
    //-----------------------------------------------------

    parentLabel = null;
    basicParentLabel = new JLabel();
    basicParentLabel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
    basicParentLabel.setText(sasDevicesIN.getDisplayName());
    basicParentLabel.setHorizontalTextPosition(SwingConstants.LEFT);

    doSavedLayout(null);

  } // constructor

} // SASDevicesPanel

/*
 * Shows a modal dialog that lets the user pick an unused LUN for a storage logical drive and
 * assigns it on OK. The constructor stores the drive and calls init, which fills a combo box from
 * the controller's LUN table. actionPerformed then writes the chosen number to the drive with
 * setLUN, or on Cancel just disposes.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LunAssignmentDialog extends CenteredDialog implements ActionListener{
  private StorageLogicalDriveIntf logicalDrive;
  private JCRMTextField jcrmTextField;
  private GUIDataProc dp;
  private JComboBox lunBox;

  public LunAssignmentDialog(Component c, StorageLogicalDriveIntf logicalDrive)
  {
    super(c, JCRMUtil.getNLSString("lunAssignmentTitle"), true);
    this.logicalDrive = logicalDrive;
    dp = (GUIDataProc)logicalDrive.getAdapter().getRaidSystem().getGUIfield("dp");
    init();
  }

  private void init()
  {
    JPanel mainPanel = new JPanel(new BorderLayout());

    JPanel topPanel = new JPanel();

    JLabel label = new JLabel(JCRMUtil.getNLSString("lunAssignmentInstruction"));
    topPanel.add(label);
    mainPanel.add(topPanel, BorderLayout.NORTH);

    JPanel lunAssignmentPanel = new JPanel();

    boolean lunTable[] = logicalDrive.getController().getLunTable();

    // offer only the LUNs not yet in use
    lunBox = new JComboBox();
    // Each index in the table is a LUN number and a false entry means it is free, so a table of
    // {true, false, true, false} offers 1 and 3, in that order.
    for (int i = 0; i < lunTable.length; i++)
    {
      if (!lunTable[i])
      {
        lunBox.addItem(new Integer(i));
      }
    }

    lunBox.setMaximumRowCount(10);

    lunAssignmentPanel.add(lunBox);
    mainPanel.add(lunAssignmentPanel, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout());
    // OK and Cancel both go to actionPerformed, which tells them apart by the event source.
    getOKButton().addActionListener(this);
    getCancelButton().addActionListener(this);
    buttonPanel.add(getOKButton());
    buttonPanel.add(getCancelButton());
    buttonPanel.add(getHelpButton());
    getHelpButton().setHelpTopicID("helpLunAssignment");
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);

    getContentPane().add(mainPanel);
    validate();
    pack();
  }

  /**
   * pack() in init sizes the window from this, so the dialog opens at 400 by 150 whatever its
   * contents.
   */
  public Dimension getPreferredSize()
  {
    return new Dimension(400,150);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == getOKButton())
    {
      // The items are the Integer LUN numbers added in init, so the cast matches them.
      logicalDrive.setLUN(((Integer)lunBox.getSelectedItem()).intValue());
      dispose();
    }
    else if (e.getSource() == getCancelButton())
    {
      // Cancel closes without changing the drive's LUN.
      dispose();
    }
  }
}

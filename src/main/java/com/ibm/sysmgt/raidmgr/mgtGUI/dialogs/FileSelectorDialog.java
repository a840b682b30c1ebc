package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JFileChooser;

/**
 * A dialog for selecting one or more files.
 * 
 */
public class FileSelectorDialog extends CenteredDialog
{
  /**
   * Holds the launch object so that showDialog can parent the chooser to its frame.
   */
  private Launch launch;
  private JFileChooser chooser;
  
  /**
   * The constructor for the class
   * 
   * @param launchIN the launch object
   */
  public FileSelectorDialog(Launch launchIN)
  {
    super(launchIN.getFrame(), JCRMUtil.getNLSString("imageSelectFile"), true);
    launch = launchIN;
    chooser = new JFileChooser();
    // Multi-selection is turned on, so callers should read the chosen files through
    // getFileChooser.
    chooser.setMultiSelectionEnabled(true);
    getContentPane().add(chooser);
  }
  
  public int showDialog()
  {
    // Passing null as the approve text shows the chooser's default button label. The chooser opens
    // as its own dialog over the frame.
    return chooser.showDialog(launch.getFrame(), null);
  }
  
  public JFileChooser getFileChooser()
  {
    return chooser;
  }
}

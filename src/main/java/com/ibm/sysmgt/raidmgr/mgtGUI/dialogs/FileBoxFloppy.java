/*
 * A modal dialog that asks for a file name and records whether the user chose to save it to the
 * floppy. Pressing Save loops: it opens the floppy, asks before overwriting an existing file, then
 * sets SAVE_OPTION, closes the floppy and hides the dialog. When the floppy cannot be opened, it
 * offers retry or cancel instead. Cancel sets CANCEL_OPTION and hides the dialog. showDialog
 * returns whichever option was set once the dialog is hidden.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class FileBoxFloppy extends CenteredDialog
{
  public static final int SAVE_OPTION = 1;
  public static final int CANCEL_OPTION = 2;

  private JCRMTextField fileNameField;
  private JButton saveButton;
  /**
   * Stays 0, matching neither constant, until Save or Cancel assigns it.
   */
  private int option;
  private JCRMFloppyDisk floppy;
  private Launch launch;

  /**
   * Uses "RaidCfg.log" as the default name.
   */
  public FileBoxFloppy(Launch launch)
  {
    super(launch.getFrame(),JCRMUtil.getNLSString("fileBoxFloppyTitle"), true);
    this.launch = launch;
    buildGUI("RaidCfg.log");
    addListeners();
    // Created after the GUI is built; it is only used from the Save handler and getSelectedFile,
    // which need it.
    floppy = new JCRMFloppyDisk();
  }

  public FileBoxFloppy(Launch launch, String filename)
  {
    super(launch.getFrame(), JCRMUtil.getNLSString("fileBoxFloppyTitle"), true);
    this.launch = launch;
    buildGUI(filename);
    addListeners();
    floppy = new JCRMFloppyDisk();
  }

  public File getSelectedFile()
  {
    // Joins the floppy's mount target with the trimmed field text, so " cfg.log " becomes cfg.log
    // under the mount target.
    return(new File(floppy.getMountTarget(),fileNameField.getText().trim()));
  }

  private void buildGUI(String filename)
  {
    JPanel instructionPanel = new JPanel();
    JPanel innerPanel = new JPanel();
    instructionPanel.setLayout(new BorderLayout());
    instructionPanel.setBorder(new EtchedBorder());
    innerPanel.setLayout(new BorderLayout());
    innerPanel.setBorder(new EmptyBorder(3,3,3,3));
    JCRMTextArea instructionArea = new JCRMTextArea(JCRMUtil.getNLSString("fileBoxFloppyInstructions"));
    innerPanel.add(instructionArea,"Center");
    instructionPanel.add(innerPanel,"Center");

    JPanel fileNamePanel = new JPanel();
    JLabel fileNameLabel = new JLabel(JCRMUtil.getNLSString("fileNameLabel"));
    fileNameField = new JCRMTextField(filename,16);
    fileNamePanel.add(fileNameLabel);
    fileNamePanel.add(fileNameField);

    JPanel buttonPanel = new JPanel();
    saveButton = new JButton(JCRMUtil.getNLSString("save"));
    // The mnemonic is the first character of the localized key string.
    saveButton.setMnemonic(JCRMUtil.nls("saveAltKey").charAt(0));   
    buttonPanel.add(saveButton);
    buttonPanel.add(getCancelButton());

    JPanel globalPanel = new JPanel();
    globalPanel.setLayout(new BorderLayout(10,10));
    globalPanel.setBorder(new EmptyBorder(10,5,0,5));
    globalPanel.add(instructionPanel,"North");
    globalPanel.add(fileNamePanel,"Center");
    globalPanel.add(buttonPanel,"South");
    // A fixed preferred size, so pack() gives the dialog a 290 by 150 content area.
    globalPanel.setPreferredSize(new Dimension(290,150));
    getContentPane().add(globalPanel);
    pack();
  }

  public int showDialog()
  {    
    // The dialog is modal, so this call blocks until a handler hides it; option then reflects the
    // button used.
    super.setVisible(true);
    return(option);
  }

  private void addListeners()
  {
    saveButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Repeats only after the user picks retry on the floppy-not-found prompt.
        while(true) 
        {
          // A return of 0 means the floppy opened; any other value shows the retry prompt.
          if(floppy.open() == 0)
          {
            File selectedFile = getSelectedFile();
            if(selectedFile.exists())
            {
              Object[] args = {new String(selectedFile.getName())};
              int selection = JCRMDialog.showConfirmDialog(
                launch.getFrame(),JCRMUtil.makeNLSString("fileAlreadyExists",args),
                JCRMUtil.getNLSString("fileAlreadyExistsTitle"),JCRMDialog.OK_CANCEL_OPTION);

              // Any answer other than OK closes the floppy and returns with the dialog still shown
              // and option unchanged, so the user can edit the name.
              if(selection != JCRMDialog.OK_OPTION )
              {
                floppy.close();
                return;
              }
            }
            // The floppy is closed before the dialog hides, so it is never left open after a save.
            // SAVE_OPTION is set only here, so a declined overwrite or a cancelled retry saves
            // nothing if the dialog is then closed.
            option = SAVE_OPTION;
            floppy.close();
            setVisible(false);
            return;
          }
          else
          {
            // The answer is an index into the options array; any result other than 1, such as 0
            // for retry, loops and tries to open again.
            int result = JCRMDialog.showOptionDialog(
              launch.getFrame(),JCRMUtil.getNLSString("floppyNotFound"),
              JCRMUtil.getNLSString("floppyNotFoundTitle"),
              JCRMDialog.DEFAULT_OPTION,JCRMDialog.WARNING_MESSAGE,
              null,
              new Object[] 
               { JCRMUtil.getNLSString("retry"),
                 JCRMUtil.getNLSString("cancel")
               },
              JCRMUtil.getNLSString("retry"));

            // index 1 is the cancel choice
            if(result == 1)
              return;
          }
        }
      }
    });

    getCancelButton().addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Hiding the dialog releases the blocked showDialog call, which then returns
        // CANCEL_OPTION.
        option = CANCEL_OPTION;
        setVisible(false);
      }
    });
  }
}

/*
 * A save-file chooser that starts in A:\ in CD mode and in the application's save path otherwise,
 * with the given file name preselected. Its getSelectedFile override vetoes two choices by showing
 * a message and returning null, exactly as if nothing had been chosen. The first is any directory
 * on the RAM drive in CD mode. The second is any file named RaidEvt.log.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class FileBox extends JFileChooser
{
  JFrame parent;
  private Launch launch;
  
  public FileBox(String fileName, Launch launch)
  {
    super();
    this.launch = launch;
    if(Launch.isInCDMode())
      setCurrentDirectory(new File(new String("A:\\")));
    else
      setCurrentDirectory(new File(JCRMUtil.getSavePath()));
    setSelectedFile(new File(fileName));
  }
    
  public File getSelectedFile()
  {
    File selectedFile = super.getSelectedFile();
    // With no selection, null is returned before any check runs.
    if(selectedFile == null)
      return selectedFile;
      
    if(Launch.isInCDMode())
    {
      if(Launch.getRamDrive() == null)
        System.out.println("ramdrive");
     if(getCurrentDirectory() == null)
        System.out.println("currentDirectory");
           if(getCurrentDirectory().getName() == null)
        System.out.println("getname");
      // Compares the current directory's path against the RAM drive prefix without regard to case.
      // A match shows an error and returns null, as if nothing was picked.
      if(getCurrentDirectory().getAbsolutePath().toUpperCase().startsWith(Launch.getRamDrive().toUpperCase()))
      {
        JCRMDialog.showMessageDialog(parent, JCRMUtil.getNLSString("fileSaveFail"), JCRMUtil.getNLSString("titleGUI"), JCRMDialog.ERROR_MESSAGE);
        return null;
      }
    }
    
    // The match ignores case, so "raidevt.LOG" is also refused, with a warning rather than an
    // error.
    if(selectedFile.getName().equalsIgnoreCase("RaidEvt.log"))
    {
      JCRMDialog.showMessageDialog(parent, JCRMUtil.getNLSString("fileOverWriteEventsWarn"), JCRMUtil.getNLSString("titleGUI"), JCRMDialog.WARNING_MESSAGE);
      return null;
    }
    
    return selectedFile;
  }
}

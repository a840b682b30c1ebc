/*
 * Writes one report file per adapter of a RaidSystem: the printable configuration, plus the
 * adapter event logs for ServeRaid adapters. Files go in a per-host subdirectory of the log
 * directory, or to a floppy when running from CD. The constructor enables the action only when
 * some adapter is a ServeRaidAdapter or StorageEnclosure. actionPerformedImpl blocks input, picks
 * the directory, rotates existing reports to backups, delegates writing to
 * FileSaveConfigAction.saveConfig and SaveAdapterEventLogs, then shows one summary dialog.
 * finallyImpl lifts the input block set at the start of actionPerformedImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMFloppyDisk;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;

/**
 * Saves all the relevant Raid configuration data for a given system.
 */
public class 
FileSaveAllAction
    extends AbstractRaidAction
{
    /**
     * Suffix of the backup kept for an existing report; the backup name repeats the report prefix
     * and adjusted ID, so "Raid1.log" is moved to "Raid1.old".
     */
    private static final String BAK_EXTENSION   = ".old";
    
    /**
     * Frame owner used to block input and to parent every dialog this action shows.
     */
    private Launch      launch;
    /**
     * System whose adapters are enumerated three times: for validity, for saving and for the
     * summary message.
     */
    private RaidSystem  system;
    /**
     * Host name of the managed system, used as the subdirectory name unless it equals "Unknown"
     * (case ignored), in which case files go straight into the log directory.
     */
    private String      managedSystemDirectory;

    public
    FileSaveAllAction(RaidSystem systemIN)
    {
        // The same SAN test later chooses the file prefix, "RaidExt" for a SAN and "Raid"
        // otherwise, so the action label and file names stay consistent.
        super(systemIN instanceof SAN?"actionSaveConfigExternal":"actionSaveConfigAndEvents", "blank.gif");

        setMinimumPermission(2);
        setAsynchronous(true);
        
        system = systemIN;
        
        // Both objects are read from GUI fields stored on the system; dp is only needed here to
        // capture the host name once.
        launch = (Launch)system.getGUIfield("launch");
        GUIDataProc dp = (GUIDataProc)system.getGUIfield("dp");
        this.managedSystemDirectory = dp.getManagedSystem().getHostname(); 
        // Becomes true if at least one adapter is a ServeRaidAdapter or StorageEnclosure; the loop
        // does not stop early, but the result is the same.
        boolean validInContext = false;
        for(Enumeration e = system.enumerateAdapters(); e.hasMoreElements(); )
        {
            Adapter adapter = (Adapter)e.nextElement(); 
            if(adapter instanceof ServeRaidAdapter ||
               adapter instanceof StorageEnclosure)
            {
                validInContext = true;
            }
        }      
        setValidInContext(validInContext);
        // On ia64 in CD mode the action is disabled whatever the adapters are, overriding the
        // result above.
        String osArch = System.getProperty("os.arch"); 
        if (osArch.equals("ia64") && Launch.isInCDMode()) {
            setValidInContext(false);
        }
        
    }
    protected void actionPerformedImpl(ActionEvent evt)
    {    
        // Input stays blocked for the whole save, including the floppy retry dialogs and the
        // result dialog.
        launch.blockInput(true);
        String saveDirectory = null;
        
        // Starts from the bare log directory; OS codes 1, 3 and 4 append the host name with a
        // backslash, 2, 5, 6 and 7 with a slash, other codes keep the bare directory. For example,
        // host "srv1" on code 2 gives the log directory plus "/srv1".
        saveDirectory = JCRMUtil.getLogDirectory();
        switch (JCRMOS.getOS()) {
            case 1 :
            case 3 :
            case 4 :                
                if(!this.managedSystemDirectory.equalsIgnoreCase("Unknown")){                
                   saveDirectory = JCRMUtil.getLogDirectory()+"\\"+this.managedSystemDirectory;
                }
            break;
            case 2 :
            case 5 :
            case 6 :
            case 7 :                
                if(!this.managedSystemDirectory.equalsIgnoreCase("Unknown")){   
                    saveDirectory = JCRMUtil.getLogDirectory()+"/"+this.managedSystemDirectory;          
                }
            break;
            default :
            break;
        }
        
        JCRMFloppyDisk floppy = new JCRMFloppyDisk();       
        
        // In CD mode the directory computed above is discarded: OS code 6 writes to
        // "/mnt/floppy/", every other code to "A:", with no host subdirectory.
        if (Launch.isInCDMode()) {
            if (JCRMOS.getOS() == 6) {
                saveDirectory = "/mnt/floppy/";
            }
            else {
                saveDirectory = "A:";
            }
            
            // keep asking until the floppy opens or the user cancels
            do {
                int result = 0;
                // A return of 0 leaves the loop and proceeds; any other value shows the
                // Retry/Cancel dialog and tries again.
                int op = floppy.open();
                if (op == 0) {
                    break;
                }
                else {
                    result = JCRMDialog.showOptionDialog(
                             launch.getFrame(),
                             JCRMUtil.getNLSString("floppyNotFound"),
                             JCRMUtil.getNLSString("floppyNotFoundTitle"),
                             -1,
                             2,
                             null,
                             new Object[] {
                                JCRMUtil.getNLSString("retry"),
                                JCRMUtil.getNLSString("cancel")
                             },
                             JCRMUtil.getNLSString("retry")
                           );
                    // Index 1 is the second option, Cancel, so the action returns before any file
                    // is written and before the floppy would be closed.
                    if (result == 1) return;
                }
            } while (true);
        }
        // Set when a configuration save fails or an event log save reports an error; it selects
        // the failure dialog at the end.
        boolean errors = false;
        //iterate over all the controllers and save the
        // configuration as well as the error logs to individual
        // files.        
        for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
        {
            Adapter adapter = (Adapter)e.nextElement();            
            // Report name is prefix plus adjusted ID plus ".log"; an adapter with adjusted ID 2 on
            // a non-SAN system gives "Raid2.log".
            StringBuffer nameStr = new StringBuffer(system instanceof SAN?"RaidExt":"Raid");            
            nameStr.append(adapter.getAdjustedID()).append(".log");
            String          selFileName  = nameStr.toString();
            
            //create a directory in the original directory and store the log files in that directory.
            if(!this.managedSystemDirectory.equalsIgnoreCase("Unknown")){
                File f = new File(saveDirectory);
                // Repeated for each adapter; once the directory exists, mkdir leaves it alone. It
                // is only attempted when the host name was known.
                f.mkdir();
            }
            File selFile = new File(saveDirectory, selFileName);
            
            //if a file with that name exists, then store it as a backup file.          
            if (selFile.exists())
            {
                // Any older backup is deleted first, so the rename of the current report has a
                // free target.
                File original = new File(saveDirectory, (system instanceof SAN?"RaidExt":"Raid")+adapter.getAdjustedID() + FileSaveAllAction.BAK_EXTENSION);
                if (original.exists())
                    original.delete();
                selFile.renameTo(original);
                // A fresh File for the report path, which no longer exists after the rename.
                selFile = new File(saveDirectory, selFileName);
            }
                        
            if (selFile != null)
            {
                // First save the data as per the FileSaveConfigAction.
                FileSaveConfigAction fs = new FileSaveConfigAction(system);
                // append is false, so saveConfig recreates the file. On failure the loop stops:
                // later adapters get no report, and this adapter's event logs are skipped.
                if(!fs.saveConfig(selFile, false,adapter))
                {
                    errors = true;
                    break;
                }
                
                //Next, save the error logs as per the SaveAdapterEventLogs
                if ( adapter instanceof ServeRaidAdapter )
                {
                    // The message bundle change is undone right after the event save, so it only
                    // affects that step; saveConfig does the same pairing around its own writing.
                    JCRMUtil.changeJpMsgBundle();
                    // Event logs go to the same file that saveConfig has just written; checkError
                    // reports whether that save failed.
                    SaveAdapterEventLogs   eventSaver = new SaveAdapterEventLogs(system, selFile, adapter);
                    if (eventSaver.checkError())
                      errors = true;
                    JCRMUtil.restoreJpMsgBundle();
                }
            }
        }
        
        if (Launch.isInCDMode()) {
            // Only CD mode opened the floppy, so only CD mode closes it.
            floppy.close();
        }
        
        if (!errors)
        {  
            // The normal success text names the directory; CD mode replaces it with a fixed text
            // that has no path.
            StringBuffer msg = new StringBuffer(JCRMUtil.makeNLSString("fileSaveSuccess", 
                                                             new Object[] {saveDirectory}));
            if (Launch.isInCDMode()) {
               msg = new StringBuffer(JCRMUtil.getNLSString("fileSaveSuccessCDMode"));
            }
            
            msg.append("\n\n");
            
            for (Enumeration f = system.enumerateAdapters(); f.hasMoreElements();)
            {
                Adapter adapter = (Adapter)f.nextElement();            
                // The adjusted ID fills both placeholders of the file-name message; enclosures use
                // the external file-name message, every other adapter the plain one.
                Integer[] adId = new Integer[] {new Integer(adapter.getAdjustedID()),
                                                new Integer(adapter.getAdjustedID())};
                    if(adapter instanceof StorageEnclosure){
                        msg.append(JCRMUtil.makeNLSString("fileSaveExtFileNames", adId)).append("\n");
                    }
                    else{
                        msg.append(JCRMUtil.makeNLSString("fileSaveFileNames", adId)).append("\n");
                    }
            }
            
            JCRMDialog.showMessageDialog(launch, 
                                     msg.toString(), 
                                     JCRMUtil.getNLSString("titleGUI"), 
                                     1);
        }
        else
        {
            // Failure text has a CD-mode variant; neither names the adapter that failed.
            if (Launch.isInCDMode()) {
                JCRMDialog.showMessageDialog(launch, 
                                     JCRMUtil.getNLSString("fileSaveFailCDMode"), 
                                     JCRMUtil.getNLSString("titleGUI"), 
                                     0);    
            }
            else {
                JCRMDialog.showMessageDialog(launch, 
                                     JCRMUtil.getNLSString("fileSaveFail"), 
                                     JCRMUtil.getNLSString("titleGUI"), 
                                     0);    
            }
        }
    }

    /**
     * Runs after the action to undo the blockInput(true) made at the start of actionPerformedImpl.
     */
    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext()
    {
        return "helpFileSaveAllAction";
    }
}

/*
 * Exits the whole application after a chain of checks, any of which can cancel. exit returns at
 * once while input is blocked, then asks confirmExit, and in CD mode also warns about unconfigured
 * adapters, logical drives still being cleared and, for one OEM type, a reboot prompt. Only after
 * every check passes does it save the panel height, managed systems and GUI parameters and call
 * System.exit.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.RebootDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/**
 * Action that exits the application after confirming with the user.
  */
public class FileExitAction extends AbstractRaidAction{
    
    private Launch launch;
    
    public FileExitAction(Launch launch, String name){
        //make sure that the caption label exists and is set
        super(name);
        // Sets the lowest permission level needed to use this action.
        setMinimumPermission(3);
        this.launch  = launch;
        // The mnemonic is the first character of the localized shortcut string.
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("fileExitShortcut").charAt(0)));
    }
    
     public void actionPerformedImpl(ActionEvent evt){
        exit();
    }

    public boolean confirmExit()
    {
        // No exit is allowed while the flash wizard is running, and the user is not asked.
        if( launch.isInFlashManWizard() )
            return false;

        // Outside configuration mode the exit is confirmed without a prompt.
        if( launch.isInConfigurationMode() )        // then warn the user with the ask exit popup
        {
            String messageKey;
            // The Server Guide variant of the text is chosen when running under Server Guide.
            if( Launch.isServerGuide() )
                messageKey = "confirmExitSG";
            else 
                messageKey = "confirmExit";
        
            int yesno = JCRMDialog.showConfirmDialog(launch,
            JCRMUtil.getNLSString( messageKey ),
            JCRMUtil.getNLSString("confirm"),
                JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
            if (yesno != JOptionPane.YES_OPTION)
                return false;
        }
        return true;
    }
    public void exit(){
        
        // Checked first so a blocked screen cannot even raise a confirmation dialog.
        if (launch.hasBlockedInput())               /// if screen blocked cant do this
            return;
        
        if (!confirmExit())
             return;
                        
        if( Launch.isInCDMode() )                               // if running from CD, warn about leaving without a configuration 
        {
            // Chained calls fetch the local system's current configuration; a null result is only
            // logged and the CD checks are skipped.
            RaidSystem system = launch.getManagedSystems().findLocalManagedSystem().getGUIDataProc().getConfig();
            if( system != null )
            {
                if( system.hasUnconfiguredAdaptersAvailable() )                 // does my system have adapters that could be configured into LD
                {
                    String messageKey;
                    if( Launch.isServerGuide() )
                        messageKey = "confirmExitCDNonConfigSG";
                    else 
                        messageKey = "confirmExitCDNonConfig";
                    
                    int yesno = JCRMDialog.showConfirmDialog(launch,
                     JCRMUtil.getNLSString( messageKey ),
                     JCRMUtil.getNLSString("confirm"),
                         JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
                    if (yesno != JOptionPane.YES_OPTION)
                        return;
                }
                boolean anyClearTask = false;
                // The break leaves only the inner drive loop; the outer loop keeps going but
                // anyClearTask stays true, so one clearing drive anywhere is enough to prompt.
                for( Enumeration e = system.enumerateAdapters(); e.hasMoreElements(); )
                {
                    final Adapter adapter = (Adapter) e.nextElement();
                    for( Enumeration e2 = adapter.enumerateLogicalDrives(); e2.hasMoreElements(); )
                    {
                        final LogicalDrive ld = (LogicalDrive) e2.nextElement();
                        if( ld.hasProgress() && ld.getProgress().isClear() )
                        {
                            anyClearTask = true;
                            break;
                        }
                    }
                }
                
                if( anyClearTask )
                {
                    int yesno = JCRMDialog.showConfirmDialog(launch,
                            JCRMUtil.nls( "confirmExitCDClearingLD" ),
                            JCRMUtil.nls("confirm"),
                             JOptionPane.YES_NO_OPTION, 1, 2 );
                    if (yesno != JOptionPane.YES_OPTION)
                        return;
                }
            }
            else 
            {
                JCRMUtil.ErrorLog( "launch.getManagedSystems().findLocalManagedSystem().getGUIDataProc().getConfig() returned NULL" ); 
                
            }
            // The reboot prompt appears only for OEM type 1 outside Server Guide, and choosing
            // cancel aborts the exit.
            if ((JCRMUtil.getOEMParameters().getOEMType() == 1) && (!Launch.isServerGuide()) )  {
            
                RebootDialog dialog = new RebootDialog(launch);
                int result = dialog.showDialog();
                if (result == RebootDialog.CANCEL) return;            
            }
        }
                
        // Saves the current panel height into the GUI parameters so it is stored by saveParameters
        // below, which runs after the managed systems are saved and RaidMan is torn down.
        JCRMUtil.getGUIParameters().setMainPanelHeight( launch.getCardPanelHeight() );          
        launch.saveManagedSystems();        
        launch.destroyRaidMan();        
        JCRMUtil.getGUIParameters().saveParameters();
        System.exit(0);
    }
}

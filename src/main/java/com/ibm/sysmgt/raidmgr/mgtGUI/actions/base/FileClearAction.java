/*
 * Clears the main event viewer after the user confirms with a yes/no dialog. On yes, it empties
 * the viewer and then raises a local client alert so the clear itself is recorded as a new event.
 * The table selection is cleared on either answer.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/** Clears the events shown in the event viewer. */
public class FileClearAction extends AbstractRaidAction
{
     private Launch launch;

    public FileClearAction (Launch launchIN) {
        //make sure that the caption label exists and is set

        super ("fileClearLog");
        // The mnemonic is the first character of the localized shortcut string.
        putValue ("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("fileClearLogShortcut").charAt(0)));
        launch = launchIN;
    }

     public void actionPerformedImpl(ActionEvent evt){

        int yesNo = JCRMDialog.showConfirmDialog(launch,
            JCRMUtil.getNLSString("confirmEventViewerClear"),
            JCRMUtil.getNLSString("confirm"),
            JOptionPane.YES_NO_OPTION  );
         if( yesNo == JOptionPane.YES_OPTION )
         {
             launch.getEventViewer().clearEvents();
             // Posted after clearEvents, so the alert reporting the clear is not wiped out by it.
             launch.getManagedSystems().localClientGeneratedAlert( new ClientRaidEvent( JCRMUtil.getNLSString( "localSystem" ), 1, "eventEventViewerClear", null, JCRMUtil.getNLSString( "eventEventViewerClear" ), 0 ) );
         }
         
        // Runs on both answers, so a "No" still drops the current row selection.
        launch.getEventViewer().getEventTable().clearSelection();
    }

}

/*
 * Handles the Add Initiator command for a Fibre Channel storage enclosure. It shows an
 * FcAddInitiatorDialog again and again, checks what the user typed against the enclosure's
 * initiator map, and adds each accepted WWN and port name as a new map entry. After each add it
 * refreshes the initiator table from the map and clears the dialog fields, so the user can enter
 * several initiators in one run. The loop ends when the user cancels or when the map holds 32
 * entries.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.fc;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.FcInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalInitiatorListTableModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Performs the actions of the "Add Initiator" edit action on the initiators panel
 *
 */
public class FcAddInitiatorAction extends AbstractRaidAction implements Constants
{

   /** the table that contains the initiator list */
   private JTable initiatorListTable;
   
   /** the storage enclosure to add the initiator to */
   private NimitzStorageEnclosure adapter;


   /**
    * Constructor
    */
   public FcAddInitiatorAction(
         JTable initiatorListTable,
         NimitzStorageEnclosure adapter )
   {
      super( "externalAdd" );
      this.adapter = adapter;
      setAsynchronous( true );
      this.initiatorListTable = initiatorListTable;
   }


   /**
    * Prompts the user for initiators and adds them until the user cancels
    * or the initiator map is full
    */
   protected void actionPerformedImpl( ActionEvent evt )
   {
      // One dialog is reused on every pass of the loop. After a rejected entry the user's typing
      // stays in the fields; the fields are cleared only after a successful add.
      FcAddInitiatorDialog addInitiatorDialog = new FcAddInitiatorDialog( adapter );
      Frame frame = ((Launch) adapter.getRaidSystem().getGUIfield(
            "launch" )).getFrame();

      while (true)
      {
         // The map is fetched again on every pass so the count check and the duplicate checks see
         // the entries added in earlier passes.
         InitiatorMap map = adapter.getAccessControlDirectory().getInitiatorMap();
         String msg = null;

         // The limit is tested before the dialog opens. With 32 entries the user is told the limit
         // and the action ends without prompting.
         if (map.getSize() == 32 )
         {
            Object[] args = { new Integer(32).toString() };
            msg = JCRMUtil.makeNLSString( "fcAddInitiatorsDialogWarn1", args );

            JCRMDialog.showMessageDialog( frame, msg, JCRMUtil.getNLSString( "info" ), JOptionPane.INFORMATION_MESSAGE );

            return;
         }

         addInitiatorDialog.setVisible( true );

         // Both the Cancel button and closing the window set the canceled flag. Either one ends
         // the loop with no change to the map.
         if (addInitiatorDialog.getCanceled() )
         {
            return;
         }

         // getWWN strips colons and dashes, so a typed 20:00:00:E0:8B:01:02:03 (23 characters)
         // becomes 16 characters and passes the length test. getInitiatorPortName returns null for
         // a blank name.
         String wwn = addInitiatorDialog.getWWN();
         String initiatorPortName = addInitiatorDialog.getInitiatorPortName();

         if (wwn.length() == 16)
         {
            if ((initiatorPortName != null) && (initiatorPortName.length() != 0))
            {
               // A name already in the map is rejected before the WWN is checked, so when both
               // clash only the name warning is shown.
               if (map.getEntryByFriendlyName( initiatorPortName ) != null)
               {
                  Object[] args = { initiatorPortName };
                  msg = JCRMUtil.makeNLSString( "fcAddInitiatorsDialogWarn3", args );
               }
               else if (map.getEntry( wwn ) != null)
               {
                  Object[] args = { wwn };
                  msg = JCRMUtil.makeNLSString( "fcAddInitiatorsDialogWarn4", args );
               }
               else if (map.getEntryByFriendlyName( initiatorPortName ) != null)
               {
                  FcInitiatorMapEntry entry = (FcInitiatorMapEntry) map.getEntryByFriendlyName( initiatorPortName );
                  Object[] args = { entry.getFriendlyName(), entry.getWWN() };
                  msg = JCRMUtil.makeNLSString( "fcAddInitiatorsDialogWarn4A", args );
               }
               else
               {
                  // Only this branch leaves msg null. A successful add shows no message, and the
                  // loop reopens the dialog with cleared fields.
                  map.addEntry( new FcInitiatorMapEntry( wwn, initiatorPortName, 2 ) );
                  ((ExternalInitiatorListTableModel) initiatorListTable.getModel()).refresh( adapter.getAccessControlDirectory().getInitiatorMap() );
                  addInitiatorDialog.clearFields();
               }
            }
            else
            {
               msg = JCRMUtil.getNLSString( "fcAddInitiatorsDialogWarn2" );
            }
         }
         else
         {
            Object[] args = { Integer.toString( 16) };
            msg = JCRMUtil.makeNLSString( "fcAddInitiatorsDialogWarn5", args );
         }

         // Any rejection shows its warning and then loops back, reopening the dialog with the
         // user's input still in the fields.
         if (msg != null)
         {
            JCRMDialog.showMessageDialog( frame, msg, JCRMUtil.getNLSString( "info" ), JOptionPane.INFORMATION_MESSAGE );
         }
      }
   }
}

/*
 * Handles Discover Initiators for a Fibre Channel storage enclosure. It blocks input on the main
 * window and checks that the initiator map has room and that discovery found at least one
 * initiator. It then shows an FcDiscoverInitiatorsDialog and adds the chosen WWN and port name as
 * a new map entry. Unlike the add action it handles one entry per run, using the same checks and
 * warnings as manual entry. An accepted entry refreshes the initiator table from the map.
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
 * Performs the actions of the "Discover Initiators" edit action on the initiators panel
 *
 */
public class FcDiscoverInitiatorsAction extends AbstractRaidAction implements Constants
{

   /** the table that contains the initiator list */
   private JTable initiatorListTable;
   
   /** the storage enclosure to add the initiator to */
   private NimitzStorageEnclosure adapter;

   /** Reference to the launch object */
   private Launch launch;

   /**
    * Constructor
    */
   public FcDiscoverInitiatorsAction(
         JTable initiatorListTable,
         NimitzStorageEnclosure adapter )
   {
      super( "externalDiscover" );
      this.adapter = adapter;
      setAsynchronous( true );
      this.initiatorListTable = initiatorListTable;
      // The launch object is looked up once here and used both for the frame and to block and
      // unblock input.
      this.launch = (Launch)adapter.getRaidSystem().getGUIfield( "launch" );
   }


   /**
    * Lets the user pick a discovered initiator and adds it to the initiator map
    */
   protected void actionPerformedImpl( ActionEvent evt )
   {

      // Input stays blocked until finallyImpl runs; none of the returns below clears the block
      // themselves.
      launch.blockInput( true );

      FcDiscoverInitiatorsDialog discoverInitiatorsDialog = new FcDiscoverInitiatorsDialog( adapter );
      Frame frame = launch.getFrame();

      String msg = null;
      InitiatorMap map = adapter.getAccessControlDirectory().getInitiatorMap();


      // With 32 entries the action ends before discovery is run.
      if (map.getSize() == 32 )
      {
         Object[] args = { new Integer(32).toString() };
         msg = JCRMUtil.makeNLSString( "fcAddInitiatorsDialogWarn1", args );

         JCRMDialog.showMessageDialog( frame, msg, JCRMUtil.nls( "info" ), JOptionPane.INFORMATION_MESSAGE );

         return;
      }

      // buildDiscoveredInitiators is called before the dialog is shown. An empty result gives an
      // error message and no dialog.
      if (discoverInitiatorsDialog.buildDiscoveredInitiators().isEmpty())
      {
         JCRMDialog.showMessageDialog( frame,
                                       JCRMUtil.nls( "fcNoInitiatorsForDiscovery" ),
                                       JCRMUtil.nls( "error" ),
                                       JOptionPane.ERROR_MESSAGE );

         return;
      }
      
      discoverInitiatorsDialog.setVisible( true );

      if (discoverInitiatorsDialog.getCanceled() )
      {
         return;
      }

      // The WWN and name are checked in the same order as in manual entry: first 16 characters,
      // then a non-blank name, then a name clash before a WWN clash.
      String wwn = discoverInitiatorsDialog.getWWN();
      String initiatorPortName = discoverInitiatorsDialog.getInitiatorPortName();

      if (wwn.length() == 16)
      {
         if ((initiatorPortName != null) && (initiatorPortName.length() != 0))
         {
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
               // Only this branch leaves msg null, so a successful add ends the action without a
               // message.
               map.addEntry( new FcInitiatorMapEntry( wwn, initiatorPortName, 2 ) );
               ((ExternalInitiatorListTableModel) initiatorListTable.getModel()).refresh( adapter.getAccessControlDirectory().getInitiatorMap() );
            }
         }
         else
         {
            msg = JCRMUtil.nls( "fcAddInitiatorsDialogWarn2" );
         }
      }
      else
      {
         Object[] args = { Integer.toString( 16) };
         msg = JCRMUtil.makeNLSString( "fcAddInitiatorsDialogWarn5", args );
      }

      if (msg != null)
      {
         JCRMDialog.showMessageDialog( frame, msg, JCRMUtil.nls("info"), JOptionPane.INFORMATION_MESSAGE );
      }
   }


   /**
    * Clears the input block set at the start of actionPerformedImpl.
    */
   protected void finallyImpl()
   {
      launch.blockInput( false);
   }

}

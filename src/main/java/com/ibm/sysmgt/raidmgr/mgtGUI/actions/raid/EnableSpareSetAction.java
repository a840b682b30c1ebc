/*
 * Offers a check-box menu item that flips a disk set's spare-pool flag. The constructor gets the
 * adapter and its "dp" and "launch" GUI helpers from the raid system, and decides once whether the
 * action is enabled. Each addTo builds the check box, ticks it from isSparePool and registers this
 * action as its listener. On activation, actionPerformedImpl blocks input and sends a disk-set
 * request with the flag inverted; on success it raises a client alert and refreshes all views, and
 * finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
   Action to toggle whether a disk set is a spare set.
*/
public class EnableSpareSetAction
   extends AbstractRaidAction
   implements Constants
{

   /**
    * The disk set whose spare flag is toggled; adapter, dp and launch are all derived from it in
    * the constructor.
    */
   private DiskSet         diskSet;
   private Adapter         adapter;
   private Launch          launch;
   private GUIDataProc     dp;
   /**
    * Holds the check box from the most recent addTo call; each call replaces it.
    */
   private JCheckBoxMenuItem item;


   public EnableSpareSetAction(DiskSet diskSetIN) {
      super("actionSetSpareSet", "blank.gif");
      setAsynchronous(true);
      
      diskSet = diskSetIN;
      
      adapter = diskSet.getAdapter();
      dp      = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
      launch  = (Launch) adapter.getRaidSystem().getGUIfield("launch");

      // The enabled state is computed once, here; later changes to the set or its drives do not
      // update it.
      boolean enabled = true;

      // only enabled when every hard drive in the set is a spare
      Enumeration e = diskSet.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
      while(e.hasMoreElements()) {
         CcodeHardDrive d = (CcodeHardDrive) e.nextElement();
         // A drive in any state other than 133 or 129 disables the action and ends the scan; an
         // empty drive collection leaves it enabled.
         if(d.getState()!=133 && d.getState()!=129) {
            enabled = false;
            break;
         }
      }
      // This check applies even when every drive passed, so a set whose cluster state is not 1 is
      // never enabled.
      if(diskSet.getClusterState()!=1) {
         enabled = false;
      }

   
      setEnabled(enabled);
   }
   

   public JMenuItem addTo(JCRMMenu menu) {
       // The true argument sets an initial selection, but setSelected below replaces it with the
       // set's actual spare status.
       item = new JCheckBoxMenuItem( (String) getValue("Name"), true);
       if(getValue("JCRMMnemonicKey") != null) {
          item.setMnemonic(((Character)getValue("JCRMMnemonicKey")).charValue());
       }
       // In help mode the icon shows whether the action is enabled; otherwise the action's
       // SmallIcon is used if one is set.
       if(isInHelpMode()) {
          item.setIcon(isEnabled()?helpIcon:blankIcon);
       } else if(getValue("SmallIcon")!=null) {
          item.setIcon((Icon)getValue("SmallIcon"));
       }
       menu.add(item);
       item.addActionListener(this);
       item.setSelected(diskSet.isSparePool());
       item.setEnabled(isEnabled());
       return item;
   }


   /**
    * Same construction as the JCRMMenu overload, for popup menus.
    */
   public JMenuItem addTo(JCRMPopupMenu menu) {
       item = new JCheckBoxMenuItem( (String) getValue("Name"), true);
       if(getValue("JCRMMnemonicKey") != null) {
          item.setMnemonic(((Character)getValue("JCRMMnemonicKey")).charValue());
       }
       if(isInHelpMode()) {
          item.setIcon(isEnabled()?helpIcon:blankIcon);
       } else if(getValue("SmallIcon")!=null) {
          item.setIcon((Icon)getValue("SmallIcon"));
       }
       menu.add(item);
       item.addActionListener(this);
       item.setSelected(diskSet.isSparePool());
       item.setEnabled(isEnabled());
       return item;
   }


   public void actionPerformedImpl(ActionEvent evt) {
      launch.blockInput(true);
      
      Object[] args = { diskSet.getEventID() };    
      // The flag argument is the negation of isSparePool, so each activation flips the set: a
      // spare pool becomes non-spare and a non-spare set becomes a spare pool.
      DiskSetParms parms = new DiskSetParms(adapter.getID(), 6, diskSet.getID(), null, !(diskSet.isSparePool()),"",0);
      StorRet ret = dp.diskSetAction(parms);

      // checkRC reports failures; the alert and the view refresh happen only when it returns false
      // for this result.
      if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrSetSpareSet", null, "guiEventErrSetSpareSet", args, dp, adapter.getAdjustedID())) {
	 Object[] args1 = { diskSet.getEventID() };
	 String s2 = JCRMUtil.makeNLSString("guiEventInfSetSpareSet",args1);
	 // The alert's message s2 is built from the same key and event ID as the event, and the event
	 // is tied to the adapter's ID.
	 dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 
									1,
									"guiEventInfSetSpareSet",
									args1,
									s2,
									adapter.getID()));
	 launch.refreshAllViews(false);
      }
   }

   protected void finallyImpl() {
      launch.blockInput(false);
   }
}

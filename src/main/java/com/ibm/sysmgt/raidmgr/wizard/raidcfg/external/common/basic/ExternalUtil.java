/*
 * Static helpers for external enclosures: one validates a target IQN through the GUI data
 * processor, and two classify the adapter's host-side interface by its type code.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;

public class ExternalUtil {

   public static boolean validateTargetIqn(Adapter adapter, String iqn) {
      GUIDataProc dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
      AdapterParms aparm = new AdapterParms(adapter.getID());
      // The IQN is trimmed before validation, so a null iqn throws NullPointerException here.
      return dp.validateIqn(aparm, iqn.trim());
   }

   // host side interface type 0 is iSCSI
   public static boolean isIscsiFrontEnd(Adapter adapter) {
      // Both checks cast the adapter, so it must be that enclosure type; any other type code makes
      // both return false.
      return ((NimitzStorageEnclosure)adapter).getHostSideInterfaceType() == 0;
   }
   // host side interface type 1 is Fibre Channel
   public static boolean isFcFrontEnd(Adapter adapter) {
      return ((NimitzStorageEnclosure)adapter).getHostSideInterfaceType() == 1;
   }
}

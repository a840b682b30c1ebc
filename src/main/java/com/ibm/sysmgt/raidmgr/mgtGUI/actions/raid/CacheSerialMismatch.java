/*
 * Prompts the user when a ServeRaidAdapter reports certain battery cache error codes. The prompt
 * only runs through handle() and only when the adapter supports(17). Codes 4 and 5 produce a
 * configuration mismatch dialog, and code 4 also lists the configured and installed serial
 * numbers. Code 30 produces a separate dialog about the battery cache being removed. In each
 * dialog, Accept calls eraseAdapterEventLog for the adapter. Any other outcome shows an
 * informational cancel message and changes nothing.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.JOptionPane;

class CacheSerialMismatch implements Constants {

   private Launch launch;
   private ServeRaidAdapter adapter;
   private GUIDataProc dp;

   public CacheSerialMismatch(Launch launchIN, ServeRaidAdapter adapterIN) {
      launch = launchIN;
      adapter = adapterIN;
      // The data processor is fetched once here and used by both accept paths in handle.
      dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
   }

   public void handle () {

      if(adapter.supports(17)){
         // The error code is read again at each comparison; the code-30 block below is a separate
         // if, so both blocks are evaluated on every call.
         if( adapter.getBatteryCacheErrorCode() == 4
            || adapter.getBatteryCacheErrorCode() == 5
            ){

            // ask the user to accept the mismatched configuration or cancel
            Object[] buttons = new Object[2];
            // Accept is at index 0, and JOptionPane returns the chosen option's index, so choosing
            // it yields 0, the same as YES_OPTION.
            buttons[0] = JCRMUtil.getNLSString("importConfigMismatchAccept");
            buttons[1] = JCRMUtil.getNLSString("importConfigMismatchCancel");

            // The adjusted adapter id is the argument for both the mismatch message and the cancel
            // message.
            Object[] args = {new Integer(adapter.getAdjustedID())};
            StringBuffer msgBuf = new StringBuffer(JCRMUtil.makeNLSString("importConfigMismatchMsg", args));

            // With code 4 the message becomes: base text, blank line, configured serial, newline,
            // installed serial, blank line, closing text. Code 5 skips the serial lines.
            if( adapter.getBatteryCacheErrorCode() == 4){
               String serialCfg = JCRMUtil.makeNLSString("importConfigMismatchSerialCfg", new String [] { adapter.getBBCSerialNumberConfig()}); 
               String serialBBC = JCRMUtil.makeNLSString("importConfigMismatchSerialBBC", new String [] { adapter.getBBCSerialNumber()});
         
               StringBuffer serial = new StringBuffer()
                  .append("\n\n")
                  .append(serialCfg)
                  .append("\n")
                  .append(serialBBC);
         
               msgBuf.append(serial.toString());
            }

            msgBuf.append("\n\n")
               .append(JCRMUtil.getNLSString("importConfigMismatchMsg2"))
               ;

            // Cancel is the initial selection. Closing the dialog returns CLOSED_OPTION (-1),
            // which also goes to the cancel branch.
            int sel = JCRMDialog.showOptionDialog(launch,
                            msgBuf.toString(),
                            JCRMUtil.getNLSString("importConfigMismatchTitle"),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            buttons,
                            buttons[1]);

            if (sel == JOptionPane.YES_OPTION){
            
               // The adapter id and the short 0xFF are passed unchanged to eraseAdapterEventLog.
               dp.eraseAdapterEventLog(adapter.getID(), (short) 0xFF ); 
            } else {
               // The cancel message only informs the user; nothing is sent to the adapter.
               JCRMDialog.showMessageDialog(launch,
                              JCRMUtil.makeNLSString("importConfigMismatchDialogCancel", args),
                              JCRMUtil.getNLSString("info"),
                              JOptionPane.INFORMATION_MESSAGE);
            }
         }

         // Handles code 30 with its own title and messages but the same Accept/Cancel buttons and
         // the same erase call.
         if( adapter.getBatteryCacheErrorCode() == 30){
            Object[] buttons = new Object[2];
            buttons[0] = JCRMUtil.getNLSString("importConfigMismatchAccept");
            buttons[1] = JCRMUtil.getNLSString("importConfigMismatchCancel");
            Object[] args = {new Integer(adapter.getAdjustedID())};
            StringBuffer msgBuf = new StringBuffer(JCRMUtil.makeNLSString("importConfigBatteryCacheRemoved", args));

            int sel = JCRMDialog.showOptionDialog(launch,
                        msgBuf.toString(),
                        JCRMUtil.getNLSString("importConfigBatteryCacheTitle"),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        buttons,
                        buttons[1]);
      
            // Accept (index 0) erases; Cancel or closing shows the battery cache cancel message
            // instead.
            if (sel == JOptionPane.YES_OPTION){
               dp.eraseAdapterEventLog(adapter.getID(), (short) 0xFF ); 
            } else {
                     JCRMDialog.showMessageDialog(launch,
                                 JCRMUtil.makeNLSString("importConfigBatteryCacheCancel", args),
                                 JCRMUtil.getNLSString("info"),
                                 JOptionPane.INFORMATION_MESSAGE);
            }
         }
      } // supports
   }
}

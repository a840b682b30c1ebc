/*
 * Shows the event log of the agent, or of the SAN for a SAN system, in an event viewer frame. The
 * constructor names the action by system kind and decides validity from the managed system type
 * and the system's capability 2. actionPerformedImpl gets the log text from a remote agent through
 * its notification manager. For a local system it instead reads the tail of a file in the working
 * directory.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewerFrame;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentRemote;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.rmi.RemoteException;

public class ViewEventLogAction extends AbstractRaidAction
{
   private RaidSystem system;
   private Launch launch;
   private GUIDataProc dp;
   private ManagedSystem mSystem;
   private GUIManagementAgent agent;
   /**
    * Size of the byte buffer; only half of it, 102400 bytes, is read from the end of the file, and
    * the default char result is also half this size.
    */
   private static final int DISPLAY_LOG_BYTES = 200*1024;
   public ViewEventLogAction(RaidSystem systemIN)
   {
      // set name based on whether the system is a SAN
      setMinimumPermission(3);
      this.putValue("Name", systemIN instanceof SAN ? JCRMUtil.getNLSString("actionViewSanEventLog") : JCRMUtil.getNLSString("actionViewAgentEventLog"));
      system = systemIN;
      launch = (Launch) system.getGUIfield("launch");
      dp = (GUIDataProc) system.getGUIfield("dp");
      mSystem = dp.getManagedSystem();
      agent = ((GUIDataProc) system.getGUIfield("dp")).getManagedSystem().getGUIManagementAgent();
      // && binds tighter than ||, so the action is valid for type 1 outside pre-OS mode, for type
      // 2 when the agent can configure a remote agent, or for type 5.
      if (mSystem.getSystemType() == 1 && !Launch.isInPreOSMode() || mSystem.getSystemType() == 2
          && mSystem.getGUIManagementAgent().canConfigureRemoteAgent() || mSystem.getSystemType() == 5)
      {
         this.setValidInContext(true);
      }
      else
         this.setValidInContext(false);

      // Without capability 2 the action is invalid whatever the system type.
      if (!system.supports(2))
         this.setValidInContext(false);

   }

   protected void actionPerformedImpl(ActionEvent evt)
   {
      char[] buffer = null;

      try
      {
         Object[] args = new Object[1];
         // The value 2 is the only argument passed to the remote getLogFile call.
         args[0] = new Integer(2);

         // Remote agents supply the log themselves and a local system of type 1 reads the file
         // here; any other case leaves buffer null when the frame is built.
         if (agent instanceof GUIManagementAgentRemote)
            buffer = (char[]) agent.getNotificationManager().invokeMethod("getLogFile", args);

         else if (mSystem.getSystemType() == 1)
            buffer = getLocalLogFile();

      }
      catch (RemoteException e)
      {
         JCRMDialog.showMessageDialog(
            launch
            , JCRMUtil.getNLSString("opFailedGetAgentLog")
            , JCRMUtil.getNLSString("error")
            , 0);

         // Returns before input is blocked, so nothing needs unblocking on this path.
         return;
      }


      launch.blockInput(true);

      EventViewerFrame eventViewerFrame = new EventViewerFrame(launch, agent, buffer, JCRMUtil.nls("agentEventLog"));
      launch.blockInput(false);
      eventViewerFrame.setVisible(true);
   }

   /*
    * Get the local log file for the agent
    */
   private char[] getLocalLogFile()
   {
      byte input[] = new byte[DISPLAY_LOG_BYTES];
      // Default result when the file is missing, empty or unreadable: 102400 zero chars.
      char output[] = new char[DISPLAY_LOG_BYTES/2];
      String eventLogFileName = "RaidEvtA.log";


      try
      {
         File logFile = new File(System.getProperty("user.dir"),
                                 eventLogFileName);
                                 
         if (logFile.exists()) 
         {
           RandomAccessFile inFile = new RandomAccessFile(logFile, "r");

		   // Seek so that only the last DISPLAY_LOG_BYTES/2 bytes are read
		   long fileSize = inFile.length();
		   long offset = 0L;
		   // For example, a 300000-byte file gives offset 300000 - 102400 = 197600, so its last
		   // 102400 bytes are read; a file of 102400 bytes or less is read from the start.
		   if (fileSize > DISPLAY_LOG_BYTES/2)
	 		  offset = fileSize - DISPLAY_LOG_BYTES/2;
           inFile.seek(offset);
           int numread = inFile.read(input);
           if (numread > 0) {
              // Bytes are decoded with the platform default charset, so the char count can differ
              // from numread for multibyte text.
              output = new String(input, 0, numread).toCharArray();
			}
           inFile.close();
           
         }
      }  // try

      catch (Exception e) // only get if couldn't get file
      {
         // Any exception, not only an I/O failure, is logged, and the default output is returned.
         JCRMUtil.AgentErrorLog(e.getMessage());
      }  // catch

      return output;
   }

   public String getHelpContext()
   {
      return ("helpViewEventLogAction");

   } // getHelpContext

} // end class ViewEventLogAction

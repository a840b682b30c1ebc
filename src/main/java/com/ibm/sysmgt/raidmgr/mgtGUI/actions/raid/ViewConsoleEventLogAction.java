/*
 * Shows the console's own event log file in an event viewer frame with no agent attached, and sets
 * the action's permission from the local managed system's access level.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewerFrame;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ViewConsoleEventLogAction extends AbstractRaidAction
{
   private RaidSystem system;
   private Launch launch;
   private GUIDataProc dp;
   private ManagedSystem mSystem;
   private GUIManagementAgent agent;

   public ViewConsoleEventLogAction(Launch launchIN)
   {
      super("actionViewConsoleEventLog", "log.gif");
      launch = launchIN;
   }

   protected void actionPerformedImpl(ActionEvent evt)
   {
      // Input is blocked only while the file is read and the frame is built, and it is released
      // before the frame is shown.
      launch.blockInput(true);
      char[] buffer = getLocalLogFile();

      EventViewerFrame eventViewerFrame = new EventViewerFrame(launch, null, buffer, JCRMUtil.nls("consoleEventLog"));
      launch.blockInput(false);
      eventViewerFrame.setVisible(true);

   } // actionPerformedImpl

   public void setTarget(RaidObject object)
   {
      // With no local managed system the permission falls back to 3; otherwise the local system's
      // access level is used. The target object passed in is not consulted.
      ManagedSystem localSystem = launch.getManagedSystems().findLocalManagedSystem();
      if (localSystem == null)
         setCurrentPermission(3);
      else
      {
         setCurrentPermission(localSystem.getAccessLevel());
      }
   }

   /*
    * Get the local console event log file
    */
   private char[] getLocalLogFile()
   {

      // Reads at most 204800 characters, taken from the start of the log.
      final int MAXLEN = 200 * 1024;
      char input[] = new char[MAXLEN];
      String eventLogFileName = "RaidEvt.log";
      int numread = 0;


      try
      {

         File logFile = new File(JCRMUtil.getLogDirectory(),
                                 eventLogFileName);

         if (logFile.exists())
         {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                                      new FileInputStream(logFile)));

            // A single read fills the buffer up to MAXLEN; numread stays 0 when the file does not
            // exist, which yields an empty array.
            numread = in.read(input, 0, MAXLEN);
            in.close();
         }
      }  // try
      catch (IOException e) // only get if couldn't get file
      {
         JCRMUtil.AgentErrorLog(e.getMessage());
      }  // catch

      // read returns -1 when the file is empty, and then the full-size buffer of zero chars is
      // returned as is.
      if (numread == -1)
         return input;

      // Trims the buffer to the characters actually read; for example, 500 chars read gives a
      // 500-char array.
      String inputString = new String(input, 0, numread);

      input = inputString.toCharArray();

      return input;
   }


} // end class ViewConsoleEventLogAction

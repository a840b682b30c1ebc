/*
 * Sounds an audible alarm and shows event popups or broadcasts for RAID events of warning or error
 * severity. One instance drives two low-priority threads that both run the same run method and
 * pick their role by thread-name suffix. processEvent feeds them: it sets the alarm flags, creates
 * the alarm.on marker file and interrupts the alarm thread, or queues events for the popup thread.
 * The alarm thread plays a tune only while soundAlarm is set and the marker file exists, or while
 * test mode is on. setAlarmON lets callers switch the alarm off, test it, or enable or disable it.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMAgentParameters;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

/**
 * This class provides the thread for sounding the sound alarm
 **/
public class AgentAlarmThread implements Runnable, Constants
{
  private ManagementAgent agent;
  private ThreadGroup threadGroup;
  private JCRMAgentParameters parameters;

  /**
   * soundAlarm sounds only together with the alarm.on file, while testSoundAlarm sounds on its own
   * until setAlarmON with 0 or 3 clears it.
   */
  private boolean soundAlarm = false;
  private boolean testSoundAlarm = false;

  private Thread alarmThread;
  private Thread popupThread;
  /**
   * FIFO queue whose own monitor guards it; processEvent adds to it and notifies, and the popup
   * thread removes from the front.
   */
  private Vector popupEvents = new Vector();

  /**
   * Marker file whose existence is part of the sounding condition, so deleting it silences the
   * alarm even while soundAlarm stays true.
   */
  private File alarmOn = new File(JCRMUtil.getSavePath(), "alarm.on");
  private String eventType;
  private int threadCount = 0;

  /**
   * Both threads start here and run this same object; run tells them apart by the name suffixes
   * EventAlarm and EventPopup, so renaming a thread leaves it idle.
   */
  public AgentAlarmThread(ThreadGroup threadGroup, ManagementAgent agent)
  {
    this.agent = agent;
    this.threadGroup = threadGroup;
    parameters = JCRMUtil.getAgentParameters();

    alarmThread = new Thread(threadGroup, this, "RaidMan:Agent:EventAlarm");
    alarmThread.setPriority(Thread.MIN_PRIORITY);
    alarmThread.start();

    popupThread = new Thread(threadGroup, this, "RaidMan:Agent:EventPopup");
    popupThread.setPriority(Thread.MIN_PRIORITY);
    popupThread.start();

  }

  void processEvent(RaidEvent raidEvent)
  {
    int eventType = raidEvent.getEventType();

    // Only types 2 and 4 set the localized label; any other type leaves the previous label in
    // place.
    if(eventType == 2)
       this.eventType = JCRMUtil.getNLSString("warning");
    else if(eventType == 4)
            this.eventType = JCRMUtil.getNLSString("error");

    if((eventType == 2) ||
       (eventType == 4))
    {
      // EVENT TYPE IS WARNING OR HIGHER
      if(parameters.getEnableAlarm())
      {
        // ENABLE ALARM
        if(!isAlarmFileCreated())
          createAlarmFile();

        soundAlarm = true;
        // Ends the alarm thread's sleep so the tune plays at once instead of after up to a full
        // alarm interval.
        alarmThread.interrupt();
      }

      // The OS code picks how an event is shown: code 1 queues it for the popup thread, codes 2, 5
      // and 6 broadcast it with wall, and any other code shows nothing.
      switch(JCRMOS.getOS())
      {
        case 1 :
             if(parameters.getEnablePopupDialog())
             {
               synchronized(popupEvents)  // POPUP EVENT DETAILS DIALOG
               {
                 popupEvents.add(raidEvent);
                 popupEvents.notifyAll();
               }
             }
             break;

        case 2 :
        case 5 :
        case 6 :
             if(parameters.getEnablePopupDialog())
             {
               try
               {
                 Object[] arguments = {this.eventType, raidEvent.getEventString()};
                 String message = JCRMUtil.makeNLSString("broadcastAlert", arguments);
                 // the message is passed as a positional parameter so the shell never interprets it
                 String[] cmds = {"/bin/sh", "-c", "echo \"$1\" | wall", "sh", message};  // we have to do this in order
                                                                                       // for the broadcast to work
                 Runtime.getRuntime().exec(cmds);
               }
               catch(IOException e)
               {
                 JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
               }
             }
             break;
      }
    }
    else if(eventType == 9 && 
            parameters.getAlarmAutoOff())
    {
      // With auto-off enabled, type 9 clears both parts of the sounding condition, so the next
      // pass of the alarm loop stays silent.
      deleteAlarmFile();
      soundAlarm = false;
    }
  }

  public void run()
  {
    RaidEvent raidEvent;
    if(Thread.currentThread().getName().endsWith("EventAlarm"))
    {
      // Each pass plays the tune if the condition holds, then sleeps the interval in seconds; an
      // interval of 30 gives a 30000 ms sleep.
      while(true)
      {
        if((soundAlarm && isAlarmFileCreated()) || testSoundAlarm)
        {
          // SOUND ALARM
          int[] fFrequencies = {1320, 1320, 1320, 1320, 1568, 1976, 1568, 1320, 10};
          int[] fDurations = {500, 500, 500, 500, 500, 500, 500, 500, 1000};
          try
          {
            agent.playAlarmTune(fFrequencies, fDurations);
          }
          catch(UnsatisfiedLinkError e)
          {
            // When the native tune call cannot be linked, the trace is printed and the loop keeps
            // running.
            e.printStackTrace();
          }
        }
        try
        {
          Thread.sleep(parameters.getAlarmInterval()*1000);
        }
        catch(InterruptedException e) { }
      }
    }
    else if(Thread.currentThread().getName().endsWith("EventPopup"))
    {
      while(true)
      {
        raidEvent = null;
        synchronized(popupEvents)
        {
          try
          {
            // Waits only on an empty queue; the check below runs again because an interrupt can
            // end the wait while the queue is still empty.
            if (popupEvents.isEmpty())
            {
              popupEvents.wait();
            }
          }
          catch(InterruptedException e) { }

          if (!popupEvents.isEmpty())
          {
            raidEvent = (RaidEvent) popupEvents.firstElement();
            popupEvents.removeElementAt(0);
          }
        }

        // The popup is sent outside the lock, so processEvent can keep queueing while a dialog is
        // being shown.
        if (raidEvent != null)
        {
          agent.sendEventToPopup(raidEvent);
          // JUST DO ONE AT A TIME THEN
          // RETURN TO LOOKING FOR MORE EVENTS
        }
        // Once the queue is drained the marker file is removed, which stops the sounding that
        // relies on soundAlarm.
        if (popupEvents.isEmpty())
        {
          deleteAlarmFile();
        }
      }
    }
  }

  private boolean isAlarmFileCreated()
  {
    return alarmOn.exists();
  }

  private void createAlarmFile()
  {
    // Locking on alarmOn makes creating and deleting the file one at a time between processEvent,
    // the popup thread and setAlarmON.
    synchronized(alarmOn)
    {
      try
      {
        FileOutputStream fos = new FileOutputStream(alarmOn);
        OutputStreamWriter osw = new OutputStreamWriter(fos);
        String alarmOnText = JCRMUtil.getNLSString("alarmOnText");
        osw.write(alarmOnText);
        osw.close();
        fos.close();
      }
      catch (Exception e)
      {
        JCRMUtil.AgentErrorLog("Error creating alarm.on file " +
                           JCRMUtil.throwableStackTraceToString(e));
      }
    }
  }

  private void deleteAlarmFile()
  {
    synchronized(alarmOn)
    {
      alarmOn.delete();
    }
  }

  /**
   * Case 2 only stores the enable property and tells the GUI manager; the alarm sounds only after
   * the next warning or error event.
   */
  public void setAlarmON(int onOff)
  {
    AgentGUIManagerRMI agentGUIManager = agent.getAgentGUIManager();
    switch (onOff)  // 0 == OFF; 1 == TEST; 2 == ON; 3 == DISABLE
    {
      case 0:
          deleteAlarmFile();
          soundAlarm = false;
          testSoundAlarm = false;
          break;
      case 1:
          // The interrupt makes the test tune start at once rather than after the current sleep.
          testSoundAlarm = true;
          alarmThread.interrupt();
          break;
      case 2:
          parameters.setProperty("agent.enable.alarm", "true");
          if(agentGUIManager != null)
            agentGUIManager.agentPropertiesModified(parameters.getProperties());
          break;
      case 3:
          deleteAlarmFile();
          soundAlarm = false;
          testSoundAlarm = false;
          parameters.setProperty("agent.enable.alarm", "false");
          if(agentGUIManager != null)
            agentGUIManager.agentPropertiesModified(parameters.getProperties());
          break;
    }
  }

  public boolean isAlarmEnabled()
  {
    return parameters.getEnableAlarm();
  }

  public boolean isAlarmSounding()
  {
    // Same condition the alarm loop checks before it plays the tune.
    return ((soundAlarm && isAlarmFileCreated()) || testSoundAlarm);
  }
}

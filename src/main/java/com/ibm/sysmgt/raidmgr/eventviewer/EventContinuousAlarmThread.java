package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.awt.Toolkit;
import java.util.Date;

/**
 * Runs as soon as it is constructed and polls the overall status once per sleep period; beeping
 * depends on a new alarm or an expired snooze, always also gated by the minimum inter-alarm
 * interval.
 */
class EventContinuousAlarmThread implements Runnable
{
    private Object theSoundAlarmMonitor = new Object();
    private Launch launch;
    private boolean soundAlarm;
    private boolean newAlarm;
    private Thread theThread;
    private boolean theThreadShouldRun = true;
    /**
     * Milliseconds. Set in seconds by setRepeatingAlarmInterval, so 300 seconds becomes 300000.
     */
    private long theSnoozeTime = 300000; // default to snooze of 5 minutes
    private long theSleepTime = 1000; // default to check status from the systems
                                          // every 1 second.
    private EventSilenceAlarmAction silenceAlarmAction;

    private static final int UNDEFINED_STATUS = -1;
    private int previousOverallStatus = UNDEFINED_STATUS;
    private long theInterAlarmInterval = 10000; // do not beep more often than
                                                    // once every 10 seconds
    private int theAlarmDuration = 3; // number of beeps in one alarm
    /**
     * Interval checks compare against this time, so starting at zero makes the first check pass.
     */
    private Date lastAlarmTime = new Date(0); // default to the epoch, so the
                                                  // first alarm is not delayed.
    private boolean shouldSoundAlarm = true;

    public EventContinuousAlarmThread(Launch l, EventSilenceAlarmAction silenceAlarmAction)
    {
        launch = l;
        soundAlarm = true;
        newAlarm = false;
        this.silenceAlarmAction = silenceAlarmAction;
        // The thread starts inside the constructor, so run() may begin before the constructor
        // returns; every field it reads is assigned above this line.
        theThread = new Thread(launch.getThreadGroup(),this,"RaidMan:Console:EventAlarm");
        theThread.start();
    }

    public void soundNewAlarm()
    {
        synchronized(theSoundAlarmMonitor)
        {
            soundAlarm = true;
            newAlarm = true;
            // Wakes the polling thread from its sleep so a new alarm is handled at once instead of
            // after up to one sleep period.
            theThread.interrupt();
        }
    }

    public void silenceCurrentAlarm()
    {
        synchronized(theSoundAlarmMonitor)
        {
            // Disabled together with clearing soundAlarm so the silence action is only enabled
            // while an alarm has been raised.
            silenceAlarmAction.setEnabled(false);
            soundAlarm = false;
        }
    }

    /**
     * Sets the time in seconds between successive alarm sounds if the status
     * remains non-optimal
     * 
     * @param interval -
     *        the repeating interval in seconds.
     */
    public void setRepeatingAlarmInterval(long interval)
    {
        // Seconds are converted to milliseconds; 600 gives 600000.
        theSnoozeTime = interval * 1000;
    }

    /**
     * Sets the minimum time in seconds between two alarms.
     * 
     * @param interval -
     *        the minimum time in seconds between two alarms.
     */
    public void setMinimumAlarmInterval(long interval)
    {
        // Seconds are converted to milliseconds; 10 gives 10000.
        theInterAlarmInterval = interval * 1000;
    }

    /**
     * Sets the number of beeps for one alarm.
     * 
     * @param duration - the number of beeps in one alarm.
     */
    public void setAlarmDuration(int duration)
    {
        theAlarmDuration = duration;
    }

    /**
     * Turns on or off the default Java Toolkit beep.
     * 
     * @param onOff true to beep, false to stay silent.
     */
    public void setSoundAlarm(boolean onOff)
    {
        shouldSoundAlarm = onOff;
    }

    public void run()
    {
        // The loop only ends when the flag is false and an interrupt arrives during the sleep, or
        // when the flag is checked at the top.
        while (theThreadShouldRun)
        {
            try
            {
                Thread.sleep(theSleepTime);
            }
            catch (InterruptedException ex)
            {
                // An interrupt with the flag still set comes from soundNewAlarm, so the loop goes
                // on and checks the status straight away.
                if (theThreadShouldRun == false) break;
            }

            /*
             * Nothing is left to silence once the overall status is back to 1.
             */
            if (getCurrentOverallStatus() == 1)
            {
                // A status of 1 disables the silence action but leaves soundAlarm as it is.
                silenceAlarmAction.setEnabled(false);
            }
            if (shouldSoundAlarm)
                doSoundAlarm();
        }
    }

    private void doSoundAlarm()
    {
        boolean soundTheAlarm = false;

        synchronized(theSoundAlarmMonitor)
        {
            previousOverallStatus = getCurrentOverallStatus();
            // A new alarm sounds whatever the snooze state; otherwise the alarm must be unsilenced
            // and the snooze time must have passed since the last alarm. A status of 1 never
            // sounds.
            if ( (getCurrentOverallStatus() != 1) &&
                 (newAlarm ||                                                   
                  ((soundAlarm == true)
                   && (isAlarmIntervalExpired(theSnoozeTime) == true))))
            {
                soundTheAlarm = true;
                silenceAlarmAction.setEnabled(true);
                // Cleared under the monitor so a new alarm arriving during the beeps is not lost.
                newAlarm = false;
            }
        }

        // Beeping happens outside the monitor so soundNewAlarm and silenceCurrentAlarm are not
        // blocked for the length of the alarm.
        if (soundTheAlarm)
            doAlarm();
   }
    
    private void doAlarm()
    {
        // Even a new alarm is held back until the inter-alarm interval has passed. With the
        // defaults, 3 beeps take about 750 ms, and the next alarm is at least 10 seconds later.
        if (isAlarmIntervalExpired(theInterAlarmInterval) == true)
        {
            for(int i = 0; i < theAlarmDuration; ++i)
            {
                Toolkit.getDefaultToolkit().beep();
                try
                {
                    Thread.sleep(250);
                }
                catch (InterruptedException ex)
                {
                    /* noop */
                }
            }
            // Stamped after the beeps, so both intervals are counted from the end of the last
            // alarm.
            setLastAlarmTime();
        }
    }
   
    private int getCurrentOverallStatus()
    {
        // -1 when there are no managed systems. Because it is not 1, the alarm condition treats it
        // as non-optimal.
        int returnStatus = UNDEFINED_STATUS;

        if (launch.getManagedSystems() != null)
            returnStatus = launch.getManagedSystems().getStatus();
        return returnStatus;
    }

    private boolean isAlarmIntervalExpired(long alarmInterval)
    {
        Date currentTime = new Date();

        // Strictly later: the alarm only counts as expired once more than alarmInterval
        // milliseconds have passed.
        if (getLastAlarmTime().getTime() + alarmInterval < currentTime.getTime())
            return true;
        return false;
    }

    private void setLastAlarmTime()
    {
        lastAlarmTime = new Date();
    }

    private Date getLastAlarmTime()
    {
        return lastAlarmTime;
    }
}

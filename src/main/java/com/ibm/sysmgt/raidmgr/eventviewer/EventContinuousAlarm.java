package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

/**
 *
 * This class provides the ability to (re)alarm at regular intervals until
 * the new alarm is silenced.
 * 
 * setRepeatingAlarm(boolean) - enable/disable the repeating alarm.
 * 
 * setRepeatingAlarmInterval(long) - set the time between repeating alarm.
 * 							   	 default is 300.
 * 
 * setAlarmDuration (int) - set the duration of the alarm.
 * 				   		 default is 3.
 * 
 * silenceCurrentAlarm() - silence the current alarm.
 * 					     This can also be called using the getSilenceEventAlarmAction().
 * 
 * getSilenceEventAlarmAction() - get the action that silences the current alarm.
 * 
 * 
 * soundNewAlarm() - alarm as soon as possible if there are new alarms since the last check.
 *						This needs to be called when a new alarm state occurs.
 * 
 * 
 */
public class EventContinuousAlarm      
        implements RaidManGUIExitingListener
{
        private Launch launch;
        private EventContinuousAlarmThread eventContinuousAlarmThread;
        private boolean alarmsEnabled = true;
        private EventSilenceAlarmAction eventSilenceAlarmAction;

        /**
         * Default values are stored here so they can be applied when the thread is created later.
         */
        private long theAlarmInterval = 300L;
        private long theMinimumAlarmInterval = 10L;
        private int theAlarmDuration = 3;

        public EventContinuousAlarm( Launch l )
        {
                this( l, true );
        }

        public EventContinuousAlarm( Launch l, boolean enableAlarms )
        {
                launch = l;
                eventSilenceAlarmAction = new EventSilenceAlarmAction( this, launch );
                // Silencing starts disabled because no alarm is sounding yet.
                eventSilenceAlarmAction.setEnabled( false );

                alarmsEnabled = enableAlarms;
                // The thread is created even when alarms are disabled; only its sound flag is off.
                setRepeatingAlarm( enableAlarms );

                launch.addRaidManGUIExitingListener(this);
        }
        
        public void silenceCurrentAlarm()
        {
                if( eventContinuousAlarmThread != null )
                {
                		eventContinuousAlarmThread.silenceCurrentAlarm();
                }
        }

        public void setRepeatingAlarm( boolean alarmState )
        {
                if( eventContinuousAlarmThread == null )
                {
                        // The thread is created once and reused; later calls only toggle its sound
                        // flag.
                        eventContinuousAlarmThread = new EventContinuousAlarmThread( launch, eventSilenceAlarmAction );
                        
                        // set values
                        setRepeatingAlarmInterval( theAlarmInterval );
                        // The saved values are pushed into the new thread, since any setter calls
                        // made earlier could not reach it.
                        setMinimumAlarmInterval( theMinimumAlarmInterval );
                        setAlarmDuration( theAlarmDuration );
                }
                
        		// Passing false mutes the thread but does not discard it.
        		eventContinuousAlarmThread.setSoundAlarm( alarmState );
        }
        
        public boolean getRepeatingAlarm()
        {
        		// Reports whether the thread exists, not the sound flag, so this stays true after
        		// setRepeatingAlarm(false).
        		return( eventContinuousAlarmThread != null );
        }

        public void setRepeatingAlarmInterval( long interval )
        {
        		// save the value
        		theAlarmInterval = interval;
        		
        		if( eventContinuousAlarmThread != null )
        		{
        				eventContinuousAlarmThread.setRepeatingAlarmInterval( interval );
        		}
        }

        public void setMinimumAlarmInterval( long interval )
        {
        		theMinimumAlarmInterval = interval;
        		
        		if( eventContinuousAlarmThread != null )
        		{
        				eventContinuousAlarmThread.setMinimumAlarmInterval( interval );
        		}
        }

        public void setAlarmDuration( int duration )
        {
        		theAlarmDuration = duration;
        		
        		if( eventContinuousAlarmThread != null )
        		{
        				eventContinuousAlarmThread.setAlarmDuration( duration );
        		}
        }

        public void soundNewAlarm()
        {
        		// Does nothing until setRepeatingAlarm has been called once; the constructor
        		// always calls it.
        		if( eventContinuousAlarmThread != null )
        		{
        				eventContinuousAlarmThread.soundNewAlarm();
        		}
        }

		public AbstractRaidAction getSilenceEventAlarmAction()
		{
			 return eventSilenceAlarmAction;
		}

		public void raidManGUIExiting()
		{
				// On GUI exit the alarm is muted rather than the thread removed.
				setRepeatingAlarm( false );
		}

}

/*
 * Swing action that silences alarms. It blocks input, silences the local continuous alarm, then
 * for each reachable managed system sends setAlarmON with 0 to the system and to every adapter
 * whose alarm is enabled. Views are refreshed only if at least one request was sent. finallyImpl
 * releases the input block set at the start.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystems;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Action;

public class EventSilenceAlarmAction
    extends AbstractRaidAction
    implements Constants
{
    private Launch          launch;
    private EventContinuousAlarm continuousAlarm;


    public EventSilenceAlarmAction(EventContinuousAlarm continuousAlarmIN, Launch launchIN)
    {
    super("actionSilenceAlarm", "alarm_s.gif");
    putValue( Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("actionSilenceAlarmShort"));
    setAsynchronous(true);

    continuousAlarm = continuousAlarmIN;
    launch = launchIN;
    }


    protected void actionPerformedImpl(ActionEvent evt)
    {
        AdapterParms parms = null;
        boolean anyAlarmSilenced = false;

        // The local alarm is silenced before any system is contacted, so it stops even when there
        // are no managed systems.
        launch.blockInput(true);
        continuousAlarm.silenceCurrentAlarm();
        
        ManagedSystems mSystems = launch.getManagedSystems();
        // Returning here leaves input blocked until finallyImpl runs.
        if (mSystems == null)
            return;

        ManagedSystem systemArray[] = mSystems.getManagedSystems();

        ///////////////// For each managed system.
        for (int loop=0;loop< systemArray.length;loop++)
        {          

            ManagedSystem mSystem = systemArray[loop] ;

            // Systems with status 5 or type 5 are skipped without any request.
            if (mSystem.getSystemStatus() == 5)
                continue;

            if(mSystem.getSystemType() == 5)
                continue;

            GUIDataProc dp = mSystem.getGUIDataProc();
            
            // A null or invalid data proc means the system cannot be reached, so it is skipped.
            if ((dp == null) || dp.isDataprocValid() == false)
                continue;

            RaidSystem system = mSystem.getRaidSystemForTree();

            if (system.supports(7))
            {
                if (system.isAlarmSounding() == true)
                {
                    // Integer.MAX_VALUE stands where the adapter loop below passes a real adapter
                    // ID.
                    parms = new AdapterParms(Integer.MAX_VALUE);
                    dp.setAlarmON(parms, 0);
                    anyAlarmSilenced = true;
                }
            }

            // Checked again because the data proc can become invalid after the system-level
            // request above.
            if (dp.isDataprocValid())
            {
                Enumeration e = system.enumerateAdapters();

                while ( e.hasMoreElements())
                {
                    Adapter adapter = (Adapter) e.nextElement();
                    if (adapter.supports(68))
                    {
                        if ( adapter.isAlarmEnabled())
                        {
                            parms = new AdapterParms(adapter.getID());
                            dp.setAlarmON(parms,0);
                            anyAlarmSilenced = true;
                        }
                    }
                    // Stops the adapter loop for this system once its data proc is invalid; the
                    // outer loop goes on with the next system.
                    if (dp.isDataprocValid() == false)
                        break;
                }
            }
        } // For each managed system

        if (anyAlarmSilenced)
            launch.refreshAllViews(false);
    }

    /**
     * Paired with blockInput(true) at the start of actionPerformedImpl.
     */
    protected void finallyImpl()
    {
        launch.blockInput(false);
    }
}

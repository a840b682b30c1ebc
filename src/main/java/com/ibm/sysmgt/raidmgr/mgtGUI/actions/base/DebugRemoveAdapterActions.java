/*
 * Builds a menu entry whose sub-actions each remove one simulated adapter from the selected RAID
 * system. setTarget rebuilds the sub-action list every time it is called, and the top entry is
 * enabled only when at least one sub-action is enabled. Each sub-action runs asynchronously: it
 * blocks GUI input, asks the data processor to drop the adapter, rereads the configuration and
 * refreshes all views, and finallyImpl releases the input block afterwards.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.Action;

public class DebugRemoveAdapterActions extends CompositeRaidAction{
    
    private Launch          launch;
    private RaidSystem      system;
    
    public DebugRemoveAdapterActions(Launch launchIn){
        super("debugRemoveAdapter");      
        launch = launchIn;
        // Starts disabled; only setTarget can turn it on.
        setEnabled(false);
    }
    
    public void setTarget(RaidObject target)
    {
        // Old sub-actions are dropped first so entries for a previous target never linger.
        removeAllSubActions();
        system = null;                              // default to disabled until found to be valid
        setEnabled(false);
        if (target == null)
            return;
        // A system target is used as is; any other object is mapped to the system that owns it.
        if (target instanceof RaidSystem)
            system = (RaidSystem) target;
        else
            system = target.getSystem();
        if (system == null)
            return;
        if (!system.supports(6))
            return;
        // The GUI data processor is kept on the system under the key "dp"; without a valid one no
        // entries are built.
        GUIDataProc dp = (GUIDataProc)system.getGUIfield("dp");
        if (dp == null || !dp.isDataprocValid())
            return;
        for (Enumeration e=system.enumerateAdapters(); e.hasMoreElements();){
            final Adapter adapter = (Adapter) e.nextElement();
            // Only simulated adapters get an entry, and the enabled flag is true only for the
            // adapter the enumeration returns last, so with simulated adapters A, B and C only C's
            // entry can be chosen.
            if (adapter.isSimulated())
                addSubAction(new DebugRemoveAdapterAction(adapter, !e.hasMoreElements()));
        }
        AbstractRaidAction[] actions = getSubActions();             // if atleast one is enabled enable the top
        for (int loop=0; loop<actions.length; loop++)
            if (actions[loop].isEnabled())
                setEnabled(true);
    }
    
    class DebugRemoveAdapterAction extends AbstractRaidAction{
        
        Adapter adapter;
        
        DebugRemoveAdapterAction(Adapter adapterIN, boolean enabledIN){
            super();
            setAsynchronous(true);
            adapter = adapterIN;
            putValue (Action.NAME, adapter.getDisplayID());
            if (!adapter.isSimulated())
                setValidInContext(false);
            setEnabled(enabledIN);
        }
        
        protected void actionPerformedImpl (ActionEvent evt) throws IOException{
            GUIDataProc dp = launch.getDP();
            if (dp == null)
                return;
            launch.blockInput(true);
            // The removal is keyed by adapter ID; getConfig then rereads the configuration so the
            // refreshed views no longer show the adapter.
            dp.removeSimulatedAdapter(new AdapterParms(adapter.getID()));
            dp.getConfig();
            launch.refreshAllViews(false);
        }
        protected void finallyImpl(){
            // Input is unblocked here rather than in actionPerformedImpl so the screen is released
            // even when the removal throws an IOException.
            launch.blockInput(false);
        }
    }
}

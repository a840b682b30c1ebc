/*
 * Adds a debug check-box menu item that turns data-processor logging on or off. update ties the
 * action to the launcher's current data processor. It reads the current logging state on a
 * separate thread in the launcher's thread group and reflects it in the check box. Toggling the
 * item pushes the new state to that processor while input is blocked.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class DebugEnableDataProcLoggingAction extends AbstractRaidAction
{
    private Launch launch;
    /**
     * Last processor seen by update. It is null until update finds one, and while it is null,
     * clicks are ignored.
     */
    private GUIDataProc dp;
    private JCheckBoxMenuItem item;
    
    public DebugEnableDataProcLoggingAction(Launch l)
    {
       super("debugDataProcLogging");
       setAsynchronous(true);
       this.launch = l;
    }

    public JMenuItem addTo(JCRMMenu menu)
    {
        // The check box starts checked until update reads the real state.
        item = new JCheckBoxMenuItem((String)getValue(Action.NAME), true);
        menu.add(item);
        item.addActionListener(this);
        return item;
    }    

    public void actionPerformedImpl(ActionEvent evt)
    {
        if (dp == null)
            return;
        
        // Block input here; it is let up again in finallyImpl.
        launch.blockInput(true);
        dp.setDataProcLoggingEnabled(item.isSelected());
    }
    
    protected void finallyImpl()
    {
        launch.blockInput(false);
    }
    
    public void setSelected(boolean b)
    {
        if (item != null)
            item.setSelected(b);
    }
    
    /**
     * Only the menu item is enabled or disabled here. The base class's own enabled-state handling
     * is not called.
     */
    public void setEnabled(boolean b)
    {
        if (item != null)
            item.setEnabled(b);
    }
    
    /**
     * Does nothing when the processor is unchanged, unless force is set. A null processor disables
     * and unchecks the item.
     */
    public void update(boolean force)
    {
        if ((dp == launch.getDP()) && !force)
            return;
        
        dp = launch.getDP();
        if (dp == null)
        {
            setEnabled(false);
            setSelected(false);
        }
        else
        {
            if (item != null)
                item.setEnabled(true);
            
            // The query runs off the calling thread, so that thread does not wait on the
            // processor.
            Thread t = new Thread(launch.getThreadGroup(), new Runnable()
            {
               public void run()
               {
                   // dp is read again inside the thread because a later update may have set it to
                   // null by then.
                   if (dp != null)
                        setSelected(dp.getDataProcLoggingEnabled());
               }
            });
            t.start();
        }
    }
}

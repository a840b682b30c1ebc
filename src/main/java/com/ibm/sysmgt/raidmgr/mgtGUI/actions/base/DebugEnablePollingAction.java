/*
 * Adds a debug check-box menu item that turns adapter polling on or off through the launcher's
 * current data processor. update rebinds to a new processor, disables and unchecks the item when
 * there is none, and otherwise reads the polling state on a background thread. Clicking sends the
 * check box's state to the processor while input is blocked.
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

public class DebugEnablePollingAction extends AbstractRaidAction
{
    private Launch launch;
    /**
     * Processor captured by the most recent update. Clicks are ignored until update finds one.
     */
    private GUIDataProc dp;
    private JCheckBoxMenuItem item;
    
    public DebugEnablePollingAction(Launch l)
    {
       super("debugPolling");
       setAsynchronous(true);
       this.launch = l;
    }

    public JMenuItem addTo(JCRMMenu menu)
    {
        // Starts checked, and the background read in update then corrects it.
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
        dp.setAdapterPollingEnabled(item.isSelected());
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
     * Affects only the menu item, not the action's own enabled state in the base class.
     */
    public void setEnabled(boolean b)
    {
        if (item != null)
            item.setEnabled(b);
    }
    
    /**
     * Unless force is true, repeated calls with the same processor return at once.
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
            
            // The polling query runs in the launcher's thread group instead of on the caller's
            // thread. It reads the dp field when it runs, not when it is created.
            Thread t = new Thread(launch.getThreadGroup(), new Runnable()
            {
               public void run()
               {
                  setSelected(dp.getAdapterPollingEnabled());
               }
            });
            t.start();
        }
    }
}

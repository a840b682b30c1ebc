/*
 * Adds a debug check-box menu item that mirrors the global error-log stack-trace flag in JCRMUtil.
 * Each click copies the check box state into that flag.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class DebugLogStackTraceAction extends AbstractRaidAction
{
    private Launch launch;
    private JCheckBoxMenuItem item;
    
    public DebugLogStackTraceAction(Launch l)
    {
       super("debugErrorLogStackTrace");
       this.launch = l;
    }

    public JMenuItem addTo(JCRMMenu menu)
    {
        // The box's initial checked state comes from the flag's value when the item is added to
        // the menu.
        item = new JCheckBoxMenuItem((String)getValue(Action.NAME), JCRMUtil.getErrorLogStackTrace());
        menu.add(item);
        item.addActionListener(this);
        return item;
    }    

    public void actionPerformedImpl(ActionEvent evt)
    {
        JCRMUtil.setErrorLogStackTrace(item.isSelected());
    }
    
    /**
     * Changes only the check box. The JCRMUtil flag is updated only when the user clicks the item.
     */
    public void setSelected(boolean b)
    {
        if (item != null)
            item.setSelected(b);
    }
}

/*
 * Builds a debug menu with one radio item per installed Swing look and feel. Each sub-action
 * shares the owner's launcher frame and ButtonGroup. Choosing an item switches the look and feel,
 * repaints the whole frame and then disables the item that is now current. The group must be
 * created before the sub-actions, because addTo registers each item in it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ChangeLookAndFeelActions extends CompositeRaidAction
{
    /**
     * Frame whose component tree is restyled after a switch.
     */
    Launch launch;
    /**
     * Shared by every sub-action so that only one radio item is checked at a time.
     */
    ButtonGroup group;
    
    public ChangeLookAndFeelActions(Launch l)
    {
        // The ChangeLookAndFeel action is used for debugging only
        super("debugLookAndFeel");
        
        this.launch = l;
        this.group = new ButtonGroup();
        UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
        for (int i=0; i<installed.length; i++)
            addSubAction(new ChangeLookAndFeelAction(this,installed[i]));
    }
    
    /**
     * One menu entry bound to a single installed look and feel.
     */
    static class ChangeLookAndFeelAction extends AbstractRaidAction
    {
        UIManager.LookAndFeelInfo info;
        /**
         * Set only by addTo. Until then, setSelected does nothing.
         */
        JMenuItem item;
        private final ChangeLookAndFeelActions owner;
        
        ChangeLookAndFeelAction(ChangeLookAndFeelActions owner, UIManager.LookAndFeelInfo infoIN)
        {
            this.owner = owner;
            this.info = infoIN;
            putValue(Action.NAME, info.getName());
        }

        protected void actionPerformedImpl(ActionEvent evt)
        {
            try
            {
                // The custom tabbed-pane UI is dropped first so that it does not carry over into a
                // look and feel that is not Windows. It is put back below only for names starting
                // with "Windows".
                UIManager.getDefaults().remove("TabbedPaneUI");
                UIManager.setLookAndFeel(info.getClassName());
                if (info.getName().startsWith("Windows"))
                {
                    UIManager.put("TabbedPaneUI", "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.windows.JCRMTabbedPaneUI");
                    UIManager.put("ButtonUI", "com.ibm.sysmgt.raidmgr.mgtGUI.plaf.windows.JCRMButtonUI");
                }
                // Restyles components that already exist. Without this call, only newly created
                // ones would pick up the new look.
                SwingUtilities.updateComponentTreeUI(owner.launch);
                setSelected();
            }
            catch (Exception e)
            {
                // On failure the stack trace is printed, and the menu selection is left as it was.
                e.printStackTrace();
            }
        }
        
        /**
         * Marks this item checked when the active look and feel's name equals the action name. It
         * then walks the whole group and disables whichever items are selected, so the current
         * choice can't be re-applied.
         */
        private void setSelected()
        {
            if (item != null)
            {
                boolean selected = UIManager.getLookAndFeel().getName().equals(getValue(Action.NAME));
                item.setSelected(selected);
                Enumeration e = owner.group.getElements();
                while (e.hasMoreElements())
                {
                    JMenuItem nextItem = (JMenuItem)e.nextElement();
                    nextItem.setEnabled(!nextItem.isSelected());
                }
            }
        }
        
        /**
         * The item joins the group before setSelected runs, so the group walk includes it. Its
         * initial checked state reflects the look and feel active at that moment.
         */
        public JMenuItem addTo(JCRMMenu menu)
        {
            item = new JRadioButtonMenuItem((String)getValue(Action.NAME));
            owner.group.add(item);
            menu.add(item);
            setSelected();
            item.addActionListener(this);
            return item;
        }
    }
}

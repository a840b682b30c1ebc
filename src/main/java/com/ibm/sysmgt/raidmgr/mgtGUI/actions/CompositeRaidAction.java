package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronPopupButton;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * A CompositeRaidAction converts a series of RaidActions into either a
 * subMenu or toolbar (within a toolbar, all of the buttons will be expanded
 * in exactly the same fashion that they would if the hierarchy was not invoked).
 */
public class CompositeRaidAction extends AbstractRaidAction {
    /** A list all of the subactions that we will add to this action  */
    private Vector subActions = new Vector();

    /** Containers that have been applied to the toolbars and the menus - these are used for updates */
    private Vector containers = new Vector();

    public CompositeRaidAction() {
        super();
    }

    public CompositeRaidAction(String nameKey) {
        super(nameKey);
    }

    public CompositeRaidAction(String nameKey, String iconFileNameIN) {
        this(nameKey, iconFileNameIN, iconFileNameIN);
    }

    public CompositeRaidAction(String nameKey, String smallIconFileName, String largeIconFileName) {
        super(nameKey, smallIconFileName, largeIconFileName);
    }

    public String toString() {
        return new StringBuffer("CompositeRaidAction: ").append(getValue(NAME)).toString();
    }

    protected void actionPerformedImpl(ActionEvent e) throws Exception {}

    public void addSubAction(AbstractRaidAction action) {
        subActions.addElement(action);
    }

    public void removeAllSubActions() {
        subActions.removeAllElements();
        // Built containers are dropped without being removed from their menus or toolbars, so
        // later setEnabled calls no longer reach them.
        containers.removeAllElements();
    }

    public JMenuItem addTo(JCRMMenu menu) {
        JCRMMenu submenu = new JCRMMenu();
        menu.add(submenu);
        // Kept so setEnabled can reach the submenu later.
        containers.addElement(submenu);
        //Persist the current enabled/disabled state
        submenu.setEnabled(isEnabled());

        // set submenu properties
        if (getValue(NAME) != null) {
            submenu.setText((String)getValue(NAME));
        }
        if (getValue(SMALL_ICON) != null) {
            submenu.setIcon((Icon)getValue(SMALL_ICON));
        }
        if (getValue(Action.SHORT_DESCRIPTION) != null) {
            submenu.setToolTipText((String)getValue(Action.SHORT_DESCRIPTION));
        }
        if (getValue(MNEMONIC_KEY) != null) {
            submenu.setMnemonic(((Character)getValue(MNEMONIC_KEY)).charValue());
        }

        // attach sub action to submenu
        AbstractRaidAction[] subActions = getSubActions();
        for (int i=0; i<subActions.length; i++) {
            // A NullAction child becomes a separator; children not valid in context are left out
            // entirely.
            if (subActions[i] instanceof NullAction) {
                submenu.add(new JSeparator());
            } else if (subActions[i].isValidInContext()) {
                submenu.add(subActions[i]);
            }
        }
        return submenu;
    }

    public JMenuItem addTo(JCRMPopupMenu menu) {
        JMenu submenu = new JCRMMenu();
        menu.add(submenu);
        containers.addElement(submenu);

        //Persist the current enabled/disabled state
        submenu.setEnabled(isEnabled());

        // set submenu properties
        if (getValue(NAME) != null) {
            submenu.setText((String)getValue(NAME));
        }
        if (getValue(SMALL_ICON) != null) {
            submenu.setIcon((Icon)getValue(SMALL_ICON));
        }
        if (getValue(Action.SHORT_DESCRIPTION) != null) {
            submenu.setToolTipText((String)getValue(Action.SHORT_DESCRIPTION));
        }

        // attach sub action to submenu
        AbstractRaidAction[] subActions = getSubActions();
        for (int i=0; i<subActions.length; i++) {
            if (subActions[i] instanceof NullAction) {
                // Popup menus take JPopupMenu.Separator, unlike the JSeparator used in the menu
                // bar.
                submenu.add(new JPopupMenu.Separator());
            } else if (subActions[i].isValidInContext()) {
                submenu.add(subActions[i]);
            }
        }
        return submenu;
    }

    public Object addTo(JCRMToolBar toolbar) {
        Vector allActions = new Vector();
        Vector buttons = new Vector();

        //Retrieve a list of all of the RaidActions - this is required, since any number of
        //CompositeRaidActions can be nested within each other
        getAllActions(allActions);

        for (int i=0; i<allActions.size(); i++) {
            AbstractRaidAction raidAction = (AbstractRaidAction)allActions.elementAt(i);
            if (raidAction.isValidInContext()) {
                buttons.addElement((JButton)toolbar.add(raidAction));
            }
        }

        //Copy all of the buttons into an array
        JButton[] jButtonArray = new JButton[buttons.size()];
        buttons.copyInto(jButtonArray);

        // The buttons are stored as one array so setEnabled can switch the whole group together.
        containers.addElement(jButtonArray);

        return jButtonArray;
    }

    public Object addTo(HeronToolBar toolbar) {
        HeronPopupButton popupButton = toolbar.superAdd(this);

        // Heron toolbars show the composite as one popup button, not flattened buttons.
        customizeButton(popupButton);

        containers.addElement(popupButton);

        return popupButton;
    }

    //Flatten nested composite actions into a single list
    private void getAllActions(Vector allActions) {
        // Recursion with no cycle check; a composite nested inside itself never finishes.
        for (int i=0; i<subActions.size(); i++) {
            if (subActions.elementAt(i) instanceof CompositeRaidAction) {
                ((CompositeRaidAction)subActions.elementAt(i)).getAllActions(allActions);
            } else {
                allActions.addElement(subActions.elementAt(i));
            }
        }
    }

    //Override to ensure that the menuItems and buttons have their enabled states updated
    public void setEnabled(boolean e) {
        super.setEnabled(e);

        // Passes down the shown, permission-filtered state, not the requested value.
        e = super.isEnabled();
        //Iterate through containers, updating their enabled states to 'e'
        Enumeration elements = containers.elements();
        while (elements.hasMoreElements()) {
            Object o = elements.nextElement();
            // Heron popup buttons are stored in containers but are neither JMenuItem nor
            // JButton[], so this loop leaves them alone.
            if (o instanceof JMenuItem) {
                ((JMenuItem)o).setEnabled(e);
            } else if (o instanceof JButton[]) {
                JButton[] jba = (JButton[])o;
                for (int i=0; i<jba.length; i++) {
                    jba[i].setEnabled(e);
                }
            }
        }
    }

    public AbstractRaidAction[] getSubActions() {
        AbstractRaidAction[] retVal = new AbstractRaidAction[subActions.size()];
        subActions.copyInto(retVal);
        return retVal;
    }

    public int getSubActionCount() {
        return subActions.size();
    }

    /**
     * Help mode spreads to every child, so nested actions also open help instead of running.
     */
    public void setHelpProvider(HelpProviderIntf helpProviderIN) {
        super.setHelpProvider(helpProviderIN);

        //Set all of the subActions' providers
        Enumeration elements = subActions.elements();
        while (elements.hasMoreElements()) {
            ((AbstractRaidAction)elements.nextElement()).setHelpProvider(helpProviderIN);
        }
    }
}

/*
 * Shows one container being edited as two cards: a RAID level card, then a member drive card, with
 * next and back moving between them and currentCard recording which is shown. setLogicalDrive
 * attaches, replaces or removes the edited drive in the adapter's logical drive collection and
 * tells each registered ContainerChangeListener whether the tab was added, deleted or modified.
 * stateChanged receives a RaidObject as the event source and toggles its membership in the
 * container, showing an error or notifying listeners. Focus events record the focused component so
 * restoreFocus can return focus to it after the members card refreshes.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainerIntf;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class ContainerTabDetail extends JPanel implements ChangeListener, FocusListener
{
    private static final Logger logger = Logger.getLogger(ContainerTabDetail.class);
    public static final String RAID_LEVEL = "raidLevel";
    public static final String RAID_MEMBERS = "raidMembers";
    protected Adapter adapter;
    protected LogicalDrive logicalDrive;
    private CardLayout cards;
    protected ContainerTabRaidLevelPanel raidLevelPanel;
    protected ContainerTabRaidMembersPanel raidMembersPanel;
    /**
     * Holds RAID_LEVEL or RAID_MEMBERS; next, back and the help methods compare against it, so a
     * constructor's show call must set it before they run.
     */
    protected String currentCard;
    private boolean morph;
    /**
     * Cached tab label, cleared whenever the drive reference changes so getTabLabel rebuilds it
     * with the new ID.
     */
    private JLabel tabLabel;
    private Vector changeListeners = new Vector();
    /**
     * Last component that reported focus gained, or null after focus is lost.
     */
    private Component focusedComponent;

    /**
     * For a container not yet created: logicalDrive stays null, and the RAID level card is shown
     * first.
     */
    ContainerTabDetail(Adapter newAdapter)
    {
        adapter = newAdapter;
        focusedComponent = null;
        cards = new CardLayout();
        setLayout(cards);
        raidLevelPanel = new ContainerTabRaidLevelPanel(this);
        raidMembersPanel = new ContainerTabRaidMembersPanel(this, this);
        add(raidLevelPanel,RAID_LEVEL);
        add(raidMembersPanel,RAID_MEMBERS);
        showRaidLevel();
    }


    /**
     * The adapter is read from the drive, so the drive must not be null; because it is non-null,
     * showMostAppropriate opens the members card.
     */
    public ContainerTabDetail(LogicalDrive newLogicalDrive, boolean newMorph)
    {
        logicalDrive = newLogicalDrive;
        adapter = logicalDrive.getAdapter();
        morph = newMorph;
        cards = new CardLayout();
        setLayout(cards);
        raidLevelPanel = new ContainerTabRaidLevelPanel(this);
        raidMembersPanel = new ContainerTabRaidMembersPanel(this, this);
        add(raidLevelPanel,RAID_LEVEL);
        add(raidMembersPanel,RAID_MEMBERS);
        showMostAppropriate();
    }


    protected Adapter getAdapter()
    {
        return adapter;
    }


    protected LogicalDrive getLogicalDrive()
    {
        return logicalDrive;
    }


    protected void setLogicalDrive(LogicalDrive newLogicalDrive)
    {
        // Only drives that do not exist on the adapter yet may be replaced or cleared.
        if (logicalDrive != null && logicalDrive.exists())
        {
            throw new IllegalStateException("Can't override an existing logical drive");
        }
        
        // Clearing a drive casts it to NewContainerIntf to destroy it, then detaches it and
        // reports the tab as deleted.
        if (logicalDrive != null && newLogicalDrive == null)
        {
            ((NewContainerIntf)logicalDrive).destroy();
            // remove the logical drive from the tree:
            adapter.getLogicalDrivesContainer().remove(logicalDrive);

            // drop the reference to the logical drive:
            logicalDrive = null;
        
            // tell all listeners that this tab was deleted.
            Enumeration e = changeListeners.elements();
            while (e.hasMoreElements())
            {
                ((ContainerChangeListener)e.nextElement()).containerDeleted(this);
            }
            return;
        }
        
        // First drive for a new tab: it is parented under the adapter's logical drives and
        // reported as added.
        if (logicalDrive == null && newLogicalDrive != null)
        {
            newLogicalDrive.setParent(adapter.getLogicalDrivesContainer(),true);
            logicalDrive = newLogicalDrive;
            tabLabel = null;

            // tell all listeners that this tab was added.
            Enumeration e = changeListeners.elements();
            while (e.hasMoreElements())
            {
                ((ContainerChangeListener)e.nextElement()).containerAdded(this);
            }
            return;
        }
        
        // Same instance, including both being null, changes nothing and only reports a
        // modification.
        if (logicalDrive == newLogicalDrive)
        {
            // tell all listeners that this tab was modified.
            Enumeration e = changeListeners.elements();
            while (e.hasMoreElements())
            {
                ((ContainerChangeListener)e.nextElement()).containerModified(this);
            }
            return;
        }
        
        // replace the old drive with the new instance in the tree, keeping the old ID and name
        ((NewContainerIntf)logicalDrive).destroy();
        adapter.getLogicalDrivesContainer().remove(logicalDrive);
        newLogicalDrive.setParent(adapter.getLogicalDrivesContainer(),true);
        // ID and name are read from the old drive before the reference is swapped, so the
        // replacement keeps the identity the user already saw.
        int oldID = logicalDrive.getID();
        String oldName = logicalDrive.getLogicalDriveName();
        logicalDrive = newLogicalDrive;
        ((NewContainerIntf)logicalDrive).setID(oldID);
        logicalDrive.setLogicalDriveName(oldName);
        tabLabel = null;

        // tell all listeners that this tab was modified.
        Enumeration e = changeListeners.elements();
        while (e.hasMoreElements())
        {
            ((ContainerChangeListener)e.nextElement()).containerModified(this);
        }
    }

    
    public void addContainerChangeListener(ContainerChangeListener listener)
    {
        changeListeners.addElement(listener);
    }

    
    public void removeContainerChangeListener(ContainerChangeListener listener)
    {
        changeListeners.removeElement(listener);
    }

    
    /**
     *  ChangeListener interface
     */
    public void stateChanged(ChangeEvent evt)
    {
        logger.debug("stateChanged()");
        // Only new containers can change membership; events for other drives are ignored.
        if (!(logicalDrive instanceof NewContainerIntf))
        {
            return;
        }
        
        NewContainerIntf container = (NewContainerIntf)logicalDrive;
        RaidObject newSelection = (RaidObject)evt.getSource();
        // Zero means success; any nonzero code is turned into a message by
        // NewContainer.getErrorString.
        int result = 1;
        
        // Selecting a new container itself counts as success without changing membership.
        if (newSelection instanceof NewContainerIntf)
        {
            result = 0;
        }
        else
        if ((result = container.removeMember(newSelection)) != 0)
        {
            // this event is fired by selecting an entry in the table as well as by unselecting, so
            // this code removes the member if it is selected and tries to add the member if it is not.
            result = container.addMember(newSelection);
        }

        if (result != 0)
        {
            // On failure only the error is shown; listeners are not told of a change.
            raidMembersPanel.showError(NewContainer.getErrorString(result));
        }
        else
        {
            // tell all listeners that this tab was modified.
            Enumeration e = changeListeners.elements();
            while (e.hasMoreElements())
            {
                ((ContainerChangeListener)e.nextElement()).containerModified(this);
            }
            // The members panel is refreshed before focus is searched for, starting from this
            // panel.
            raidMembersPanel.update();
            // restore focus to the previously focused component:
            restoreFocus(this);
        }
    }
    
    
    final boolean isMorph()
    {
        return morph;
    }
    
    
    /**
     * Returns true only when it moved from the level card to the members card, so on the members
     * card the caller knows this tab has no further step.
     */
    public boolean next()
    {
        if (currentCard.equals(RAID_LEVEL))
        {
            showRaidMembers();
            return true;
        }
        return false;
    }
    
    
    /**
     * Returns true only when it moved back from members to level.
     */
    public boolean back()
    {
        if (currentCard.equals(RAID_MEMBERS))
        {
            showRaidLevel();
            return true;
        }
        return false;
    }
    
    
    protected void showRaidLevel()
    {
        cards.show(this, RAID_LEVEL);
        currentCard = RAID_LEVEL;
    }
    
    
    protected void showRaidMembers()
    {
        // Members are initialised each time the card is shown, so the list matches the drive's
        // current RAID level.
        raidMembersPanel.init();
        cards.show(this, RAID_MEMBERS);
        currentCard = RAID_MEMBERS;
    }
    
    
    protected void showMostAppropriate()
    {
        if (logicalDrive == null)
        {
            showRaidLevel();
        }
        else
        {
            showRaidMembers();
        }
    }
    
    
    /**
     * Built lazily: an attached drive shows its adjusted ID as a number, otherwise the localised
     * "new" text.
     */
    public JLabel getTabLabel()
    {
        if (tabLabel == null)
        {
            tabLabel = new JLabel();
            if (logicalDrive != null)
            {
                tabLabel.setText(Integer.toString(logicalDrive.getAdjustedID()));
            }
            else
            {
                tabLabel.setText(JCRMUtil.getNLSString("new"));
            }
        }
        return tabLabel;
    }

    public boolean isSelectedRaidLevelKeyed()
    {
        return raidLevelPanel.isSelectedRaidLevelKeyed();
    }
    
    public String toString()
    {
        return new String("config container panel");
    }
    
    
    protected String getHelpText()
    {
        // Any card other than the RAID level card gets the members help.
        if (currentCard.equals(RAID_LEVEL))
        {
            return JCRMUtil.getNLSString("cWizardRaidLevelHelp");
        }
        return JCRMUtil.getNLSString("cWizardRaidMembersHelp");
    }
    
    public String getHelpContext()
    {
        if (currentCard.equals(RAID_LEVEL))
        {
            return "helpContainerRaidLevel";
        }
        return "helpContainerRaidMembers";
    }
    
    public void focusGained(FocusEvent evt)
    {
        focusedComponent = evt.getComponent();
    }

    public void focusLost(FocusEvent evt)
    {
        // After focus leaves, restoreFocus finds nothing to restore and returns false.
        focusedComponent = null;
    }
    
    /**
     * Depth-first search from comp through nested containers for the recorded component; it
     * requests focus on the first match and returns true, or false if nothing was recorded or it
     * is not under comp.
     */
    public boolean restoreFocus(Component comp)
    {
        if (focusedComponent == null)
        {
            return false;
        }
        
        if (focusedComponent.equals(comp))
        {
            comp.requestFocus();
            return true;
        }
        
        if (comp instanceof Container)
        {
            Component[] component = ((Container)comp).getComponents();
            for (int i = 0; i < component.length; i++)
            {
                if (restoreFocus(component[i]))
                {
                    return true;
                }
            }
            return false;
        }
        
        return false;
    }
}

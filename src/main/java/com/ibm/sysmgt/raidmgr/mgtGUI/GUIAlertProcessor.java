/*
 * Fans RAID alerts out to registered GUI listeners, each wrapped in a GUINotificationListenerItem
 * that filters events by its interests. Alerts arrive through the owned GUIAlertListener, which
 * calls back into alertNotification. Client-generated alerts first pass through
 * localClientGeneratedAlert, which decides whether to forward them. In Coyote or external-storage
 * setups a GUIEventPollingThread is fed by that same listener; setReadyForAlerts toggles it, and
 * GUI exit ends it. Because the listeners, thread and launch are transient, readObject rebuilds
 * the first two, and the launch stays null until setLaunch is called.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.IOException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Maintains a list of listeners interested in a specific alert being received.  Alerts
 * can be filtered based on type then passed on in form of event notifications.  The alert
 * processor also notifies the event polling thread whether or not we are ready to
 * receive alerts.
 */
public class GUIAlertProcessor implements Serializable, RaidManGUIExitingListener
{
    //==============================================================================
    //Class Private Attributes
    //==============================================================================
    static final long serialVersionUID = 6747587888102511093L;
    /**
     * Serialized with the processor; it holds a reference back to this object, so every alert it
     * receives reaches alertNotification.
     */
    private GUIAlertListener guiAlertListener;
    private transient Vector listeners;
    private transient GUIEventPollingThread eventPollingThread = null;
    private transient Launch launch;    //The launch we are working for

    private static final Logger logger = Logger.getLogger( GUIAlertProcessor.class );
    //==============================================================================
    //Class Public Constructors & Finalizers
    //==============================================================================
    /**
     * Constructs an GUIAlertProcessor
     */
    public GUIAlertProcessor(Launch launch)
    {
        this.launch = launch;
        // Created before the polling thread, because that thread is handed this listener.
        guiAlertListener = new GUIAlertListener(this);
        listeners = new Vector();
        if(JCRMUtil.isCoyoteEnvironment() || JCRMUtil.getOEMParameters().hasExternalStorageSupport())
            eventPollingThread = new GUIEventPollingThread(launch, guiAlertListener);
        // Registering here lets raidManGUIExiting stop the polling thread when the GUI shuts down.
        launch.addRaidManGUIExitingListener(this);
    }

    //==============================================================================
    //Class Public Inquiries & Actions
    //==============================================================================
    void setLaunch(Launch launch)
    {
        this.launch = launch;
        //need to set in eventpolling thread too
        if (eventPollingThread != null)
            eventPollingThread.setLaunch(launch);
    }
    public Launch getLaunch(){return this.launch;}
    
    public void localClientGeneratedAlert(ClientRaidEvent evt)
    {
        // Null when the event matches no managed system. Null rules out both of the later
        // branches.
        ManagedSystem system = launch.getManagedSystems().findManagedSystemForEvent(evt);
        // Events named for the localized local system are forwarded whether or not a managed
        // system matched.
        if(evt.getServerName().equals(JCRMUtil.nls("localSystem"))) //Local system generated, just process it
        {
            this.guiAlertListener.processAlert(evt);
        }
        else if(system!=null && system.getSystemType() != 5) //This is an event for this managed system, process it
        {
            this.guiAlertListener.processAlert(evt);
        }
        else if(system!=null && system.getSystemType() == 5 && evt.shouldSendEvent()) //System type 5 only when the event asks to be sent
        {
            // Reached only for system type 5 when shouldSendEvent is true. A type-5 event with it
            // false falls through all three branches and is dropped.
            this.guiAlertListener.processAlert(evt);
        }
        //otherwise drop the event because it isn't for us
    }

    public GUIAlertListener getAlertListener()
    {
        return(this.guiAlertListener);
    }
    public void addGUIAlertNotificationListener(GUIAlertNotificationListener listener)
    {
        // Each listener keeps at most one item. Registering it again adds the interest to the
        // existing item instead of creating a duplicate entry.
        GUINotificationListenerItem foundListener = this.findAlertNotificationItem(listener);
        if(foundListener!=null) foundListener.addNotificationInterest();
        else this.listeners.addElement(new GUINotificationListenerItem(listener));
    }
    public void addGUIAlertNotificationListener(GUIAlertNotificationListener listener,
    GUIAlertNotificationInterest interest)
    {
        GUINotificationListenerItem foundListener = this.findAlertNotificationItem(listener);
        if(foundListener!=null) foundListener.addNotificationInterest(interest);
        else this.listeners.addElement(new GUINotificationListenerItem(listener,interest));
    }
    public void addGUIAlertNotificationListener(GUIAlertNotificationListener listener,
    GUIAlertNotificationInterest[] interest)
    {
        GUINotificationListenerItem foundListener = this.findAlertNotificationItem(listener);
        if(foundListener!=null) foundListener.addNotificationInterest(interest);
        else this.listeners.addElement(new GUINotificationListenerItem(listener,interest));
    }
    public void removeGUIAlertNotificationListener(GUIAlertNotificationListener listener)
    {
        GUINotificationListenerItem foundListener = this.findAlertNotificationItem(listener);
        // Drops the item together with all of its interests. An unregistered listener is ignored.
        if(foundListener!=null) this.listeners.removeElement(foundListener);
    }
    public void removeGUIAlertNotificationListener(GUIAlertNotificationListener listener,
    GUIAlertNotificationInterest interest)
    {
        GUINotificationListenerItem foundListener = this.findAlertNotificationItem(listener);
        // Only the given interest is removed from the item.
        if(foundListener!=null) foundListener.removeNotificationInterest(interest);
    }
    public void removeGUIAlertNotificationListener(GUIAlertNotificationListener listener,
    GUIAlertNotificationInterest[] interest)
    {
        GUINotificationListenerItem foundListener = this.findAlertNotificationItem(listener);
        if(foundListener!=null) foundListener.removeNotificationInterest(interest);
    }
    public void setReadyForAlerts(boolean isReady)
    {
        // No-op when no polling thread was created.
        if(eventPollingThread!=null) eventPollingThread.setReadyForEvents(isReady);
    }

    private GUINotificationListenerItem findAlertNotificationItem(GUIAlertNotificationListener listener)
    {
        GUINotificationListenerItem checkElement;
        GUINotificationListenerItem foundListener = null;
        for(Enumeration all=this.listeners.elements(); all.hasMoreElements();)
        {
            checkElement=(GUINotificationListenerItem)all.nextElement();
            // Matching uses equals, and the first match wins.
            if(checkElement.getListener().equals(listener))
            {
                foundListener = checkElement;
                break;
            }
        }
        return(foundListener);
    }
    //==============================================================================
    //Business Logic
    //==============================================================================
    void alertNotification(RaidEvent evt)
    {
        GUINotificationListenerItem listenerItem;
        for(Enumeration all=this.listeners.elements(); all.hasMoreElements();)
        {
            listenerItem=(GUINotificationListenerItem)all.nextElement();
            // Each item applies its own interest filter. Delivery is synchronous on the caller's
            // thread, in registration order.
            if(listenerItem.isInterestedInEvent(evt))
            {
                listenerItem.getListener().alertNotificationReceived(evt);
            }
        }
    }

    private void readObject(ObjectInputStream inStream) throws ClassNotFoundException, IOException, NotActiveException
    {
        // Restores guiAlertListener. The transient fields come back null and are rebuilt below.
        inStream.defaultReadObject();
        // Registrations are not carried across serialization, so the list starts empty.
        this.listeners = new Vector();
        if(JCRMUtil.isCoyoteEnvironment() || JCRMUtil.getOEMParameters().hasExternalStorageSupport())
        {
            // Built without a Launch; setLaunch supplies it afterwards.
            eventPollingThread = new GUIEventPollingThread(this.guiAlertListener);
        }
    }

    //==============================================================================
    //Utilities
    //==============================================================================
    public void raidManGUIExiting()
    {
        if(eventPollingThread!=null)
        {
            // Nothing to stop when no polling thread was created.
            eventPollingThread.endThread();
        }
    }

    /**
     * Utility for loading class by name.
     */
    static Class class$(String className) {
        try {
            // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need
            // no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

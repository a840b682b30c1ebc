package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * The client side of the agent/client alert scheme.  Listens for alerts sent from servers and then provides
 * them to the GUI layer via the AlertProcessor.
 */
public class GUIAlertListener implements AlertListener, Serializable
{
    /**
     * Fixed so serialized listeners stay compatible across builds of this class.
     */
    static final long serialVersionUID = -8208897603468339199L;

    //==============================================================================
    //Class Private Attributes & Methods
    //==============================================================================
    private GUIAlertProcessor alertProcessor = null;

    /**
     * Static, so it is not serialized with the listener.
     */
    private static Logger logger = Logger.getLogger( GUIAlertListener.class );

    //==============================================================================
    //Class Public Constructors & Finalizers
    //==============================================================================
    public GUIAlertListener(GUIAlertProcessor alertProcessor)
    {
        // A null processor is allowed; processAlert then drops every alert.
        this.alertProcessor = alertProcessor;
    }
    //==============================================================================
    //Class Public Inquiries & Actions
    //==============================================================================
    /**
     * The local server shouldn't generate alerts via this interface.  This is here just
     * because it needs to implement the interface.
     */
    public void localProcessAlert()
    {
        logger.debug("localProcessAlert");
    }

    /**
     * Implementation of the AlertListener to notify the GUIAlertProcessor that a new alert has been
     * generated.
     *
     * @param    evt    The RaidEvent of the alert generated.
     */
    public void processAlert(RaidEvent evt)
    {
        // Alerts arriving with no processor attached are dropped silently.
        if(alertProcessor!=null) alertProcessor.alertNotification(evt);
    }
    //==============================================================================
    //Utilities
    //==============================================================================
    /**
     * Utility for loading class by name.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

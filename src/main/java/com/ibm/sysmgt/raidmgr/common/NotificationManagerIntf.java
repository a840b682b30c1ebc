package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.NotificationManager;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.net.ConnectException;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's remote notification manager (agent/NotificationManagerRMI): the
 * list of alert listeners the agent sends its events to.
 */
public interface NotificationManagerIntf extends NotificationManager, JCRMRemoteIntf
{
    /**
     * @return the AlertListenerRecords of the listeners
     */
    public Vector getNotificationList()
        throws RemoteException;

    /**
     * This reads the flag that setNotificationsEnabled sets. The listener list itself is read with
     * getNotificationList.
     */
    public boolean isNotificationsEnabled()
        throws RemoteException;

    /**
     * This only changes the flag. Listeners are added and removed through NotificationManager.
     */
    public void setNotificationsEnabled(boolean enabled)
        throws RemoteException;

    /**
     * Sends the event to the listener of rec alone.
     */
    public void sendEvent(AlertListenerRecord rec, RaidEvent evt)
        throws RemoteException, ConnectException, NotFoundException;
}

package com.ibm.sysmgt.raidmgr.util;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This class is used on the client side.
 * @see     RaidEvent
 */
public class ClientRaidEvent extends RaidEvent
{
    static final long serialVersionUID = 4154849672680071641L;

    /**
     * Whether the event is processed even for a system of type 5, whose
     * events are otherwise dropped by the GUI (see GUIAlertProcessor).
     */
    private boolean shouldSendEvent = false;

    public ClientRaidEvent(String machineName, int eventType,
            String key, Object[] keyArgs, String message, int count)
    {
        this(machineName, eventType, key, keyArgs, message, count, true);
    }

    public ClientRaidEvent(String machineName, int eventType,
            String key, Object[] keyArgs, String message, int count,
            boolean affectsHealth)
    {
        super(machineName, eventType, key, keyArgs, message, count, 
                affectsHealth);
    }

    public boolean shouldSendEvent()
    {
        return shouldSendEvent;
    }

    public void setShouldSendEvent(boolean shouldSendEvent)
    {
        this.shouldSendEvent = shouldSendEvent;
    }

    public boolean notifyListener(AlertListenerRecord alertListenerRecord) 
            throws RemoteException
    {
        if (alertListenerRecord == null)
        {
            return false;
        }

        if (alertListenerRecord.getListener() != null)
        {
            // True means the listener sits on this host or on the originating server, so the alert
            // is not sent to it.
            boolean destinationIsClient = false;
            
            //
            // If this system has multiple addresses, we need
            // to check whether this alertRecord is for one of them.
            //
            if (JCRMNet.hostHasMutipleAddresses())
            {
                // Build a Vector of all the valid addresses.
                Vector addresses = new Vector();
                // A null result from getAll() leaves the list empty, so only the loopback and
                // server-address check below can suppress delivery.
                InetAddress ips[] = JCRMNet.getAll();
                if (ips != null)
                {
                    for (int loop = 0; loop < ips.length; loop++)
                    {
                        addresses.addElement(ips[loop].getHostAddress());
                    }
                }
                
                // Now check whether the alertRec IP is in that list.
                if (addresses.contains(alertListenerRecord.getIpAddress()))
                {
                    destinationIsClient = true;
                }
            }

            //
            // Events where both ends are loopback addresses, or whose
            // destination is the originating server, are not forwarded.
            //
            if (JCRMNet.isLoopbackIpAddress(alertListenerRecord.getIpAddress())
                 && JCRMNet.isLoopbackIpAddress(getServerAddress()) ||
                 alertListenerRecord.getIpAddress().equals(getServerAddress()))
            {
                destinationIsClient = true;
            }

            if (!destinationIsClient)
            {
                alertListenerRecord.getListener().processAlert(this);
            }

            // True means a listener existed, whether or not the alert was actually sent to it.
            return true;
        }
        else
        {
            return false;
        }
    }
}

package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's remote SNMP manager (agent/SNMPManagerRMI): the hosts the
 * agent's events are sent to as SNMP traps.
 */
public interface SNMPManagerIntf extends JCRMRemoteIntf
{
    /**
     * A host already in the list is refused with AlreadyInListException.
     */
    public void addSNMPHost(SNMPHostIntf rec)
        throws RemoteException, AlreadyInListException;

    /**
     * NotFoundException is thrown when rec is not in the list.
     */
    public void removeSNMPHost(SNMPHostIntf rec)
        throws RemoteException, NotFoundException;

    /**
     * oldRec locates the entry and newRec replaces it. NotFoundException is thrown when oldRec is
     * not found.
     */
    public boolean modifySNMPHost(SNMPHostIntf oldRec, SNMPHostIntf newRec)
        throws RemoteException, NotFoundException;

    /**
     * @return the SNMPHostIntf entries
     */
    public Vector getSNMPHostList()
        throws RemoteException;

    public boolean isSNMPTrapsEnabled()
        throws RemoteException;

    /**
     * The flag is kept apart from the host list.
     */
    public void setSNMPTrapsEnabled(boolean enabled)
        throws RemoteException;

    /**
     * Sends the event as a trap to host.
     */
    public void sendEventTrap(SNMPHostIntf host, RaidEvent evt)
        throws RemoteException;
}

package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;

import java.util.Enumeration;
import java.util.Vector;

/**
 * CLASS: NewCopy.java
 *
 * DESCRIPTION: NewCopy extends NewVolume by allowing you to provide more information
 * about the new volume you want to create (e.g. parent volume, read/write/client)
 */

public class NewCopy extends NewVolume implements Constants {

    /**
     * Copy defaults are taken from this parent: size 30% of its size (integer math, so a 1000 MB
     * parent gives 300 MB and a 3 MB parent gives 0), plus enclosure, array and label prefix.
     */
    private Volume parentVolume; /** the parent of this snapshot */
    private SAN san; /** the parent SAN */
    private Vector allClients = new Vector();

    private boolean readWrite; /** whether the snapshot will be read-write */
    private StorageClient client; /** the storage client that will own the snapshot */
    private int raidLevel;

    private NimitzStoragePool forcedArray = null;
    private boolean isSnapshotParent = false;

    /**
     * Constructor for NewCopy passing in the storage client owner, the raid level, and the
     * parent volume.
     *
     * @param  New client that will own the volume
     * @param  Raid level to use for the new volume
     * @param  Parent volume
     */
    public NewCopy(StorageClient storageClientIN, int raidLevelIN, Volume parentIN) {

        // The RAID level passed here goes to NewVolume; the separate raidLevel field below stays 0
        // until setForced or setArrayRaidLevel sets it.
        super(storageClientIN, raidLevelIN);

        //--Set parent
        parentVolume = parentIN;
        // The cast assumes the client's RAID system is a SAN; any other type throws
        // ClassCastException here.
        san = (SAN)storageClientIN.getRaidSystem();

        //--Set size to be 30% of parent volume size
        setSize(parentVolume.getSize() * 30L / 100L);

        //--Set storage enclosure, and array based on parent's
        Disk disk = (Disk)parentVolume.getDisks().elementAt(0);
        // Only the first disk of the parent is consulted, so a parent with no disks throws here,
        // and the cast requires its logical drive to be a NimitzVirtualDisk.
        NimitzVirtualDisk ld = (NimitzVirtualDisk)disk.getLogicalDrive();
        setEnclosure((NimitzStorageEnclosure)ld.getStorageEnclosure());
        setArray(ld.getArray());

        //--Set label
        setLabel(new String(JCRMUtil.nls("pWizardSnapshotDefaultPrefix") + parentVolume.getLabel()));

        //--Set default read-write
        readWrite = false;

        //--Set default client
        client = null;

        //--Suppress drive letter set/get error
        super.setDriveLetter("");

        //--Generate list of all storage clients, in case user wants to switch
        for (Enumeration e = san.enumerateStorageClients(); e.hasMoreElements(); ) {
            // A snapshot of the client list at construction time; clients added to the SAN later
            // are not offered or matched by name.
            allClients.addElement(e.nextElement());
        }


    }

    /**
     * Gets parent volume
     *
     * @return snapshot's parent volume
     */
    public Volume getParentVolume() { return parentVolume; }

    /**
     * Gets parent volume's client
     *
     * @return snapshot's parent storage client
     */
    public StorageClient getParentClient() { return super.getStorageClient(); }

    /**
     * @param  True if this snapshot will be read-write, false otherwise
     */
    public void setReadWrite(boolean readWriteIN) { readWrite = readWriteIN; }

    /**
     * @return True if this snapshot will be read-write
     */
    public boolean getReadWrite() { return readWrite; }

    /**
     * @param  The storage client which will own this volume
     */
    public void setClient(StorageClient clientIN) { client = clientIN; }

    /**
     * @return The storage client which will own the snapshot
     */
    public StorageClient getClient() { return client; }

    /**
     * @return The storage client name which will own the snapshot
     */
    public String getClientName() {

        // Null means no owning client and shows the same localized text as the first entry of
        // getAllClientNames.
        if (client == null)
            return JCRMUtil.nls("pWizardNullStorageClient");
        else return client.getHostName();

    }

    /**
     * @return all clients to which you can assign the snapshot
     */
    public Vector getAllClientNames() {

        // Index 0 is always the localized "no client" entry, so the list is one longer than
        // allClients and index i+1 matches client i.
        Vector v = new Vector();

        //--Add null first
        v.addElement(JCRMUtil.nls("pWizardNullStorageClient"));

        //--Add remaining clients
        for (Enumeration e = allClients.elements(); e.hasMoreElements(); ) {
            StorageClient sc = (StorageClient)e.nextElement();
            v.addElement(sc.getHostName());
        }

        return v;

    }

    /**
     * @param  Storage client name
     */
    public void setClientByName(String clientNameIN) {
        // Starts from null so an unknown name, including the "no client" entry, leaves no owner;
        // with duplicate host names the last match wins.
        client = null;
        for (Enumeration e = allClients.elements(); e.hasMoreElements(); ) {
            StorageClient sc = (StorageClient)e.nextElement();
            if (sc.getHostName().equals(clientNameIN))
                client = sc;
        }
    }

    /**
     * Sets this snapshot to a forced creation
     *
     * @param  Array which is to be forced to be used
     */
    public void setForced(NimitzStoragePool arrayIN) {
        // Forcing marks the copy as a snapshot parent and copies the RAID level from the pool; a
        // null pool throws after the flag is already set.
        isSnapshotParent = true;
        forcedArray = arrayIN;
        raidLevel = forcedArray.getRaidLevel();

    }

    /**
     * Sets the array's raid level
     *
     * @param  Array raid level
     */
    public void setArrayRaidLevel(int raidLevelIN) {
        raidLevel = raidLevelIN;
    }

    /**
     * @return True if this snapshot is forced onto an array, false otherwise
     */
    public boolean isForced() { return isSnapshotParent; }

    /**
     * @return Array that is to be forced to be used
     */
    public NimitzStoragePool getForcedArray() { return forcedArray; }

    /**
     * @return Array's raid level
     */
    public int getArrayRaidLevel() { return raidLevel; }

}

package com.ibm.sysmgt.raidmgr.dataproc.parms;

import java.util.Objects;
import java.util.Vector;

/**
 * A dataproc parameters bean that represents a snapshot VirtualDisk.
 * 
 */
public class ProvisioningSnapshotParms extends VolumeParms {
    static final long serialVersionUID = 4191293520294151013L;

    //----------------------------------------------------------------------------
    // Volume properties.
    private boolean readWrite; // true if readWrite

    private String parentAlias; // parent VirtualDisk alias

    private String snapshotAlias; // snapshot VirtualDisk alias

    private String snapshotServer; // snapshot VirtualServer which hosts this
                                   // VirtualDisk

    /**
     * Constructor.
     * 
     * @param storageClientID The storage client ID.
     * @param parentVolumeID Parent volumeID.
     * @param parentVolumeAlias Parent volume alias.
     * @param alias Snapshot VirtualDisk alias.
     * @param enclosureID Enclosure ID of this VirtualDisk.
     * @param arrayName array name for this VirtualDisk.
     * @param raidLevel raid level for this VirtualDisk.
     * @param size VirtualDisk size for this VirtualDisk.
     * @param deviceList specific chunk devices for this VirtualDisk.
     * @param snapshotServer snapshot VirtualServer which hosts this
     *            VirtualDisk.
     * @param readWrite true if access is writable or false if read-only.
     * @param volumeLabel The label assigned to this volume in the OS.
     * @param mountPoint The mount point for this volume.
     */
    public ProvisioningSnapshotParms(int storageClientID,
            int parentVolumeID, String parentVolumeAlias, String alias, 
            int enclosureID, String arrayName,
            int raidLevel, long size, Vector deviceList,
            String snapshotServer, boolean readWrite,
            String volumeLabel, String mountPoint) {
        
        // The three zero arguments fill VolumeParms values this constructor never exposes; they
        // are the same for every snapshot.
        super(storageClientID, parentVolumeID, volumeLabel, 
                0, mountPoint,
                0, 0,
                enclosureID, arrayName, raidLevel, size, deviceList);

        this.parentAlias = parentVolumeAlias;
        this.readWrite = readWrite;
        this.snapshotAlias = alias;
        this.snapshotServer = snapshotServer;
    }

    /**
     * Getter method to retrieve the Parent Volume Alias ID.
     * 
     * @return The Parent Volume Alias.
     */
    public String getParentAlias() {
        return this.parentAlias;
    }

    /**
     * Getter method to retrieve boolean Read/Write value.
     * 
     * @return The Read/Write boolean value.
     */
    public boolean getReadWrite() {
        return this.readWrite;
    }

    /**
     * Getter method to retrieve Snapshot VirtualDisk alias.
     * 
     * @return Snapshot VirtualDisk alias.
     */
    public String getSnapshotAlias() {
        return this.snapshotAlias;
    }

    /**
     * Getter method to retrieve Snapshot VirtualServer name.
     * 
     * @return Snapshot VirtualServer name.
     */
    public String getSnapshotServer() {
        return this.snapshotServer;
    }

    /**
     * Converts this instance to printable String.
     * 
     * @return The String that contains this instance's property values.
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("ProvisioningSnapshotParms").append(sep);
        buffer.append("storageClientID  : " + getStorageClientID() + sep);
        buffer.append("parent VolumeID  : " + super.getVolumeID() + sep);
        buffer.append("parent VolumeAlias : " + parentAlias + sep);
        buffer.append("enclosureID      : " + super.getEnclosureID() + sep);
        buffer.append("arrayName        : " + super.getArrayName() + sep);
        buffer.append("raidLevel        : " + super.getRaidLevel() + sep);
        buffer.append("size             : " + super.getSize() + sep);
        buffer.append("deviceList       : " + super.getDeviceList() + sep);
        buffer.append("snap Server      : " + this.snapshotServer + sep);
        buffer.append("snap access (r/w): " + this.readWrite + sep);
        buffer.append("snap alias       : " + this.snapshotAlias + sep);
        buffer.append("snap label       : " + super.getVolumeLabel() + sep);
        buffer.append("mountPoint       : " + super.getMountPoint() + sep);

        return (buffer.toString());
    }

    /**
     * Compares this instance with the given object for equality.
     * 
     * @return true if the object is equal to this instance. false otherwise.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return (true);
        }
        if (!super.equals(object)) {
            return (false);
        }

        ProvisioningSnapshotParms other = (ProvisioningSnapshotParms) object;

        // Objects.equals makes two null aliases or servers equal.
        if (!Objects.equals(this.parentAlias, other.parentAlias)) {
            return (false);
        }

        if (!Objects.equals(this.snapshotAlias, other.snapshotAlias)) {
            return (false);
        }

        if (!Objects.equals(this.snapshotServer, other.snapshotServer)) {
            return (false);
        }

        // access mode only matters when a snapshot server is set
        if (this.snapshotServer != null && this.snapshotServer.length() > 0) {
            if (this.readWrite != other.readWrite) {
                return (false);
            }
        }

        return (true);
    }

} // end of class ProvisioningSnapshotParms

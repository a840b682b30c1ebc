package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * A dataproc parameters bean that represents properties of a RAID controller
 * host channel.
 * 
 */
public class HostChannelParms extends DataProcParms {
    static final long serialVersionUID = -468667000043485522L;

    //----------------------------------------------------------------------------
    // Host channel properties.
    private int controllerID;

    /**
     * Raw type code passed through unchanged; no mapping to a named type happens here.
     */
    private int hostChannelType;

    private int lun;

    private int targetID;

    /**
     * Held as a long, unlike the other numeric properties, which are int.
     */
    private long fcLinkSpeed;

    private int fcTopology;

    private int scsiBusSpeed;

    private boolean scsiResetOnFailover;

    private int channelNumber;

    /**
     * Constructor.
     */
    public HostChannelParms() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param adapterID The adapter ID.
     * @param controllerID The controller ID.
     * @param hostChannelType The host channel type.
     * @param lun LUN of the host channel.
     * @param targetID TargetID of the host channel.
     * @param fcLinkSpeed The specified fibre channel speed.
     * @param fcTopology The specified fibre channel topology.
     * @param channelNumber The specified channel number.
     */
    public HostChannelParms(int adapterID, int controllerID, int hostChannelType, int lun, int targetID,
            long fcLinkSpeed, int fcTopology, int channelNumber) {
        super(adapterID);
        this.controllerID = controllerID;
        this.hostChannelType = hostChannelType;
        this.lun = lun;
        this.targetID = targetID;
        this.fcLinkSpeed = fcLinkSpeed;
        this.fcTopology = fcTopology;
        this.channelNumber = channelNumber;
    }

    /**
     * Constructor.
     * 
     * @param adapterID The adapter ID.
     * @param controllerID The controller ID.
     * @param hostChannelType The host channel type.
     * @param lun LUN of the host channel.
     * @param targetID TargetID of the host channel.
     * @param scsiBusSpeed The SCSI bus speed.
     * @param scsiResetOnFailover Whether to reset the SCSI bus on failover.
     */
    public HostChannelParms(int adapterID, int controllerID, int hostChannelType, int lun, int targetID,
            int scsiBusSpeed, boolean scsiResetOnFailover) {
        super(adapterID);
        this.controllerID = controllerID;
        this.hostChannelType = hostChannelType;
        this.lun = lun;
        this.targetID = targetID;
        this.scsiBusSpeed = scsiBusSpeed;
        this.scsiResetOnFailover = scsiResetOnFailover;
    }

    /**
     * Return a string representation of this instance.
     * 
     * @return String representation of this instance.
     */
    public String toString() {
        // Shows only adapter and controller, matching the two values equals() and hashCode() use.
        return (new String("HostChannelParms:adapter " + getAdapterID() + ":controller " + controllerID));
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
        // The superclass check rejects everything the cast below cannot handle; a change there
        // that admits other types would make the cast throw ClassCastException.
        if (!super.equals(object)) {
            return (false);
        }

        HostChannelParms other = (HostChannelParms) object;

        // Only controllerID is compared here, so two channels with different LUN, target or speed
        // on the same adapter and controller are equal.
        if (this.controllerID != other.controllerID) {
            return (false);
        }

        return (true);
    }

    /**
     * Returns the hashcode for this instance.
     * 
     * @return Hashcode value for this instance.
     */
    public final int hashCode() {
        // XOR into 0 just copies super.hashCode(); the mix uses the same fields as equals() so
        // equal objects hash alike.
        int result = 0;
        result ^= super.hashCode();
        result = DataProcParms.PRIME * result + controllerID;
        return (result);
    }

    public final int getControllerID() {
        return controllerID;
    }

    public int getHostChannelType() {
        return hostChannelType;
    }

    public int getLUN() {
        return lun;
    }

    public int getTargetId() {
        return targetID;
    }

    public long getFCLinkSpeed() {
        return fcLinkSpeed;
    }

    public int getFCTopology() {
        return fcTopology;
    }

    public int getSCSIBusSpeed() {
        return scsiBusSpeed;
    }

    public boolean getSCSIResetOnFailover() {
        return scsiResetOnFailover;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("HostChannelParms").append(sep);
        buffer.append("adapterID    : " + getAdapterID() + sep);
        buffer.append("controllerID : " + this.controllerID + sep);

        buffer.append("hostChannelType : " + this.hostChannelType + sep);
        buffer.append("lun : " + this.lun + sep);
        buffer.append("targetID : " + this.targetID + sep);
        buffer.append("fcLinkSpeed : " + this.fcLinkSpeed + sep);
        buffer.append("fcTopology : " + this.fcTopology + sep);
        buffer.append("scsiBusSpeed : " + this.scsiBusSpeed + sep);
        buffer.append("scsiResetOnFailover : " + this.scsiResetOnFailover + sep);
        buffer.append("channelNumber : " + this.channelNumber + sep);

        return (buffer.toString());
    }

    public void setField(String fieldName, Object value) {
        super.setField(fieldName, value);
    }

    public boolean isFullyInitialized() {
        return super.isFullyInitialized();
    }
} // end of class HostChannelParms

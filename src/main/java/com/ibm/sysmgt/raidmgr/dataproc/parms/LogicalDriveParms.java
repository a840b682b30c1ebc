package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

/**
 * A dataproc parameters bean that represents a RAID logical drive.
 * 
 */
public class LogicalDriveParms extends DataProcParms {
    static final long serialVersionUID = 3093563242226924701L;

    //----------------------------------------------------------------------------
    // Logical drive properties.
    private int arrayID;
    /**
     * Raw Vector whose elements are treated as DeviceID by setAdapterID(); other element types
     * fail there with ClassCastException.
     */
    private Vector deviceIDs;
    private int logicalDriveID;
    private int logicalDriveSize;
    private int raidLevel;
    private int stripeUnitSize;
    private int subArrayCount;
    private int controllerID; 
    private long lun;
    private String logicalDriveName;
    private int writeCacheMode;
    private int taskPriority;
    private int taskID;
    private AccessControlList accessList;
    private NimitziScsiTarget targetInfo;
    
    // special properties for a snapshot child
    private int snapshotParentLogicalDriveID = Integer.MAX_VALUE;
    private boolean snapshotAccessReadonly = false;
       
    // type of logical drive as defined below.
    public static final int REGULAR = 0;
    public static final int SNAPSHOT_CHILD = 1;
    public static final int REMOTE_MIRROR_CHILD_ASYNC = 2;
    public static final int REMOTE_MIRROR_CHILD_SYNC = 3; 
    private int logicalDriveType = REGULAR;
    
    // the name of the array where this LD is created.
    private String arrayName = new String();
    
    // the additional space to be allocated for certain tasks.
    private int additionalSpace;
    
    // The preferred controller ID for this logical drive.
    private int preferredControllerID;

    /**
     * Constructor.
     */
    public LogicalDriveParms() {
        super();
        this.arrayID = -1;
        this.logicalDriveID = -1;
        this.logicalDriveSize = -1;
        this.raidLevel = -1;
        this.stripeUnitSize = -1;
        this.subArrayCount = 0;
        this.controllerID = 0;
        this.lun = -1;
        this.writeCacheMode = 0;
        this.taskPriority = 0;
    }

    /**
     * Constructor.
     * 
     * @param adapterID The id of the adapter where this logical drive is.
     *            assigned.
     * @param arrayID The id of the array where this logical drive will be
     *            created.
     * @param deviceIDs The final destination devices of this logical drive.
     * @param logicalDriveID This logical drive's id.
     * @param logicalDriveSize The capacity of this logical drive.
     * @param raidLevel The RAID level of this logical drive.
     * @param stripeUnitSize The stripe unit size of this logical drive.
     * @param controllerID The RAID controller module that takes the ownership
     *            of this logical drive.
     * @param logicalDriveName The name of this logical drive.
     * @param writeCacheMode The write cache mode for this logical drive.
     */
    public LogicalDriveParms(int adapterID, int arrayID, Vector deviceIDs, 
            int logicalDriveID, int logicalDriveSize, 
            int raidLevel, int stripeUnitSize, int controllerID,
            String logicalDriveName, int writeCacheMode) {
        
        super(adapterID);

        this.arrayID = arrayID;
        // The caller's Vector is stored without a copy; setAdapterID() later replaces it instead
        // of changing it.
        this.deviceIDs = deviceIDs;
        this.subArrayCount = 0;
        this.logicalDriveID = logicalDriveID;
        this.logicalDriveSize = logicalDriveSize;
        this.raidLevel = raidLevel;
        this.stripeUnitSize = stripeUnitSize;
        this.controllerID = controllerID;
        this.logicalDriveName = logicalDriveName;
        this.writeCacheMode = writeCacheMode;
    }

    /**
     * Constructor.
     * 
     * @param adapterID The id of the adapter where this logical drive is.
     *            assigned.
     * @param arrayID The id of the array where this logical drive will be
     *            created.
     * @param deviceIDs The final destination devices of this logical drive.
     * @param subArrayCount The subarray (concantenation) count for this logical
     *            drive.
     * @param logicalDriveID This logical drive's id.
     * @param logicalDriveSize The capacity of this logical drive.
     * @param raidLevel The RAID level of this logical drive.
     * @param stripeUnitSize The stripe unit size of this logical drive.
     * @param controllerID The RAID controller module that takes the ownership
     *            of this logical drive.
     * @param logicalDriveName The name of this logical drive.
     * @param writeCacheMode The write cache mode for this logical drive.
     */
    public LogicalDriveParms(int adapterID, int arrayID, Vector deviceIDs,
            int subArrayCount, int logicalDriveID, int logicalDriveSize,
            int raidLevel, int stripeUnitSize, int controllerID,
            String logicalDriveName, int writeCacheMode) {
        
        super(adapterID);

        this.arrayID = arrayID;
        this.deviceIDs = deviceIDs;
        this.subArrayCount = subArrayCount;
        this.logicalDriveID = logicalDriveID;
        this.logicalDriveSize = logicalDriveSize;
        this.raidLevel = raidLevel;
        this.stripeUnitSize = stripeUnitSize;
        this.controllerID = controllerID;
        this.logicalDriveName = logicalDriveName;
        this.writeCacheMode = writeCacheMode;
    }

    /**
     * Constructor.
     * 
     * @param adapterID The id of the adapter where this logical drive is.
     *            assigned.
     * @param arrayID The id of the array.
     * @param logicalDriveID This logical drive's id.
     */
    public LogicalDriveParms(int adapterID, int arrayID, int logicalDriveID) {

        // Short form: sizes, RAID level, stripe size and lun stay 0, and deviceIDs and the name
        // stay null.
        super(adapterID);

        this.arrayID = arrayID;
        this.logicalDriveID = logicalDriveID;
    }
    
    /**
     * Constructor.
     * 
     * @param adapterID The id of the adapter where this logical drive is.
     *            assigned.
     * @param arrayID The id of the array.
     * @param logicalDriveID This logical drive's id.
     * @param taskPriority The expected task priority for this task.
     */
    public LogicalDriveParms(int adapterID, int arrayID, int logicalDriveID, 
            int taskPriority) {

        super(adapterID);

        this.arrayID = arrayID;
        this.logicalDriveID = logicalDriveID;
        this.taskPriority = taskPriority;
    }

    /**
     * Return a string representation of this instance.
     * 
     * @return String representation of this instance.
     */
    public String toString() {
        // A null name or device list prints as "null".
        return (new String("LogicalDriveParms:adapter " + getAdapterID()
                + ":array " + arrayID + ":device " + deviceIDs + ":drive "
                + logicalDriveID + ":size " + logicalDriveSize + ":raidLevel "
                + raidLevel + ":stripeUnitSize " + stripeUnitSize
                + ":subArrayCount " + subArrayCount + ":controllerID "
                + controllerID + ":logicalDriveName " + logicalDriveName
                + ":writeCacheMode " + writeCacheMode + ":taskPriority "
                + taskPriority));
    }

    /**
     * Compares this instance with the given object for equality.
     * 
     * @return true if the object is equal to this instance. false otherwise.
     */
    public boolean equals(final Object object) {
        if (object == this) {
            return (true);
        }
        // The superclass must reject other types here, or the cast below throws
        // ClassCastException.
        if (!super.equals(object)) {
            return (false);
        }

        LogicalDriveParms other = (LogicalDriveParms) object;

        // controllerID, lun, deviceIDs, type, snapshot and access settings are not compared, so
        // two drives differing only in those are equal.
        if (this.arrayID != other.arrayID) {
            return (false);
        }
        if (this.logicalDriveID != other.logicalDriveID) {
            return (false);
        }
        if (this.logicalDriveSize != other.logicalDriveSize) {
            return (false);
        }
        if (this.raidLevel != other.raidLevel) {
            return (false);
        }
        if (this.stripeUnitSize != other.stripeUnitSize) {
            return (false);
        }
        if (this.subArrayCount != other.subArrayCount) {
            return (false);
        }
        // Objects.equals treats two null names as equal.
        if (!Objects.equals(this.logicalDriveName, other.logicalDriveName)) {
            return (false);
        }
        if (this.writeCacheMode != other.writeCacheMode) {
            return (false);
        }
        if (this.taskPriority != other.taskPriority) {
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
        // Uses a subset of the fields in equals(); that keeps equal objects hashing alike, because
        // every field hashed is also compared.
        int result = 0;
        result ^= super.hashCode();
        result = DataProcParms.PRIME * result + arrayID;
        result = DataProcParms.PRIME * result + logicalDriveID;
        result = DataProcParms.PRIME * result + logicalDriveSize;
        result = DataProcParms.PRIME * result + raidLevel;
        result = DataProcParms.PRIME * result + stripeUnitSize;
        result = DataProcParms.PRIME * result + subArrayCount;

        return (result);
    }

    public final int getArrayID() {
        return arrayID;
    }

    public final Vector getDeviceIDs() {
        return deviceIDs;
    }

    public final int getLogicalDriveID() {
        return logicalDriveID;
    }

    public final int getLogicalDriveSize() {
        return logicalDriveSize;
    }

    public final String getLogicalDriveName() {
        return logicalDriveName;
    }

    public final int getRaidLevel() {
        return raidLevel;
    }

    public final int getStripeUnitSize() {
        return stripeUnitSize;
    }

    public final int getSubArrayCount() {
        return subArrayCount;
    }

    public final int getControllerID() {
        return controllerID;
    }

    public final int getwriteCacheMode() {
        return writeCacheMode;
    }

    public final int getTaskPriority() {
        return taskPriority;
    }

    public final void setTaskPriority(int taskPriority) {
        this.taskPriority = taskPriority;
    }

    public final void setLUN(long lun) {
        this.lun = lun;
    }

    public final long getLUN() {
        return lun;
    }

    public final void setSnapshotParentLogicalDriveID(
            int snapshotParentLogicalDriveID) {
        this.snapshotParentLogicalDriveID = snapshotParentLogicalDriveID;
    }

    public final int getSnapshotParentLogicalDriveID() {
        return snapshotParentLogicalDriveID;
    }

    public final void setSnapshotAccessReadonly(boolean snapshotAccessReadonly) {
        this.snapshotAccessReadonly = snapshotAccessReadonly;
    }
    
    public final boolean isSnapshotAccessReadonly() {
        return snapshotAccessReadonly;
    }

    /**
     * Check whether this is a snapshot child 'logical drive'.
     * 
     * @return <true> if this is a snapshot child 'logical drive'; <false> if it
     *         is not.
     */
    public final boolean isSnapshotChild() {
        // True for any parent id other than the Integer.MAX_VALUE sentinel, including negative
        // ids.
        return snapshotParentLogicalDriveID != Integer.MAX_VALUE;
    }

    /**
     * Check whether this is a remote mirror child 'logical drive'.
     * 
     * @return <true> if this is a remote mirror child 'logical drive'; <false>
     *         if it is not.
     */
    public final boolean isRemoteMirrorChild() {
        if (this.logicalDriveType == REMOTE_MIRROR_CHILD_ASYNC ||
                this.logicalDriveType == REMOTE_MIRROR_CHILD_SYNC) {
            return true;
        }
         
        return false;           
    }

    public void setLogicalDriveType(int logicalDriveType) {
        this.logicalDriveType = logicalDriveType;
    }

    /**
     * Each DeviceID also records an adapter, so it is rebuilt with the new adapter id to keep them
     * in step with the bean. Channel and device ids are kept.
     */
    public void setAdapterID(int adapterID) {
        super.setAdapterID(adapterID);

        // A null list stays null. An empty list is replaced by a new empty Vector.
        if (deviceIDs != null) {
            Vector newDeviceIDs = new Vector();
            for (Enumeration itr = deviceIDs.elements(); itr
                    .hasMoreElements();) {
                DeviceID device = (DeviceID) itr.nextElement();
                newDeviceIDs.addElement(new DeviceID(adapterID, device
                        .getChannelID(), device.getDeviceID()));
            }

            deviceIDs = newDeviceIDs;
        }
    }

    public final void setLogicalDriveName(String logicalDriveName) {
        this.logicalDriveName = logicalDriveName;
    }

    public final void setAccessControlList(
            AccessControlList accessControlList) {
        this.accessList = accessControlList;
    }
    
    public final AccessControlList getAccessControlList() {        
        return accessList;
    }
    
    public final void setTargetInfo(NimitziScsiTarget targetInfo) {
        this.targetInfo = targetInfo;
    }
    
    public final NimitziScsiTarget getTargetInfo() {
        return targetInfo;
    }
    
    public final void setAdditionalSpace(int additionalSpace) {
        this.additionalSpace = additionalSpace;
    }
    
    public final int getAdditionalSpace() {
        return additionalSpace;
    }
    
    public String getArrayName() {
        return arrayName;
    }
    
    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }
    
    public void setPreferredControllerID(int preferredControllerID) {
        this.preferredControllerID = preferredControllerID;
    }
    
    public int getPreferredControllerID() {
        return this.preferredControllerID;
    }

    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("LogicalDriveParms").append(sep);
        buffer.append("adapterID        : " + getAdapterID() + sep);
        buffer.append("arrayID          : " + this.arrayID + sep);
        buffer.append("arrayName        : " + this.arrayName + sep);
        buffer.append("deviceIDs        : " + this.deviceIDs + sep);
        buffer.append("logicalDriveID   : " + this.logicalDriveID + sep);
        buffer.append("logicalDriveSize : " + this.logicalDriveSize + sep);
        buffer.append("raidLevel        : " + this.raidLevel + sep);
        buffer.append("stripeUnitSize   : " + this.stripeUnitSize + sep);
        buffer.append("subArrayCount    : " + this.subArrayCount + sep);
        buffer.append("logicalDriveName : " + this.logicalDriveName + sep);
        buffer.append("writeCacheMode   : " + this.writeCacheMode + sep);
        buffer.append("taskPriority     : " + this.taskPriority + sep);

        return (buffer.toString());
    }

    /**
     * Names match without regard to case. Unmatched names go to the superclass. A value of the
     * wrong boxed type throws ClassCastException, and a null value for an int or long field throws
     * NullPointerException.
     */
    public void setField(String fieldName, Object value) {
        if (fieldName.equalsIgnoreCase("arrayID")) {
            arrayID = ((Integer) value).intValue();
        }
        else if (fieldName.equalsIgnoreCase("deviceIDs")) {
            deviceIDs = (Vector) value;
        }
        else if (fieldName.equalsIgnoreCase("logicalDriveID")) {
            logicalDriveID = ((Integer) value).intValue();
        }
        else if (fieldName.equalsIgnoreCase("logicalDriveSize")) {
            logicalDriveSize = ((Integer) value).intValue();
        }
        else if (fieldName.equalsIgnoreCase("raidLevel")) {
            // RAID library value is mapped to the JCRM value
            raidLevel = DataProcConstants.raidLevel_RaidLibToJCRM(((Integer) value)
                    .intValue());
        }
        else if (fieldName.equalsIgnoreCase("stripeUnitSize")) {
            stripeUnitSize = ((Integer) value).intValue();
        }
        else if (fieldName.equalsIgnoreCase("subArrayCount")) {
            subArrayCount = ((Integer) value).intValue();
        }
        else if (fieldName.equalsIgnoreCase("controllerID")) {
            controllerID = ((Integer) value).intValue();
        }
        else if (fieldName.equalsIgnoreCase("lun")) {
            // lun expects a Long, unlike the other numeric fields, which take an Integer; passing
            // an Integer throws ClassCastException.
            lun = ((Long) value).longValue();
        }
        else if (fieldName.equalsIgnoreCase("logicalDriveName")) {
            logicalDriveName = (String) value;
        }
        else if (fieldName.equalsIgnoreCase("writeCacheMode")) {
            // Write cache mode and task priority are converted from RAID library values too; the
            // other numeric fields are stored as given.
            writeCacheMode = DataProcConstants.logicalDriveWriteCacheMode_RaidLibToJCRM(((Integer) value)
                    .intValue());
        }
        else if (fieldName.equalsIgnoreCase("taskPriority")) {
            taskPriority = DataProcConstants.taskPriority_RaidLibToJCRM(((Integer) value)
                    .intValue());
        }
        else if (fieldName.equalsIgnoreCase("accessControlList")) {
            accessList = (AccessControlList) value;
        }
        else if (fieldName.equalsIgnoreCase("targetInfo")) {
            targetInfo = (NimitziScsiTarget) value;
        }
        else {
            super.setField(fieldName, value);
        }
    }

    public boolean isFullyInitialized() {
        // arrayID is tested twice; in effect, both arrayID and logicalDriveID must be 0 or more.
        return ((arrayID >= 0) && (logicalDriveID >= 0) && (arrayID >= 0) && super
                .isFullyInitialized());
    }

    /**
     * Returns the task ID. 
     *
     */
    public int getTaskID()
    {
        // Not part of equals(), hashCode() or the string forms.
        return taskID;
    }
    /**
     * Sets the task ID
     * 
     * @param x
     */
    public void setTaskID(int x)
    {
        taskID = x;
    }
    
} // end of class LogicalDriveParms

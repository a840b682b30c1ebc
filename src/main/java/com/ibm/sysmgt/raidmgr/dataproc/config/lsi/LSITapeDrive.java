package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * Represents an LSI tape drive.
 * 
 *  
 */
public class LSITapeDrive extends TapeDrive {
    /**
     * <code>serialVersionUID</code> The serial version UID.
     */
    static final long serialVersionUID = 1837335364014143123L;

    /** The SCSI Status */
    private int scsiStatus;

    /**
     * Get the RaidObjectPropertySet representing the LSITapeDrive. Adds a
     * busy status entry to the status group when the SCSI status is busy.
     * 
     * @return RaidObjectPropertySet sutible for display
     */
    public RaidObjectPropertySet getPhysicalDevicePropertySet() {
        // Extends the superclass property set instead of building a new one.
        RaidObjectPropertySet set = super.getPhysicalDevicePropertySet();
        // The status group is found by its localized title, so this key must match the title the
        // superclass used for the group.
        RaidObjectPropertyGroup statusGroup = set.getGroup(JCRMUtil
                .getNLSString("status"));
        set.addGroup(statusGroup);
        // Only scsiStatus 0x08 adds the busy line. Any other value leaves the status group as the
        // superclass built it.
        if (this.scsiStatus == 0x08) {
            Object[] elem = { new ToolTipString("infoPhysDriveStatus"),
                    JCRMUtil.getNLSString("infoPhysDriveStatusBusy") };
            statusGroup.addElement(elem);
        }
        return set;
    }

    /**
     * Constructor
     * 
     * @param adapterIN
     *            Adapter of the controller.
     * @param channelIN
     *            Channel to which device is attached.
     * @param deviceIDIN
     *            Integer representation of the device uniqueID
     * @param vendorIN
     *            Vendor name
     * @param modelIN
     *            Model name
     * @param serialNumberIN
     *            Device serial number
     * @param firmwareLevelIN
     *            firmware level of the device
     * @param scsiStatusIN
     *            SCSI status
     */
    public LSITapeDrive(Adapter adapterIN, Channel channelIN, int deviceIDIN,
            String vendorIN, String modelIN, String serialNumberIN,
            String firmwareLevelIN, int scsiStatusIN) {
        super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN,
                serialNumberIN, firmwareLevelIN);
        // The status is captured once at construction and never updated in this class.
        this.scsiStatus = scsiStatusIN;
    }
}

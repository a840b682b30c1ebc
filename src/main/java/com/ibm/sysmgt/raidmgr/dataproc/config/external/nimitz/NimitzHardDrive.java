package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;

public class NimitzHardDrive extends HardDrive
{
    static final long serialVersionUID = 6895342979226697597L;
    private String deviceName;
    private int subState;
    private int enclosureSlot;
    private int eliseEnclosureID;
    private int controllerID;

    //- Constructors -//

    /**
     * Public constructor to add HardDrive
     */
    public NimitzHardDrive( Adapter adapterIN, Channel channelIN, int deviceIDIN, int sizeIN, int stateIN, int subStateIN,
                            String vendorIN, String modelIN, String serialnumIN, String fwlevelIN, boolean pfaErrorIN,
                            int writeCacheEnableIN, boolean writeCacheEnableSupportedIN, boolean selfTestSupportedIN,
                            String fruNumberIN, String deviceNameIN, int enclosureSlotIN, int eliseEnclosureIDIN )
    {
        super( adapterIN, channelIN, deviceIDIN, sizeIN, stateIN, vendorIN, modelIN, serialnumIN, fwlevelIN, pfaErrorIN,
            writeCacheEnableIN, writeCacheEnableSupportedIN, selfTestSupportedIN, fruNumberIN );
        deviceName = deviceNameIN;
        subState = subStateIN;
        enclosureSlot = enclosureSlotIN;
        eliseEnclosureID = eliseEnclosureIDIN;
        // MAX_VALUE marks a drive with no controller assigned until setControllerID is called.
        controllerID = Integer.MAX_VALUE;
    }
    //- Public methods -//

    /**
     * Returns the device name that identifies the disk on the adapter.
     */
    public String getHandle()
    {
        return deviceName;
    }

    public int getEnclosureSlot()
    {
        return enclosureSlot;
    }

    /**
     * The ID is stored as given at construction and never changed afterward.
     */
    public int getEliseEnclosureID()
    {
        return eliseEnclosureID;
    }

    /**
     * Returns the sub-state of the drive.
     */
    public int getSubState()
    {
        return subState;
    }

    /**
     * Returns whether the drive has deferred data; always false here.
     */
    public boolean hasDeferredData()
    {
        return false;
    }

    /**
     * Sets the controllerID for this drive
     */
    public void setControllerID(int id)
    {
        controllerID = id;
    }

    /**
     * Returns the controllerID for this drive
     */
    public int getControllerID()
    {
        return controllerID;
    }
}

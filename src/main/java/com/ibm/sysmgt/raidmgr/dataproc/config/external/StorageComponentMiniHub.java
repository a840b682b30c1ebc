/*
 * Keeps a mini hub's location, slot and channel, all set once in the constructor. The type, status
 * and vendor data are handed to StorageComponent.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/* StorageComponentMiniHub represents a Classic Storage Component MiniHub
 */
public class StorageComponentMiniHub extends StorageComponent
{
    static final long serialVersionUID = -503937240811281828L;
    /**
     * Side codes returned through getLocation: 1 for the host side, 2 for the drive side. The
     * constructor accepts any locationIN without comparing it to these.
     */
    public static final int HOST_SIDE = 1;
    public static final int DRIVE_SIDE = 2;
    private int location, slot, channel;

    public StorageComponentMiniHub(int typeIN, int statusIN, int locationIN,
                                   int slotIN, int channelIN,
                                   Object vendorDataIN)
    {
        super(typeIN, statusIN, vendorDataIN);
        location = locationIN;
        slot = slotIN;
        channel = channelIN;
    }
    
    public int getLocation() { return location; }
    public int getSlot() { return slot; }
    public int getChannel() { return channel; }
}

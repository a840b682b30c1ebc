package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

/**
 * Device status descriptor.
 */
public class SESDeviceElement extends SESElement implements SESDeviceElementIntf
{
    static final long serialVersionUID = -4761520837985920816L;

    /** Protocol that this device supports. */
    int protocolIdentifier;

    /**
     * Constructor.
     * @param statusIN The status of this device.
     * @param descriptorIN Descriptive text about this device.
     * @param protocolIdentifierIN Protocol identifier.
     */
    public SESDeviceElement(long statusIN, String descriptorIN, int protocolIdentifierIN)
    {
        super(SESElement.TYPE_DEVICE, statusIN, descriptorIN);
        this.protocolIdentifier = protocolIdentifierIN;
    }

    /**
     * Get this device's slot address.
     * @return This device's slot address.
     */
    public int getSlotAddress()
    {
        // Slot address sits in bits 8 to 15; for example, status 0x0000_0500 gives slot 5.
        return (int) ((this.status & 0xFF00) >> 8);
    }

    /**
     * Is this device powered off?
     * @return <code>true</code> if the device is off, and <code>false</code> otherwise.
     */
    public boolean isOff()
    {
        // Bit 28 set means the device reports itself powered off.
        return (this.status & 0x10000000) != 0;
    }

    /**
     * Get this device's protocol identifier.
     * @return A value representing the protocol that this device supports.
     */
    public int getProtocolIdentifier()
    {
        return this.protocolIdentifier;
    }
}

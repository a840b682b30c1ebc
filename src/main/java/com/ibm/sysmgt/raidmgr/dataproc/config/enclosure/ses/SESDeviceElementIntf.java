package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

/**
 * Common view of the plain and the array device elements, so callers can treat either alike.
 */
public interface SESDeviceElementIntf 
{
    /**
     * Protocol identifier values compared against getProtocolIdentifier().
     */
    public final static int PROTOCOL_FC = 0x0;
    public final static int PROTOCOL_SAS = 0x6;
    
    public boolean isOff();

    /**
     * Get this device's protocol identifier.
     * @return A value representing the protocol that this device supports.
     */
    public int getProtocolIdentifier();
    
    public String getDescriptor();
}

/*
 * Represents an array device slot from enclosure status data. It is tagged TYPE_ARRAY_DEVICE,
 * keeps the protocol identifier given at construction, and decodes only the off flag from the raw
 * status word.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

public class SESArrayDeviceElement extends SESElement implements SESDeviceElementIntf
{
    static final long serialVersionUID = 5577199094184714286L;
    
    int protocolIdentifier;
    
    public SESArrayDeviceElement(long statusIN, String descriptorIN, int protocolIdentifierIN)
    {
        super(SESElement.TYPE_ARRAY_DEVICE, statusIN, descriptorIN);
        this.protocolIdentifier = protocolIdentifierIN;
    }
    
    public boolean isOff()
    {   
        return (this.status & 0x10000000) != 0;
    }
    
    public int getProtocolIdentifier()
    {
        return this.protocolIdentifier;
    }
}

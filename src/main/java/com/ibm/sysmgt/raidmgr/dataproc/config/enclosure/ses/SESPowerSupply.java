/*
 * Power supply element whose methods each test one status bit. The bits cover DC over-current, DC
 * under- and over-voltage, DC and AC failure, temperature warning and failure, and off. The flags
 * are independent, so several can be set at once.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

public class SESPowerSupply extends SESElement 
{
    static final long serialVersionUID = 8281773180989753623L;
    
    public SESPowerSupply(long statusIN, String descriptorIN)
    {
        super(SESElement.TYPE_POWER_SUPPLY, statusIN, descriptorIN);
    }
    
    public boolean isDCOverCurrent()
    {
        return (this.status & 0x20000) != 0;
    }
    
    public boolean isDCUnderVoltage()
    {
        return (this.status & 0x40000) != 0;
    }
    
    public boolean isDCOverVoltage()
    {
        return (this.status & 0x80000) != 0;
    }
    
    public boolean hasDCFailure()
    {
        return (this.status & 0x1000000) != 0;
    }
    
    public boolean hasACFailure()
    {
        return (this.status & 0x2000000) != 0;
    }
    
    public boolean hasTemperatureWarning()
    {
        return (this.status & 0x4000000) != 0;
    }
    
    public boolean hasTemperatureFailure()
    {
        return (this.status & 0x8000000) != 0;
    }
    
    public boolean isOff()
    {
        return (this.status & 0x10000000) != 0;
    }
}

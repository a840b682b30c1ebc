/*
 * Temperature sensor element that decodes a reading and four threshold flags from the status word.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

public class SESTemperatureSensor extends SESElement 
{
    static final long serialVersionUID = -6607874499859270783L;
    
    public SESTemperatureSensor(long statusIN, String descriptorIN)
    {
        super(SESElement.TYPE_TEMPERATURE_SENSOR, statusIN, descriptorIN);
    }
    
    public int getCelsiusTemperature()
    {
        return (int) (((this.status & 0x00FF0000) >> 16) - 20);
    }
    
    public int getFahrenheitTemperature()
    {
        return ((9 * getCelsiusTemperature()) / 5 + 32);
    }
    
    public boolean hasUnderTemperatureWarning()
    {
        return (this.status & 0x1000000) != 0;
    }
    
    public boolean hasUnderTemperatureFailure()
    {
        return (this.status & 0x2000000) != 0;
    }
    
    public boolean hasOverTemperatureWarning()
    {
        return (this.status & 0x4000000) != 0;
    }
    
    public boolean hasOverTemperatureFailure()
    {
        return (this.status & 0x8000000) != 0;
    }
}

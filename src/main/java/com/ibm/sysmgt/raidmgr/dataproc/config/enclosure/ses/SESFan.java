/*
 * Fan element that decodes a speed code and an RPM figure from separate bit fields of the status
 * word.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

public class SESFan extends SESElement 
{
    static final long serialVersionUID = -4469272929639266131L;
    
    public final static int SPEED_LOWEST  = 1;
    public final static int SPEED_SECOND_LOWEST = 2;
    public final static int SPEED_3 = 3;
    public final static int SPEED_4 = 4;
    public final static int SPEED_5 = 5;
    public final static int SPEED_INTERMEDIATE = 6;
    public final static int SPEED_HIGHEST = 7;

    public SESFan(long statusIN, String descriptorIN)
    {
        super(SESElement.TYPE_FAN, statusIN, descriptorIN);
    }
    
    public int getSpeedCode()
    {
        return (int) ((this.status & 0x07000000) >> 24);
    }
    
    public int getSpeedRPM()
    {
        // The RPM value spans two fields: three high bits from bits 8 to 10 and eight low bits
        // from bits 16 to 23, multiplied by 10. For example, status 0x00200100 gives (1*256 +
        // 32)*10 = 2880.
        int msb = (int) ((this.status & 0x0700) >> 8);
        int lsb = (int) ((this.status & 0x00FF0000) >> 16);
        
        return (((msb << 8) + lsb) * 10);
    }
    
    
    public boolean isFailed()
    {
        return (this.status & 0x40000000) != 0;
    }
}

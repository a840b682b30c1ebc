/*
 * Door lock element whose locked state comes from a single status bit.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

public class SESDoorLock extends SESElement 
{
    static final long serialVersionUID = 5787722399598209781L;
    
    public SESDoorLock(long statusIN, String descriptorIN)
    {
        super(SESElement.TYPE_DOOR_LOCK, statusIN, descriptorIN);
    }
    
    public boolean isLocked()
    {
        return (this.status & 0x1000000) == 0;
    }
}

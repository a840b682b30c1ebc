/*
 * Speaker element that reports mute and sounding state from the status word.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

public class SESSpeaker extends SESElement 
{
    static final long serialVersionUID = -3832664208339966313L;

    public SESSpeaker(long statusIN, String descriptorIN)
    {
        super(SESElement.TYPE_SPEAKER, statusIN, descriptorIN);
    }
    
    public boolean isMuted()
    {
        return (this.status & 0x40000000) != 0;
    }
    
    public boolean isSounding()
    {
        return (this.status & 0x0F000000) != 0;
    }
}

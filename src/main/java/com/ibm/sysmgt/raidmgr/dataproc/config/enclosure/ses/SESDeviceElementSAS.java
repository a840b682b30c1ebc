/*
 * Adds a flag and a lazily built sorted set of SAS phys to the plain device element, which also
 * decodes a slot address. The phys are handled as in the array device variant: addPhy fills the
 * set and getPhys reads it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

public class SESDeviceElementSAS extends SESDeviceElement implements SESDeviceElementSASIntf
{
    static final long serialVersionUID = -3228187633581856770L;
    
    private boolean notAllPhys;
    private TreeSet sasPhys;
    
    public SESDeviceElementSAS(long statusIN, String descriptorIN, int protocolIdentifierIN, boolean notAllPhysIN)
    {
        super(statusIN, descriptorIN, protocolIdentifierIN);
        this.notAllPhys = notAllPhysIN;
    }
    
    public boolean isNotAllPhys()
    {
        return this.notAllPhys;
    }

    public final void addPhy(SASPhy phy) 
    {
        if(this.sasPhys == null)
        {
            // The set stays null until the first phy arrives, and phys that compare equal collapse
            // to one entry.
            this.sasPhys = new TreeSet();
        }
        
        this.sasPhys.add(phy);
    }
    
    public Iterator getPhys()
    {   
        if(this.sasPhys == null)
        {
            // With no phys added, an empty iterator is returned rather than null.
            return new TreeSet<SASPhy>().iterator();
        }
        
        return Collections.unmodifiableSortedSet(this.sasPhys).iterator();
    }
}

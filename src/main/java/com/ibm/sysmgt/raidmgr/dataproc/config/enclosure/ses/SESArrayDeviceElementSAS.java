/*
 * Extends the array device element with a flag and a lazily built, sorted set of SAS phys. Callers
 * add phys with addPhy and read them back in sorted order through getPhys.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses;

import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

public class SESArrayDeviceElementSAS extends SESArrayDeviceElement implements SESDeviceElementSASIntf
{
    static final long serialVersionUID = 8570570605268343709L;
    
    private boolean notAllPhys;
    private TreeSet sasPhys;
    
    public SESArrayDeviceElementSAS(long statusIN, String descriptorIN, int protocolIdentifierIN, boolean notAllPhysIN)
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
            // The set is created on the first add; with no comparator, phys must be Comparable,
            // and one comparing equal to a held phy is dropped.
            this.sasPhys = new TreeSet();
        }
        
        this.sasPhys.add(phy);
    }
    
    public Iterator getPhys()
    {   
        if(this.sasPhys == null)
        {
            return new TreeSet<SASPhy>().iterator();
        }
        
        // The view is read-only, so remove on this iterator throws UnsupportedOperationException.
        return Collections.unmodifiableSortedSet(this.sasPhys).iterator();
    }
}

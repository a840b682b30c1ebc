/*
 * Keeps TSectorRange entries in a Vector in the order they were added, reports how many there are
 * as a long, and returns an entry by its position.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import java.util.Vector;

public class TSectorCollection
{

// Instance fields and accessors
// --------------------------------------------------------------------------------------------------

    private Vector sectors = new Vector();

    public long getSectorRangeCount() {return((long)sectors.size());}

    public void addSector(TSectorRange sector) {sectors.addElement(sector);}

    /**
     * Returns Object, so callers must cast the result. An index outside 0 to size-1 returns null
     * instead of letting the exception from Vector.elementAt escape.
     */
    public Object getSectorRange(int index) 
    {
    	try
    	{ return(sectors.elementAt(index)); }
    	catch (ArrayIndexOutOfBoundsException ex)
    	{ return(null); }
    }
    // --------------------------------------------------------------------------------------------------
}

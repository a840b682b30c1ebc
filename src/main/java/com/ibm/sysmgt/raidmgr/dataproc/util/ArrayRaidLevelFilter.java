package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;

/**
 * The class will check to see if the raidLevel match the one passed in .
 * <P>
 */
public class ArrayRaidLevelFilter implements ArrayFilterIntf 
{

    private ArrayFilterIntf nextFilter;

    private int raidLevel;

    /**
     * Constructor
     *
     * @param raidLevelIN
     */
    public ArrayRaidLevelFilter(int raidLevelIN)
    {
        raidLevel = raidLevelIN;
        nextFilter = null;
    }

    /**
     * Constructor
     *
     * @param raidLevelIN
     * @param nextFilterIN
     */
    public ArrayRaidLevelFilter(int raidLevelIN, ArrayFilterIntf nextFilterIN)
    {
        raidLevel = raidLevelIN;
        nextFilter = nextFilterIN;
    }

    /**
     * this will check to see if the raid level match the one passed in .
     *
     * @param array Array
     * @return boolean true if all filters pass.
     */
    public boolean accept(Array array)
    {
        // The chained filter is checked before the type test, so an array is accepted only when
        // both filters agree.
        if ((nextFilter != null) && (nextFilter.accept(array) == false))
        {
            return false;
        }
        // Only a NimitzStoragePool carries a RAID level here, so every other array type is
        // rejected regardless of level.
        if (!(array instanceof NimitzStoragePool))
        {
            return false;
        }
        NimitzStoragePool raid = (NimitzStoragePool) array;
        return (raid.getRaidLevel() == raidLevel);
    }

}

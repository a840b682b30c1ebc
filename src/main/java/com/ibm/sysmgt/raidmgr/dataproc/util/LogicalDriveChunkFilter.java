/*
 * Accepts a logical drive when one of its chunks equals the chunk given at construction, but only
 * after any chained filter has accepted it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

import java.util.Enumeration;

public class LogicalDriveChunkFilter implements LogicalDriveFilterIntf
{

    //Instance Data Members
    private Chunk chunk;
    /**
     * Optional filter checked before this one; null ends the chain.
     */
    private LogicalDriveFilterIntf nextFilter;

    //Constructors
    public LogicalDriveChunkFilter(Chunk chunkIN)
    {
        this.chunk = chunkIN;
        this.nextFilter = null;
    }

    public LogicalDriveChunkFilter(Chunk chunkIN, LogicalDriveFilterIntf filter)
    {
        this.chunk = chunkIN;
        this.nextFilter = filter;
    }

    //Instance Interfaces
    public boolean accept(LogicalDrive drive)
    {
        // A rejection by the chained filter returns false at once, so a chain acts as a logical
        // AND of its criteria.
        if(this.nextFilter != null) if(!this.nextFilter.accept(drive)) return false;

        Chunk chunk;
        Enumeration e = drive.enumerateChunks();
        // Chunks are compared with equals and the first match returns true; a drive with no chunks
        // is rejected.
        while(e.hasMoreElements())
        {
            chunk = (Chunk)e.nextElement();
            if(chunk.equals(this.chunk))return true;
        }
        return false;
    }

}

/*
 * Wraps a copy of an existing chunk so the migration wizard can move and size it against the free
 * holes of the same hard drive. shoveLeft and getMaxSectorCount both scan the drive's hole list
 * for holes that touch this chunk's start or end. shoveLeft moves the start sector and leaves the
 * sector count unchanged. getMaxSectorCount reports how far the chunk could grow in place. clone
 * gives a shallow copy so the wizard can try a layout without changing the working chunk.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;

import java.util.Enumeration;

public class MigrationChunk extends Chunk implements Cloneable
{
    /**
     * Copies channel, target drive, start sector, sector count, reserved value and group from the
     * given chunk, so later moves change only this copy.
     */
    public MigrationChunk(Chunk chunkIN)
    {
        super(chunkIN.getChannel(), chunkIN.getTarget(),
              chunkIN.getLongStartSector(), chunkIN.getLongSectorCount(),
              chunkIN.getReserved(), 4);
        setGroup(chunkIN.getGroup());
    }
    
    /**
     * Moves the chunk start to absorb the adjacent free hole before it. It then jumps to the
     * drive's largest hole if that hole is neither neighbour and is bigger than the merged span.
     * Example: chunk at 1000 with 500 sectors, a hole at 800 of 200 and a hole at 1500 of 300 give
     * a start of 800 and a merged span of 1000. A 2000-sector hole elsewhere then wins.
     */
    public void shoveLeft()
    {
        HardDrive        drive = getTarget();
        Enumeration      e;
        Chunk            chunk;
        Chunk            previous = null;
        Chunk            next     = null;
        long             maxSectorCount;
        Chunk            largestHole;
        
        // If more than one hole touches the same side, the last one enumerated is kept.
        e=drive.enumerateHoles();
        /* First, look for the contiguous holes */
        while(e.hasMoreElements())
        {
            chunk = (Chunk)e.nextElement();
            
            // previous chunk
            //    |----------|--------|
            // chunk       this
            if(chunk.getLongStartSector()+chunk.getLongSectorCount() ==
               getLongStartSector())
            {
                previous = chunk;
            }
            
            // next chunk
            //     |-------|---------|
            //   this                chunk
            if(getLongStartSector()+getLongSectorCount() ==
               chunk.getLongStartSector())
            {
                next = chunk;
            }
        }
        /* Okay, we've found a contiguous chunk of freespace.  But is it the
           largest possible, or might there be something larger? */
        if(previous != null)
        {
            setStartSector(previous.getLongStartSector());
        }
        // The span is this chunk plus both touching holes. It is used only to decide whether the
        // largest hole beats growing in place.
        maxSectorCount = getLongSectorCount();
        if(previous!=null)  maxSectorCount+=previous.getLongSectorCount();
        if(next!=null)      maxSectorCount+=next.getLongSectorCount();
        largestHole    = drive.getLargestHole();
        
        if(largestHole!=null         &&
           !largestHole.equals(previous) &&
           !largestHole.equals(next) &&
           largestHole.getLongSectorCount() > maxSectorCount)
        {
            setStartSector(largestHole.getLongStartSector());
        }
    }
    
    /**
     * Same neighbour scan as shoveLeft, without moving anything. Example: 500 sectors with a
     * 200-sector hole before and a 300-sector hole after returns 1000. With no touching holes it
     * returns the chunk's own count.
     */
    public long getMaxSectorCount()
    {
        HardDrive        drive = getTarget();
        Enumeration      e;
        Chunk            chunk;
        Chunk            previous = null;
        Chunk            next     = null;
        long             maxSectorCount;
        
        e=drive.enumerateHoles();
        /* First, look for the contiguous holes */
        while(e.hasMoreElements())
        {
            chunk = (Chunk)e.nextElement();
            
            // previous chunk
            //    |----------|--------|
            // chunk       this
            if(chunk.getLongStartSector()+chunk.getLongSectorCount() ==
               getLongStartSector())
            {
                previous = chunk;
            }
            
            // next chunk
            //     |-------|---------|
            //   this                chunk
            if(getLongStartSector()+getLongSectorCount() ==
               chunk.getLongStartSector())
            {
                next = chunk;
            }
        }
        /* Add the contiguous free space on both sides */
        maxSectorCount = getLongSectorCount();
        if(previous!=null)  maxSectorCount+=previous.getLongSectorCount();
        if(next!=null)      maxSectorCount+=next.getLongSectorCount();
        return maxSectorCount;
    }
    
    /**
     * Shallow copy through Object.clone. The checked exception is turned into InternalError so
     * callers need no try block.
     */
    public Object clone()
    {
        try
        {
            return (MigrationChunk) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }
}

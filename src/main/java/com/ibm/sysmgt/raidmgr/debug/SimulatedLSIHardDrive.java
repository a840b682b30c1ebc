package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;

/**
 *  Simulated LSI hard drive. Chunks are handed out sequentially,
 *  tracked by a sector watermark.
 */

public class SimulatedLSIHardDrive extends LSIHardDrive {

    /**
     * Chunk allocation is tracked by a single watermark, so chunks must be freed in the reverse
     * order they were made.
     */
    static final long serialVersionUID = 8382472646666334723L;

    /** next free sector: chunks are allocated contiguously from here */
    private transient long chunkWatermark;

    /**
     * hasOSPartitionIN is passed twice to the superclass, once as its own value and again as the
     * last argument.
     */
    public SimulatedLSIHardDrive(Adapter       adapterIN,
				 Channel       channelIN,
				 int           deviceIDIN,
				 long          sizeIN,
				 int           stateIN,
				 String        vendorIN,
				 String        modelIN,
				 String        serialnumIN,
				 String        fwlevelIN,
				 boolean       pfaErrorIN,
				 int           writeCacheEnableIN,
				 boolean       writeCacheEnableSupportedIN,
				 boolean       selfTestSupportedIN,
				 String        fruNumberIN,
				 boolean       hasOSPartitionIN,
				 int           raidAttributeIN,
				 int           physicalDiskNumberIN)
    {
	    super(adapterIN,
		      channelIN,
		      deviceIDIN,
		      sizeIN,
		      stateIN,
		      vendorIN,
		      modelIN,
		      serialnumIN,
		      fwlevelIN,
		      pfaErrorIN,
		      writeCacheEnableIN,
		      writeCacheEnableSupportedIN,
		      selfTestSupportedIN,
		      fruNumberIN,
		      hasOSPartitionIN,
		      raidAttributeIN,
		      physicalDiskNumberIN,
		      hasOSPartitionIN);
    }

    /**
     * Chunks are laid end to end: chunks of 100 and then 50 sectors start at 0 and 100, leaving
     * the watermark at 150.
     */
    public Chunk createChunk( long sectorCount ) {
       /* New chunks start at the current watermark */
       Chunk chunk = new Chunk( getChannel(), this, chunkWatermark, sectorCount, 0 );
       chunkWatermark += sectorCount;
       return chunk;
    }

    /* This delete assumes the deleted chunk is at the current watermark. */
    /* A more robust implementation might search the current vectors and  */
    /* set the watermark to one less than the last sector (or something)  */
    public void deleteChunk( Chunk chunk ) {
       // Only chunks targeting this drive move the watermark; deleting one that is not the most
       // recent leaves a gap the next chunk may overlap.
       if( chunk.getTarget().equals( this ) )
          chunkWatermark -= chunk.getLongSectorCount();
    }

    public void deleteAllChunks(){
       // Resets allocation to sector 0 without checking for chunks still in use.
       chunkWatermark = 0;
    }


    /** Sets the hard drive's unique number on the adapter hardware.*/
    public void setPhysicalDiskNumber(int physicalDiskNumberIN) {
        super.setPhysicalDiskNumber( physicalDiskNumberIN );
    }

    /** 
     *  Updates hard drive state for simulation use.
     */
    public void setState( int newState ) {
        super.setState( newState );
    }

    /** Returns true if equal */
    public boolean equals(Object object) {
        if(this == object) return true;
        // All the equality lies in the superclass; this class adds no fields to compare.
        if( !super.equals(object)) return false;

        SimulatedLSIHardDrive hd = (SimulatedLSIHardDrive)object;

        return
            true;
    }

    /** Returns the hash code for the object. */
    public int hashCode(){
        int result = 0;

        // Equals the superclass hash, which keeps it consistent with equals.
        result ^= super.hashCode();

        return result;
    }

    /** Returns a string version of the physical drive object.*/
    public String toString()
    {
	// Drives not in an array leave out the array part, so getArray() is never dereferenced when it
	// is null.
	if(getArray() == null)
	    {
		return "Simulated Hard drive "     + getDisplayID() +
		    " : state="   + getDisplayState() +
		    " : channel=" + getChannel().getDisplayID() +
		    " : size="    + getSize();
	    }
	else
	    {
		return "Simulated Hard drive "     + getDisplayID() +
		    " : state="   + getDisplayState() +
		    " : array=" + getArray().getDisplayID() +
		    " : channel=" + getChannel().getDisplayID() +
		    " : size="    + getSize();
	    }
    }
}

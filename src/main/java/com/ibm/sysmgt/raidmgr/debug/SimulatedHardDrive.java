package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Simulated drive that hands out chunks one after another from a running sector watermark.
 */
public class SimulatedHardDrive extends HardDrive {
   static final long serialVersionUID = 8254863893768304944L;
   /**
    * The watermark is transient, so it restarts at 0 after deserialisation, whatever chunks exist.
    */
   private transient long chunkWatermark;
   /**
    * The chunks handed out and not yet deleted; transient like the watermark.
    */
   private transient Vector liveChunks;
   
   public SimulatedHardDrive(Adapter adapterIN,
                             Channel channelIN,
                             int deviceIDIN,
                             long sizeIN,
                             int stateIN,
                             String vendorIN,
                             String modelIN,
                             String serialnumIN,
                             String fwlevelIN,
                             boolean pfaErrorIN,
                             int writeCacheEnableIN,
                             boolean writeCacheEnableSupportedIN,
                             boolean selfTestSupportedIN,
                             String fruNumberIN) {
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
            null);      
   }
      
   /**
    * Each new chunk starts at the current watermark. With sizes 100 and 50, the chunks start at
    * sectors 0 and 100, and the watermark ends at 150.
    */
   public Chunk createChunk(long sectorCount){
      Chunk chunk = new Chunk(getChannel(), 
                              this, 
                              chunkWatermark, 
                              sectorCount, 
                              0);
      chunkWatermark += sectorCount;
      if (liveChunks == null)
         liveChunks = new Vector();
      liveChunks.add(chunk);
      return chunk;
   }
   
   public void deleteChunk(Chunk chunk) {
      if (chunk.getTarget().equals(this) && liveChunks != null && liveChunks.remove(chunk)) {
         // The watermark drops to the end of the highest chunk still live, so the next chunk
         // never overlaps a live chunk, in whatever order chunks are deleted.
         chunkWatermark = 0;
         for (Enumeration e = liveChunks.elements(); e.hasMoreElements(); )
            chunkWatermark = Math.max(chunkWatermark, ((Chunk)e.nextElement()).getLongEndSector() + 1);
      }
   }
   
   public void deleteAllChunks() {
      // Resets allocation so the next chunk starts at sector 0.
      chunkWatermark = 0;
      liveChunks = null;
   }
   
   public void setState(int newState) {
      super.setState(newState);
   }
   
   /**
    * Determines whether the specified object is equivalent to the current object;
    *
    * @param object The reference object with which to compare.
    * @return True if the specified object is equivalent to the current object;
    * false otherwise.
    */
   public boolean equals(Object object){
      if (this == object) {
         return true;
      } else if (!super.equals(object)) {
         return false;
      } else {
         // The cast can only throw if the base equals accepted an object of another class.
         SimulatedHardDrive drive = (SimulatedHardDrive)object;			

         return true;
      }
   }
	
   /**
    * Returns a hash code value for this object.
    *
    * @return A hash code value for this object.
    */
   public int hashCode(){
      int result 	= 0;

      // XOR onto 0 leaves the base hash unchanged, which keeps hashCode consistent with equals
      // deferring to the base.
      result ^= super.hashCode(); //hashcode for superclass
	
      return result;
   }
	
   /**
    * Returns a string representation of the object.
    *
    * @return A string representation of the object.
    */
   public String toString(){
      // The array part is left out for unassigned drives, since getArray() is null there.
      if(getArray() == null){
         return "Simulated Hard drive " + getDisplayID() + 
                " : state=" + getDisplayState() + 
                " : channel=" + getChannel().getDisplayID() + 
                " : size=" + getSize();
      } else {
         return "Simulated Hard drive " + getDisplayID() + 
                " : state=" + getDisplayState() + 
                " : array=" + getArray().getDisplayID() + 
                " : channel=" + getChannel().getDisplayID() + 
                " : size=" + getSize();
      }
   }
}

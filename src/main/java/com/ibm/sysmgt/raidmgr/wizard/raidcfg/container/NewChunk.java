package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;

/**
 * <p/>
 * A chunk used by the configuration wizard. It can hold a temporary
 * sector count until that count is committed or rolled back.
 */

public class
NewChunk extends Chunk 
{ 
	
	//	instance variables
	private transient long temporaryNumSector;
	
	/**
	 * Copies channel, target, start, size and reserved from the given chunk, then its group. No
	 * temporary count is set at first.
	 */
	public
	NewChunk( Chunk chunkIN )
	{
		super( chunkIN.getChannel( ), 
 				chunkIN.getTarget(), 
				chunkIN.getLongStartSector(), 
				chunkIN.getLongSectorCount(),
				chunkIN.getReserved(),
				4 );
		
	 	// set the group this chunk belongs to
	 	setGroup( chunkIN.getGroup( ));
	 	
	 	// no temporary sector count is set
	 	temporaryNumSector = -1;
	}

	public void
	setType( int typeIN )
	{
		super.setType( typeIN );
		return;
	}	
	
	public long
	getLongSectorCount()
	{
		// A negative temporary count means none is set. Zero is a valid temporary count.
		return( ( temporaryNumSector >= 0 ) ? temporaryNumSector : super.getLongSectorCount() );
	}

	public void
	setTemporarySectorCount( long numSectorIN )
	{
		temporaryNumSector = numSectorIN;
	}

	public void
	commitSectorCount()
	{
		// With no temporary count set, this writes the committed count back unchanged.
		super.setSectorCount( getLongSectorCount() );
		temporaryNumSector = -1;
	}

	public void
	rollbackSectorCount()
	{
		temporaryNumSector = -1;
	}

	public long
	getCommittedSectorCount()
	{
		return( super.getLongSectorCount() );
	}
}

package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import java.io.Serializable;

/**
 * A task report the engine hands to BcodeDataProc.updateTask: the tag of the logical drive, the
 * task type (0 for none) and the blocks done out of the total.
 */
public class BcodeTask implements Serializable
{
	static final long serialVersionUID = 2717047390233518634L;

	private int tagId;
	private int taskType;
	private long blocksCompleted;
	private long totalBlocks;

	/**
	 * The block counts are longs so that drives larger than 2^31 blocks still fit; the values are
	 * stored as given.
	 */
	public BcodeTask(int tagIdIN, int taskTypeIN, long blocksCompletedIN, long totalBlocksIN)
	{
		tagId = tagIdIN;
		taskType = taskTypeIN;
		blocksCompleted = blocksCompletedIN;
		totalBlocks = totalBlocksIN;
	}

	public int getTagId() {return tagId;}

	public int getTaskType() {return taskType;}

	public long getBlocksCompleted() {return blocksCompleted;}

	public long getTotalBlocks() {return totalBlocks;}
}

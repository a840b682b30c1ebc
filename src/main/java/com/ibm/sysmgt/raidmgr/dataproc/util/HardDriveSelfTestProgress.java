/*
 * Holds a drive self-test percentage and a state code derived from it once at construction, with a
 * readable dump for debugging.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

public class HardDriveSelfTestProgress 
	implements Serializable, Debuggable, Constants{
	// Required for Serializable interface
	static final long serialVersionUID = 2836066216569971927L;
	
	private int percentComplete;
	private int selfTestState;
	
	/**
	 * The state comes from the percent alone: negative gives 1, 0 to 99 gives 48, and 100 or more
	 * gives 3, so 42 yields 48.
	 */
	public HardDriveSelfTestProgress(int percent){
		percentComplete = percent;
		
		// Set the self test state from the percentage alone.
		if(percent < 0)
			selfTestState = 1;
		else	selfTestState = percent<100?48:3;
		
	}
	
	public final int getSelfTestState()
	{
		return selfTestState;
	}
	public final int getPercentComplete()
	{
		return percentComplete;
	}
	
	// Debuggable interface implementation
	public String toDebugString()
	{
		StringBuffer buffer = new StringBuffer();
		String sep = System.getProperty("line.separator");

		String state = "";
		// Code 1, set for a negative percent, falls to Unknown.
		switch (selfTestState)
		{
			case 3:
				state = "Supported, nothing in progress"; break;
			case 48:
				state = "Supported, in progress"; break;
			default:
				state = "Unknown"; break;
		}
		buffer.append("HardDriveSelfTestProgress").append(sep);
		buffer.append("% complete: ").append(percentComplete).append(sep);
		buffer.append("State:      ").append(state).append(sep);

		// trim drops the separator appended after the last line.
		return buffer.toString().trim();
	}
}

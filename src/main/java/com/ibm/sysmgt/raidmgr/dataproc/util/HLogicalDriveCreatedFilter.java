package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;

public class HLogicalDriveCreatedFilter implements LogicalDriveFilterIntf
{
	// true for created, false for not created
	private boolean			filterState;
	private LogicalDriveFilterIntf nextFilter;
	
	/**
	 * HLogicalDriveCreatedFilter
	 * @param created - true for created, false for not created.
	 */
	public HLogicalDriveCreatedFilter(boolean created)
	{
		filterState = created;
		nextFilter = null;
	}
	/**
	 * HLogicalDriveCreatedFilter
	 * @param created - true for created, false for not created.
	 * @param filter - instance of LogicalDriveFilterIntf to also apply to this set of logical drives.
	 */
	public HLogicalDriveCreatedFilter(boolean created, LogicalDriveFilterIntf filter)
	{
		filterState = created;
		nextFilter = filter;
	}

	/**
	 * The chained filter runs first; a drive it rejects is never tested here.
	 */
	public boolean accept(LogicalDrive logicalDrive)
	{
		boolean created;
		
		if ( (nextFilter != null) && (nextFilter.accept(logicalDrive) == false))
			return false;
		
		// A drive counts as created unless it is a NewHLogicalDrive.
		created = !(logicalDrive instanceof NewHLogicalDrive);

		return (created == filterState);
	}
}

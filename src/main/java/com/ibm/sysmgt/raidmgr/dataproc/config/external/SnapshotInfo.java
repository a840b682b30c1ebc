/*
 * Serializable value holder describing one snapshot on an external controller: its group ID, child
 * virtual size, valid, rollback-in-progress and read-only flags, and snap time. Fields are filled
 * only by the six-argument constructor and exposed through getters.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;

/**
 * Class for snapshots on external controllers.
 */
public class SnapshotInfo implements Serializable {

	/**
	 * Fixed serial version ID; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	static final long serialVersionUID = -7401609445813296783L;

	public final static int SNAPSHOT_TYPE_NONE = 0;
	public final static int SNAPSHOT_TYPE_PARENT = 1;
	public final static int SNAPSHOT_TYPE_CHILD = 2;
	public final static int SNAPSHOT_TYPE_PRIVATE = 3;

	private int groupID;
	private int childVirtualSize;
	private boolean valid;
	private boolean rollbackInProgress;
	private boolean readonly;
	private long snapTime;
	


	/**
	 * Leaves every field at its Java default: IDs and sizes 0, all flags false, snapTime 0.
	 */
	public SnapshotInfo() {
	}

	public SnapshotInfo(int groupIDIN, int childVirtualSizeIN, boolean validIN,
	  boolean rollbackInProgressIN, boolean readonlyIN, long snapTimeIN) {

		groupID = groupIDIN;
		childVirtualSize = childVirtualSizeIN;
		valid = validIN;
		rollbackInProgress = rollbackInProgressIN;
		readonly = readonlyIN;
		snapTime = snapTimeIN;
	}	

	public int getGroupID() {
		return groupID;
	}
	public int getChildVirtualSize() {
		return childVirtualSize;
	}
	public boolean isValid() {
		return valid;
	}
	public boolean isRollbackInProgress() {
		return rollbackInProgress;
	}
	public boolean isReadonly() {
		return readonly;
	}
	public long getSnapTime() {
		return snapTime;
	}

}

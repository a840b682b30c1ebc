/*
 * Declares the operations a wizard needs on an array that is still being built: drives join or
 * leave one at a time through addMember and removeMember, each returning one of the integer result
 * codes declared below, while the size and drive-count queries report whether the array can be
 * completed.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

public interface NewExternalArrayIntf
{
	public boolean isFullyConfigured();
	public boolean sufficientReadyDrives();
    public void destroy();
    public int getDataSpace();
	public int getMaxPossibleSize();
	public RaidObjectSize getMaxPossibleSizeObject();
	public int getMaxDrivesAllowed();
	public int getMinDrivesAllowed();
	/**
	 * Returns MEMBERSHIP_CHANGE_OK on success; any other value is one of the failure codes below.
	 */
	public int addMember(RaidObject member);
	public int removeMember(RaidObject member);
	public void setWriteCacheMode(int mode);
	public void setReadCacheMode(int mode);
	public void doHighlight();
	public void init();
	public boolean hasUniqueName();

	public void setID(int newID);

	// Membership change result codes.
	public static final int MEMBERSHIP_CHANGE_OK = 0;
	/**
	 * Codes are grouped by range: 1 is a generic failure, the 100s concern drives and chunks, the
	 * 200s carry the RV_ prefix and the 300s the LDM_ prefix; each value must stay distinct.
	 */
	public static final int MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE = 1;
	public static final int INSUFFICIENT_READY_DRIVES = 100;
	public static final int INVALID_CHUNK = 101;
	public static final int PD_HAS_PROGRESS = 102;
	public static final int CHUNK_TOO_SMALL = 103;
	public static final int CHUNK_IN_USE = 104;
	public static final int DRIVE_ALREADY_LD_MEMBER = 105;
	public static final int PD_CHUNK_LIMIT_REACHED = 106;
	public static final int LD_CHUNK_LIMIT_REACHED = 107;
	public static final int ADAPTER_CONFIGURED_PD_LIMIT_REACHED = 108;
	public static final int PD_NOT_IN_DISKSET = 109;
	public static final int PD_IN_OTHER_DISKSET = 110;
	public static final int RV_SLD_INVALID = 200;
	public static final int RV_SLD_HAS_PROGRESS  = 201;
	public static final int RV_SLD_HAS_PARTITION = 202;
	public static final int RV_SLD_IN_USE = 203;
	public static final int RV_SLD_INCORRECT_RAID_LEVEL = 204;
	public static final int RV_SLD_LIMIT_REACHED = 205;
	public static final int RV_TOO_LARGE = 206;
	public static final int RV_INSUFFICIENT_READY_MEMBERS = 207;
	public static final int LDM_CANNOT_ADD_PDS = 300;
	public static final int LDM_CANNOT_VARY_CHUNK_SIZES = 301;
}

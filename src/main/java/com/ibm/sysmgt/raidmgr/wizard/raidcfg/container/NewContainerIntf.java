/*
 * Defines the contract for containers the configuration wizard builds: members are added and
 * removed through calls that return one of the int result codes below, while size and chunk-limit
 * queries report on the container as its members change. In NewRaidVolume, addMember returns
 * MEMBERSHIP_CHANGE_OK only after every check passes, otherwise the code of the first failed
 * check.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

public interface 
NewContainerIntf 
{
	// success code
	public static final int		MEMBERSHIP_CHANGE_OK								= 0;
	// failure codes
	public static final int		MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE				= 1;
	/**
	 * Codes are grouped by range, general failures from 100 and RAID volume and LDM codes from 200
	 * and 300, so a new code belongs in its group's range.
	 */
	public static final int		INSUFFICIENT_READY_DRIVES           	     		= 100;
	public static final int		INVALID_CHUNK							     		= 101;
	public static final int		PD_HAS_PROGRESS										= 102;
	public static final int		CHUNK_TOO_SMALL										= 103;
	public static final int		CHUNK_IN_USE										= 104;
	public static final int		DRIVE_ALREADY_LD_MEMBER								= 105;
	public static final int		PD_CHUNK_LIMIT_REACHED								= 106;
	public static final int		LD_CHUNK_LIMIT_REACHED 								= 107;
	public static final int		ADAPTER_CONFIGURED_PD_LIMIT_REACHED 				= 108;
	public static final int		PD_NOT_IN_DISKSET 									= 109;
	public static final int		PD_IN_OTHER_DISKSET									= 110;
	public static final int		PD_IN_OTHER_MORPH									= 111;
	public static final int     NO_MIXED_TECH 										= 112;
	// RAID volume specific codes
	public static final int		RV_SLD_INVALID										= 200;
	public static final int		RV_SLD_HAS_PROGRESS									= 201;
	public static final int		RV_SLD_HAS_PARTITION								= 202;
	public static final int		RV_SLD_IN_USE										= 203;
	public static final int		RV_SLD_INCORRECT_RAID_LEVEL							= 204;
	public static final int		RV_SLD_LIMIT_REACHED								= 205;
	public static final int		RV_TOO_LARGE										= 206;
	/**
	 * NewRaidVolume's addMember returns this before it checks the drive itself, whenever
	 * sufficientReadyDrives is false.
	 */
	public static final int		RV_INSUFFICIENT_READY_MEMBERS						= 207;
	
	// LDM specific result codes
	public static final int     LDM_CANNOT_ADD_PDS									= 300;
	public static final int		LDM_CANNOT_VARY_CHUNK_SIZES							= 301;
	// public API 		
	//
	public boolean
	isFullyConfigured();

	/**
	 * In NewRaidVolume, true when the ready drives not yet members cover the minimum count minus
	 * the current members; for example, a minimum of 2 with one member needs one ready drive.
	 */
	boolean
	sufficientReadyDrives();

	public void
	destroy();

	public int
	getDataSpace();

	/**
	 * NewRaidVolume returns 0 until isFullyConfigured holds, then the sum of its members' data
	 * space.
	 */
	public long
	getMaxPossibleSize();

	public RaidObjectSize
	getMaxPossibleSizeObject();

	public int
	getMaxChunksAllowed( );

	public int
	getMinChunksAllowed( );

	/**
	 * NewRaidVolume throws IllegalArgumentException for anything but a BasicLogicalDrive, rather
	 * than returning a code.
	 */
	public int
	addMember( RaidObject o );

	public int
	removeMember( RaidObject o );

	abstract void
	setWriteCacheMode( int mode );

	abstract void
	setReadCacheMode( int mode );

	public abstract void
	doHighlight();

	/**
	 * NewRaidVolume's init calls destroy first, so it also clears any existing members before
	 * setting defaults.
	 */
	abstract void
	init();

	public boolean
	hasUniqueName();

	public void
	setID( int newID );
}

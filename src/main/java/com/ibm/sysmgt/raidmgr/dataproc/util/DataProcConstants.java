/*
 * Defines integer codes for RAID levels, logical and physical drive states, device and channel
 * types, bus speeds, cache modes, controller and task states and enclosure parts. It also holds
 * static switch functions that translate between these codes and a second numbering that the
 * method names call JCRM. No method keeps state, so the methods can be called in any order.
 * Methods ending in _JCRMToRaidLib turn the second numbering into the constants here, and those
 * ending in _RaidLibToJCRM go back. Several mappings fold many inputs onto one output, so a round
 * trip does not restore every value. Most converters return -1 for an unlisted input; some return
 * a default code instead.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

/**
 * Holds only static members. The constant groups reuse the same small integers, so a value means
 * nothing without its group: 2 is OKAY, DEAD, SPARE_DEDICATED and TASK_PRIORITY_HIGH at once.
 */
public class DataProcConstants {
	// Code version comparison results
	public static final int CODE_VERSION_MATCH = 1;
	public static final int CODE_VERSION_NO_MATCH = 2;
	public static final int CODE_VERSION_NOT_SUPPORTED = 3;

	// RAID level
	public static final int RAID0 = 0;
	/**
	 * These values are ordinals, not level names: RAID1E takes 2 and RAID10 takes 9, so a level
	 * cannot be read from the digits of its code.
	 */
	public static final int RAID1 = 1;
	public static final int RAID1E = 2;
	public static final int RAID3 = 3;
	public static final int RAID4 = 4;
	public static final int RAID5 = 5;
	public static final int RAID5E = 6;
	public static final int RAID5EE = 7;
	public static final int RAID00 = 8;
	public static final int RAID10 = 9;
	public static final int RAID1E0 = 10;
	public static final int RAID50 = 11;
	public static final int RAID5E0 = 12;

	/**
	 * Volume kinds share the RAID-level numbering and continue it after RAID5E0 at 12, with RAID6
	 * and RAID60 following at 16 and 17, so the whole group spans 0 to 17 with no gaps.
	 */
	public static final int SPANNED_VOLUME = 13;
	public static final int RAID_VOLUME = 14;
	public static final int SIMPLE_VOLUME = 15;

	public static final int RAID6 = 16;
	public static final int RAID60 = 17;

	// Status
	public static final int FREE = 0;
	public static final int OFFLINE = 1;
	public static final int OKAY = 2;
	public static final int CRITICAL = 3;
	public static final int MIGRATING = 4;
	public static final int SYSTEM = 5;

	// Combined status
	public static final int CRITICAL_MIGRATING = 6;
	public static final int CRITICAL_SYSTEM = 7;
	public static final int DEGRADED_FAULT_TOLERANT = 8;
	public static final int DEGRADED_FAULT_TOLERANT_MIGRATING = 9;
	public static final int DEGRADED_FAULT_TOLERANT_SYSTEM = 10;

	// Drive states defined
	public static final int READY = 0;
	public static final int ONLINE = 1;
	public static final int DEAD = 2;
	public static final int STANDBY = 3;
	public static final int SPARE = 4;
	public static final int REBUILDING = 5;
	public static final int PARTITIONED_SINGLE = 6;

	// Cluster states
	public static final int NOT_CLUSTERED = 0;
	public static final int LOCALLY_OWNED = 1;
	public static final int PARTNER_OWNED = 2;

	// Spare states
	public static final int SPARE_NONE = 0;
	public static final int SPARE_GLOBAL = 1;
	public static final int SPARE_DEDICATED = 2;
	public static final int SPARE_STANDBY = 3;

	// Device types
	public static final int HARD_DRIVE = 0;
	public static final int TAPE_DRIVE = 1;
	public static final int PRINTER = 2;
	public static final int ENCLOSURE = 3;
	public static final int WORM_DRIVE = 4;
	public static final int CD_ROM = 5;
	public static final int SCANNER = 6;
	public static final int OPTICAL_DRIVE = 7;
	public static final int CHANGER = 8;
	public static final int COMM_DEVICE = 9;
	/**
	 * Equals 31, leaving a gap after COMM_DEVICE at 9.
	 */
	public static final int UNKNOWN_DEVICE = 0x1F;

	// Task priority
	public static final int TASK_PRIORITY_LOW = 0;
	public static final int TASK_PRIORITY_MEDIUM = 1;
	public static final int TASK_PRIORITY_HIGH = 2;

	// Bus speed
	public static final int SCSI5 = 0x01;
	public static final int SCSI10 = 0x02;
	public static final int SCSI20 = 0x03;
	public static final int SCSI40 = 0x04;
	public static final int SCSI80 = 0x05;
	public static final int SCSI160 = 0x06;
	public static final int SCSI320 = 0x07;
	public static final int OPTIMAL = 0x08;
	public static final int ATA33 = 0x64;
	public static final int ATA66 = 0x65;
	public static final int ATA100 = 0x66;
	public static final int ATA133 = 0x67;
	public static final int FIBRE1GB = 0xC8;
	public static final int FIBRE2GB = 0xC9;
	public static final int FIBRE4GB = 0xCA;
	public static final int FIBRE10GB = 0xCB;
	public static final int SATA150 = 0x012C;
	public static final int SATA300 = 0x012D;
	public static final int SATA600 = 0x012E;
	public static final int SAS150 = 0x0190;
	public static final int SAS300 = 0x0191;
	public static final int SAS600 = 0x0192;

	// Channel type
	public static final int SCSI = 0;
	public static final int SATA = 1;
	public static final int IDE = 2;
	public static final int FIBRE = 3;
	public static final int SAS = 4;

	// Cached io mode
	public static final int CACHE_BIAS_FAVOR_AFA = 0;
	public static final int CACHE_BIAS_FAVOR_RAW = 1;
	public static final int CACHE_BIAS_DEFAULT = 2;

	// Logical drive cache mode
	public static final int LD_CACHE_NOT_SUPPORTED = 0;
	public static final int LD_CACHE_DISABLED = 1;
	public static final int LD_CACHE_ENABLED = 2;
	public static final int LD_CACHE_ENABLED_WHEN_PROTECTED = 3;
	public static final int LD_CACHE_NO_CHANGE = 4;

	// Hard drive cache mode
	public static final int HARD_DRIVE_CACHE_MODE_WRITE_BACK = 0;
	public static final int HARD_DRIVE_CACHE_MODE_WRITE_THROUGH = 1;
	public static final int HARD_DRIVE_CACHE_MODE_NOT_AVAILABLE = 2;
	public static final int HARD_DRIVE_CACHE_MODE_NOT_SUPPORTED = 3;
	public static final int HARD_DRIVE_CACHE_MODE_UNKNOWN = 4;

	// Bytes per stripe interleave
	public static final int STRIPE_8K = 8;
	public static final int STRIPE_16K = 16;
	public static final int STRIPE_32K = 32;
	public static final int STRIPE_64K = 64;
	public static final int STRIPE_128K = 128;
	public static final int STRIPE_256K = 256;
	public static final int STRIPE_512K = 512;

	// Status
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_CRITICAL = 1;
	public static final int STATUS_FATAL = 2;
	public static final int STATUS_SYSTEM = 3;
	public static final int STATUS_UNKNOWN = 4;

	// Controller modes
	public static final int CONTROLLER_MODE_STANDARD = 0;
	public static final int CONTROLLER_MODE_ACTIVE = 1;
	public static final int CONTROLLER_MODE_STANDBY = 2;

	// Controller states
	public static final int CONTROLLER_STATUS_WORKING = 0;
	public static final int CONTROLLER_STATUS_FAILED = 1;
	public static final int CONTROLLER_STATUS_PASSIVE = 2;
	public static final int CONTROLLER_STATUS_REMOVED = 3;
	public static final int CONTROLLER_STATUS_INVALID_CONFIG = 4;
	public static final int CONTROLLER_STATUS_INACCESSIBLE = 5;
	public static final int CONTROLLER_STATUS_UNKNOWN = 6;
	public static final int CONTROLLER_STATUS_DOWN = 7;

	// Task types
	public static final int TASK_NONE = 0;
	public static final int TASK_CLEAR = 1;
	public static final int TASK_FORMAT = 2;
	public static final int TASK_VERIFY_HARD_DRIVE = 3;
	public static final int TASK_VERIFY = 4;
	public static final int TASK_VERIFY_NO_FIX = 5;
	public static final int TASK_REBUILD = 6;
	public static final int TASK_MIGRATION = 7;
	public static final int TASK_SNAPSHOT = 8;
	public static final int TASK_COPYBACK = 9;
	public static final int TASK_COMPACTING = 10;
	public static final int TASK_EXPANDING = 11;
	public static final int TASK_SNAPSHOT_BACKUP = 12;
	public static final int TASK_SECURE_ERASE = 13;

	// Task states
	public static final int TASK_STATE_NONE = 0;
	public static final int TASK_STATE_COMPLETE = 1;
	public static final int TASK_STATE_IN_PROGRESS = 2;
	public static final int TASK_STATE_FAILED = 3;
	public static final int TASK_STATE_PAUSED = 4;
	public static final int TASK_STATE_ABORTED = 5;

	// Logical drive init types
	public static final int INIT_NORMAL = 0;
	public static final int INIT_CLEAR = 1;
	public static final int INIT_QUICK = 2;

	// Chunk types
	public static final int CHUNK_TYPE_DATA = 0;
	public static final int CHUNK_TYPE_METADATA = 1;
	public static final int CHUNK_TYPE_AVAILABLE = 2;
	public static final int CHUNK_TYPE_SPARE = 3;

	// Chunk states
	public static final int CHUNK_NORMAL = 0;
	public static final int CHUNK_IMPACTED = 1;
	public static final int CHUNK_MORPH_DELETED = 2;
	public static final int CHUNK_MORPH_NEW = 3;

	// Alarm states
	public static final int ALARM_NOT_SUPPORTED = 0;
	public static final int ALARM_ENABLED = 1;
	public static final int ALARM_DISABLED = 2;
	public static final int ALARM_SILENCE = 3;
	public static final int ALARM_SOUND = 4;

	// Identify item options
	public static final int IDENTIFY_START = 0;
	public static final int IDENTIFY_STOP = 1;
	public static final int IDENTIFY_STOP_ALL_ITEMS = 2;

	// Disk task type
	public static final int HD_TASK_NONE = 0;
	public static final int HD_TASK_VERIFY = 1;
	public static final int HD_TASK_VERIFY_FIX = 2;
	public static final int HD_TASK_CLEAR = 3;

	// Log Types
	public static final int LOG_DEVICE = 0;
	public static final int LOG_SOFT = 1;
	public static final int LOG_HARD = 2;
	public static final int LOG_STRIPE_LOCK = 3;
	public static final int LOG_BAD_STRIPE = 4;
	public static final int LOG_DEAD_DRIVE = 5;
	public static final int LOG_EVENT = 6;
	public static final int LOG_UART = 7;

	// Door states
	public static final int DOOR_LOCKED = 0;
	public static final int DOOR_UNLOCKED = 1;
	
	// Speaker states
	public static final int SPEAKER_ON = 0;
	public static final int SPEAKER_OFF = 1;
	public static final int SPEAKER_MUTED = 2;

	/**
	 * The two numberings order the types differently: external 2 becomes LOG_SOFT (1) while
	 * external 5 becomes LOG_HARD (2). An unlisted input such as 6 gives -1.
	 */
	public static int logType_JCRMToRaidLib(int log_type) {
		switch(log_type) {
		case 1:
			return LOG_DEVICE;
		case 2:
			return LOG_SOFT;
		case 3:
			return LOG_STRIPE_LOCK;
		case 4:
			return LOG_BAD_STRIPE;
		case 5:
			return LOG_HARD;
		case 9:
			return LOG_DEAD_DRIVE;
		case 192:
			return LOG_UART;
		case 193:
			return LOG_EVENT;
		default:
			return -1;
		}
	}

	/**
	 * The exact inverse of logType_JCRMToRaidLib, so all eight log types round-trip; for example,
	 * LOG_HARD (2) gives 5, and 5 maps back to 2.
	 */
	public static int logType_RaidLibToJCRM(int log_type) {
		switch(log_type) {
		case LOG_DEVICE:
			return 1;
		case LOG_SOFT:
			return 2;
		case LOG_STRIPE_LOCK:
			return 3;
		case LOG_BAD_STRIPE:
			return 4;
		case LOG_HARD:
			return 5;
		case LOG_DEAD_DRIVE:
			return 9;
		case LOG_UART:
			return 192;
		case LOG_EVENT:
			return 193;
		default:
			return -1;
		}
	}
	
	/**
	 * Inputs 0 and 2 both become ALARM_SILENCE, and this method never produces ALARM_ENABLED. Any
	 * unlisted input yields ALARM_NOT_SUPPORTED rather than -1, so the result is always one of the
	 * ALARM constants.
	 */
	public static int alarm_JCRMToRaidLib(int status) {
		switch(status) {
		case 0:
			return DataProcConstants.ALARM_SILENCE;
		case 1:
			return DataProcConstants.ALARM_SOUND;
		case 2:
			return DataProcConstants.ALARM_SILENCE;
		case 3:
			return DataProcConstants.ALARM_DISABLED;
		default:
			return DataProcConstants.ALARM_NOT_SUPPORTED;
		}
	}
	
	/**
	 * Input 1 and every unlisted input both give ALARM_NOT_SUPPORTED, so the result cannot tell a
	 * reported unsupported alarm from an unknown code.
	 */
	public static int alarmState_JCRMToRaidLib(int status) {
		switch(status) {
		case 1:
			return DataProcConstants.ALARM_NOT_SUPPORTED;
		case 4:
			return DataProcConstants.ALARM_ENABLED;
		case 5:
			return DataProcConstants.ALARM_DISABLED;
		default:
			return DataProcConstants.ALARM_NOT_SUPPORTED;
		}
	}

	/**
	 * Most external numbers spell the level, for example 5 gives RAID5 and 150 gives RAID50. The
	 * exceptions are 11 for RAID1E, 94 for RAID5E, 52 for RAID5EE, and 9, 10 and 12 for the three
	 * volume kinds. An input such as 2 gives -1.
	 */
	public static int raidLevel_JCRMToRaidLib(int levelParam) {
		switch(levelParam) {
		case 0:
			return RAID0;
		case 1:
			return RAID1;
		case 3:
			return RAID3;
		case 4:
			return RAID4;
		case 5:
			return RAID5;
		case 6:
			return RAID6;
		case 9:
			return SIMPLE_VOLUME;
		case 10:
			return SPANNED_VOLUME;
		case 11:
			return RAID1E;
		case 12:
			return RAID_VOLUME;
		case 52:
			return RAID5EE;
		case 94:
			return RAID5E;
		case 100:
			return RAID00;
		case 110:
			return RAID10;
		case 111:
			return RAID1E0;
		case 150:
			return RAID50;
		case 151:
			return RAID5E0;
		case 160:
			return RAID60;
		default:
			return -1;
		}
	}

	/**
	 * The inverse of raidLevel_JCRMToRaidLib, covering all 18 codes from RAID0 to RAID60, so each
	 * one round-trips; for example, RAID5E (6) gives 94, and 94 maps back to 6.
	 */
	public static int raidLevel_RaidLibToJCRM(int levelParam) {
		switch(levelParam) {
		case RAID0:
			return 0;
		case RAID1:
			return 1;
		case RAID1E:
			return 11;
		case RAID3:
			return 3;
		case RAID4:
			return 4;
		case RAID5:
			return 5;
		case RAID5E:
			return 94;
		case RAID5EE:
			return 52;
		case RAID00:
			return 100;
		case RAID10:
			return 110;
		case RAID1E0:
			return 111;
		case RAID50:
			return 150;
		case RAID5E0:
			return 151;
		case SPANNED_VOLUME:
			return 10;
		case RAID_VOLUME:
			return 12;
		case SIMPLE_VOLUME:
			return 9;
		case RAID6:
			return 6;
		case RAID60:
			return 160;
		default:
			return -1;
		}
	}

	/**
	 * External states are not contiguous: 1 and 7 are unlisted and give -1, and the combined
	 * critical states use 20 and 36.
	 */
	public static int logicalDriveState_JCRMToRaidLib(int ld_status) {
		switch(ld_status) {
		case 0:
			return FREE;
		case 2:
			return OFFLINE;
		case 3:
			return OKAY;
		case 4:
			return CRITICAL;
		case 5:
			return MIGRATING;
		case 6:
			return SYSTEM;
		case 9:
			return DEGRADED_FAULT_TOLERANT_MIGRATING;
		case 10:
			return DEGRADED_FAULT_TOLERANT_SYSTEM;
		case 20:
			return CRITICAL_MIGRATING;
		case 36:
			return CRITICAL_SYSTEM;
		case 8:
			return DEGRADED_FAULT_TOLERANT;
		default:
			return -1;
		}
	}

	/**
	 * The inverse of logicalDriveState_JCRMToRaidLib, so all eleven states from FREE to
	 * DEGRADED_FAULT_TOLERANT_SYSTEM round-trip.
	 */
	public static int logicalDriveState_RaidLibToJCRM(int ld_status) {
		switch(ld_status) {
		case FREE:
			return 0;
		case OFFLINE:
			return 2;
		case OKAY:
			return 3;
		case CRITICAL:
			return 4;
		case MIGRATING:
			return 5;
		case SYSTEM:
			return 6;
		case CRITICAL_MIGRATING:
			return 20;
		case CRITICAL_SYSTEM:
			return 36;
		case DEGRADED_FAULT_TOLERANT:
			return 8;
		case DEGRADED_FAULT_TOLERANT_MIGRATING:
			return 9;
		case DEGRADED_FAULT_TOLERANT_SYSTEM:
			return 10;
		default:
			return -1;
		}
	}

	/**
	 * Several external states share one result: 0, 4 and 8 give DEAD; 1 and 254 give STANDBY; 133
	 * and 5 give SPARE.
	 */
	public static int physicalDeviceState_JCRMToRaidLib(int hd_status) {
		switch(hd_status) {
		case 129:
			return READY;
		case 137:
			return ONLINE;
		case 8:
			return DEAD;
		case 0:
			return DEAD;
		case 1:
			return STANDBY;
		case 4:
			return DEAD;
		case 253:
			return PARTITIONED_SINGLE;
		case 133:
			return SPARE;
		case 5:
			return SPARE;
		case 139:
			return REBUILDING;
		case 254:
			return STANDBY;
		default:
			return -1;
		}
	}

	/**
	 * Returns one external value per state, so a folded input comes back changed: external 4
	 * becomes DEAD, and DEAD comes back as 8.
	 */
	public static int physicalDeviceState_RaidLibToJCRM(int hd_status) {
		switch(hd_status) {
		case READY:
			return 129;
		case ONLINE:
			return 137;
		case DEAD:
			return 8;
		case STANDBY:
			return 1;
		case SPARE:
			return 133;
		case REBUILDING:
			return 139;
		case PARTITIONED_SINGLE:
			return 253;
		default:
			return -1;
		}
	}

	/**
	 * The order is reversed between the numberings: external 0 is the highest priority and becomes
	 * TASK_PRIORITY_HIGH (2).
	 */
	public static int taskPriority_JCRMToRaidLib(int priority) {
		switch(priority) {
		case 0:
			return TASK_PRIORITY_HIGH;
		case 1:
			return TASK_PRIORITY_MEDIUM;
		case 2:
			return TASK_PRIORITY_LOW;
		default:
			return -1;
		}
	}

	/**
	 * The inverse of taskPriority_JCRMToRaidLib, so the three priorities round-trip.
	 */
	public static int taskPriority_RaidLibToJCRM(int priority) {
		switch(priority) {
		case TASK_PRIORITY_LOW:
			return 2;
		case TASK_PRIORITY_MEDIUM:
			return 1;
		case TASK_PRIORITY_HIGH:
			return 0;
		default:
			return -1;
		}
	}

	/**
	 * External values are rates. A SAS rate is the SATA rate plus one, so 150, 300 and 600 give
	 * SATA codes while 151, 301 and 601 give SAS codes. External 0 gives SCSI5 and 30 gives
	 * OPTIMAL.
	 */
	public static int busSpeed_JCRMToRaidLib(int speed) {
		switch(speed) {
		case 0:
			return SCSI5;
		case 5:
			return SCSI10;
		case 10:
			return SCSI20;
		case 20:
			return SCSI40;
		case 40:
			return SCSI80;
		case 80:
			return SCSI160;
		case 160:
			return SCSI320;
		case 30:
			return OPTIMAL;
		case 1000:
			return FIBRE1GB;
		case 2000:
			return FIBRE2GB;
		case 4000:
			return FIBRE4GB;
		case 10000:
			return FIBRE10GB;
		case 300:
			return SATA300;
		case 600:
			return SATA600;
		case 601: // SAS
			return SAS600;
		case 151: // SAS
			return SAS150;
		case 301: // SAS
			return SAS300;
		case 150:
			return SATA150;
		default:
			return -1;
		}
	}
	
	/**
	 * OPTIMAL has no case here and returns -1; every other code produced by busSpeed_JCRMToRaidLib
	 * maps back to its input.
	 */
	public static int busSpeed_RaidLibToJCRM(int speed) {
		switch (speed) {
		case SCSI5:
			return 0;
		case SCSI10:
			return 5;
		case SCSI20:
			return 10;
		case SCSI40:
			return 20;
		case SCSI80:
			return 40;
		case SCSI160:
			return 80;
		case SCSI320:
			return 160;
		case FIBRE1GB:
			return 1000;
		case FIBRE2GB:
			return 2000;
		case FIBRE4GB:
			return 4000;
		case FIBRE10GB:
			return 10000;
		case SATA150:
			return 150;
		case SATA300:
			return 300;
		case SATA600:
			return 600;
		case SAS600:
			return 601;
		case SAS300:
			return 301;
		case SAS150:
			return 151;
		default:
			return -1;
		}
	}
	
	/**
	 * Picks the channel family from the bus-speed block, for example SAS300 (0x191) gives SAS. Any
	 * other code, including the ATA codes and unknown values, yields SCSI, so the result is never
	 * -1 and never IDE.
	 */
	public static int busSpeedToChannelType_RaidLib(int busSpeed) {
		switch(busSpeed) {
		case OPTIMAL:
			return SCSI;
		case SCSI5:
			return SCSI;
		case SCSI10:
			return SCSI;
		case SCSI20:
			return SCSI;
		case SCSI40:
			return SCSI;
		case SCSI80:
			return SCSI;
		case SCSI160:
			return SCSI;
		case SCSI320:
			return SCSI;
		case FIBRE1GB:
			return FIBRE;
		case FIBRE2GB:
			return FIBRE;
		case FIBRE4GB:
			return FIBRE;
		case FIBRE10GB:
			return FIBRE;
		case SATA150:
			return SATA;
		case SATA300:
			return SATA;
		case SATA600:
			return SATA;
		case SAS150:
			return SAS;
		case SAS300:
			return SAS;
		case SAS600:
			return SAS;
		default:
			return SCSI;
		}
	}
	
	/**
	 * Each external number is the internal code plus one, for example 3 gives IDE (2); an unlisted
	 * input gives -1.
	 */
	public static int channelType_JCRMToRaidLib(int channel_type) {
		switch(channel_type) {
		case 1:
			return SCSI;
		case 2:
			return SATA;
		case 3:
			return IDE;
		case 4:
			return FIBRE;
		case 5:
			return SAS;

		default:
			return -1;
		}
	}

	/**
	 * Adds one to the internal code, but an unlisted input gives Integer.MAX_VALUE rather than -1.
	 */
	public static int channelType_RaidLibToJCRM(int channel_type) {
		switch (channel_type) {
		case SCSI:
			return 1;
		case SATA:
			return 2;
		case IDE:
			return 3;
		case FIBRE:
			return 4;
		case SAS:
			return 5;
		default:
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * External read-cache values are 0 for enabled, 1 for disabled, 2 for not supported and 4 for
	 * enabled when protected. Any other code, including LD_CACHE_NO_CHANGE, becomes 3.
	 */
	public static int logicalDriveReadCacheMode_RaidLibToJCRM(int cache_mode) {
		switch(cache_mode) {
		case LD_CACHE_NOT_SUPPORTED:
			return 2;
		case LD_CACHE_DISABLED:
			return 1;
		case LD_CACHE_ENABLED:
			return 0;
		case LD_CACHE_ENABLED_WHEN_PROTECTED:
			return 4;
		default:
			return 3;
		}
	}
	
	/**
	 * External write-cache values are 0 for disabled, 1 for enabled and 2 for enabled when
	 * protected. LD_CACHE_NO_CHANGE and any other code, including LD_CACHE_NOT_SUPPORTED, become
	 * 4.
	 */
	public static int logicalDriveWriteCacheMode_RaidLibToJCRM(int cache_mode) {
		switch(cache_mode) {
		case LD_CACHE_DISABLED:
			return 0;
		case LD_CACHE_ENABLED:
			return 1;
		case LD_CACHE_ENABLED_WHEN_PROTECTED:
			return 2;
		case LD_CACHE_NO_CHANGE:
			return 4;
		default:
			return 4;
		}
	}
	
	/**
	 * Unlisted inputs, including 3 and 4, give LD_CACHE_ENABLED_WHEN_PROTECTED. So
	 * enabled-when-protected round-trips through 4, while LD_CACHE_NO_CHANGE goes out as 3 and
	 * comes back as enabled when protected.
	 */
	public static int logicalDriveReadCacheMode_JCRMToRaidLib(int readcache) {
		switch(readcache) {
		case 1:
			return DataProcConstants.LD_CACHE_DISABLED;
		case 2:
			return DataProcConstants.LD_CACHE_NOT_SUPPORTED;
		case 0:
			return DataProcConstants.LD_CACHE_ENABLED;
		default:
			return DataProcConstants.LD_CACHE_ENABLED_WHEN_PROTECTED;
		}
	}

	/**
	 * External 4 gives LD_CACHE_NOT_SUPPORTED. So LD_CACHE_NO_CHANGE (4) goes out as 4 and comes
	 * back as LD_CACHE_NOT_SUPPORTED (0), while unlisted inputs give enabled when protected.
	 */
	public static int logicalDriveWriteCacheMode_JCRMToRaidLib(int writecache) {
		switch(writecache) {
		case 1:
			return DataProcConstants.LD_CACHE_ENABLED;
		case 2:
			return DataProcConstants.LD_CACHE_ENABLED_WHEN_PROTECTED;
		case 0:
			return DataProcConstants.LD_CACHE_DISABLED;
		case 4:
			return DataProcConstants.LD_CACHE_NOT_SUPPORTED;
		default:
			return DataProcConstants.LD_CACHE_ENABLED_WHEN_PROTECTED;
		}
	}

	/**
	 * External 0 is write-through and 4 is write-back; 1, 2 and 3 give not available, not
	 * supported and unknown. Other inputs give -1.
	 */
	public static int hardDriveCacheMode_JCRMToRaidLib(int cache_mode) {
		switch(cache_mode) {
		case 0:
			return HARD_DRIVE_CACHE_MODE_WRITE_THROUGH;
		case 1:
			return HARD_DRIVE_CACHE_MODE_NOT_AVAILABLE;
		case 2:
			return HARD_DRIVE_CACHE_MODE_NOT_SUPPORTED;
		case 3:
			return HARD_DRIVE_CACHE_MODE_UNKNOWN;
		case 4:
			return HARD_DRIVE_CACHE_MODE_WRITE_BACK;
		default:
			return -1;
		}
	}

	/**
	 * The default of 3 covers HARD_DRIVE_CACHE_MODE_UNKNOWN as well as any unlisted code, so all
	 * five modes round-trip with hardDriveCacheMode_JCRMToRaidLib.
	 */
	public static int hardDriveCacheMode_RaidLibToJCRM(int cache_mode) {
		switch(cache_mode) {
		case HARD_DRIVE_CACHE_MODE_WRITE_BACK:
			return 4;
		case HARD_DRIVE_CACHE_MODE_WRITE_THROUGH:
			return 0;
		case HARD_DRIVE_CACHE_MODE_NOT_AVAILABLE:
			return 1;
		case HARD_DRIVE_CACHE_MODE_NOT_SUPPORTED:
			return 2;
		default:
			return 3;
		}
	}

	/**
	 * The external value is the internal code plus one, for example 2 gives STATUS_CRITICAL (1).
	 * Input 0 and any unlisted input yield STATUS_UNKNOWN, so the result is always one of the
	 * STATUS constants.
	 */
	public static int overallStatus_JCRMToRaidLib(int ctrl_status) {
		switch(ctrl_status) {
		case 1:
			return STATUS_NORMAL;
		case 2:
			return STATUS_CRITICAL;
		case 3:
			return STATUS_FATAL;
		case 4:
			return STATUS_SYSTEM;
		default:
			return STATUS_UNKNOWN;
		}
	}

	/**
	 * External 1 and any unlisted value fall back to CONTROLLER_MODE_STANDARD, so the result is
	 * always one of the three modes.
	 */
	public static int controllerMode_JCRMToRaidLib(int ctrl_mode) {
		switch(ctrl_mode) {
		case 0:
			return CONTROLLER_MODE_STANDARD;
		case 2:
			return CONTROLLER_MODE_ACTIVE;
		case 3:
			return CONTROLLER_MODE_STANDBY;
		default:
			return CONTROLLER_MODE_STANDARD;
		}
	}

	/**
	 * External -5 gives CONTROLLER_STATUS_INVALID_CONFIG. External 2 and any unlisted value fall
	 * back to CONTROLLER_STATUS_WORKING.
	 */
	public static int controllerStatus_JCRMToRaidLib(int ctrl_status) {
		switch (ctrl_status) {
		case 0:
			return CONTROLLER_STATUS_WORKING;
		case 1:
			return CONTROLLER_STATUS_FAILED;
		case 3:
			return CONTROLLER_STATUS_PASSIVE;
		case 4:
			return CONTROLLER_STATUS_REMOVED;
		case -5:
			return CONTROLLER_STATUS_INVALID_CONFIG;
		default:
			return CONTROLLER_STATUS_WORKING;
		}
	}

	/**
	 * The cases are the CONTROLLER_STATUS ordinals written as literals: PASSIVE (2) gives 3,
	 * INVALID_CONFIG (4) gives -5, INACCESSIBLE (5) gives 6 and DOWN (7) gives 7. Because
	 * controllerStatus_JCRMToRaidLib accepts neither 6 nor 7, those two come back as WORKING.
	 */
	public static int controllerStatus_RaidLibToJCRM(int ctrl_status) {
		switch(ctrl_status) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 3;
		case 3:
			return 4;
		case 4:
			return -5;
		case 5:
			return 6;
		case 6:
			return 0;
		case 7:
			return 7;
		default:
			return 0;
		}
	}

	/**
	 * Migration and snapshot backup use the negative inputs -69 and -54. TASK_SNAPSHOT (8) has no
	 * external value in either direction, so it gives -1.
	 */
	public static int taskType_JCRMToRaidLib(int task_type) {
		switch(task_type) {
		case 0:
			return TASK_NONE;
		case 1:
			return TASK_CLEAR;
		case 2:
			return TASK_FORMAT;
		case 3:
			return TASK_VERIFY_HARD_DRIVE;
		case 5:
			return TASK_VERIFY_NO_FIX;
		case 9:
			return TASK_COPYBACK;
		case 10:
			return TASK_COMPACTING;
		case 11:
			return TASK_EXPANDING;
		case 15:
			return TASK_VERIFY;
		case 12:
			return TASK_SECURE_ERASE; 
		case 22:
			return TASK_REBUILD;
		case -69: 
			return TASK_MIGRATION;
		case -54:
			return TASK_SNAPSHOT_BACKUP;
		default:
			return -1;
		}
	}

	/**
	 * The inverse of taskType_JCRMToRaidLib for the same 13 task types, so each of them
	 * round-trips.
	 */
	public static int taskType_RaidLibToJCRM(int task_type) {
		switch(task_type) {
		case TASK_NONE:
			return 0;
		case TASK_CLEAR:
			return 1;
		case TASK_FORMAT:
			return 2;
		case TASK_VERIFY_HARD_DRIVE:
			return 3;
		case TASK_COPYBACK:
			return 9;
		case TASK_COMPACTING:
			return 10;
		case TASK_EXPANDING:
			return 11;
		case TASK_VERIFY:
			return 15;
		case TASK_SECURE_ERASE: 
			return 12; 
		case TASK_VERIFY_NO_FIX:
			return 5;
		case TASK_REBUILD:
			return 22;
		case TASK_MIGRATION:
			return -69; 
		case TASK_SNAPSHOT_BACKUP:
			return -54;
		default:
			return -1;
		}
	}

	/**
	 * Only three external states are recognised: 0 for complete, 48 for in progress and 57 for
	 * none. Everything else gives -1.
	 */
	public static int taskState_JCRMToRaidLib(int task_state) {
		switch(task_state) {
		case 0:
			return TASK_STATE_COMPLETE;
		case 57:
			return TASK_STATE_NONE;
		case 48:
			return TASK_STATE_IN_PROGRESS;
		default:
			return -1;
		}
	}

	/**
	 * TASK_STATE_PAUSED gives -1. The value 72 for failed or aborted is not accepted by
	 * taskState_JCRMToRaidLib, so those states come back as -1.
	 */
	public static int taskState_RaidLibToJCRM(int task_state) {
		switch(task_state) {
		case TASK_STATE_NONE:
			return 57;
		case TASK_STATE_COMPLETE:
			return 0;
		case TASK_STATE_IN_PROGRESS:
			return 48;
		case TASK_STATE_FAILED:
			return 72;
		case TASK_STATE_ABORTED:
			return 72; // reported the same as failed
		default:
			return -1;
		}
	}

	/**
	 * Returns short although the constants are int; the narrowing compiles because each returned
	 * value, including -1, is a constant that fits in a short. Inputs 0 and 2 start, 1 and 3 stop,
	 * and 4 stops all items.
	 */
	public static short identifyOption_JCRMToRaidLib(short identify_option) {
		switch(identify_option) {
		case 0:
			return IDENTIFY_START;
		case 1:
			return IDENTIFY_STOP;
		case 2:
			return IDENTIFY_START;
		case 3:
			return IDENTIFY_STOP;
		case 4:
			return IDENTIFY_STOP_ALL_ITEMS;
		default:
			return -1;
		}
	}

	/**
	 * Only the exact rates 1, 8 and 15 map to low, medium and high; nearby values such as 2 to 7
	 * give -1 rather than being rounded.
	 */
	public static int rebuildRate_JCRMToRaidLib(int rebuildrate) {
		switch(rebuildrate) {
		case 1:
			return TASK_PRIORITY_LOW;
		case 8:
			return TASK_PRIORITY_MEDIUM;
		case 15:
			return TASK_PRIORITY_HIGH;
		default:
			return -1;
		}
	}
	
	/**
	 * An assigned spare is dedicated whatever drive_status holds. Otherwise 133 and 5, the two
	 * states physicalDeviceState_JCRMToRaidLib maps to SPARE, give global and standby, and
	 * anything else gives SPARE_NONE.
	 */
	public static int hardDriveSpareType_JCRMToRaidLib(int drive_status, boolean isAssignedSpare) {
		if(isAssignedSpare)
			return SPARE_DEDICATED;
		else {
			switch (drive_status) {
			case 133:
				return SPARE_GLOBAL;
			case 5:
				return SPARE_STANDBY;
			default:
				return SPARE_NONE;
			}
		}
	}
	
	/**
	 * External 1 is locked and 2 is unlocked; any other value gives -1.
	 */
	public static int doorLockStatus_JCRMToRaidLib(int door_lock_status) {
		switch (door_lock_status) {
		case 1:
			return DOOR_LOCKED;
		case 2:
			return DOOR_UNLOCKED;
		default:
			return -1;
		}
	}
	
	/**
	 * The result is the input minus one for 1 to 3, for example 3 gives SPEAKER_MUTED (2); any
	 * other value gives -1.
	 */
	public static int speakerStatus_JCRMToRaidLib(int enclosure_speaker_status) {
		switch(enclosure_speaker_status) {
		case 1:
			return SPEAKER_ON;
		case 2:
			return SPEAKER_OFF;
		case 3:
			return SPEAKER_MUTED;
		default:
			return -1;
		}
	}

}

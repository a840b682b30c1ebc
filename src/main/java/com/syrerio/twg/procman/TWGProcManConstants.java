/*
 * Holds the shared constants of a process-management component: error and status codes, service
 * and command signatures, message identifiers, versions, field identifiers, data-type and
 * presentation bit fields, enumeration groups, priorities, service states, signal identifiers,
 * feature flags and process groups. Nothing here runs. Every member is a compile-time constant, so
 * classes that use one copy its value into their own compiled code, and changing a value means
 * recompiling those classes. Some groups are bit fields that can be combined with OR and taken
 * apart with AND; the others are plain sequential numbers.
 */
package com.syrerio.twg.procman;

/**
 * The private constructor means no instance can be made, so members are reached as
 * TWGProcManConstants.NAME or through a static import.
 */
public class TWGProcManConstants
{
	// Constructor
	private TWGProcManConstants()
	{
	}

	// Signal error codes.
	public static final int SIG_SUCCESS = 0x00000000;
	/**
	 * The signal codes share their upper three bytes and count up from 1 in the low byte. Their
	 * top bit is set, so these int literals are negative in Java, and widening one to long keeps
	 * it negative.
	 */
	public static final int SIG_INVALID_STATE = 0xda000001;
	public static final int SIG_UNSUPPORTED_SIG = 0xda000002;
	public static final int SIG_ACCESS_DENIED = 0xda000003;
	public static final int SIG_INFRA_FAILED = 0xda000004;
	public static final int SIG_UNKNOWN_TARGET = 0xda000005;
	public static final int SIG_INVALID_GROUP = 0xda000006;
	public static final int SIG_SIGNAL_FAILED = 0xda000007;

	// Execution error codes.
	public static final int EXE_NOT_FOUND = 0xda000f01;
	/**
	 * The execution codes carry the 0xf00 bits, which keeps them apart from the signal codes above
	 * while their low byte counts up from 1 to 9.
	 */
	public static final int EXE_ACCESS_DENIED = 0xda000f02;
	public static final int EXE_NO_MEM = 0xda000f03;
	public static final int EXE_TOO_MANY_FILES = 0xda000f04;
	public static final int EXE_BAD_FORMAT = 0xda000f05;
	public static final int EXE_SHARE_VIOLATION = 0xda000f06;
	public static final int EXE_DYNALINK_ERROR = 0xda000f07;
	public static final int EXE_OS_ERROR = 0xda000f08;
	public static final int EXE_NO_ANON_CMD_EXEC = 0xda000f09;

	// other status codes.
	public static final long UPD_PERFPROC_UNAVAILABLE = 0xda000e01L;

	// Resource Bundle values
	public static final String PM_RES_BUNDLE = "com.syrerio.twg.procman.ProcManResources";

	// Server service nodename
	public static final String SERVER_SN_NAME = "ProcManServer";

	// Process Monitor service signatures.
	public static final int PROCMON_LISTALL = 0x0100;
	/**
	 * These signatures run from 0x0100 to 0x0103, then jump to 0x0111 through 0x0114, so a new
	 * signature must avoid every value in both runs.
	 */
	public static final int PROCMON_DELETE = 0x0101;
	public static final int PROCMON_ADD = 0x0102;
	public static final int PROCMON_REPLACE = 0x0103;
	public static final int PROCMON_LIST_PIDS = 0x0111;
	public static final int PROCMON_REPLACE_ALL = 0x0112;
	public static final int PROCMON_UPDATE_ALL = 0x0113;
	public static final int PROCMON_LIST_ALL_2 = 0x0114;
	public static final int PROCMON_DATA_FILE_SIGNATURE = 0x11324522;

	// MONPROC String IP Message codes.
	public static final String MONPROC = "MONPROC";
	public static final String PROC_MON_DLL = "1093223018";

	/**
	 * Each string code is its int code below written as ten zero-padded decimal digits; for
	 * example, 2304 becomes "0000002304". Change both forms together or they stop matching.
	 */
	public static final String ALERT_START_CODE = "0000002304";
	public static final String ALERT_STOP_CODE = "0000002305";
	public static final String ALERT_FAIL_CODE = "0000002306";
	public static final int iAlertStartCode = 2304;
	public static final int iAlertStopCode = 2305;
	public static final int iAlertFailCode = 2306;

	// MONNTSERVICES String IP Message codes.
	public static final String MONNTSERVICES = "MONNTSER";
	public static final String PM_SERVICE_STATE = "PMServiceState";

	// MONNTDEVICES String IP Message codes.
	public static final String MONNTDEVICES = "MONNTDEV";
	public static final String PM_DEVICE_STATE = "PMDeviceState";

	// ProcMgr service signatures.
	public static final int GET_PROCMGR_INFO_CMD = 0x73124532;
	/**
	 * These signatures count up by one from GET_PROCMGR_INFO_CMD, and PROCMGR_OS_PRIVATE sits
	 * apart from that run.
	 */
	public static final int GET_PROCMGR_UPDATES_CMD = 0x73124533;
	public static final int PROCMGR_SEND_KILL_CMD = 0x73124534;
	public static final int PROCMGR_EXECUTE_COMMAND_CMD = 0x73124535;
	public static final int PROCMGR_SEND_PROCMON_CMD = 0x73124536;
	public static final int PROCMGR_OS_PRIVATE = 0x73124545;

	// Version data.
	public static final long PROCMGR_VERSION_V100 = 0x10000L;
	/**
	 * The version values grow with each release, so they can be compared numerically.
	 */
	public static final long PROCMGR_VERSION_V110 = 0x11000L;
	public static final long PROCMGR_VERSION_V120 = 0x12000L;
	/**
	 * This aliases V120, so code that checks the current version follows any change made here.
	 */
	public static final long PROCMGR_CURRENT_VERSION = PROCMGR_VERSION_V120;

	// Field identifiers and types.
	public static final int FIELD_ID_PROCESS_TYPE_ICON = 0;
	/**
	 * The field ids run without gaps from 0 to 28, which gives 29 ids in all.
	 */
	public static final int FIELD_ID_PROCESS_ID = 1;
	public static final int FIELD_ID_EXECUTABLE_NAME = 2;
	public static final int FIELD_ID_CMD_LINE = 3;
	public static final int FIELD_ID_NUM_THREADS = 4;
	public static final int FIELD_ID_NUM_OPEN_FILES = 5;
	public static final int FIELD_ID_PARENT_PROCESS_ID = 6;
	public static final int FIELD_ID_SESSION_ID = 7;
	public static final int FIELD_ID_USER_ID = 8;
	public static final int FIELD_ID_PROCESS_PRIORITY = 9;
	public static final int FIELD_ID_START_TIME = 10;
	public static final int FIELD_ID_EXECUTABLE_VERSION = 11;
	public static final int FIELD_ID_EXECUTABLE_DATE = 12;
	public static final int FIELD_ID_EXECUTABLE_DESCRIPT = 13;
	public static final int FIELD_ID_SVC_STARTUP = 14;
	public static final int FIELD_ID_SVC_STATUS = 15;
	public static final int FIELD_ID_PROCESS_MONITORED = 16;
	public static final int FIELD_ID_MEMORY_USAGE = 17;
	public static final int FIELD_ID_JOB_NUMBER = 18;
	public static final int FIELD_ID_STATUS = 19;
	public static final int FIELD_ID_SUBSYSTEM = 20;
	public static final int FIELD_ID_NUM_JOBS = 21;
	public static final int FIELD_ID_TOTAL_STORAGE = 22;
	public static final int FIELD_ID_STORAGE_POOLS = 23;
	public static final int FIELD_ID_TABLE_FILTER = 24;
	public static final int FIELD_ID_LIBRARY = 25;
	public static final int FIELD_ID_SERVER = 26;
	public static final int FIELD_ID_CPU_USAGE = 27;
	public static final int FIELD_ID_CPU_TIME = 28;
	/**
	 * This mask is a single bit far above the largest field id, 28. ORing it onto any id leaves
	 * the id's own bits untouched, so ANDing with its complement gets the id back.
	 */
	public static final int FIELD_ID_HIDDEN_MASK = 0x8000000;

	// Fields for all fields of a given data type.
	public static final long DATA_TYPE_FIELD = 0xffff0000L;
	/**
	 * A combined value keeps its data type in the upper 16 bits and its presentation in the lower
	 * 16. For example, DATA_TYPE_ULONG | DATA_PRES_ULONG_HEX gives 0x00010001; AND with
	 * DATA_TYPE_FIELD gives 0x00010000, and AND with DATA_PRES_FIELD gives 0x0001.
	 */
	public static final long DATA_PRES_FIELD = 0x0000ffffL;

	// Data types.
	public static final long DATA_TYPE_ULONG = 0x00010000L;

	public static final long DATA_PRES_ULONG_DEC = 0x00000000L;
	public static final long DATA_PRES_ULONG_HEX = 0x00000001L;
	public static final long DATA_PRES_ULONG_COMMADEC = 0x00000002L;
	/**
	 * PADDED and SPADDED are single bits well above the small choices 0 to 4, so either bit can be
	 * ORed onto one of those choices.
	 */
	public static final long DATA_PRES_ULONG_PADDED = 0x00008000L;
	public static final long DATA_PRES_ULONG_SPADDED = 0x00004000L;
	/**
	 * This value equals DATA_PRES_ENUM_GROUP, so the two names cannot be told apart at run time.
	 */
	public static final long DATA_PRES_ULONG_PRIORITY = 0x0000ff00L;
	public static final long DATA_PRES_ULONG_STR = 0x00000003L;
	public static final long DATA_PRES_ULONG_K = 0x00000004L;

	public static final long DATA_PRES_ENUM_GROUP = 0x0000ff00L;

	public static final long DATA_TYPE_TIMESTAMP = 0x00020000L;

	/**
	 * This mask covers only the low byte. SHORT, ELAPSED, DATE and TIME (0 to 3) fall inside it,
	 * and LONG_DATE (0x8000) lies outside it, so LONG_DATE can be added to any of the four as a
	 * flag.
	 */
	public static final long DATA_PRES_TIME_TYPE = 0xff;
	public static final long DATA_PRES_TIME_SHORT = 0x00000000L;
	public static final long DATA_PRES_TIME_ELAPSED = 0x00000001L;
	public static final long DATA_PRES_TIME_DATE = 0x00000002L;
	public static final long DATA_PRES_TIME_TIME = 0x00000003L;
	public static final long DATA_PRES_TIME_LONG_DATE = 0x00008000L;

	public static final long DATA_TYPE_ASCIIZ = 0x00030000L;

	public static final long DATA_TYPE_PROCESS_ICON = 0x00040000L;

	public static final long DATA_TYPE_DOUBLE_FLOAT = 0x00050000L;
	/**
	 * FMT1, FMT2 and PCT cover separate bits of the presentation half, so one value can hold all
	 * three at once.
	 */
	public static final long DATA_PRES_DOUBLE_FMT1 = 0xf000L;
	public static final long DATA_PRES_DOUBLE_FMT2 = 0x0f00L;
	public static final long DATA_PRES_DOUBLE_PCT = 0x0080L;

	// Enumerations.
	public static final int DATA_ENUM_FIELD_NAMES = 0x0000;
	public static final int DATA_ENUM_BOOLEANS = 0x0ff0;
	public static final int DATA_ENUM_PRIORITY = 0x0010;
	public static final int DATA_ENUM_SVC_STATUS = 0x0020;
	public static final int DATA_ENUM_JOB_TYPE = 0x0030;

	// Filter field.
	public static final long DATA_TYPE_FILTER = 0x00060000L;
	public static final long DATA_PRES_FILTER_STATUS = 0x00000000L;
	public static final long DATA_PRES_FILTER_TABLE = 0x00000001L;

	// Flag meaning to use the hidden key.
	public static final int USE_HIDDEN_KEY = 0x0F0FF0FF;

	// Priority values.
	public static final int PROC_PRIORITY_IDLE = 0x0001;
	/**
	 * The priorities climb from 1 (idle) to 9 (real time), so a larger number means a higher
	 * priority, and 0 is not used.
	 */
	public static final int PROC_PRIORITY_LOW = 0x0002;
	public static final int PROC_PRIORITY_BACKGROUND = 0x0003;
	public static final int PROC_PRIORITY_NORMAL = 0x0004;
	public static final int PROC_PRIORITY_FOREGROUND = 0x0005;
	public static final int PROC_PRIORITY_HIGH = 0x0006;
	public static final int PROC_PRIORITY_SERVER = 0x0007;
	public static final int PROC_PRIORITY_TIME_CRIT = 0x0008;
	public static final int PROC_PRIORITY_REAL_TIME = 0x0009;

	// Service status values.
	public static final int SERVICE_STOPPED = 1;
	/**
	 * The service states run from 1 to 7, and 0 is not a state.
	 */
	public static final int SERVICE_START_PENDING = 2;
	public static final int SERVICE_STOP_PENDING = 3;
	public static final int SERVICE_RUNNING = 4;
	public static final int SERVICE_CONTINUE_PENDING = 5;
	public static final int SERVICE_PAUSE_PENDING = 6;
	public static final int SERVICE_PAUSED = 7;

	// Signal identifiers.
	public static final int SIGNAL_ID_CTRL_C = 0;		// 0000
	/**
	 * The trailing comments show each id in hex. The ids run without gaps from 0 to 23, so an
	 * array indexed by signal id needs 24 slots.
	 */
	public static final int SIGNAL_ID_CTRL_BREAK = 1;	// 0001
	public static final int SIGNAL_ID_KILL_SIGNAL = 2;	// 0002
	public static final int SIGNAL_ID_UNLOAD_MODULE = 3;   // 0003
	public static final int SIGNAL_ID_TERM_SIGNAL = 4;   	// 0004
	public static final int SIGNAL_ID_CLOSE_APP = 5;	// 0005
	public static final int SIGNAL_ID_PAUSE_SVC = 6;	// 0006
	public static final int SIGNAL_ID_RESUME_SVC = 7;   	// 0007
	public static final int SIGNAL_ID_STOP_SVC = 8;   	// 0008
	public static final int SIGNAL_ID_START_SVC = 9;   	// 0009
	public static final int SIGNAL_ID_SHOW_JOBS = 10;	// 000A
	public static final int SIGNAL_ID_ENDJOB = 11;		// 000B
	public static final int SIGNAL_ID_STRSBS = 12;		// 000C
	public static final int SIGNAL_ID_ENDSBS = 13;		// 000D
	public static final int SIGNAL_ID_STRSVR = 14;		// 000E
	public static final int SIGNAL_ID_ENDSVR = 15;		// 000F
	public static final int SIGNAL_ID_ENDJOB_IMM = 16;	// 0010
	public static final int SIGNAL_ID_PRIORITY_REAL = 17;	// 0011
	public static final int SIGNAL_ID_PRIORITY_HIGH = 18;	// 0012
	public static final int SIGNAL_ID_PRIORITY_HIGH_NORM = 19;// 0013
	public static final int SIGNAL_ID_PRIORITY_NORM = 20;	// 0014
	public static final int SIGNAL_ID_PRIORITY_LOW_NORM = 21;// 0015
	public static final int SIGNAL_ID_PRIORITY_LOW = 22;	// 0016
	public static final int SIGNAL_ID_RESTART_SVC = 23;	// 0017

	// Feature support flags.
	public static final long FEATURE_CAPTURE = 0x00000001L;
	/**
	 * Each feature is its own bit, so a set of features ORs them together and a single feature is
	 * tested with AND; for example, 0x09 holds CAPTURE and EXEC.
	 */
	public static final long FEATURE_SECURITY = 0x00000002L;
	public static final long FEATURE_SYNCH = 0x00000004L;
	public static final long FEATURE_EXEC = 0x00000008L;
	public static final long FEATURE_PROC_MON = 0x00000010L;

	// Process Group values.
	public static final int PROC_GROUP_1 = 1;
	public static final int PROC_GROUP_2 = 2;
	public static final int PROC_GROUP_3 = 3;
	/**
	 * The group values run from 1 to 5; the subsystem and server groups follow the three numbered
	 * groups.
	 */
	public static final int PROC_GROUP_SUBSYSTEMS = 4;
	public static final int PROC_GROUP_SERVERS = 5;
}

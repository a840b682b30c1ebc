package com.welralin.smpro.dptpm;

/**
 * Fields of an interface are implicitly public static final and are compile-time constants.
 * Callers inline their values, so any code that uses a changed value must be recompiled.
 */
public interface DPTDefinitions {
  /**
   * Address used for the manager's own device: target 7, LUN 0.
   */
  int DPT_SCSI_ID = 7;
  int DPT_SCSI_LUN = 0;

  /**
   * 0xA00000 = 10,485,760 bytes = 10 × 1024 × 1024. At ARRAY_BLOCKSIZE of 512 that is 20,480
   * blocks.
   */
  int DPT_MINIMUM_ARRAY_SIZE = 0xA00000;	// 10 Megabytes
  /**
   * Used to turn block counts into bytes. For example, 20,480 blocks × 512 = 10 MB, which is
   * DPT_MINIMUM_ARRAY_SIZE.
   */
  int ARRAY_BLOCKSIZE = 512;

  	/**
  	 * Each event carries up to three arguments, laid out in the column comments. Events 0x01–0x13
  	 * take the vendor and model in arguments 1 and 2 and an event-specific value in argument 3.
  	 */
  	interface EnclosureEvent {
										    // Arg#1	Arg#2	Arg#3

		int DPT_ECM_GENERAL_ERROR = 0x00;	// value1	value2

		int DPT_ECM_FAN_FAILURE = 0x01;	// 1/2 vendor   "      "   model

		int DPT_ECM_POWER_SUPPLY_FAILURE = 0x02;	// 1/2 vendor   "      "   model

		int DPT_ECM_TEMPERATURE_ABNORMAL = 0x03;	// 1/2 vendor   "      "   model
								    //                   actual temperature

		int DPT_ECM_TEMPERATURE_OVER_THRESHOLD = 0x04;	// 1/2 vendor   "      "   model
										// new threshold    actual temperature

		int DPT_ECM_TEMPERATURE_CHANGE_THRESHOLD = 0x05;	// 1/2 vendor   "      "   model
											// new threshold    actual temperature

		int DPT_ECM_TEMPERATURE_CHANGED = 0x06;	// 1/2 vendor   "      "   model

		int DPT_ECM_FAN_SWITCH_ON = 0x07;	// 1/2 vendor   "      "   model
								    //              	   fan SCSI ID

		int DPT_ECM_FAN_SWITCH_OFF = 0x08;	// 1/2 vendor   "      "   model
								    //              	   fan SCSI ID

		int DPT_ECM_FAN_CHANGE_SPEED = 0x09;	// 1/2 vendor   "      "   model
								    //              	   old speed        new speed

		int DPT_ECM_POWER_SUPPLY_SWITCH_ON = 0x0A;	// 1/2 vendor   "      "   model
								    //              	   Power Supply SCSI ID

		int DPT_ECM_POWER_SUPPLY_SWITCH_OFF = 0x0B;	// 1/2 vendor   "      "   model
								    //              	   Power Supply SCSI ID

		int DPT_ECM_DOOR_LOCKED = 0x0C;	// 1/2 vendor   "      "   model

		int DPT_ECM_DOOR_UNLOCKED = 0x0D;	// 1/2 vendor   "      "   model

		int DPT_ECM_SPEAKER_SWITCH_ON = 0x0E;	// 1/2 vendor   "      "   model

		int DPT_ECM_SPEAKER_SWITCH_OFF = 0x0F;	// 1/2 vendor   "      "   model

		int DPT_ECM_SCSIID_CHANGE = 0x10;	// 1/2 vendor   "      "   model
								    //                   previous SCSI ID     new SCSI ID

		int DPT_ECM_SLOT_STATUS_CHANGE = 0x11;	// 1/2 vendor   "      "   model
								    //                   slot number    previous status     new status

		int DPT_ECM_FAN_STATUS_CHANGE = 0x12;	// 1/2 vendor   "      "   model
								    //              	   fan SCSI ID    prior status     new status

		int DPT_ECM_POWER_SUPPLY_STATUS_CHANGE = 0x13;	// 1/2 vendor   "      "   model
								    //              	   PS SCSI ID    prior status     new status

	} // EnclosureEvent

    interface SmartEvent {
      int DPT_SMART_FPT_EXCEEDED = 0;
      int DPT_SMART_FPT_EXCEEDED_TEST = 1;
      int DPT_SMART_WARNING = 2;
      int DPT_SMART_WARNING_TEMPERATURE = 3;
      int DPT_SMART_WARNING_DEGRADED = 4;
      int DPT_SMART_CONFIG_CHANGE = 5;
    } // SmartEvent

    interface DPTJniDefines {
      // reconfiguration results
      int DPTJNI_RECONFIG_NODISKS = 10;
      int DPTJNI_RECONFIG_SIZETOOSMALL = 11;
      int DPTJNI_RECONFIG_TOOLITTLESPACE = 12;
      int DPTJNI_RECONFIG_DESTTOOSMALL = 13;
      int DPTJNI_RECONFIG_UNINITFORCED = 20;
      int DPTJNI_RECONFIG_NEEDDISK = 21;
      int DPTJNI_RECONFIG_TOOMANYFORCED = 22;
      int DPTJNI_RECONFIG_TRYNOOPT = 23;
      /**
       * Pairs with DPT_MINIMUM_ARRAY_SIZE, which is 10 MB.
       */
      int DPTJNI_RECONFIG_MINADDITION10MEG = 24;
      int DPTJNI_RECONFIG_LESSTHAN1PART = 25;
      int DPTJNI_RECONFIG_LESSTHAN2PART = 26;
      int DPTJNI_RECONFIG_LESSTHAN3PART = 27;
      int DPTJNI_RECONFIG_LESSTHAN4PART = 28;
      int DPTJNI_RECONFIG_LESSTHAN1NEWPART = 29;
      int DPTJNI_RECONFIG_LESSTHAN2NEWPART = 30;
      int DPTJNI_RECONFIG_LESSTHAN3NEWPART = 31;
      int DPTJNI_RECONFIG_LESSTHAN4NEWPART = 32;
      int DPTJNI_RECONFIG_NOTENOUGHTOPLEVELCONT = 33;
      int DPTJNI_RECONFIG_NOTENOUGHUNDERCONT = 34;
      int DPTJNI_RECONFIG_LESSTHANMINIMUM = 35;
      // event sources
      int DPTJNI_SUBSYSTEM_EVENT = 100;
      int DPTJNI_DEVICE_EVENT = 101;
      int DPTJNI_ENCLOSURE_EVENT = 102;
      int DPTJNI_BATTERY_EVENT = 103;
      int DPTJNI_PARTITION_EVENT = 104;
      // update requests
      int DPTJNI_SUBSYSTEM_NEEDS_RESCAN = 200;
      int DPTJNI_DEVICE_NEEDS_UPDATE = 300;
      int DPTJNI_ARRAY_NEEDS_UPDATE = 301;
      int DPTJNI_ALL_DEVICES_NEED_UPDATE = 302;
    } // DPTJniDefines


    /**
     * The argument columns list host name, volume or mirror identifiers and member numbers, in the
     * order the event delivers them.
     */
    interface DPTContainerEvent {

										    // Arg#1	Arg#2	Arg#3
		int DPT_CE_GENERAL_ERROR = 0x00;	// value	  ""	  ""	since arg #1 is the general error value.
		// general error policy is to always
		// involve a notification to them.

		int DPT_CE_M_NOT_MIRRORING = 0x01;	// host-name mirror-id Missing-member Number
		// Specifies missing element

		int DPT_CE_M_NO_SPACE = 0x02;	// host-name mirror-id Missing-member Number
		// Specifies missing element

		int DPT_CE_M_NO_UNMIRROR = 0x03;	// host-name mirror-id Missing-member Number
		// Specifies missing element

		int DPT_CE_M_FAILOVER_STARTED = 0x04;	// host-name.   user-name   mirror-id   Failed-member   New-member
		// IPSA

		int DPT_CE_M_FAILOVER_FAILED = 0x05;	// host-name.   user-name   mirror-id   Failed-member   New-member
		// Previous status ""       Previous    current
		int DPT_CE_M_NO_ADP_MEM_FOR_BREAK = 0x06;	// host-name.    ""          ""            ""        Failed-member
		int DPT_CE_M_NO_ADP_MEM_FOR_CREATE = 0x07;	// host-name.    ""           ""           ""        Failed-member
		int DPT_CE_M_NO_FAILOVER_ASSIGNED = 0x08;	// Name of host   Volume    mirror-id   Failed
		// member #
		int DPT_CE_M_DRIVE_FAILURE = 0x09;	// Name of host   Volume set  disk
		int DPT_CE_R5_REBUILD_START = 0x0A;	// Name of host   Volume    spare member #
		// status      ""
		int DPT_CE_R5_REBUILD_RESTART = 0x0B;	// Name of host   Volume    spare member #
		// status      ""
		int DPT_CE_R5_DRIVE_FAILURE = 0x0C;	// Name of host   Volume set  disk
		// Additional info ""
		int DPT_CE_R5_NO_ADP_MEM_FOR_REBLD = 0x0D;	// Name of host  user-name  container #    hotspare #
		// Replacement #
		int DPT_CE_R5_NO_ADP_MEM_FOR_SCRUB = 0x0E;	// Name of host   user-name container#      hotspare #
		// Replacement #
		int DPT_CE_R5_NO_FAILOVER_ASSIGNED = 0x0F;	// Name of host  Volume set  member #   missing disk
		int DPT_CE_R5_NO_SPACE = 0x10;	// Name of host  Volume set  member #   missing disk
		int DPT_CE_SS_80_PERCENT_FULL = 0x11;	// Name of host  Snapshot   text  real race
		// message     capacity   usage
		int DPT_CE_SS_BACKING_FULL = 0x12;	// Name of host  Snapshot   text  real race
		// message     capacity   usage
		int DPT_CE_R5_REBUILD_DONE = 0x13;	// Name of host   Volume    spare member #
		// status      ""

	} // DPTContainerEvent

	/**
	 * Battery events start at 1, not 0. DPT_BATTERY_NEEDS_RECONDITIONING jumps to 100 to keep it
	 * apart from the sequential set.
	 */
	interface DPTBatteryEvent {
								     // Arg#1

		int DPT_BATTERY_DEAD = 0x01;	// value	NI-MH, NiCad or Lithium

		int DPT_BATTERY_LOW_IMPROVE = 0x02;	// value	  ""

		int DPT_BATTERY_LOW_DEGRADING = 0x03;	// value	  ""

		int DPT_BATTERY_GOOD = 0x04;	// value	  ""

		int DPT_BATTERY_RECONDITION = 0x05;	// value	started/ended

		int DPT_BATTERY_DEAD_DONE_RECOND = 0x06;	// value	  ""

		int DPT_BATTERY_LOW_DONE_RECOND = 0x07;	// value	  ""

		int DPT_BATTERY_GOOD_DONE_RECOND = 0x08;	// value	  ""

		// Supplemental editions:
		int DPT_BATTERY_NEEDS_RECONDITIONING = 100;	// battery reconditioning is needed.

	} // DPTBatteryEvent

    interface StorageDeviceUsage {
      int DPT_SDU_NONE = 0;    // not in any container
      int DPT_SDU_DPT = 1;     // in a dpt container
      int DPT_SDU_DOS = 2;     // in a DOS fdisk partn.
      int DPT_SDU_OFFLINE = 3; // allocated (reserved)
    } // StorageDeviceUsage


    interface ArrayCacheFlags {
      /**
       * These are bit flags for one cache-flags value and are combined with OR. 0x01, 0x04 and
       * 0x20 do not overlap.
       */
      int ENABLE_PREDICTIVE_CACHE = 0x20;
      /**
       * A set bit here means read cache disabled, the opposite sense of WRITE_CACHE_ENABLE, where
       * a set bit means enabled.
       */
      int READ_CACHE_DISABLE = 0x00000001;    /* Read Cache Enable/Disable */
      int WRITE_CACHE_ENABLE = 0x00000004;    /* Write Cache Enable/Disable */
    } // ArrayCacheFlags

    /**
     * The order matters for the comments' target limits. Types 1–3 are narrow, with maximum target
     * 7, and 4–7 are wide, with maximum target 15. Value 5 (ULTRA_NARROW) breaks that grouping.
     */
    interface ChannelType {
      int DPT_CHT_UNKNOWN = 0;
      // Narrow: set maximum target device # = 7
      int DPT_CHT_SLOW_NARROW = 1;  // FDD, CD-ROM, SCSI
      int DPT_CHT_SLOW_WIDE = 2;    // no ULTRA support
      int DPT_CHT_FAST_NARROW = 3;  // no SCA support
      // Wide: set maximum target device # = 15
      int DPT_CHT_FAST_WIDE = 4;
      int DPT_CHT_ULTRA_NARROW = 5; // no SCA support
      int DPT_CHT_ULTRA_WIDE = 6;
      int DPT_CHT_ULTRA_2 = 7;
      // Serial Interface
      int DPT_CHT_FIBRE = 8;
    } // ChannelType

    interface TaskType {
      /**
       * Values are not sequential: 0–3, then 10, 11 and 20. Check for collisions before adding a
       * type.
       */
      int DPT_TF_SD_ZERO = 0;
      int DPT_TF_SD_VERIFY = 1;
      int DPT_TF_SD_EXERCISE = 2;
      /**
       * DPT_TF_REBUILD shares the value 2 with DPT_TF_SD_EXERCISE. A received 2 cannot be told
       * apart by value, and a switch may hold only one of them.
       */
      int DPT_TF_REBUILD = 2;
      int DPT_TF_VERIFY = 10;
      int DPT_TF_BUILD = 11;
      int DPT_TF_EXPAND = 3;
      int DPT_TF_UNKNOWN = 20;
    } // TaskType

    interface ContainerOperation {
      int DPT_CO_LOCK = 0;
      int DPT_CO_UNLOCK = 1;
      int DPT_CO_MAKE_READONLY = 2;
      int DPT_CO_MAKE_READWRITE = 3;
      int DPT_CO_SET_DELAY = 4;
      int DPT_CO_ZERO = 5;
      int DPT_CO_ZERO_NONDPT = 6;
      int DPT_CO_ZERO_ALWAYS = 7;
      int DPT_CO_ZERO_ALW_NO_DL = 8;
      int DPT_CO_PROMOTE = 9;
      int DPT_CO_DELETE = 10;
      int DPT_CO_DELETE_NONDPT = 11;
      int DPT_CO_DELETE_ALWAYS = 12;
      int DPT_CO_DELETE_UNCONDITIONAL = 13;
      int DPT_CO_RENAME = 14;
      int DPT_CO_COPY = 15;
      int DPT_CO_COPY_NONDPT = 16;
      int DPT_CO_COPY_ALWAYS = 17;
      int DPT_CO_ADD_LEVEL = 18;
      int DPT_CO_SET_FLAGS = 19;
      int DPT_CO_CLEAR_FLAGS = 20;
      int DPT_CO_SCRUB = 21;
      int DPT_CO_SET_LABEL = 22;
      int DPT_CO_CHECK = 23;
      int DPT_CO_REMOVE = 24;
      int DPT_CO_RESTART_MORPH = 25;
      int DPT_CO_RESTORE_RAID5 = 26;
    } // ContainerOperation

    interface MirrorOperation {
      int DPT_MF_UNMIRROR = 0;
      int DPT_MF_SPLIT = 1;
      int DPT_MF_BREAK = 2;
      int DPT_MF_MERGE = 3;
      int DPT_MF_SCRUB = 4;
      int DPT_MF_CHECK = 5;
    } // MirrorOperation

    interface DeviceTaskType {
      int DPT_SDO_VERIFY = 0;
      int DPT_SDO_VERIFY_REPLACE = 1;
      int DPT_SDO_ZERO = 2;
      int DPT_SDO_ZERO_NONDPT = 3;
      int DPT_SDO_ZERO_INACTIVE = 4;
      int DPT_SDO_ZERO_ALWAYS = 5;
      int DPT_SDO_REMOVE_DEAD = 6;
      int DPT_SDO_BLINK_DRIVE = 7;
      int DPT_SDO_DISK_CACHE = 8;
    } // DeviceTaskType

    interface Status {
      int DPT_STS_SUCCESS = 0;

      /**
       * The value 3 also appears as DPT_STS_ADAPTER_NOT_FOUND below. Compare a return code only
       * against the group it came from.
       */
      int MSG_RTN_STARTED      = 0X00000003;  /* Msg routine started, the    */
							   /*  status should be obtained   */
							   /*  via call to MsgPoll         */
      int MSG_RTN_FAILED       = 0X80000000;
      /* Message routine (or local )
	   initialization) failed      */

      int MSG_RTN_DATA_OVERFLOW   = 1;       /* Target transfered MORE data */
							   /*  than for receive buffer     */
      int MSG_RTN_DATA_UNDERFLOW  = 2;       /* Target transfered LESS data */
							   /*  than needed by message      */
      int MSG_RTN_IGNORED         = 4;       /* Routine send/recv some message */
							   /*  Already ignored             */
      int MSG_RTN_DISCONNECT      = 8;       /* remote connection closed    */

      int ERR_CONN_LIST_ALLOC     = 16;      /* Connection list alloc error */
      int ERR_SEMAPHORE_ALLOC     = 17;      /* Semaphore routine failed    */
      int ERR_OSD_OPEN_ENGIN      = 18;      /* OSD open engine failed      */
      int ERR_INVALID_IO_METHOD   = 19;      /* Invalid I/O method flag     */
      int ERR_NO_SMARTROM         = 20;      /* SmartROM was not detected   */
      int ERR_ENGINE_INIT         = 21;      /* Engine failed to initialize */
      int ERR_INVALID_CONN_TAG    = 22;      /* Wrong connection tag        */
      int ERR_SEMAPHORE_TIMEOUT   = 23;      /* Waiting for some semaphore  */
							   /*  was timed out (OSD)         */
      int ERR_NULL_IO_BUFFER      = 24;      /* Engine receive a NULL pointer */
							   /*  for I/O buffer              */
      int ERR_INVALID_TGT_TAG     = 25;      /* Wrong target tag            */
      int ERR_DESTROY_SEMAPHORE   = 26;      /* Engine failed to destroy its */
							   /*  own OSD semaphore or mutex  */

      int ERR_MEM_ALLOC           = 352;

      /*-----------------*/
      /*  I/O Errors     */
      /*-----------------*/
      int ERR_INVALID_DEV_ADDR    = 417;     /* Device address is not found */
      int ERR_DUPLICATE_NAME      = 418;     /* Duplicate name specified    */
      int ERR_GET_CCB             = 419;     /* Error getting CCB block     */
      int ERR_NO_RAID_DEVICES     = 420;     /* No devices RAID partition   */
      int ERR_RESERVE_BLK_SIG     = 421;     /* Reserve failed on a block   */
                                             /*   signature will be destroyed */
      int ERR_FORMAT_BLK_SIZE     = 422;     /* Format failed on a device   */
                                             /*   or due smaller than 1mb   */
                                             /*   missing block sizes       */

      /*------------------------- */
      /* RAID array errors        */
      int ERR_RAID_REFNUM         = 97;      /* Reference number not found   */
      int ERR_RAID_COMP_DUPLICATE = 100;     /* Duplicate component member   */
      int ERR_RAID_COMP_RESTRICT  = 102;     /* Component is restricted with */
                                             /* restriction value returned   */
      int ERR_RAID_COMP_USED      = 103;     /* Component already used with  */
                                             /* pervious assignments status  */
      int ERR_RAID_COMP_GHOST     = 104;     /* Component is ghost drive     */
      int ERR_RAID_COMP_FAILED    = 106;     /* Component is failed drive    */
      int ERR_RAID_TOO_FEW        = 107;     /* Array has too few components */
      int ERR_RAID_TOO_MANY       = 108;     /* Array has too many components*/
      int ERR_RAID_EVEN           = 109;     /* Array does not support even  */
                                             /* number of components         */
      int ERR_RAID_ODD            = 110;     /* Array does not support odd   */
                                             /* number of components         */
      int ERR_RAID_POWER_2_PLUS   = 111;     /* Array does not support 2^x+1 */
                                             /* number of components         */
      int ERR_RAID_CHAN_COUNT     = 112;     /* Invalid channel count        */
      int ERR_RAID_MIN_STRIPE     = 113;     /* Stripe less than minimum     */
      int ERR_RAID_MAX_STRIPE     = 114;     /* Stripe more than maximum     */
      int ERR_RAID_ZERO_STRIPES   = 115;     /* No stripe assignment         */
      int ERR_RAID_TOO_LARGE      = 116;     /* Array physical size too large*/
      int ERR_RAID_START_CHAN     = 117;     /* Components does not start at */
                                             /* start of a SCSI bus.         */
      int ERR_RAID_SEQ_CHAN       = 118;     /* Component are not sequential */
                                             /* on the SCSI bus.             */
      int ERR_RAID_DIFF_STRIPES   = 119;     /* components not same stripe   */
      int ERR_RAID_DIFF_NUM_STR   = 120;     /* components not same no.str   */
      int ERR_RAID_OVER_STRIPE    = 121;     /* Number of stripe too large   */
      int ERR_RAID_COMP_REMOVE    = 122;     /* Component will be removable  */
      int ERR_RAID_COMP_EMULATED  = 123;     /* Component will be emulated   */
      int ERR_RAID_COMP_DEVTYPE   = 124;     /* Component is not DASD type   */
      int ERR_RAID_COMP_NON_512   = 125;     /* Component does not have 512  */
                                             /* bytes per blocks.            */
      int ERR_RAID_DIFF_BLOCKS    = 126;     /* RAID array has different size*/
                                             /* disks for array assignment.  */
      int ERR_RAID_DIFF_CAPACITY  = 127;     /* RAID array has different     */
                                             /* length disks.                */
      int ERR_RAID_DIFF_VENDOR    = 128;     /* Unmatched vendor id.         */
      int ERR_RAID_DIFF_PRODUCT   = 129;     /* Unmatched product id.        */
      int ERR_RAID_DIFF_REVISION  = 130;     /* Unmatched revision level.    */
      int ERR_RAID_NOT_SUPPORTED  = 131;     /* Feature not supported        */
      int ERR_RAID_INVALID_HBA    = 132;     /* Invalid HBA for feature      */
      int ERR_RAID_COMP_TAG       = 134;     /* Invalid component TAG passed */
      int ERR_RAID_MAX_ARRAYS     = 135;     /* Exceeds controller max array */
      int ERR_RAID_COMP_SIZE      = 136;     /* Bad max component size for   */
                                             /* emulated drive.              */
      int ERR_RAID_FW_LEVEL       = 137;     /* Invalid firmware level       */
                                             /*--------------------------    */
      int ERR_RAID_TABLE_REQUIRED = 0x00000085;	/* Firmware table defect writeback error       */

      //============================================================
      //      Configuration Manager Error Codes

      /*-----------------*/
      /*  Init Errors    */
      /*-----------------*/
      int ERR_INVALID_HBA_ADDR    = 256;     /* HBA SSID or ISA address invalid */
      int ERR_ISA_ADDR_ONLY       = 257;     /* Primary/Secondary PCI not legal */

      int ERR_PRIMARY_HBA_EXISTS  = 258;     /* HBA already added with same ID */
      int ERR_NO_MORE_SLOTS       = 259;     /* Unable to increase the number of HBA slots */
      int ERR_DUP_ISA_ADDR        = 260;     /* HBA ISA address in use */
      int ERR_DUP_EISA_SLOT       = 261;     /* EISA slot address in use */

      int ERR_PRIMARY_ISA_ADDR    = 262;
      int ERR_SECONDARY_ISA_ADDR  = 263;

      /*-----------------*/
      /*  Absolute ID and LUN   */
      /*-----------------*/
      int ERR_ABS_NO_MORE_IDS     = 288;     /* unable to find an absolute HA bus ID */
      int ERR_ABS_NON_ZERO_LUN    = 289;     /* Non-zero logical unit same physical ID*/

      int ERR_ABS_ADDR_LIMITS     = 290;     /* specified address out of bounds; */
      int ERR_ABS_ADDR_OCCUPIED   = 291;     /* specified address already in use */

      /*-----------------*/
      /*  Absolute ID - LUN    */
      /*-----------------*/
      int ERR_ABS_NO_MORE_LUNS   = 293;     /* out of logical units for the device */

      int ERR_NEW_ARTIFICIAL     = 294;     /* new device allocated */

      /*-----------------*/
      /*  I/O Errors     */
      /*-----------------*/
      int ERR_IO_NOT_SUPPORTED        = 353;

      int ERR_RW_EXCEEDS_CAPACITY     = 354;

      int ERR_DATA_IN_OUT             = 355;  /* Check direction bit in UserCI or UserCI */

      int ERR_SCSI_CMD_FAILED         = 356;

      int ERR_ARTIFICIAL_IO           = 357;  /* I/O targeted to artificial device */

      int ERR_SCSI_IO                 = 358;  /* Bad return code for message routine */

      int ERR_BLINK_LED_IO            = 359;  /* Error Blinking LED of device */

      int ERR_OSD_MEM_ALLOC           = 360;  /* Cannot allocate memory */

      int ERR_FORMATTING              = 361;

      int ERR_HBA_BUSY                = 362;  /* HBA cannot accept any cmds */
      int ERR_HBA_INITIALIZING        = 363;

      int ERR_BUSY_CHECK_FAILED       = 364;  /* Device is busy; IO routine failed */
      /*------------------------- */

      int ERR_DEL_OLD_RAID            = 384;
      int ERR_ENABLE_NEW_RAID         = 385;
      int ERR_UPDATE_OS_CONFIG        = 386;
      /*-----------------*/
      /* SCSI Address    */
      /*-----------------*/
      int ERR_SCSI_ADDR_BOUNDS        = 448;  /* scsi address out of bounds */
      int ERR_SCSI_ADDR_CONFLICT      = 449;  /* specified address already in use */

      int ERR_CANNOT_DELETE           = 480;

      /*-----------------*/
      /*  Format Errors  */
      /*-----------------*/
      int ERR_FWD_NO_SPACE            = 0X000001F0;  /*  not enough raw space to be done now. */

      int ERR_FWD_NOT_RESERVED        = 0x000001F1; /*  Redundant partition not reserved.  Abort */

      int ERR_FWD_NOT_INITIALIZED     = 0x000001F2;

      int ERR_FWD_BLK_MISMATCH        = 0x000001F3;

      int ERR_FWD_BLK_OVERFLOW        = 0x000001F4;

      /*-----------------*/
      /* OS Reservation  */
      /*-----------------*/
      int ERR_RSV_REMOVEABLE          = 512;  // removable device not allowed to reserve
      int ERR_RSV_NOT_DASD            = 513;  // attempt to reserve non-hard drive
      int ERR_RSV_NON_ZERO            = 514;  // can't reserve on LUN non-zero
      int ERR_RSV_HBA_UNABLE          = 515;  // hba does not support reservation of OS
      int ERR_RSV_OTHER               = 516;  // attempt to reserve OS drive

      /*---------------*/
      /*  Device Init  */
      /*---------------*/
      int ERR_SCAN_PHYSICALS          = 544;  // error scanning devices
      int ERR_INIT_PHYSICALS          = 545;  // error initializing devices
      int ERR_SCAN_LOGICALS           = 546;  // error scanning devices
      int ERR_INIT_LOGICALS           = 547;  // error initializing devices

      /* communication error */
      int ERR_COMM_XMIT_BUFFER        = 768;
      int ERR_COMM_RCVE_BUFFER        = 769;
      int ERR_COMM_DISCONNECTED       = 770;
      int ERR_COMM_DATA_OVERFLOW      = 771;


      /*-----------------------*/
      /* LAN Component errors  */
      /* values so that 800h */
      /*-----------------------*/
      int ERRC_T_OPEN                 = 800;
      int ERRC_T_BIND                 = 801;
      int ERRC_T_ALLOC                = 802;
      int ERRC_T_CONNECT              = 803;
      int ERRC_T_LISTEN               = 804;
      int ERRC_T_ACCEPT               = 805;

      /* Network communication errors */
      int ERRC_COMM_NW_INIT           = 816;
      int ERRC_COMM_WS_INIT           = 821;
      int ERRC_SEMAPHORE_TIMEOUT      = 832;
      int ERRC_CONNECTION_TAG         = 833;
      int ERRC_NOT_NULL_TERMED        = 834;
      int ERRC_MEM_ALLOC              = 835;
      int ERRC_NULL_IO_BUFFER         = 836;
      int ERRC_INVALID_PASSWORD       = 837;
      int ERRC_NOT_LOGGED_IN          = 838;
      int ERRC_ENGINE_LOAD            = 839;
      int ERRC_NOT_SUPPORTED          = 840;
      int ERRC_ICRS_ACTIVE            = 841;
      int ERRC_ICRS_INACTIVE          = 842;
      int ERRC_ICRS_REQ_POSTED        = 843;
      int ERRC_ICRS_THREAD_START      = 844;
      int ERRC_ICRS_START_REQUEST     = 845;
      int ERRC_ICRS_INIT              = 846;
      int ERRC_ACCEPTING_ICR          = 847;

      /* TCP/IP Errors */
      int ERRC_TX_MSG_SYNC            = 848;
      int ERRC_RX_MSG_ACK             = 849;
      int ERRC_RX_MSG_HEADER          = 850;
      int ERRC_TX_MSG_HEADER          = 851;
      int ERRC_TX_TO_ENG_DATA         = 852;
      int ERRC_RX_TO_ENG_DATA         = 853;
      int ERRC_RX_STATUS_HEADER       = 855;
      int ERRC_TX_STATUS_HEADER       = 856;
      int ERRC_RX_FROM_ENG_DATA       = 857;
      int ERRC_TX_FROM_ENG_DATA       = 858;
      int ERRC_FROM_ENG_SIZE          = 859;
      int ERRC_TO_ENG_SIZE            = 860;

      /* Serial Communication Errors */
      int ERRC_SERIAL_INIT            = 861;
      int ERRC_BAUD_RATE              = 862;
      int ERRC_COMM_BUSY              = 863;
      int ERRC_INVALID_PROTOCOL       = 864;
      int ERRC_PORT_CONFLICT          = 865;
      int ERRC_MODEM_INIT             = 866;
      int ERRC_DIAL_ABORT             = 869;
      int ERRC_DIAL_TIMEOUT           = 870;
      int ERRC_DIAL_BUSY              = 871;
      int ERRC_DIAL_BEEPER_OK         = 872;
      int ERRC_DIAL_UNEXPECTED_CD     = 873;
      int ERRC_DIAL_NO_TONE           = 874;
      int ERRC_DIAL_NO_ANSWER         = 875;
      int ERRC_DIAL_ERROR             = 876;
      int ERRC_NEGOTIATION            = 881;
      int ERRC_MSG_TIMEOUT            = 882;
      int ERRC_USER_ABORT             = 883;

      /* SPX Communication Errors */
      int ERRSPX_RD_PROPERTY          = 896;
      int ERRSPX_SAP                  = 897;

      /* Socket Errors */
      int ERRC_SOCKET_ALLOC           = 912;
      int ERRC_SOCKET_BIND            = 913;
      int ERRC_SOCKET_ACCEPT          = 914;
      int ERRC_SOCKET_CONNECT         = 915;
      int ERRC_USER_VALIDATION        = 916;

      /* Flash error codes */
      int ERR_FLASH_ERASE             = 928;
      int ERR_FLASH_SWITCH_MODES      = 929;
      int ERR_FLASH_WRITE_512         = 930;
      int ERR_FLASH_ENG_VERIFY        = 931;
      int ERR_FLASH_INIT_REQ          = 932;

      int ERR_EXCLUSION_TIME          = 960;  // Valid only after calling ReserveExclusiveControl
      int ERR_DIAG_SCHEDULED          = 961;
      int ERR_DIAG_NOT_ACTIVE         = 962;  // Diag process is not active

      int ERR_ELOG_NOT_LOADED         = 1024;
      int ERR_ELOG_LOADED             = 1025;
      int ERR_ELOG_EVENTS             = 1026;
      int ERR_ELOG_PAUSED             = 1027;
      int ERR_ELOG_NOT_PAUSED         = 1028;
      int ERR_SLOG_INVALID_TIME       = 1029;

      int ERR_SLOG_STAT_GROUP         = 1031;

      int ERR_ALMS_ALREADY_LINKED     = 1032;
      int ERR_ALMS_NOT_LINKED         = 1033;
      int ERR_ALMS_INVALID_RESOURCE_TYPE   = 1034;

      int ERR_ELOG_NON_ZERO_SP        = 1035;
      int ERR_ELOG_NON_ZERO_OFFSET    = 1036;

      int ERR_I2O_REPLY_FAILURE       = 1088;

      // Drive size table problems
      int ERR_NO_DRIVE_SIZE_TABLE     = 1152;
      int ERR_DRIVE_SIZE_TABLE_MAX    = 1153;


      /*************************************************/
      /*************************************************/
      int DPT_STS_REMOTE_NOT_FOUND      = 0x00000002;  /* Remote computer not found */

      int DPT_STS_ADAPTER_NOT_FOUND     = 0x00000003;  /* Adapter not found */

      int DPT_STS_NO_MORE_ADAPTERS      = 0x00000004;    /* no more adapters exist just as the name indicates*/

      int DPT_STS_BUFFER_TOO_SMALL      = 0x00000005;
      /* this is a general parameter. it indicates that the user has
	   has passed in a buffer that we consider to be too small for
	   use by the operation.
	*/
      int DPT_STS_FAILURE               = 0x00000006;  /* we have no idea what the cause was but we failed */

      int DPT_STS_BAD_PARAMETER         = 0x00000007;  /* one or more parameters was bad and as a group they caused the error */

      int DPT_STS_BAD_DEVICE_NAME       = 0x00000008;

      int DPT_STS_INVALID_HANDLE        = 0x00000009; /* returned when a handle is determined to be invalid */

      int DPT_STS_NO_MORE_DEVICES       = 0x0000000A;

      int DPT_STS_CONTAINER_NOT_FOUND   = 0x0000000B;

      int DPT_STS_DEVICE_NOT_FOUND      = 0x0000000C;

      int DPT_STS_NO_MORE_PARTITIONS    = 0x0000000D;

      int DPT_STS_PARTITION_NOT_FOUND   = 0x0000000E;

      int DPT_STS_ACCESS_DENIED         = 0x0000000F;

      int DPT_STS_BAD_MATCH             = 0x00000010;   /* no device could be found that matched the parameters given to us */

      int DPT_STS_NO_MORE_CONTAINERS    = 0x00000011;

      int DPT_STS_FILE_SYSTEM_NOT_FOUND = 0x00000012;

      int DPT_STS_INVALID_SPACE_INFO    = 0x00000013;

      int DPT_STS_DEVICE_IN_USE         = 0x00000014;

      int DPT_STS_NO_MIRROR_SET         = 0x00000015;

      int DPT_STS_BAD_CONTAINER_TYPE    = 0x00000016;

      int DPT_STS_CONTAINER_CONFLICT    = 0x00000017;  // has the same partition as another

      int DPT_STS_TOO_MANY_ELEMENTS     = 0x00000018;

      int DPT_STS_BAD_CONTAINER_SIZES   = 0x00000019;

      int DPT_STS_BAD_CHUNK_SIZE        = 0x0000001A;

      int DPT_STS_TOO_MANY_DEVICES      = 0x0000001B;

      int DPT_STS_BAD_STORAGE_DEVICE    = 0x0000001C;

      int DPT_STS_BAD_FAILOVER_OPTION   = 0x0000001D;

      int DPT_STS_BAD_MIRROR_FUNCTION   = 0x0000001E;

      int DPT_STS_NOT_SUPPORTED         = 0x0000001F;

      int DPT_STS_BAD_DRIVE_LETTER      = 0x00000020;

      int DPT_STS_DRIVE_LETTER_CONFLICT = 0x00000021;

      int DPT_STS_DRIVE_NOT_DPT         = 0x00000022;

      int DPT_STS_CONTAINER_NOT_ASSIGNED = 0x00000023;

      int DPT_STS_BUS_NOT_FOUND         = 0x00000024;

      int DPT_STS_BAD_CTR_PKT_STS       = 0x00000025;
      int DPT_STS_BAD_CTR_RESP          = 0x00000026;

      int DPT_STS_CTR_GET_PRT_TBL_FAILURE = 0x00000027;
      int DPT_STS_READMBR_FAILURE       = 0x00000028;

      int DPT_STS_BAD_CONTAINER         = 0x00000029;

      int DPT_STS_CONTAINER_LOCKED      = 0x0000002A; //A task is maybe running or a user is currently looking at its contents

      int DPT_STS_CTR_MOVE_FAILED       = 0x0000002B; //failed moving components of an orphan in order to finish its definition.

      int DPT_STS_CTR_DESTROY_FAILED    = 0x0000002C; //failed while trying to destroy the partition table of a container

      int DPT_STS_CTR_BAD_FS_CLEAR      = 0x0000002D; //failed on a read-backup while trying to clear the f.s.

      int DPT_STS_CTR_VOLADD_FAILURE    = 0x0000002E; //failed while trying to add a partition to a Supersite DPT_PM_VOLUME container.

      int DPT_STS_CTR_MIRROR_FAILURE    = 0x0000002F; //Failed while trying to start a mirror.

      int DPT_STS_CTR_MIRSTAT_FAILURE   = 0x00000030; //Failed while trying to get the new mirror status in a mirror-recovery

      int DPT_STS_CTR_FAILOVER_FAILURE  = 0x00000031; //Failed while trying to perform a failover action

      int DPT_STS_CTR_GETFAILOVR_FAILURE = 0x00000032;  //Failed while trying to set the failover partition of a mirror set.

      int DPT_STS_CTR_UNMIRROR_FAILURE   = 0x00000033;   //Failed while trying to unmirror a container.

      int DPT_STS_CTR_BREAK_FAILURE      = 0x00000034;  //Failed while trying to break a container.

      int DPT_STS_CTR_MERGE_FAILURE      = 0x00000035;  //Failed while trying to merge a container.

      int DPT_STS_CTR_SPLIT_FAILURE      = 0x00000036;  //Failed while trying to split a container.

      int DPT_STS_CTR_ABORT_FAILURE      = 0x00000037;  //Failed while trying to abort a task (rebuild, verify, etc)

      int DPT_STS_CTR_LOCK_FAILURE       = 0x00000038;  //Failed while trying to lock a partitioned partition for Unix.

      int DPT_STS_CTR_UNLOCK_FAILURE     = 0x00000039;  //Failed while trying to unlock a partitioned partition for Unix.

      int DPT_STS_DRV_IOCTL_FAILED       = 0x0000003A;

      int DPT_STS_UNK_ADAPTER_TYPE       = 0x0000003B;  //Unable to decide the adapter type. Used mostly by 
      //DPT_StorageDeviceOpen and its friends.

      int DPT_STS_UNK_COMM_TYPE          = 0x0000003C;  //Unable to determine what type of JNI should be used
      //   to talk to a Rapid module

      int DPT_STS_CTR_BAD_CONTAINER      = 0x0000003D;    //Bad container type given to the function.

      int DPT_STS_FS_BAD_MOUNT           = 0x0000003E;    //Unable to mount the file system. this is mount the
      //   file system of a Rapid-maintained container

      int DPT_STS_FS_TOO_MANY_PARAMS     = 0x0000003F;      //Too many or too few parameters were passed to the
      //   create file system JNI method. It includes everything
      //   stored in the DPTFileSystemParams_t data structure

      int DPT_STS_FS_CREATE_FAILED       = 0x00000040;       //The creation of the (sub)container failed

      int DPT_STS_DL_BAD_DELETE          = 0x00000041;       //Failed while trying to get rid of a Nt partition so we could link to its drive letter

      int DPT_STS_NOT_IMPLEMENTED        = 0x00000042;        //This function has not yet been implemented.

      int DPT_STS_DL_NT_BAD_REMOVE       = 0x00000043;        //Failed while trying to remove a mount-point for a given drive letter

      int DPT_STS_DL_BAD_ADD_DISK        = 0x00000044;        //Failed while trying to add a mount-point for a mount point.

      int DPT_STS_NO_DRIVE_LETTER        = 0x00000045;        //Container does not have a drive letter besides the DLL internal one stored in
      //   containers.dll

      int DPT_STS_DL_QUERY_FAILED        = 0x00000046;        //Failed to query Nt for a given drive letter

      int DPT_STS_SCSI_INTRNL_TOO_BIG    = 0x00000047;        //Internal resources used for a reserved buffer were exhausted by a request

      int DPT_STS_SCSI_BAD_PKT_STS       = 0x00000048;        //Bad packet status was returned by the firmware DPT_Def.h

      int DPT_STS_BAD_HANDLE_CREATE      = 0x00000049;       //The information given to the JNI implementation to create a handle was bad.

      int DPT_STS_REMOTE_DIFFERENT       = 0x0000004A;       //While trying to write data to a remote machine, the running remote routine
      //   could tell that the machine's diskget had changed.

      int DPT_STS_MIRROR_NOT_BROKEN      = 0x0000004B;       //Was unable to break a mirror while trying to change a container type

      int DPT_STS_NTV_NO_DRIVE           = 0x0000004C;       //NtV-MC was unable to find a drive letter for an object that needed/replied on
      //   one.

      int DPT_STS_VOLUME_IN_USE          = 0x0000004D;       //A requested operation required exclusive access to a set of file systems that
      //   could not be locked.

      int DPT_STS_NTV_DISMOUNT_FAILED    = 0x0000004E;       //NtV-MC generated this error code when it failed to dismount a file system for
      //   an operation.

      int DPT_STS_NTV_UNLOCK_FAILED      = 0x0000004F;       //NtV-MC failed to unlock a volume that should have been locked/dismounted for
      //   an operation.

      int DPT_STS_CTR_MUST_BE_LOCKED     = 0x00000050;      //For this operation to work properly, the container's partition must be locked

      int DPT_STS_API_TOO_OLD            = 0x00000051;       //While performing a version mismatch, the DPT API found that one component
      //   does not have the correct revision number.

      int DPT_STS_APP_TOO_OLD            = 0x00000052;

      int DPT_STS_FILESYS_DRV_TOO_OLD    = 0x00000053;

      int DPT_STS_MINIPORT_DRV_TOO_OLD   = 0x00000054;

      int DPT_STS_ADAPTER_SW_TOO_OLD     = 0x00000055;

      int DPT_STS_FILESYS_DRV_TOO_NEW    = 0x00000056;

      int DPT_STS_MINIPORT_DRV_TOO_NEW   = 0x00000057;

      int DPT_STS_ADAPTER_SW_TOO_NEW     = 0x00000058;

      int DPT_STS_TOO_MANY_ENTRIES       = 0x00000059;    //A supposedly fixed-size block had too many entries.

      int DPT_STS_TOO_FEW_ENTRIES        = 0x0000005A;    //A supposedly fixed-size block had too few entries.

      int DPT_STS_OUT_OF_MEMORY          = 0x0000005B;      //Unable to dynamically allocate a variable-length data structure.

      int DPT_STS_INVALID_OPERATION      = 0x0000005C;      //a requested operation can't be performed while the object in question is in a certain  state
      //  (like a running task).

      int DPT_STS_CONTAINER_IN_USE       = 0x0000005D;      // container is used by Snapshot and not resolved (an operation can't be performed)

      int DPT_STS_NO_FILE_SYSTEM         = 0x0000005E;       // container doesn't have a file system

      int DPT_STS_UNMIRROR_L2_FAILED     = 0x0000005F;       // Failed when trying to perform the unmirror component of a L2 split operation.

      int DPT_STS_CTR_SCRUB_NO_MEM       = 0x00000060;      // Failed when trying to perform a task because of a lack of CNQ space

      int DPT_STS_SCRUB_BAD_STATE        = 0x00000061;       // Failed when trying to start a verify-task to scrub a parity container

      int DPT_STS_CTR_SCRUB_FAILED       = 0x00000062;      // Failed when trying to scrub a parity container

      int DPT_STS_LAST_CALLBACK          = 0x00000063;     // DPTJniCallBacks: we ran out of space to store indeces
      int DPT_STS_NO_SUCH_TASK           = 0x00000064;      // DPTJniCallBacks: tried to stop/pause a task that doesn't exits

      int DPT_STS_CTR_COPY_BAD_SIZES     = 0x00000065;      // the manufactured parameters for a copy call were bad (size).

      int DPT_STS_CTR_COPY_FAILED        = 0x00000066;       // the copy operation has failed.

      int DPT_STS_CONTAINER_NOT_MIRROR   = 0x00000067;     // This object is not a mirror object.

      int DPT_STS_CTR_MRO_FAILURE        = 0x00000068;      // Failed while trying to promote a partition from mirror to original

      int DPT_STS_CTR_MRW_FAILURE        = 0x00000069;      // Failed while trying to write to a newly promoted DPT_PM_SNAPSHOT container

      int DPT_STS_CTR_ZERO_FAILURE       = 0x0000006A;     // Failed in a supersite dpt_pm_volume container when doing a partial disk zero

      int DPT_STS_NOT_PRIMARY            = 0x0000006B;     // The action was requested in the secondary machine which is not allowed.

      int DPT_STS_CTR_PROMOTE_FAILURE    = 0x0000006C;     // Failed while trying to promote a partition

      int DPT_STS_NO_BINARY_MOUNT        = 0x0000006D;     // Failed while trying to mount the container as binary

      int DPT_STS_BAD_CTR_LENGTH         = 0x0000006E;      // A container was supposed to be an exact size but that size was off

      int DPT_STS_TASK_FINISHED          = 0x0000006F;     // While trying to take some action on a task, it was alreday finished

      int DPT_STS_TASK_WAS_SUSPENDED     = 0x00000070;     // While trying to take some action on a task, it turned out it was alraedy suspended

      int DPT_STS_TASK_WAS_RUNNING       = 0x00000071;    // While trying to take some action on a task, it turned out it was running

      int DPT_STS_NTV_NO_SYMLINK         = 0x00000072;      // NtV-MC failed to move a mount point to a symbolic link representation of that mount
      //point via a registry entry.

      int DPT_STS_CTR_PAUSE_IO_FAIL      = 0x00000073;     // While trying to pause I/O on a partition

      int DPT_STS_CTR_REL_IO_FAIL        = 0x00000074;      // While trying to release a paused partition (i.e., continue I/O)

      int DPT_STS_CTR_PARAM_GET_FAILED   = 0x00000075;     // Failed getting the parameters of a container

      int DPT_STS_CTR_MISC_GET_FAILED    = 0x00000076;     // Failed getting the miscellaneous non-types params of a container

      int DPT_STS_DRIVE_LETTER_IN_USE    = 0x00000077; // Drive letter is being used and I can't replace it

      int DPT_STS_DL_BAD_TEMP_DEF        = 0x00000078;    // Failed setting up a temporary binary drive letter link

      int DPT_STS_DL_BAD_TEMP_REM        = 0x00000079;    // Failed removing a temporary binary drive letter link

      int DPT_STS_NO_READ_WRITE          = 0x0000007A;      // The read-and-write access type was denied to this container

      int DPT_STS_NO_READ_ONLY           = 0x0000007B;       // The regular read-only access type was denied to this container

      int DPT_STS_NO_LL_READ_ONLY        = 0x0000007C;       // The low-level read-only access type was denied to this container

      int DPT_STS_CTR_BAD_READ_DATA      = 0x0000007D;     // The read data do not look right

      int DPT_STS_CTR_LABEL_FAILED       = 0x0000007E;      // Erroring while trying to set the label of the container

      int DPT_STS_CTR_ADDLEV_FAILED      = 0x0000007F;      // Erroring while trying to add a new level

      int DPT_STS_CTR_PFC_NO_PARTTN      = 0x00000080;       // PhysicalFreeCache object could not find a target tag for an action

      int DPT_STS_ADAPTER_PAUSED         = 0x00000081;          // self explanatory

      int DPT_STS_DPTCC_NO_DRIVELETTER   = 0x00000082;      // DPTCreateContainer: couldn't find a free drive letter for a container

      int DPT_STS_GETVOLINFO_FAILED      = 0x00000083;

      int DPT_STS_GETDSKFREESPC_FAILED   = 0x00000084;

      int DPT_STS_SETVOLLABEL_FAILED     = 0x00000085;

      int DPT_STS_OPENED_READ_WRITE      = 0x00000086;        // While trying to open a dead cluster partition for spalyed mode, it was openend write

      int DPT_STS_CLOSE_CONFIG_FAILED    = 0x00000087;        // Some error occured while trying to save the configuration changes

      int DPT_STS_DRV_BREAK_FAILED       = 0x00000088;        // Failed while trying to remove ownership of a device

      int DPT_STS_ACTIVE_CONTAINERS      = 0x00000089;        // While trying to add a new device, a container was found to be active

      int DPT_STS_BUFFER_NOWRITE         = 0x0000008A;       // While trying to mark a buffer as not write, it turns out it was write.

      int DPT_STS_BUFFER_NOREAD          = 0x0000008B;       // While trying to mark a buffer as not read, it turns out it wasn't read.

      int DPT_STS_BROKEN_MIRROR          = 0x0000008C;       // Was expecting a mirror to be a complete object, turns out it wasn't.

      int DPT_STS_PRIMARY_CONTAINER      = 0x0000008D;       // A container was found in the primary cluster node that is not allowed to be
      //here.

      int DPT_STS_PART_OF_SECONDARY      = 0x0000008E;      // A task is suppose to fail because the object is a part of the secondary cluster.

      int DPT_STS_READONLY_CONTAINER     = 0x0000008F;      // A container is marked as read-only in the DPTCM registry.

      int DPT_STS_READWRITE_CONTAINER    = 0x00000090;    // A container is marked as read-write in the DPTCM registry.

      int DPT_STS_TASK_IN_PROGRESS       = 0x00000091;
      // Since there was already a task running for an object, 
      //   another task on the same object was not started. This
      //   error is only on functions that must also mark objects via
      //   semaphores.

      int DPT_STS_CONTAINER_TOO_SMALL    = 0x00000092;   // Using a container of this size would generate a performance penalty

      int DPT_STS_BAD_FREE_SPACE         = 0x00000093;     // a physical free space was used by an onject that doesn't belong

      int DPT_STS_SPACE_IN_USE           = 0x00000094;     // physical free space is in use by some other element.

      int DPT_STS_SPACE_NOT_FOUND        = 0x00000095;     // expected some free space to be already in use but it wasn't

      int DPT_STS_SPACE_OVERLAP          = 0x00000096;     // expected no free space to be already in use but it was

      int DPT_STS_NOT_A_VOLUME_SET       = 0x00000097;      // expected a volume sets but didn't find any

      int DPT_STS_PAUSE_WITH_TASK        = 0x00000098;     // a task can't be running to allow for certain operations (like mirror.move)

      int DPT_STS_CONTAINER_EXISTS       = 0x00000099;      // While trying to create an object, it was already created on disk.

      int DPT_STS_TOO_FEW_DEVICES        = 0x0000009A;      // A container has too few devices for the tasks at hand.

      int DPT_STS_SCSI_RESUME_SUSPEND    = 0x0000009B;     // Something failed while trying to suspend or resume SCSI I/O

      int DPT_STS_PARAM_NOT_ON_SIM       = 0x0000009C;    // Expected a parameter on an adapter but didn't find it there.

      int DPT_STS_PARAM_NOT_THIS_HW      = 0x0000009D;    // An operation tried on an adapter that doesn't use a certain hardware feature

      int DPT_STS_NO_SYMBOL_FILE         = 0x0000009E;   // While trying to update from a .DBS file the adapter, the file was not given.

      int DPT_STS_BAD_FILE_FORMAT        = 0x0000009F;   // While trying to open and parse a file with data in it, those data was found to
      //  be in an unexpected format.

      int DPT_STS_PARAMETER_NOT_FOUND    = 0x000000A0;

      int DPT_STS_CTR_NVSET_FAILED       = 0x000000A1;

      int DPT_STS_FILE_OPEN_FAILED       = 0x000000A2;

      int DPT_STS_FILE_SEEK_FAILED       = 0x000000A3;

      int DPT_STS_FILE_WRITE_FAILED      = 0x000000A4;

      int DPT_STS_READ_DATA_FAILED       = 0x000000A5;

      int DPT_STS_FS_NVRAM_OP_FAILED     = 0x000000A6;

      int DPT_STS_FS_NVRAM_CMD_FAILED    = 0x000000A7;   //while trying to read/write to NVRAM, a commands failed

      int DPT_STS_NO_NVRAM_LOG           = 0x000000A8;   //found no NVRAM log data on the adapter

      int DPT_STS_CTR_NVLOG_FAILED       = 0x000000A9;

      int DPT_STS_CTR_READSIG_FAILED     = 0x000000AA;   // failed while trying to read a field from a signature V

      int DPT_STS_SOME_DUMP_NOTIMPL      = 0x000000AB;   // some dump event modules where not implemented

      int DPT_STS_SLAVE_HALF             = 0x000000AC;   // Can't do this operation on a cluster container since you are working on the Slave

      int DPT_STS_INACCESSIBLE_CTR       = 0x000000AD; // Container can't be loaded, probably due to nym partitions missing.

      int DPT_STS_BAD_FS_PARAMS          = 0x000000AE; // Sanity checks to create a file system failed

      int DPT_STS_CTR_ELEMENTS_AT_MAX    = 0x000000AF;

      int DPT_STS_CTR_NO_TERMINATE       = 0x000000B0;

      int DPT_STS_ONLY_ONE_FS_TASK       = 0x000000B1;

      int DPT_STS_EXTEND_TOO_LARGE       = 0x000000B2;

      int DPT_STS_NOT_FULL_EXT_WARN      = 0x000000B3;

      int DPT_STS_NOT_REDUNDANT          = 0x000000B4;

      int DPT_STS_BAD_ADPT_FLAG_READ     = 0x000000B5;

      int DPT_STS_BAD_ADPT_FLAG_WRITE    = 0x000000B6;

      int DPT_STS_CTR_BAD_SS_MAKE        = 0x000000B7;

      int DPT_STS_CTR_BAD_SS_REMOVE      = 0x000000B8;

      int DPT_STS_NOT_A_SNAPSHOT         = 0x000000B9;

      int DPT_STS_SNAPSHOT_INVALID       = 0x000000BA;

      int DPT_STS_BAD_REG_OPEN           = 0x000000BB;

      int DPT_STS_BAD_REG_QUERY          = 0x000000BC;

      int DPT_STS_SS_BACKING_TOO_SMALL   = 0x000000BD;
      int DPT_STS_SS_NO_CTL_MEMORY       = 0x000000BE;
      int DPT_STS_NETWORK_ERROR          = 0x000000BF;
      int DPT_STS_NO_MORE_HOSTS          = 0x000000C0;
      int DPT_STS_HOST_NOT_REMOTE        = 0x000000C1;
      int DPT_STS_REMOTE_CALL_CANCELED   = 0x000000C2;

      int DPT_STS_NO_PERMISSION          = 0x000000C3;
      int DPT_STS_NO_AUTH_INFO           = 0x000000C4;
      int DPT_STS_CANT_IMPERSONATE       = 0x000000C5;
      int DPT_STS_NO_CLT_SECURITY        = 0x000000C6;
      int DPT_STS_NOT_REMOTE_CONTEXT     = 0x000000C7;

      int DPT_STS_DUPLICATE_HOST         = 0x000000C8;
      int DPT_STS_ENUM_IN_PROGRESS       = 0x000000C9;

      int DPT_STS_REMOTE_REV_TOO_OLD     = 0x000000CA;
      int DPT_STS_SERVICE_REVISION_TOO_OLD = 0x000000CB;
      int DPT_STS_CLT_API_TOO_OLD        = 0x000000CC;

      int DPT_STS_ZERO_TASK_RUNNING      = 0x000000CD;

      int DPT_STS_BAD_BYTESPERINODE      = 0x000000CE;

      int DPT_STS_BAD_REG_CLOSE          = 0x000000CF;
      int DPT_STS_BAD_REG_SAVE           = 0x000000D0;

      int DPT_STS_NO_MAINTMODE           = 0x000000D1;
      int DPT_STS_BAD_CTR_CREATE         = 0x000000D2;

      int DPT_STS_RAID5_MIN_3            = 0x000000D3;
      int DPT_STS_BAD_IN_SNAPSHOT        = 0x000000D4;

      int DPT_STS_OS_CANT_SUPPORT        = 0x000000D5;

      int DPT_STS_CANT_GET_OS_INFO       = 0x000000D6;
      int DPT_STS_CANT_PROCESS_EVENTS    = 0x000000D7;
      int DPT_STS_EXTENSION_NOT_ACTIVE   = 0x000000D8;

      int DPT_STS_EXT_CONFIG_FAILURE     = 0x000000D9;
      int DPT_STS_SNAPSHOT_INFO_NA       = 0x000000DA;

      int DPT_STS_CTR_BAD_GETSSINFO      = 0x000000DB;

      int DPT_STS_FS_VFY_SEVERE_ERROR    = 0x000000DC;

      int DPT_STS_CANT_CREATE_MUTEX      = 0x000000DD;
      int DPT_STS_CANT_CREATE_THREAD     = 0x000000DE;

      int DPT_STS_RAID5_INVALID          = 0x000000DF;

      int DPT_STS_USER_RECORD_NOT_FOUND  = 0x000000E0;

      int DPT_STS_BAD_PAUSEIO_TIMEOUT    = 0x000000E1;

      int DPT_STS_BAD_DELAY_TIME         = 0x000000E2;
      int DPT_STS_BAD_COMPUTERNAME       = 0x000000E3;

      int DPT_STS_REMOTE_ACCESS_DENIED   = 0x000000E4;
      int DPT_STS_REMOTE_RW_DENIED       = 0x000000E5;

      int DPT_STS_AFA_AGENT_NOT_RUNNING  = 0x000000E6;
      int DPT_STS_OPEN_WAIT_FAILED       = 0x000000E7;
      int DPT_STS_OPEN_TIMEOUT           = 0x000000E8;

      int DPT_STS_ADAPTER_DESC_TOO_LONG  = 0x000000E9;
      int DPT_STS_DOMAIN_NAME_TWICE      = 0x000000EA;

      int DPT_STS_CANT_LOAD_THUNK        = 0x000000EB;
      int DPT_STS_CANT_LOAD_NET_DLL      = 0x000000EC;
      int DPT_STS_CANT_LOAD_NET_FUNC     = 0x000000ED;

      int DPT_STS_NTV_BAD_DISK_LOCK      = 0x000000EE;
      int DPT_STS_NTV_BAD_DISK_MOUNT     = 0x000000EF;
      int DPT_STS_NTV_BAD_DISK_UNMOUNT   = 0x000000F0;
      int DPT_STS_NTV_BAD_DISK_UNLOCK    = 0x000000F1;
      int DPT_STS_NET_ACCESS_DENIED      = 0x000000F2;

      int DPT_STS_ADAPTER_ENUM_TIMEOUT   = 0x000000F3;
      int DPT_STS_BAD_DOMAIN_NAME        = 0x000000F4;

      int DPT_STS_BAD_SS_CHUNK_SIZE      = 0x000000F5;

      int DPT_STS_NO_CONN_TABLE          = 0x000000F6;
      int DPT_STS_NO_CONN_DOMAIN         = 0x000000F7;
      int DPT_STS_REG_READ_ERROR         = 0x000000F8;
      int DPT_STS_INVALID_CONN_FORMAT    = 0x000000F9;
      int DPT_STS_CANT_WRITE_CONN_TABLE  = 0x000000FA;
      int DPT_STS_PROTOCOL_NOT_SUPPORTED = 0x000000FB;
      int DPT_STS_BAD_BINDING_STRING     = 0x000000FC;
      int DPT_STS_BAD_PROTOCOL_SPECIFIED = 0x000000FD;
      int DPT_STS_REMOTE_ALREADY_EXISTS  = 0x000000FE;
      int DPT_STS_CANT_ADD_LOCAL_MACHINE = 0x000000FF;

      int DPT_STS_CANT_LOAD_DMIAPI32     = 0x00000100;             // Dmiapi32.dll couldn't be loaded or not functions could be retrieved

      int DPT_STS_ECM_ERROR              = 0x00000101;

      int DPT_STS_DISK_GEOM_READ_FAILER  = 0x00000102;
      int DPT_STS_DL_BAD_SET_LAYOUT      = 0x00000103;
      int DPT_STS_DL_BAD_CREATE_FILE     = 0x00000104;
      int DPT_STS_ACL_CREATE_FAILED      = 0x00000105;
      int DPT_STS_ECM_INVALID_PROCESSOR_ID   = 0x00000106;
      int DPT_STS_ECM_INVALID_UNIT_ID    = 0x00000107;
      int DPT_STS_ECM_INVALID_COMMAND    = 0x00000108;
      int DPT_STS_ECM_INVALID_SUB_COMMAND    = 0x00000109;
      int DPT_STS_ECM_INVALID_PARAMETER  = 0x0000010A;
      int DPT_STS_REGISTERY_OPEN_ERROR   = 0x0000010B;
      int DPT_STS_REGISTRY_WRITE_ERROR   = 0x0000010C;
      int DPT_STS_EXTENSION_DOES_NOT_EXIST   = 0x0000010D;
      int DPT_STS_SCSI_TASK_RUNNING      = 0x0000010E;
      int DPT_STS_CANT_INIT_WINSOCK      = 0x0000010F;
      int DPT_STS_EXT_NO_ENTRY_POINT     = 0x00000110;
      int DPT_STS_EXT_CMD_NOT_SUPPORTED  = 0x00000111;
      int DPT_STS_UNKNOWN_EVENT          = 0x00000112;
      int DPT_STS_MAIL_SERVER_NOT_PRESENT    = 0x00000113;
      int DPT_STS_MAIL_ADDRESS_TO_LARGE  = 0x00000114;
      int DPT_STS_MAIL_NO_READY_MSG      = 0x00000115;
      int DPT_STS_MAIL_NO_OK_MSG         = 0x00000116;
      int DPT_STS_MAIL_SEND_FAILURE      = 0x00000117;
      int DPT_STS_MAIL_SUBJECT_TOO_LARGE = 0x00000118;
      int DPT_STS_MAIL_BODY_TOO_LARGE    = 0x00000119;
      int DPT_STS_MAIL_EVENT_NO_INFO     = 0x0000011A;
      int DPT_STS_RESERVED4              = 0x0000011B;
      int DPT_STS_NO_SPACE_FOR_DUMP      = 0x0000011C;
      int DPT_STS_DEAD_PRTTN_IS_LOCKED   = 0x0000011D;
      int DPT_STS_NO_DUMP_AVAILABLE      = 0x0000011E;
      int DPT_STS_COULD_NOT_STOP_TRACE   = 0x0000011F;
      int DPT_STS_NO_TRACE_COOKIE        = 0x00000120;
      int DPT_STS_SCSI_DEVICE_NOT_AFA    = 0x00000121;
      int DPT_STS_NO_FREE_SPACE          = 0x00000122;
      int DPT_STS_FORCE_DUMP_FAILED      = 0x00000123;
      int DPT_STS_CANT_SET_DUMP_CONTAINER    = 0x00000124;
      int DPT_STS_NO_DUMP_CONTAINER      = 0x00000125;
      int DPT_STS_NO_DUMP_CONFIGURED     = 0x00000126;
      int DPT_STS_CANT_STOP_DUMP         = 0x00000127;
      int DPT_STS_EXTEND_SPACE_HAD_FS    = 0x00000128;
      int DPT_STS_RESERVED5              = 0x00000129;
      int DPT_STS_SCSIID_CONFLICT        = 0x0000012A;
      int DPT_STS_ADAPTER_NOT_PAUSED     = 0x0000012B;
      int DPT_STS_NO_MORE_DISK_PRTTNS    = 0x0000012C;
      int DPT_STS_OPEN_PAUSED_ADAPTER    = 0x0000012D;
      int DPT_STS_UPDATE_PARTITION_FAILED   = 0x0000012E;
      int DPT_STS_DUMP_CONTAINER_EXISTS  = 0x0000012F;
      int DPT_STS_FAILURE_TO_FIND_MESSAGE    = 0x00000130;
      int DPT_STS_CANT_LOAD_AFAAPPSE_DLL = 0x00000131;
      int DPT_STS_CANT_FIND_TEMP_LINK    = 0x00000132;
      int DPT_STS_CANT_READ_INFO_SECTOR  = 0x00000133;
      int DPT_STS_CANT_OPEN_PARTITION    = 0x00000134;
      int DPT_STS_CANT_RESTORE_DL        = 0x00000135;
      int DPT_STS_EXTEND_SIZE_TOO_SMALL  = 0x00000136;
      int DPT_STS_CTR_IS_MERGING_MIRROR  = 0x00000137;
      int DPT_STS_BOOT_PAR_NOT_FOUND     = 0x00000138;
      int DPT_STS_NV_BOOT_PARAM_FULL     = 0x00000139;

      int DPT_STS_FILTER_DRIVER_LOCK     = 0x0000013A;
      int DPT_STS_INVALID_OPER_FTDISK    = 0x0000013B;

      int DPT_STS_INVALID_FS_TYPE        = 0x0000013C;
      int DPT_STS_NO_SNAPSHOT_CACHE      = 0x0000013D;
      int DPT_STS_NO_MORPH_CACHE         = 0x0000013E;
      int DPT_STS_INVALID_CACHE_BLOCK_SIZE   = 0x0000013F;
      int DPT_STS_INVALID_CACHE_PARAM    = 0x00000140;
      int DPT_STS_SET_CACHE_FAILED       = 0x00000141;
      int DPT_STS_CONTAINER_IS_LOCKED    = 0x00000142;
      int DPT_STS_MORPH_ERROR            = 0x00000143;
      int DPT_STS_MORPH_BAD_CHUNKSIZE    = 0x00000144;
      int DPT_STS_MORPH_PARTITION_TOO_SMALL  = 0x00000145;
      int DPT_STS_MORPH_TYPE_NOT_SUPPORTED   = 0x00000146;
      int DPT_STS_MORPH_CONFLICT         = 0x00000147;
      int DPT_STS_CACHE_TOSS_FAILED      = 0x00000148;
      int DPT_STS_GET_GLOBAL_CACHE_INFO_FAILED   = 0x00000149;
      int DPT_STS_INVALID_GENERATION     = 0x0000014A;
      int DPT_STS_CACHE_ENABLED_NO_BLOCKS    = 0x0000014B;
      int DPT_STS_READ_CACHE_SIZE_TOO_LARGE  = 0x0000014C;
      int DPT_STS_WRITE_CACHE_SIZE_TOO_LARGE = 0x0000014D;
      int DPT_STS_WRONG_NUM_SPACES       = 0x0000014E;
      int DPT_STS_WRONG_NUM_SPACES_RAID10    = 0x0000014F;
      int DPT_STS_NO_EVENT               = 0x00000150;
      int DPT_STS_INVALID_MRIE           = 0x00000151;

      int DPT_STS_INVALID_SMART_ERROR_COUNT  = 0x00000152;
      int DPT_STS_SET_CACHE_SIZE         = 0x00000153;
      int DPT_STS_READ_CACHE_SIZE_TOO_SMALL  = 0x00000154;
      int DPT_STS_WRITE_CACHE_SIZE_TOO_SMALL = 0x00000155;
      int DPT_STS_NOT_IN_WINDOWS_NT      = 0x00000156;
      int DPT_STS_NOT_IN_NETWARE         = 0x00000157;
      int DPT_STS_NOT_IN_SCO_UNIX        = 0x00000158;
      int DPT_STS_NOT_IN_LINUX           = 0x00000159;
      int DPT_STS_NOT_IN_OS2             = 0x0000015A;
      int DPT_STS_NOT_IN_PORT_TESTER     = 0x0000015B;
      int DPT_STS_SET_CTR_LABEL_FAILED   = 0x0000015C;
      int DPT_STS_GET_CTR_LABEL_FAILED   = 0x0000015D;
      int DPT_STS_SET_DEAD_LOCKED        = 0x0000015E;
      int DPT_STS_SET_DEAD_FAILED        = 0x0000015F;
      int DPT_STS_FLUSH_CACHE_FAILED     = 0x00000160;
      int DPT_STS_EMAIL_NOT_ACTIVE       = 0x00000161;
      int DPT_STS_CANT_WRITE_INFO_SECTOR = 0x00000162;
      int DPT_STS_CACHE_MODE_SET_FAILED  = 0x00000163;
      int DPT_STS_PASSTHRU_INVALID       = 0x00000164;
      int DPT_STS_BAD_GET_LAYOUT         = 0x00000165;
      int DPT_STS_CANT_WRITE_SIGNATURE   = 0x00000166;
      int DPT_STS_CANT_EXTEND_PARTITION  = 0x00000167;
      int DPT_STS_DRV_CTR_CHG_FAILED     = 0x00000168;
      int DPT_STS_EXP_NEEDS_DL           = 0x00000169;
      int DPT_STS_EXP_UNSUP_FS           = 0x0000016A;
      int DPT_STS_EXP_BAD_REG            = 0x0000016B;
      int DPT_STS_CTR_NO_MEM             = 0x0000016C;
      int DPT_STS_CTR_BAD_STATE          = 0x0000016D;
      int DPT_STS_CTR_CHECK_FAILED       = 0x0000016E;
      int DPT_STS_NO_RESUME_SUSPEND            = 0x0000016F;
      int DPT_STS_NOT_REMOTE             = 0x00000170;
      int DPT_STS_ECM_COMMAND_NOT_SUPPORTED    = 0x00000171;
      int DPT_STS_MORPH_WRONG_STATE      = 0x00000172;
      int DPT_STS_FORMAT_ONLY_CTR        = 0x00000173;
      int DPT_STS_FORMAT_IS_USED         = 0x00000174;
      int DPT_STS_FORMAT_BAD_ALLOC_SIZE  = 0x00000175;
      int DPT_STS_COMPRESS_NO_SUPPORT    = 0x00000176;
      int DPT_STS_FORMAT_BAD_FILESYS     = 0x00000177;
      int DPT_STS_LABEL_TOO_LONG         = 0x00000178;
      int DPT_STS_UNABLE_TO_CHANGE_MRIE  = 0x00000179;


      // SMART : change signal
      int DPT_STS_UNABLE_TO_CHANGE_EXCEPTION_CONTROL  = 0x0000017A;
      int DPT_STS_UNABLE_TO_CHANGE_LOG_ERROR   = 0x0000017B;
      int DPT_STS_UNABLE_TO_CHANGE_PERF    = 0x0000017C;
      int DPT_STS_UNABLE_TO_CHANGE_INTERVAL_TIMER  = 0x0000017D;
      int DPT_STS_UNABLE_TO_CHANGE_TEST_ERROR  = 0x0000017E;
      int DPT_STS_DRIVE_DOESNT_SUPPORT_SMART  = 0x0000017F;

      int DPT_STS_SET_MRIE_FAILURE                   = 0x00000180;
      int DPT_STS_MORPH_NO_TERMINATE                 = 0x00000181;
      int DPT_STS_INVALID_OPER_NTFS                  = 0x00000182;
      int DPT_STS_UNABLE_TO_CHANGE_REPORT_COUNT      = 0x00000183;

      int DPT_STS_NO_MORE_HIDDEN_CTRS                = 0x00000184;
      int DPT_STS_CANT_ASSIGN_TEMP_LINK              = 0x00000185;
      int DPT_STS_CANT_REMOVE_TEMP_LINK              = 0x00000186;
      int DPT_STS_INVALID_CONNECTION_HANDLE          = 0x00000187;

      int DPT_STS_NO_AFA_SUPPORT                     = 0x00000188;
      int DPT_STS_FAT_SIZE_EXCEDED                   = 0x00000189;
      int DPT_STS_TOO_MANY_PARTITIONS                = 0x0000018A;
      int DPT_STS_BAD_PHYSICAL_DRIVE_NUMBER          = 0x0000018B;

      int DPT_STS_SOCKET_FAILED                      = 0x0000018C;
      int DPT_STS_WINSOCK_NO_INIT                    = 0x0000018D;
      int DPT_STS_UNKNOWN_HOST                       = 0x0000018E;
      int DPT_STS_NW_VOLUME_IN_USE                   = 0x0000018F;

      int DPT_STS_DL_PHYSICAL_DRIVE_OPEN             = 0x00000190;
      int DPT_STS_CONTAINER_NOT_VISABLE_CACHE_FAILED = 0x00000191;
      int DPT_STS_FAILED_CONTAINER_PART_OF_MORPH     = 0x00000192;
      int DPT_STS_NOT_RAID5                          = 0x00000193;
      int DPT_STS_RAID5_RESTORE_FAILED               = 0x00000194;
      int DPT_STS_NO_DEAD_PARTITION                  = 0x00000195;
      int DPT_STS_MORPH_A_MORPHORPHAN                = 0x00000196;

      int DPT_STS_FORMAT_FILES_NOT_FOUND             = 0x00000197;
      int DPT_STS_FORMAT_FAILED                      = 0x00000198;

      int DPT_STS_NW_AUTH_REQUIRED                   = 0x00000199;
      int DPT_STS_INVALID_ACCESS_TYPE                = 0x0000019A;
      int DPT_STS_NW_LOGIN_FAILED                    = 0x0000019B;
      int DPT_STS_NW_NO_LOCAL_CONN                   = 0x0000019C;
      int DPT_STS_INVALID_NET_FORMAT                 = 0x0000019D;

      int DPT_STS_DUMP_FILE_EXISTS                   = 0x0000019E;
      int DPT_STS_CANT_CREATE_DUMP_FILE              = 0x0000019F;
      int DPT_STS_DUMP_WRITE_FAILURE                 = 0x000001A0;

      int DPT_STS_CLUSTER_PARTNER_OPENED_READ_WRITE  = 0x000001A1;
      /**
       * This name begins with SUCCESS but is not DPT_STS_SUCCESS (0). A test for success that
       * compares against 0 treats it as a failure.
       */
      int DPT_STS_SUCCESS_CLUSTER_PARTNER_NOT_FOUND  = 0x000001A2;
      int DPT_STS_NO_NEWARE_SCAN                     = 0x000001A3;
      int DPT_STS_NETWARE_USAGE                      = 0x000001A4;

      int DPT_STS_INVALID_CONTAINER                  = 0x000001A5;
      int DPT_STS_NW_AND_NT_DOMAIN_SPECIFIED         = 0x000001A6;
      int DPT_STS_DS_BAD_PKT_STS                     = 0x000001A7;

      int DPT_STS_NO_MORE_DISK_SETS                  = 0x000001A8;
      int DPT_STS_NO_DISK_SETS                       = 0x000001A9;
      int DPT_STS_DRIVE_UNOWNED                      = 0x000001AA;
      int DPT_STS_DISKSET_OP_ERROR                   = 0x000001AB;
      int DPT_STS_DISK_IN_DISK_SET                   = 0x000001AC;
      int DPT_STS_DISKS_ON_MIXED_BUSES               = 0x000001AD;
      int DPT_STS_DISK_SET_CREATE_ERROR              = 0x000001AE;
      int DPT_STS_DISK_SET_ADD_ERROR                 = 0x000001AF;
      int DPT_STS_DISK_SET_REMOVE_ERROR              = 0x000001B0;
      int DPT_STS_DISK_NOT_SHARED                    = 0x000001B1;
      int DPT_STS_DISK_SET_NOT_OWNED                 = 0x000001B2;
      int DPT_STS_DISK_SET_OWNED_BY_SOMEONE          = 0x000001B3;
      int DPT_STS_OBJECT_NOT_INITIALIZED             = 0x000001B4;
      /**
       * DPT_STS_REMOTE_CALL_CANCELED (0xC2) is a separate code with a near-identical name. A check
       * for cancellation has to test both values.
       */
      int DPT_STS_REMOTE_CALL_CANCELLED              = 0x000001B5;
      int DPT_STS_REMOTE_TIMEOUT                     = 0x000001B6;
      int DPT_STS_DISK_SET_CANT_REMOVE_ALL           = 0x000001B7;
      int DPT_STS_SHARE_DELETE_FAILURE               = 0x000001B8;
      int DPT_STS_NTFS_CORRUPT                       = 0x000001B9;
      int DPT_STS_UPDATE_SNAP_NO_DRIVE_LETTER        = 0x000001BA;
      int DPT_STS_SNAPSHOT_UPDATE_FAILED             = 0x000001BB;
      int DPT_STS_NO_BACKUP_PRIVILEGE                = 0x000001BC;
      int DPT_STS_UPDATE_FILES_NOT_FOUND             = 0x000001BD;
      int DPT_STS_FAILED_TO_LOCK_PARTITION           = 0x000001BE;
      int DPT_STS_FAILED_TO_UNLOCK_PARTITION         = 0x000001BF;
      int DPT_STS_FAILED_TO_FLUSH_NT_BUFFERS         = 0x000001C0;
      int DPT_STS_DISK_SET_MANAGED_BY_OS             = 0x000001C1;
      int DPT_STS_DISK_SET_CANT_ONLINE               = 0x000001C2;
      int DPT_STS_DISK_SET_ONLINE                    = 0x000001C3;
      int DPT_STS_DISK_SET_DELETE_ERROR              = 0x000001C4;

      int DPT_STS_DISKKEY_DOES_NOT_EXIST             = 0x000001C5;
      int DPT_STS_COULD_NOT_CREATE_EVENT             = 0x000001C6;
      int DPT_STS_COULD_NOT_REGISTER_REG_EVENT       = 0x000001C7;
      int DPT_STS_INVALID_PROFILE_COMMAND            = 0x000001C8;
      int DPT_STS_DISK_MONITOR_FAILURE               = 0x000001C9;
      int DPT_STS_DISK_SET_OWNED_BY_PARTNER          = 0x000001CA;
      int DPT_STS_DISK_SET_OFFLINE                   = 0x000001CB;
      int DPT_STS_QUORUM_FAILURE                     = 0x000001CC;
      int DPT_STS_MIXED_STORAGE_DEVICES              = 0x000001CD;
      int DPT_STS_NODE_NOT_CONNECTED                 = 0x000001CE;
      int DPT_STS_NW_AND_NT_LIST_DOM_SPECD           = 0x000001CF;
      int DPT_STS_BOOT_CONTAINER                     = 0x000001D0;
      int DPT_STS_SYSTEM_FILESYSTEM                  = 0x000001D1;
      int DPT_STS_FAILED_TO_UPDATE_SMART_DEVICE      = 0x000001D2;
      int DPT_STS_FAILED_TO_CLEAR_SMART_DEVICE       = 0x000001D3;
      int DPT_STS_NOT_MODE_SIX                       = 0x000001D4;
      int DPT_STS_FAILED_TO_SET_AUTOMATIC_FAILOVER   = 0x000001D5;
      int DPT_STS_FAILED_TO_GET_AUTOMATIC_FAILOVER   = 0x000001D6;

      int DPT_STS_DISK_SET_OUT_OF_SYNC               = 0x000001D7;
      int DPT_STS_SNAPSHOT_NOT_SUPPORTED             = 0x000001D8;

      int DPT_STS_UX_INVALID_ADAPTER_TYPE            = 0x000001D9;
      int DPT_STS_NOT_ENOUGH_CONTAINERS_SPECIFIED    = 0x000001DA;
      int DPT_STS_UX_LOCK_OPEN_FAILED                = 0x000001DB;
      int DPT_STS_UX_LOCK_CLOSE_FAILED               = 0x000001DC;
      int DPT_STS_UX_LOCK_CREATE_FAILED              = 0x000001DD;
      int DPT_STS_UX_LOCK_FCNTL_FAILED               = 0x000001DE;
      int DPT_STS_UX_IOCTL_FAILED                    = 0x000001DF;
      int DPT_STS_UX_DISK_OPEN                       = 0x000001E0;
      int DPT_STS_UX_MARK_DISK_FAILED                = 0x000001E1;
      int DPT_STS_UX_UNKNOWN_CTR_TEMP_TYPE           = 0x000001E2;
      int DPT_STS_UX_CTR_TEMP_FILE                   = 0x000001E3;
      int DPT_STS_UX_AUTH_REQUIRED                   = 0x000001E4;
      int DPT_STS_UX_MUTEX_CREATE                    = 0x000001E5;
      int DPT_STS_UX_MUTEX_GET_LOCK                  = 0x000001E6;
      int DPT_STS_UX_MUTEX_RELEASE                   = 0x000001E7;
      int DPT_STS_UX_MUTEX_DESTROY                   = 0x000001E8;
      int DPT_STS_UX_SEMA_CREATE                     = 0x000001E9;
      int DPT_STS_UX_SEMA_WAIT                       = 0x000001EA;
      int DPT_STS_UX_SEMA_POST                       = 0x000001EB;
      int DPT_STS_UX_SEMA_DESTROY                    = 0x000001EC;
      int DPT_STS_UX_THREAD_CREATE                   = 0x000001ED;
      int DPT_STS_UX_STAT_FILE                       = 0x000001EE;

      int DPT_STS_SOURCE_CONTAINER_LOCKED            = 0x000001EF;
      int DPT_STS_NO_SPACE_AVAILABLE                 = 0x000001F0;
      int DPT_STS_INVALID_NUMBER_OF_PARTITION        = 0x000001F1;
      int DPT_STS_PARTNER_CLOSE_FAILED               = 0x000001F2;
      int DPT_STS_NOT_IN_SUNOS                       = 0x000001F3;
      int DPT_STS_CLUSTER_HAS_QUORUM                 = 0x000001F4;
      int DPT_STS_CLUSTER_HAS_NO_QUORUM              = 0x000001F5;
      int DPT_STS_UX_DEBUG_OPEN_FAILED               = 0x000001F6;

      int DPT_STS_USE_V1_1                           = 0x000001F7;

      int DPT_STS_FAILED_START_CONTAINER_VERIFY      = 0x000001F8;
      int DPT_STS_VERIFY_CTR_ALREADY_STARTED         = 0x000001F9;
      int DPT_STS_VERIFY_CTR_ALREADY_STOPPED         = 0x000001FA;

      /* for the OEM registry section */
      int DPT_STS_OEM_UNKNOWN                        = 0x000001FB;

      int DPT_STS_CTR_ON_SHARED_BUS                  = 0x000001FC;
      int DPT_STS_CONTAINERS_IN_MIXED_DISKSET        = 0x000001FD;
      int DPT_STS_DISK_ON_LOCAL_BUS                  = 0x000001FE;
      int DPT_STS_DISK_SET_DUP_NAME                  = 0x000001FF;
      int DPT_STS_PEERADAPTER_CAMEUP                 = 0x00000200;

      int DPT_STS_NOT_IN_OPENSERVER                  = 0x00000201;
      int DPT_STS_NOT_IN_UNIX                        = 0x00000202;

      int DPT_STS_ECM_ENCLOSURE_OFFLINE              = 0x00000203;

      int DPT_STS_FAT32_SIZE_EXCEDED                 = 0x00000204;
      int DPT_STS_FAT32_SIZE_TOO_SMALL               = 0x00000205;
      int DPT_STS_SCSI_VERIFY_FAILED                 = 0x00000206;
      int DPT_STS_FAILED_TO_GET_VERIFY_INFO          = 0x00000207;

      int DPT_STS_INCORRECT_ELEMENT_COUNT_MIRROR     = 0x00000208;
      int DPT_STS_FAILED_TO_CREATE_CONTAINER         = 0x00000209;

      int DPT_STS_R10_ODD_NUMBER_PARTITIONS          = 0x0000020A;
      int DPT_STS_VOM_ODD_NUMBER_PARTITIONS          = 0x0000020B;

      int DPT_STS_SNAPSHOT_DEAD_BATTERY              = 0x0000020C;
      int DPT_STS_SCRUB_FAILED_MISSING_PARTITION     = 0x0000020D;
      int DPT_STS_CLEAR_FAILED_IN_USE_ALWAYS_NOT_SPECIFIED    = 0x0000020E;
      int DPT_STS_OUT_OF_PARTITIONS                  = 0x0000020F;

      /**
       * One past the last code, 0x20F. A new status goes at this value and this marker moves up by
       * one. Range checks that use it as an exclusive upper bound depend on that.
       */
      int DPT_STS_LAST_STATUS                        = 0x00000210;
    } // Status

    /**
     * Plugin codes start at 5001 and 6001, far above the DPT_STS range (below 0x210), so they do
     * not collide with Status codes.
     */
    interface DPTPluginStatus {
      int DPTPLUGIN_STS_MIRROR_BAD_NO_OF_DISKS  = 5001;
      int DPTPLUGIN_STS_RAID5_BAD_NO_OF_DISKS   = 5002;
      int DPTPLUGIN_STS_INVALID_SPACES          = 5003;
      int DPTPLUGIN_STS_OPERATION_IN_PROGRESS   = 5004;
      int DPTPLUGIN_STS_RESCAN_IN_PROGRESS      = 5005;
    
      int DPTPLUGIN_STS_ARRAY_NOT_FOUND         = 6001;
      int DPTPLUGIN_STS_SNAPSHOT_NOT_FOUND      = 6002;
    } // DPTPluginStatus


    /**
     * The locked and unlocked values, 0 and 1, are the ones the firmware reports. DPT_DOOR_UNKNOWN
     * is the only value assigned locally.
     */
    interface SAFTEDoorLockStatus {
      /**
       * 0x80 lies outside the 0/1 range the firmware values use, so it cannot collide with a real
       * status. The same 0x80 marks "unknown" for power supply and fan status.
       */
      int DPT_DOOR_UNKNOWN = 0x00000080;// special value that we assign in case the status returned by the firmware does not map
      // to any of the others.
      int DPT_DOOR_LOCKED = 0x00000000;
      int DPT_DOOR_UNLOCKED = 0x00000001;
    } // SAFTEDoorLockStatus

    interface SAFTEDeviceSlotStatus {
      /**
       * These are single-bit flags and several may be set at once. Test them with a bitwise AND.
       * DPT_ECM_SLOT_NO_ERROR is bit 0, not the value 0.
       */
      int DPT_ECM_SLOT_NO_ERROR = 0x00000001;
      /* bit 1, drive failure.  device present and modular failure flasg not set  */
      int DPT_ECM_SLOT_DRIVE_FAULTY = 0x00000002;
      /*bit 2, drive is being rebuilt  */
      int DPT_ECM_SLOT_DRIVER_REBUILDING = 0x00000004;
      /*bit 3, part of failed array drive  */
      int DPT_ECM_SLOT_FAILED_ARRAY = 0x00000008;
      /*bit 4, part of array which is critical drive  */
      int DPT_ECM_SLOT_CRITICAL_ARRAY = 0x00000010;
      /*bit 5, Parity check in progresss  */
      int DPT_ECM_SLOT_PARITY_CHECK = 0x00000020;
      /*bit 6, predicative fault  */
      int DPT_ECM_SLOT_PREDICAT_FAULT = 0x00000040;
      /*bit 7, drive is unconfigured  */
      int DPT_ECM_SLOT_UNCONFIGURED = 0x00000080;
      /*bit 8, drive is hot spare  */
      int DPT_ECM_SLOT_HOT_SPARE = 0x00000100;
      /*bit 9, part of array with stopped rebuild  */
      int DPT_ECM_SLOT_REBUILD_STOPPED = 0x00000200;
      // Flag that indicates operation is valid. Only for AFA
      int DPT_ECM_SLOT_OPERATION_FLAG = 0x04000000;
      // Flag indicating that device is present. Only for AFA
      int DPT_ECM_SLOT_DEVICE_INSERT_FLAG = 0x01000000;
      // Flag that indicates Ready for insert/remove.  Only for AFA
      int DPT_ECM_SLOT_READY_INSERT_REMOVE = 0x02000000;
    } // SAFTEDeviceSlotStatus


    /**
     * These are command values to send, not status values. They differ from
     * SAFTEPowerSupplyStatus, where 0 means on.
     */
    interface SAFTEPowerSupplyOperation {
      // Command values
      int DPT_POWER_OFF = 0x00000000;
      /**
       * 1 means on here, but in SAFTEPowerSupplyStatus the value 1 means operational and off.
       */
      int DPT_POWER_ON = 0x00000001;
    } // SAFTEPowerSupplyOperation


    interface SAFTEPowerSupplyStatus {
      /**
       * Installation is read from the 0x20 bit and bad state from the 0x10 bit, with the low bit
       * giving on/off. For example, 0x11 = bad state + off and 0x21 = installed + on bit.
       */
      int DPT_POWER_UNKNOWN = 0x00000080;
      int DPT_POWER_OPERATIONAL_ON = 0x00000000;   // power is on and is functional
      int DPT_POWER_OPERATIONAL_OFF = 0x00000001;   // power is off ( not commanded power off which bit 2 is set)
      int DPT_POWER_BAD_STATE_ON = 0x00000010;   // bad state is on
      int DPT_POWER_BAD_STATE_OFF = 0x00000011;   // bad state power is off
      /**
       * DPT_POWER_INSTALLED has bit 0 set, the same bit used for "off" in
       * DPT_POWER_OPERATIONAL_OFF. Compare whole values rather than testing single bits.
       */
      int DPT_POWER_INSTALLED = 0x00000021;   // power is on and is functional
      int DPT_POWER_NOT_INSTALLED = 0x00000020;   // power is off ( not commanded power off which bit 2 is set)
    } // SAFTEPowerSupplyStatus


    interface SAFTEFanSpeed {
      /**
       * The SAFTE speed scale is 0–4, unlike the SES 0–7 scale. The same name, FAN_SPEED_OFF,
       * exists in SESFanSpeed, so qualify it with the interface name when both are imported.
       */
      int FAN_SPEED_OFF = 0x00000000;
      int FAN_SPEED_QUARTER = 0x00000001;
      int FAN_SPEED_HALF = 0x00000002;
      int FAN_SPEED_3QUARTER = 0x00000003;
      int FAN_SPEED_FULL = 0x00000004;
    } // SAFTEFanSpeed


    interface SAFTEFanStatus {
      int DPT_FAN_UNKNOWN = 0x00000080;
      int DPT_FAN_OK = 0x00000000;   // fan is operating
      int DPT_FAN_BAD = 0x00000001;   // fan could not be started
      int DPT_FAN_NOT_INSTALLED = 0x00000002;   // not installed
    } // SAFTEFanStatus


    interface SESFanStatus {
      /**
       * Bits 0x10, 0x20 and 0x40 sit above the FAN_SPEED mask and can be tested independently of
       * the speed.
       */
      int FAN_OFF = 0x00000010;
      int FAN_RQSTD_ON = 0x00000020;
      int FAN_FAILED = 0x00000040;
      /**
       * FAN_SPEED is a 3-bit mask (0x07). AND the status with it to get a value 0–7 that matches
       * SESFanSpeed. The higher bits 0x10, 0x20 and 0x40 are separate flags.
       */
      int FAN_SPEED = 0x00000007;
    } // SESFanStatus


    interface SESFanSpeed {
      /* fan speed for enclosers in a site */
      int FAN_SPEED_OFF = 0x00000000;
      int FAN_SPEED_LOWEST = 0x00000001;
      int FAN_SPEED_SECOND_LOWEST = 0x00000002;
      int FAN_SPEED_3 = 0x00000003;
      int FAN_SPEED_4 = 0x00000004;
      int FAN_SPEED_5 = 0x00000005;
      int FAN_SPEED_INTERMEDIATE = 0x00000006;
      /**
       * Speeds run 0–7 and exactly fill the 3-bit FAN_SPEED mask in SESFanStatus.
       */
      int FAN_SPEED_HIGHEST = 0x00000007;
    } // SESFanSpeed

    interface SESPowerStatus {
      int POWER_OFF = 0x00000010;
    } // SESPowerStatus


    interface SESDeviceArrayByte1 {
      /**
       * Each value is a separate bit of one byte and may be combined; OK is the top bit, 0x80.
       */
      int REBUILD_ABORT = 0x00000001;
      int REBUILD = 0x00000002;
      int FAILED = 0x00000004;
      int CRITICAL = 0x00000008;
      int CONSISTENCY = 0x00000010;
      int SPARE = 0x00000020;
      /**
       * OK shares its name with SESElementStatus.OK, which has a different value (1). Qualify it
       * by interface.
       */
      int OK = 0x00000080;
    } // SESDeviceArrayByte1

    interface SESDeviceByte3 {


      int FAULT_SENSED = 0x00000040;
      int FAULT_REQUESTED = 0x00000020;
    } // SESDeviceByte3 


    interface SESDeviceByte2 {
      int READY_INSERT = 0x00000040;
    } // SESDeviceByte2

    interface SESElementStatus {
      int UNSUPPORTED = 0x00000000;
      int OK = 0x00000001;
      int CRITICAL = 0x00000002;
      int NONCRITICAL = 0x00000003;
      int UNRECOVERABLE = 0x00000004;
      int NOT_INSTALLED = 0x00000005;
      int UNKNOWN = 0x00000006;
      int NOT_AVAILABLE = 0x00000007;
      /**
       * 0x40 is a flag bit above the 0–7 status codes. Mask it off before comparing against the
       * codes.
       */
      int PREDICTED_FAIL = 0x00000040;
    } // SESElementStatus


    interface BatteryThresholdEnable {
      /**
       * These are independent bits and may be combined.
       */
      int BATTERY_ENABLE_AUTO_WRITE_THRU = 0x00000001;
      int BATTERY_ENABLE_PREDICTIVE_FAILURE = 0x00000002;
    } // BatteryThresholdEnable

    interface BatteryState {
      // Values for Battery State
      int BATTERY_NONE = 0x00000000;
      int BATTERY_TRICKLE_CHARGE = 0x00000001;
      int BATTERY_FAST_CHARGE = 0x00000002;
      int BATTERY_DISCHARGE = 0x00000003;
      int BATTERY_BAD = 0x00000004;
      int BATTERY_STAT_PRED_FAIL = 0x00000005;
      /**
       * There is no state 6; values jump from 5 to 7.
       */
      int BATTERY_STAT_STARTUP = 0x00000007;
      int BATTERY_GOOD = 0x00000008;
      /**
       * The low byte of each of these values is a plain state: 0x8002 and 0x4002 end in 02
       * (FAST_CHARGE), 0x8003 and 0x4003 end in 03 (DISCHARGE), and 0x8102 ends in 02. The higher
       * bits 0x8000, 0x4000 and 0x0100 mark the phase. Compare the full value; masking to the low
       * byte makes these equal to the basic states.
       */
      int BATTERY_INIT_CHARGE = 0x00008002;
      int BATTERY_INIT_DISCHARGE = 0x00008003;
      int BATTERY_INIT_RECHARGE = 0x00008102;
      int BATTERY_MAINTENANCE_CHARGE = 0x00004002;
      int BATTERY_MAINTENANCE_DISCHARGE = 0x00004003;
    } // BatteryState


    interface TaskOperation {
      int DPT_TO_SUSPEND = 0;
      int DPT_TO_RESUME = 1;
      int DPT_TO_TERMINATE = 2;
    } // TaskOperation

    interface DeviceState {
      int PAPM_OPTIMAL = 0;              /*  DEV is functioning normally  */
      int PAPM_NON_EXISTENT = 1;         /*  DEV is non-existent (missing)  */
      int PAPM_UNCONFIGURED = 2;         /*  DEV is not configured (spare, ready)  */
      int PAPM_FAILED = 3;               /*  DEV has failed (use, not-use, verify)  */
      int PAPM_EXPAND = 4;               /*  DEV is currently being expanded  */
      int PAPM_WARN = 5;                 /*  DEV is near end of life or suspect  */
      int PAPM_PARAMETER_MISMATCH = 6;   /*  SuperSite partition table parm mismatch  */
      int PAPM_BLANK = 7;                /*  SuperSite LOS sig found - empty  */
      /**
       * There is no gap from 0 to 0x0C; values 8–12 continue the sequence in hex.
       */
      int PAPM_BUILD = 0x08;               /*  dev currently building LUN  */
      int PAPM_BAD_REPLACEMENT = 0x09;     /*  replacement unit too small  */
      int PAPM_UNINITIALED = 0x0A;       // device is not initialized
      int PAPM_VERIFY = 0x0B;      // device is being verified.
      int PAPM_NO_RAID_TABLE = 0x0C;       // no raid table on the device
    } // DeviceState


    /**
     * Values 0–7 are consecutive and fit in three bits.
     */
    interface DisplayStatus {
      int DSPLY_STAT_OPTIMAL = 0x0000;   // all's well in the world
      int DSPLY_STAT_WARNING = 0x0001;   // single failure not failover but with issue to be addressed soon
      int DSPLY_STAT_FAILED = 0x0002;   // multiple errors, can't failover
      int DSPLY_STAT_IMPACTED = 0x0003;   // not detrimental but potential of worse. e.g. failover
      int DSPLY_STAT_ABSENT = 0x0004;   // cabinet exists but no controller
      int DSPLY_STAT_GHOST = 0x0005;   // Device failure with no impact
      int DSPLY_STAT_BUILD = 0x0006;   // array is building  -- only used for the manager bitmap
      int DSPLY_STAT_MISSING = 0x0007;   // There are no devices at all in the expected SCSI location

    } // DisplayStatus


    interface ObjectState {
      int LAPM_OPTIMAL = 0;              /*  LUN is functioning normally  */
      int LAPM_DEGRADED = 1;              /*  LUN is degraded, failed under redundancy  */
      int LAPM_REBUILD = 2;               /*  LUN is pending member replacement of failure,  */
      /*  using hotspare, rebuilding, under cil  */
      int LAPM_EXPAND = 3;                /*  LUN is pending expansion or being expanded  */
      int LAPM_FAILED = 4;                /*  LUN has failed (unreadable, unwriteable)  */
      int LAPM_WARN = 5;                      /*  LUN is near end of life or suspect  */
      /**
       * The LUN states jump from 5 to 10. Values 6–9 are not defined here, unlike DeviceState,
       * which uses them.
       */
      int LAPM_VERIFY = 10;              /*  LUN is pending verify  */
      int LAPM_BUILD = 11;                /*  LUN currently building (for initial volume)  */
      int LAPM_NO_RAID_TABLE = 12;          // object is missing a raid table
    } // ObjectState


    /**
     * DPT_TS_FAILURE means the task will be retried. A task reported in this state has not ended.
     */
    interface TaskState {
      int DPT_TS_RUNNING = 0;      // task is currently running
      int DPT_TS_SUSPENDED = 1;      // task is currently suspended
      int DPT_TS_FINISHED = 2;      // task has finished without error
      int DPT_TS_FAILURE = 3;      // task has failed and will be retried
      int DPT_TS_TERMINATED = 4;      // task was stopped manually
      int DPT_TS_PENDING = 5;      // task is scheduled and will run shortly
      int DPT_TS_UNKNOWN = 6;      // task has finished with unknown status

    } // TaskState


    interface AccessType {
      /**
       * The LL variants (2, 3, 5) pair with the plain ones (0, 1, 4) but are not a bit flag added
       * to them. 2 is not 0|2 as a flag.
       */
      int DPT_ACC_READ_ONLY = 0;     // container can only be read from - regular file system data structures check is performed
      int DPT_ACC_READ_WRITE = 1;     // container can be read from and written to
      int DPT_ACC_LL_READ_ONLY = 2;     // the container can be read from with a check done to only allow access to containers with DPT metadata type partitions
      int DPT_ACC_LL_READ_WRITE = 3;    // container can be read from and written to using a low-level check (i.e., only containers with DPT metadata type partitions can have such access)
      int DPT_ACC_SNAPSHOT = 4;     // container can have snapshot-related operations performed on it.
      int DPT_ACC_LL_SNAPSHOT = 5;  // snapshot-related operations using a low-level check

    } // AccessType


    interface AdapterType {
      int DPT_AT_UNKNOWN = 0;                // type of adapter could not be determined.
      int DPT_AT_SOFTWARE = 1;                // software solutions that have their own software system program
      int DPT_AT_GENERIC_HARDWARE = 2;                // generic adapter solutions should fit here and use the DptAdapterInformation methods.
      int DPT_AT_AFA330_SERIES = 3;                // the adapter belongs to the AFA330 or higher series of adapters
      int DPT_AT_BAT330_SERIES = 4;                // the adapter belongs to the BAT330 or higher series of adapters
      int DPT_AT_AFA333 = 5;               // explicit AFA333 type
      int DPT_AT_AFA330 = 6;               // explicit AFA330 type

    } // AdapterType


    /**
     * Values 0–7 are consecutive. DPT_MORPH_TEMP, at 7, is the last.
     */
    interface MorphContainerType {
      int DPT_MORPH_NONE = 0;
      int DPT_MORPH_ORIGINAL = 1;
      int DPT_MORPH_SOURCE = 2;
      int DPT_MORPH_DESTINATION = 3;
      int DPT_MORPH_COPY = 4;
      int DPT_MORPH_RAID5 = 5;
      int DPT_MORPH_MIRROR = 6;
      int DPT_MORPH_TEMP = 7; // temporary container used in morphing

    } // MorphContainerType


    /**
     * Values are consecutive from 0 to 15. A new usage takes 16.
     */
    interface ContainerUsage {
      int DPT_CU_NONE = 0;  // free space (not assigned)
      int DPT_CU_DPT = 1;  // assigned to manager, in a container
      int DPT_CU_MULTI_PARTTN = 2;  // warning - multiple partitions on device
      int DPT_CU_NOT_AVAILABLE = 3;  // not-avail due bad IO to device
      int DPT_CU_UNKNOWN = 4;  // can't tell what the heck is on the device
      int DPT_CU_DPT_NEED_VERIFY = 5;  // need to verify host data on device
      int DPT_CU_SNAPSHOT_DEAD = 6;    // dead snapshot partition
      int DPT_CU_NTFS = 7;    // NTFS device
      int DPT_CU_FAT = 8;    // FAT device
      int DPT_CU_HPFS = 9;    // HPFS device
      int DPT_CU_BUSY = 10;   // busy device
      int DPT_CU_NETWARE = 11;   // NetWare device
      int DPT_CU_UX_VALID = 12;   // Valid UX file system
      int DPT_CU_UX_OPEN = 13;   // Opened UX device
      int DPT_CU_UX_DELETED = 14;   // Deleted UX device
      int DPT_CU_FAT32 = 15;   // FAT32 device

    } // ContainerUsage

    interface RAIDType {
      /**
       * DPT_NONE and DPT_RAID_NONE are both 0xFFFF, so a switch on RAID type can list only one of
       * them. 0xFFFF is outside the 0–23 range of real types and above 0xFE and 0xFF.
       */
      int DPT_NONE = 0xFFFF;
      int DPT_RAID0 = 0;
      int DPT_RAID1 = 1;
      int DPT_RAID3 = 3;
      int DPT_RAID5 = 5;
      /**
       * DPT_VOLUME is 4, placed between the RAID levels. DPT_RAID4 is 9, not 4, so the numeric
       * value is not the RAID level for every entry.
       */
      int DPT_VOLUME = 4;
      /**
       * DPT_SNAPSHOTTED has the same value, 5, as DPT_RAID5. The RAID type alone cannot tell them
       * apart, and a switch may use only one of the two as a case label.
       */
      int DPT_SNAPSHOTTED = 5;
      int DPT_SNAPSHOT = 6;
      int DPT_RAID5_NONREDUNDANT = 7;
      int DPT_RAID5_ZERO = 8;
      int DPT_RAID4 = 9;
      int DPT_RAID4_ZERO = 10;
      int DPT_RAID3_ZERO = 12;
      int DPT_RAID10 = 13;
      int DPT_RAID00 = 14;
      int DPT_VOLUME_OF_MIRRORS = 15;
      int DPT_MORPH = 16;
      int DPT_VOLUME_OF_STRIPES = 17;  // used during morphs
      int DPT_VOLUME_OF_RAID3 = 18;  // used during morphs
      int DPT_VOLUME_OF_RAID5 = 19;  // used during morphs
      int DPT_VOLUME_OF_VOLUME = 20;  // used during morphs
      int DPT_PASSTHRU = 21;  // passthru
      int DPT_UNKNOWN = 22; // unknown RAID type
      int DPT_RAID50 = 23;
      int DPT_RAID_NONE = 0xFFFF;  // an RAID type that is not RAID
      /**
       * These two sit in the 0xFE/0xFF byte range, apart from the sequential types, so new
       * sequential types must stay below 0xFE.
       */
      int DPT_RAID_HOT_SPARE = 0xFE;
      int DPT_RAID_REDIRECT = 0xFF;

    } // RAIDType

    /**
     * Values 0–7 are consecutive and fit in three bits.
     */
    interface PartitionType {
      int DPT_FPT_FREE_SPACE = 0;  // entry in table for free space block
      int DPT_FPT_CONTAINER = 1;  // container for manager (array, mirror, etc)
      int DPT_FPT_ORPHAN = 2;  // container missing 1 or more partitions
      int DPT_FPT_REBUILD = 3;  // container currently rebuilding
      int DPT_FPT_DEAD = 4;  // something is wrong with this container
      int DPT_FPT_CONFLICT = 5;  // overlapping partition types?
      int DPT_FPT_UNCONFIGURED = 6;  // has DART keys but not in a raid
      int DPT_FPT_UNKNOWN = 7;  // unknown partition type


    } // PartitionType

    interface ModuleType {
      /**
       * Each module is one bit, so a board's module set is the OR of these. Bit 0x40 is unused
       * between RC4041 (0x20) and SX1 (0x80).
       */
      int FLG_MOD_MEM_BANK0 = 0x00000001;  // simm or other memory module
      int FLG_MOD_MEM_BANK1 = 0x00000002;  // in the 4 banks
      int FLG_MOD_MEM_BANK2 = 0x00000004;  // that exist on board.
      int FLG_MOD_MEM_BANK3 = 0x00000008;
      int FLG_MOD_RC4040 = 0x00000010;  // ECC module
      int FLG_MOD_RC4041 = 0x00000020;  // ECC module
      int FLG_MOD_SX1 = 0x00000080;  // CPU module
      int FLG_MOD_SX2 = 0x00000100;
      int FLG_MOD_BBU = 0x00000200;  // battery backup unit
      int FLG_MOD_CMI = 0x00000400;  // cache memory extension
      int FLG_MOD_DMI = 0x00000800;  // Disk Memory expansion
      int FLG_MOD_CM4000 = 0x00001000;  // cach memory module
      int FLG_MOD_CM401X = 0x00002000;  // cach memory module
      int FLG_MOD_DM4000 = 0x00004000;  // disk memory module
      int FLG_MOD_DM401X = 0x00008000;   // disk memory module
    } // ModuleType

    /**
     * Values 0–0x0A are consecutive. 0 means the type does not apply, not an unknown system.
     */
    interface OperatingSystemType {
      int DPT_OST_NOT_APPLICABLE = 0x00000000;  // operating system does not need to know of this type
      int DPT_OST_WINDOWSNT = 0x00000001;  // operating system is Microsoft Windows NT
      int DPT_OST_WINDOWS95 = 0x00000002;  // operating system is Microsoft Windows 95
      int DPT_OST_NETWARE = 0x00000003;  // operating system is Novell NetWare
      int DPT_OST_SCO_UNIX = 0x00000004;  // operating system is SCO UNIX
      int DPT_OST_LINUX = 0x00000005;  // operating system is Linux
      int DPT_OST_OS2 = 0x00000006;  // operating system is IBM OS/2
      int DPT_OST_MACINTOSH = 0x00000007;  // operating system is Apple Macintosh
      int DPT_OST_WINDOWSNT_3X = 0x00000008;  // operating system is Microsoft Windows NT 3.x
      int DPT_OST_SOLARIS = 0x00000009;  // operating system is Sun SOLARIS
      int DPT_OST_WINDOWSNT_W2K = 0x0000000A;    // Windows 2000

    } // OperatingSystemType

} // DPTDefinitions

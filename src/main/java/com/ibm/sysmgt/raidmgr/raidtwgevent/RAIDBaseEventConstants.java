/*
 * Holds the shared vocabulary for controller events: a base name for a message bundle, an event
 * type base, two detail keys, a family label, and pairs of string arrays that name each event.
 * Each event is declared twice, as an EVENT_ array of readable labels and a REPLACEMENT_ array of
 * lowercase tokens. Element i of one matches element i of the other, and every pair has equal
 * length. Events are grouped by what they concern: controller state, battery, controller
 * temperature, logical drives, physical drives, enclosures and configuration changes. There are no
 * methods; every value is fixed where it is declared.
 */
package com.ibm.sysmgt.raidmgr.raidtwgevent;

/**
 * Fields declared in an interface are implicitly public, static and final, so the modifiers on
 * each line change nothing. A class that implements this interface can use every name unqualified.
 * For the arrays, final fixes only the reference: the elements can still be assigned, and every
 * user shares the one instance of each array.
 */
public interface RAIDBaseEventConstants
{
    /**
     * A static final String set from a literal is a compile-time constant, so the compiler copies
     * its text into each class that reads it. After changing this or the other plain String
     * constants here, recompile every class that uses them, or those classes keep the old text.
     */
    public final static String BUNDLENAME = "com.ibm.sysmgt.raidmgr.msg.RaidTWG";
    
    /**
     * The event type base is a single String, unlike the per-event label arrays below. None of
     * those arrays repeat its text.
     */
    public final static String EVENT_TYPE_BASE="Director.IBM RAID";
    
    /**
     * Detail keys are dotted lowercase names. The logical-drive key reuses logdrv, the token that
     * sits at index 1 of the logical-drive REPLACEMENT_ arrays such as REPLACEMENT_SERVERAID_LD.
     */
    public final static String DETAIL_RAID_NAME = "raid.name";
    public final static String DETAIL_LOGDRV_NAME = "logdrv.name";
    
    /**
     * The family label is a plain String that appears in none of the arrays in this interface.
     */
    public final static String STORAGE_EVENT_FAMILY = "Netfinity Storage";

    /**
     * SERVERAID: EVENT GROUP
     */
    public final static String[] EVENT_SERVERAID = {"ServeRAID Controller"};
    /**
     * SERVERAID STATE EVENTS
     */
    public final static String[] REPLACEMENT_SERVERAID_STATE_WORKING = {"serveraid", "state", "working"};
    /**
     * The working-state pair traced by position: index 0 pairs the controller label with the
     * lowercase controller token, index 1 pairs State with state, and index 2 pairs Working with
     * working. Here the REPLACEMENT_ array is declared just before its EVENT_ partner, while most
     * later pairs put the EVENT_ array first. Declaration order has no effect on the values.
     */
    public final static String[] EVENT_SERVERAID_STATE_WORKING = {"ServeRAID Controller", "State", "Working"};
    /**
     * Same three-level shape as Working: controller, State, then the state word at index 2.
     */
    public final static String[] EVENT_SERVERAID_STATE_FAILED = {"ServeRAID Controller", "State", "Failed"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_FAILED = {"serveraid", "state", "failed"};
    /**
     * Replaced and Added differ from the other controller states only at index 2.
     */
    public final static String[] EVENT_SERVERAID_STATE_REPLACED = {"ServeRAID Controller", "State", "Replaced"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_REPLACED = {"serveraid", "state", "replaced"};
    public final static String[] EVENT_SERVERAID_STATE_ADDED = {"ServeRAID Controller", "State", "Added"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_ADDED = {"serveraid", "state", "added"};
    /**
     * A multi-word label becomes one token, lowercased with the space dropped. Not Found becomes
     * notfound, so both arrays stay at three elements.
     */
    public final static String[] EVENT_SERVERAID_STATE_NOTFOUND = {"ServeRAID Controller", "State", "Not Found"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_NOTFOUND = {"serveraid", "state", "notfound"};
    /**
     * Failover as a controller state. EVENT_SERVERAID_CONFIGURATION_CHANGE_FAILOVER is a separate
     * three-element pair, and index 1 (State versus Configuration Change) is what tells the two
     * apart.
     */
    public final static String[] EVENT_SERVERAID_STATE_FAILOVER = {"ServeRAID Controller", "State", "Failover"};
    public final static String[] REPLACEMENT_SERVERAID_STATE_FAILOVER = {"serveraid", "state", "failover"};
    /**
     * The field name leaves out STATE, but both arrays still put State at index 1 like the other
     * controller states. The label VersionMismatch maps to versionmismatch.
     */
    public final static String[] EVENT_SERVERAID_VERSION_MISMATCH = {"ServeRAID Controller", "State", "VersionMismatch"};
    public final static String[] REPLACEMENT_SERVERAID_VERSION_MISMATCH = {"serveraid", "state", "versionmismatch"};
    /**
     * SERVERAID BATTERY EVENTS
     */
    public final static String[] EVENT_SERVERAID_BATTERY_BACKUP_FAILED = 
                {"ServeRAID Controller", "Battery-Backup", "Failed"};
    /**
     * Battery pairs put Battery-Backup at index 1 and keep the hyphen in the token battery-backup.
     * Elsewhere, spaces in multi-word labels are dropped.
     */
    public final static String[] REPLACEMENT_SERVERAID_BATTERY_BACKUP_FAILED = 
    		{"serveraid", "battery-backup", "failed"};
    /**
     * Need Replacement collapses to needreplacement, so the pair stays at three elements like the
     * battery Failed pair.
     */
    public final static String[] EVENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE = 
                {"ServeRAID Controller", "Battery-Backup", "Need Replacement"};
    public final static String[] REPLACEMENT_SERVERAID_BATTERY_BACKUP_NEED_REPLACE = 
    		{"serveraid", "battery-backup", "needreplacement"};
    /**
     * Battery temperature adds a level, giving four elements: controller, Battery-Backup,
     * Temperature, outcome. Index 2 pairs Temperature with temperature and index 3 carries Failed.
     */
    public final static String[] EVENT_SERVERAID_BATTERY_OVERTEMP = 
                {"ServeRAID Controller", "Battery-Backup", "Temperature", "Failed"};
    public final static String[] REPLACEMENT_SERVERAID_BATTERY_OVERTEMP = 
    		{"serveraid", "battery-backup", "temperature", "failed"};
    /**
     * The Normal pair differs from the battery over-temperature pair only at index 3.
     */
    public final static String[] EVENT_SERVERAID_BATTERY_TEMP_NORMAL = 
                {"ServeRAID Controller", "Battery-Backup", "Temperature", "Normal"};
    public final static String[] REPLACEMENT_SERVERAID_BATTERY_TEMP_NORMAL = 
    		{"serveraid", "battery-backup", "temperature", "normal"};
    /**
     * SERVERAID CONTROLLER EVENTS
     */
    public final static String[] EVENT_SERVERAID_CONTROLLER_OVERTEMP = 
                {"ServeRAID Controller", "Temperature", "Failed"};
    /**
     * Controller temperature has no Battery-Backup level, so Temperature moves to index 1 and the
     * pair is three elements long, one fewer than the battery temperature pairs.
     */
    public final static String[] REPLACEMENT_SERVERAID_CONTROLLER_OVERTEMP = 
    		{"serveraid", "temperature", "failed"};
    /**
     * Bad stripes sit under State at index 1 like the controller states. Bad Stripes maps to
     * badstripes.
     */
    public final static String[] EVENT_SERVERAID_CONTROLLER_BAD_STRIPES = 
    		{"ServeRAID Controller", "State", "Bad Stripes"};
    public final static String[] REPLACEMENT_SERVERAID_CONTROLLER_BAD_STRIPES = 
    		{"serveraid", "state", "badstripes"};
    
    /**
     * SERVERAID: LOGICAL DRIVE EVENTS
     */
    public final static String[] EVENT_SERVERAID_LD = {"ServeRAID Controller", "Logical Drive"};
    /**
     * This two-element pair names the logical-drive group itself. Every logical-drive pair below
     * starts with these two elements, except the periodic-scan pair.
     */
    public final static String[] REPLACEMENT_SERVERAID_LD = {"serveraid", "logdrv"};
    /**
     * Logical-drive state pairs have four elements: controller, Logical Drive, State, then the
     * state word at index 3.
     */
    public final static String[] EVENT_SERVERAID_LD_STATE_ONLINE = {"ServeRAID Controller", "Logical Drive",
		 "State", "Online"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_ONLINE = {"serveraid", "logdrv",
    	 "state", "online"};
    /**
     * Offline differs from Online only at index 3.
     */
    public final static String[] EVENT_SERVERAID_LD_STATE_OFFLINE = {"ServeRAID Controller", "Logical Drive",
				 "State", "Offline"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_OFFLINE = {"serveraid", "logdrv",
		 "state", "offline"};
	/**
	 * Blocked is a state here. A separate Unblocked pair appears under Configuration Change at
	 * EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK.
	 */
	public final static String[] EVENT_SERVERAID_LD_STATE_BLOCKED = {"ServeRAID Controller", "Logical Drive",
		 "State", "Blocked"};
	public final static String[] REPLACEMENT_SERVERAID_LD_STATE_BLOCKED = {"serveraid", "logdrv",
		 "state", "blocked"};
	/**
	 * This is the non-periodic Critical pair. The periodic variant just below reaches the same
	 * State and Critical words at different indexes.
	 */
	public final static String[] EVENT_SERVERAID_LD_STATE_CRITICAL = {"ServeRAID Controller", "Logical Drive",
		 "State", "Critical"};
	public final static String[] REPLACEMENT_SERVERAID_LD_STATE_CRITICAL = {"serveraid", "logdrv",
		 "state", "critical"};
    /**
     * The periodic-scan variant inserts Periodic Scan at index 1 and moves Logical Drive to index
     * 2, giving five elements. Its REPLACEMENT_ partner inserts periodic at the same index, so the
     * pairing still holds: index 2 is Logical Drive with logdrv, and index 4 is Critical with
     * critical.
     */
    public final static String[] EVENT_SERVERAID_LD_STATE_CRITICAL_PERIODIC = {"ServeRAID Controller", "Periodic Scan",
		 "Logical Drive", "State", "Critical"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_CRITICAL_PERIODIC = {"serveraid", "periodic", "logdrv",
  		 "state", "critical"};
    /**
     * Normal closes the set of logical-drive state words: Online, Offline, Blocked, Critical and
     * Normal.
     */
    public final static String[] EVENT_SERVERAID_LD_STATE_NORMAL = {"ServeRAID Controller", "Logical Drive", "State",
		 "Normal"};
    public final static String[] REPLACEMENT_SERVERAID_LD_STATE_NORMAL = {"serveraid", "logdrv", "state",
       		 "normal"};
    /**
     * Long-running operations share one shape: the operation name at index 2 and Started,
     * Completed or Failed at index 3. Rebuild comes first; copyback, synchronize, compress,
     * decompress, migration, flashcopy, compact, expand and initialize repeat it.
     */
    public final static String[] EVENT_SERVERAID_LD_REBUILD_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Rebuild", "Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_REBUILD_STARTED = {"serveraid", "logdrv",
       		 "rebuild", "started"};
    public final static String[] EVENT_SERVERAID_LD_REBUILD_COMPLETED = {"ServeRAID Controller", "Logical Drive",
      		 "Rebuild", "Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_REBUILD_COMPLETED = {"serveraid", "logdrv",
      		 "rebuild", "completed"};
    /**
     * A failed rebuild keeps the four-element shape and differs from Started only at index 3.
     */
    public final static String[] EVENT_SERVERAID_LD_REBUILD_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Rebuild", "Failed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_REBUILD_FAILED = {"serveraid", "logdrv",
      		 "rebuild", "failed"};
    /**
     * Operation labels map to the same word in lowercase, so CopyBack at index 2 becomes copyback,
     * and FlashCopy further down becomes flashcopy.
     */
    public final static String[] EVENT_SERVERAID_LD_COPYBACK_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "CopyBack", "Started"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COPYBACK_STARTED = {"serveraid", "logdrv",
		 "copyback", "started"};
    public final static String[] EVENT_SERVERAID_LD_COPYBACK_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Copyback", "Completed"};
    public final static String[] REPLACEMENT_SERVERAID_LD_COPYBACK_COMPLETED = {"serveraid", "logdrv",
		 "copyback", "completed"};
	public final static String[] EVENT_SERVERAID_LD_COPYBACK_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Copyback", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_COPYBACK_FAILED = {"serveraid", "logdrv",
		 "copyback", "failed"};
	/**
	 * The synchronize token is also used at index 2 by the physical-drive synchronize pairs. Index
	 * 1 (logdrv versus physdrv) separates the two sets.
	 */
	public final static String[] EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Synchronize", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_SYNCHRONIZE_STARTED = {"serveraid", "logdrv",
		 "synchronize", "started"};
	public final static String[] EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Synchronize", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED = {"serveraid", "logdrv",
		 "synchronize", "completed"};
	public final static String[] EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Synchronize", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_SYNCHRONIZE_FAILED = {"serveraid", "logdrv",
		 "synchronize", "failed"};
	/**
	 * Compress triple, in the shared operation shape.
	 */
	public final static String[] EVENT_SERVERAID_LD_COMPRESS_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Compress", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_COMPRESS_STARTED = {"serveraid", "logdrv",
		 "compress", "started"};
	public final static String[] EVENT_SERVERAID_LD_COMPRESS_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Compress", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_COMPRESS_COMPLETED = {"serveraid", "logdrv",
		 "compress", "completed"};
	public final static String[] EVENT_SERVERAID_LD_COMPRESS_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Compress", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_COMPRESS_FAILED = {"serveraid", "logdrv",
		 "compress", "failed"};
	/**
	 * Decompress is its own operation with its own Started, Completed and Failed triple, not an
	 * outcome of Compress.
	 */
	public final static String[] EVENT_SERVERAID_LD_DECOMPRESS_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Decompress", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_DECOMPRESS_STARTED = {"serveraid", "logdrv",
		 "decompress", "started"};
	public final static String[] EVENT_SERVERAID_LD_DECOMPRESS_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Decompress", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_DECOMPRESS_COMPLETED = {"serveraid", "logdrv",
		 "decompress", "completed"};
	public final static String[] EVENT_SERVERAID_LD_DECOMPRESS_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Decompress", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_DECOMPRESS_FAILED = {"serveraid", "logdrv",
		 "decompress", "failed"};
	/**
	 * Logical-drive migration triple. The Configuration Change section has a separate Migration
	 * Completed pair that differs at index 1.
	 */
	public final static String[] EVENT_SERVERAID_LD_MIGRATION_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Migration", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_MIGRATION_STARTED = {"serveraid", "logdrv",
		 "migration", "started"};
	public final static String[] EVENT_SERVERAID_LD_MIGRATION_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Migration", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_MIGRATION_COMPLETED = {"serveraid", "logdrv",
		 "migration", "completed"};
	public final static String[] EVENT_SERVERAID_LD_MIGRATION_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Migration", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_MIGRATION_FAILED = {"serveraid", "logdrv",
		 "migration", "failed"};
	/**
	 * FlashCopy triple, following the same index layout as rebuild.
	 */
	public final static String[] EVENT_SERVERAID_LD_FLASHCOPY_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "FlashCopy", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_FLASHCOPY_STARTED = {"serveraid", "logdrv",
		 "flashcopy", "started"};
	public final static String[] EVENT_SERVERAID_LD_FLASHCOPY_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "FlashCopy", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_FLASHCOPY_COMPLETED = {"serveraid", "logdrv",
		 "flashcopy", "completed"};
	public final static String[] EVENT_SERVERAID_LD_FLASHCOPY_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "FlashCopy", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_FLASHCOPY_FAILED = {"serveraid", "logdrv",
		 "flashcopy", "failed"};
	/**
	 * Compact triple, in the shared operation shape.
	 */
	public final static String[] EVENT_SERVERAID_LD_COMPACT_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Compact", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_COMPACT_STARTED = {"serveraid", "logdrv",
		 "compact", "started"};
	public final static String[] EVENT_SERVERAID_LD_COMPACT_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Compact", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_COMPACT_COMPLETED = {"serveraid", "logdrv",
		 "compact", "completed"};
	public final static String[] EVENT_SERVERAID_LD_COMPACT_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Compact", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_COMPACT_FAILED = {"serveraid", "logdrv",
		 "compact", "failed"};
	/**
	 * Expand triple, in the shared operation shape.
	 */
	public final static String[] EVENT_SERVERAID_LD_EXPAND_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Expand", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_EXPAND_STARTED = {"serveraid", "logdrv",
		 "expand", "started"};
	public final static String[] EVENT_SERVERAID_LD_EXPAND_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Expand", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_EXPAND_COMPLETED = {"serveraid", "logdrv",
		 "expand", "completed"};
	public final static String[] EVENT_SERVERAID_LD_EXPAND_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Expand", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_EXPAND_FAILED = {"serveraid", "logdrv",
		 "expand", "failed"};
	/**
	 * Logical-drive Initialize triple. The physical-drive section reuses initialize at index 2
	 * with physdrv at index 1, and Configuration Change has its own Initialized pair for logical
	 * drives.
	 */
	public final static String[] EVENT_SERVERAID_LD_INITIALIZE_STARTED = {"ServeRAID Controller", "Logical Drive",
		 "Initialize", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_LD_INITIALIZE_STARTED = {"serveraid", "logdrv",
		 "initialize", "started"};
	public final static String[] EVENT_SERVERAID_LD_INITIALIZE_COMPLETED = {"ServeRAID Controller", "Logical Drive",
		 "Initialize", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_INITIALIZE_COMPLETED = {"serveraid", "logdrv",
		 "initialize", "completed"};
	public final static String[] EVENT_SERVERAID_LD_INITIALIZE_FAILED = {"ServeRAID Controller", "Logical Drive",
		 "Initialize", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_LD_INITIALIZE_FAILED = {"serveraid", "logdrv",
		 "initialize", "failed"};
	
    /**
     * SERVERAID: PHYSICAL DRIVE EVENTS
     */
    public final static String[] EVENT_SERVERAID_PD_STATE_READY = {"ServeRAID Controller", "Physical Drive",
 "State", "Ready"};
    /**
     * Physical-drive pairs put Physical Drive at index 1, paired with physdrv, in the same way
     * logical drives use logdrv. Index 2 holds the attribute (State here) and index 3 its value.
     */
    public final static String[] REPLACEMENT_SERVERAID_PD_STATE_READY = {"serveraid", "physdrv",
   "state", "ready"};
    /**
     * Online has the same four-element layout as Ready.
     */
    public final static String[] EVENT_SERVERAID_PD_STATE_ONLINE = {"ServeRAID Controller","Physical Drive",
"State","Online"};
	public final static String[] REPLACEMENT_SERVERAID_PD_STATE_ONLINE = {"serveraid", "physdrv",
"state", "online"};
	/**
	 * Failed physical-drive state, differing from Online only at index 3.
	 */
	public final static String[] EVENT_SERVERAID_PD_STATE_FAILED = {"ServeRAID Controller", "Physical Drive",
"State", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_STATE_FAILED = {"serveraid", "physdrv",
"state", "failed"};
	/**
	 * Hotspare as a drive state. The configuration-change section has a separate Set To Hot Spare
	 * pair.
	 */
	public final static String[] EVENT_SERVERAID_PD_STATE_HOTSPARE = {"ServeRAID Controller",  "Physical Drive",
"State", "Hotspare"};
	public final static String[] REPLACEMENT_SERVERAID_PD_STATE_HOTSPARE = {"serveraid", "physdrv",
"state", "hotspare"};
	/**
	 * PFA Error becomes pfa_error, with an underscore in place of the space, as Media Error does
	 * below. Most other multi-word labels just drop the space. Yes and No are the two values at
	 * index 3.
	 */
	public final static String[] EVENT_SERVERAID_PD_PFA_ERROR_YES = {"ServeRAID Controller", "Physical Drive",
"PFA Error", "Yes"};
	public final static String[] REPLACEMENT_SERVERAID_PD_PFA_ERROR_YES = {"serveraid", "physdrv",
"pfa_error", "yes"};
	/**
	 * No counterpart of the PFA Yes pair, differing only at index 3.
	 */
	public final static String[] EVENT_SERVERAID_PD_PFA_ERROR_NO = {"ServeRAID Controller", "Physical Drive",
"PFA Error", "No"};
	public final static String[] REPLACEMENT_SERVERAID_PD_PFA_ERROR_NO = {"serveraid", "physdrv",
"pfa_error", "no"};
	/**
	 * The unsupported-drive pair has three elements and no attribute/value split. Vendor
	 * Unsupported at index 2 maps to the single token unsupported.
	 */
	public final static String[] EVENT_SERVERAID_PD_DRV_UNSUPPORTED = {"ServeRAID Controller", "Physical Drive",
"Vendor Unsupported"};
	public final static String[] REPLACEMENT_SERVERAID_PD_DRV_UNSUPPORTED = {"serveraid", "physdrv",
"unsupported"};
	/**
	 * Although declared among the physical-drive events, this pair has Configuration Change at
	 * index 1 (configchange), like the configuration-change section. Physical Drive is at index 2
	 * and Added at index 3.
	 */
	public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_PD = {"ServeRAID Controller", "Configuration Change",
"Physical Drive",  "Added"};
	public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_ADD_PD = {"serveraid", "configchange",
"physdrv", "added"};
	/**
	 * Removal counterpart of the added-drive pair, differing only at index 3.
	 */
	public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_PD = {"ServeRAID Controller", "Configuration Change",
"Physical Drive", "Removed"};
	public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_PD = {"serveraid", "configchange",
"physdrv", "removed"};
	/**
	 * Media error, like unsupported, is three elements with no outcome word. Media Error maps to
	 * media_error.
	 */
	public final static String[] EVENT_SERVERAID_PD_MEDIA_ERROR = {"ServeRAID Controller", "Physical Drive",
"Media Error"};
	public final static String[] REPLACEMENT_SERVERAID_PD_MEDIA_ERROR = {"serveraid", "physdrv",
"media_error"};
	/**
	 * Physical-drive initialize follows the operation shape used for logical drives, with physdrv
	 * at index 1.
	 */
	public final static String[] EVENT_SERVERAID_PD_INITIALIZE_STARTED = {"ServeRAID Controller", "Physical Drive",
		 "Initialize", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_PD_INITIALIZE_STARTED = {"serveraid", "physdrv",
		 "initialize", "started"};
	public final static String[] EVENT_SERVERAID_PD_INITIALIZE_COMPLETED = {"ServeRAID Controller", "Physical Drive",
		 "Initialize", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_INITIALIZE_COMPLETED = {"serveraid", "physdrv",
		 "initialize", "completed"};
	public final static String[] EVENT_SERVERAID_PD_INITIALIZE_FAILED = {"ServeRAID Controller", "Physical Drive",
		 "Initialize", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_INITIALIZE_FAILED = {"serveraid", "physdrv",
		 "initialize", "failed"};
	/**
	 * Verify appears only for physical drives in this interface; no logical-drive verify pair
	 * exists.
	 */
	public final static String[] EVENT_SERVERAID_PD_VERIFY_STARTED = {"ServeRAID Controller", "Physical Drive",
		 "Verify", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_PD_VERIFY_STARTED = {"serveraid", "physdrv",
		 "verify", "started"};
	public final static String[] EVENT_SERVERAID_PD_VERIFY_COMPLETED = {"ServeRAID Controller", "Physical Drive",
		 "Verify", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_VERIFY_COMPLETED = {"serveraid", "physdrv",
		 "verify", "completed"};
	public final static String[] EVENT_SERVERAID_PD_VERIFY_FAILED = {"ServeRAID Controller", "Physical Drive",
		 "Verify", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_VERIFY_FAILED = {"serveraid", "physdrv",
		 "verify", "failed"};
	/**
	 * Physical-drive synchronize triple, in the same shape as the logical-drive one.
	 */
	public final static String[] EVENT_SERVERAID_PD_SYNCHRONIZE_STARTED = {"ServeRAID Controller", "Physical Drive",
		 "Synchronize", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_PD_SYNCHRONIZE_STARTED = {"serveraid", "physdrv",
		 "synchronize", "started"};
	public final static String[] EVENT_SERVERAID_PD_SYNCHRONIZE_COMPLETED = {"ServeRAID Controller", "Physical Drive",
		 "Synchronize", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_SYNCHRONIZE_COMPLETED = {"serveraid", "physdrv",
		 "synchronize", "completed"};
	public final static String[] EVENT_SERVERAID_PD_SYNCHRONIZE_FAILED = {"ServeRAID Controller", "Physical Drive",
		 "Synchronize", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_SYNCHRONIZE_FAILED = {"serveraid", "physdrv",
		 "synchronize", "failed"};
	/**
	 * Secure erase, written with a lowercase second word, collapses to secureerase at index 2.
	 */
	public final static String[] EVENT_SERVERAID_PD_SECURE_ERASE_STARTED = {"ServeRAID Controller", "Physical Drive",
		 "Secure erase", "Started"};
	public final static String[] REPLACEMENT_SERVERAID_PD_SECURE_ERASE_STARTED = {"serveraid", "physdrv",
		 "secureerase", "started"};
	public final static String[] EVENT_SERVERAID_PD_SECURE_ERASE_COMPLETED = {"ServeRAID Controller", "Physical Drive",
		 "Secure erase", "Completed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_SECURE_ERASE_COMPLETED = {"serveraid", "physdrv",
		 "secureerase", "completed"};
	public final static String[] EVENT_SERVERAID_PD_SECURE_ERASE_FAILED = {"ServeRAID Controller", "Physical Drive",
		 "Secure erase", "Failed"};
	public final static String[] REPLACEMENT_SERVERAID_PD_SECURE_ERASE_FAILED = {"serveraid", "physdrv",
		 "secureerase", "failed"};

	
	
	
    /**
     * SERVERAID: ENCLOSURE EVENTS
     */
    public final static String[] EVENT_SERVERAID_ENC_OK = {"ServeRAID Controller", "Enclosure", "State", "Working"};
    /**
     * Enclosure pairs put Enclosure at index 1 (enclosure). The overall enclosure state uses State
     * at index 2 and Working or Failed at index 3, the same words as the controller states.
     */
    public final static String[] REPLACEMENT_SERVERAID_ENC_OK = {"serveraid", "enclosure", "state",
   							"working"};
    /**
     * Failed enclosure state, differing from Working only at index 3.
     */
    public final static String[] EVENT_SERVERAID_ENC_FAILURE = {"ServeRAID Controller",  "Enclosure", "State", "Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAILURE = {"serveraid", "enclosure", "state",
    							"failed"};
    /**
     * Component pairs put the part at index 2 and the outcome at index 3. Power Supply becomes
     * powersupply, while Fan and Temperature are single words.
     */
    public final static String[] EVENT_SERVERAID_ENC_PS_FAILURE = {"ServeRAID Controller", "Enclosure", "Power Supply",
   							"Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_FAILURE = {"serveraid", "enclosure", "powersupply",
      							"failed"};
    /**
     * Fan failure has the same shape as the power-supply failure, differing at index 2.
     */
    public final static String[] EVENT_SERVERAID_ENC_FAN_FAILURE = {"ServeRAID Controller", "Enclosure", "Fan",
   							"Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_FAILURE = {"serveraid", "enclosure", "fan",
      							"failed"};
    /**
     * Enclosure temperature Failed and Normal differ only at index 3.
     */
    public final static String[] EVENT_SERVERAID_ENC_TEMP_FAILURE = {"ServeRAID Controller", "Enclosure",
							"Temperature", "Failed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_TEMP_FAILURE = {"serveraid", "enclosure", "temperature",
          							"failed"};
    public final static String[] EVENT_SERVERAID_ENC_TEMP_NORMAL = {"ServeRAID Controller", "Enclosure",
							"Temperature", "Normal"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_TEMP_NORMAL = {"serveraid", "enclosure", "temperature",
          							"normal"};
    
    /**
     * Removed, Replaced and Installed pairs exist for both power supply and fan, six pairs in all,
     * differing only at index 2 and index 3.
     */
    public final static String[] EVENT_SERVERAID_ENC_PS_REMOVED = {"ServeRAID Controller", "Enclosure", "Power Supply",
  							"Removed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_REMOVED = {"serveraid", "enclosure", "powersupply",
    							"removed"};
    /**
     * Fan removal, the fan counterpart of the power-supply removal above.
     */
    public final static String[] EVENT_SERVERAID_ENC_FAN_REMOVED = {"ServeRAID Controller", "Enclosure", "Fan",
 							"Removed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_REMOVED = {"serveraid", "enclosure", "fan",
   							"removed"};
    /**
     * Replacement of a power supply, in the component shape.
     */
    public final static String[] EVENT_SERVERAID_ENC_PS_REPLACED = {"ServeRAID Controller", "Enclosure", "Power Supply",
							"Replaced"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_REPLACED = {"serveraid", "enclosure", "powersupply",
    							"replaced"};
    public final static String[] EVENT_SERVERAID_ENC_FAN_REPLACED = {"ServeRAID Controller", "Enclosure", "Fan",
							"Replaced"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_REPLACED = {"serveraid", "enclosure", "fan",
   							"replaced"};
    /**
     * Installed pairs end the enclosure section, one for each component.
     */
    public final static String[] EVENT_SERVERAID_ENC_PS_INSTALLED = {"ServeRAID Controller", "Enclosure", "Power Supply",
							"Installed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_PS_INSTALLED = {"serveraid", "enclosure", "powersupply",
   							"installed"};
    public final static String[] EVENT_SERVERAID_ENC_FAN_INSTALLED = {"ServeRAID Controller", "Enclosure", "Fan",
							"Installed"};
    public final static String[] REPLACEMENT_SERVERAID_ENC_FAN_INSTALLED = {"serveraid", "enclosure", "fan",
   							"installed"};
    
    /**
     * SERVERAID: CONFIGURATION CHANGE EVENTS
     */
	public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE = {"ServeRAID Controller", "Configuration Change"};
	/**
	 * Two-element group pair for configuration changes. Every configuration-change pair in this
	 * interface starts with these two elements, including the two added/removed physical-drive
	 * pairs declared earlier.
	 */
	public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE = {"serveraid", "configchange"};
	/**
	 * The successful-change pair is three elements with no object at index 2, unlike the
	 * logical-drive and array pairs that follow. Its label maps to successful.
	 */
	public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SUCCESS = {"ServeRAID Controller", "Configuration Change",
	"Sucessful"};
	public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SUCCESS = {"serveraid", "configchange",
	"successful"};
	/**
	 * Logical-drive changes put Logical Drive (logdrv) at index 2 and the action at index 3.
	 */
	public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD = {"ServeRAID Controller", "Configuration Change",
    "Logical Drive", "Added"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD = {"serveraid", "configchange",
    "logdrv", "added"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD = {"ServeRAID Controller",
    "Configuration Change", "Logical Drive", "Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD = {"serveraid", "configchange",
    "logdrv", "deleted"};
    /**
     * Migration Completed under Configuration Change is four elements, with Migration at index 2.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_MIGRATION_COMPLETE = {"ServeRAID Controller",
            "Configuration Change", "Migration", "Completed"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_MIGRATION_COMPLETE = {"serveraid",
            "configchange", "migration", "completed"};
    /**
     * Single-array delete: index 2 pairs Array with array.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY = {"ServeRAID Controller",
            "Configuration Change", "Array", "Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY = {"serveraid",
            "configchange", "array", "deleted"};
    /**
     * The plural Arrays maps to the singular token array, so this REPLACEMENT_ array holds the
     * same four tokens as REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAY. Only the EVENT_
     * arrays differ.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAYS = {"ServeRAID Controller",
            "Configuration Change", "Arrays", "Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_ARRAYS = {"serveraid",
            "configchange", "array", "deleted"};
    /**
     * Spanned Array maps to spanned array and keeps the space. It is the only REPLACEMENT_ token
     * in this interface that contains a space.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_H_ARRAY = {"ServeRAID Controller",
            "Configuration Change", "Spanned Array", "Deleted"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_H_ARRAY = {"serveraid",
            "configchange", "spanned array", "deleted"};
    /**
     * The factory reset label spans two elements, Reset To and Factory Defaults, which map to
     * reset and factory.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FACTORY_DEFAULT = {
            "ServeRAID Controller", "Configuration Change", "Reset To", "Factory Defaults"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FACTORY_DEFAULT = {
            "serveraid", "configchange", "reset", "factory"};
    /**
     * Import pairs Import and Configuration with import and configuration, one word each.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_IMPORT_CONFIG = {
            "ServeRAID Controller", "Configuration Change", "Import", "Configuration"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_IMPORT_CONFIG = {
            "serveraid", "configchange", "import", "configuration"};
    /**
     * Initialized logical drive under Configuration Change, separate from the logical-drive
     * Initialize triple above.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_INITIALIZE_LD = {
            "ServeRAID Controller", "Configuration Change", "Logical Drive", "Initialized"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_INITIALIZE_LD = {
            "serveraid", "configchange", "logdrv", "initialized"};
    /**
     * Scan results are five elements: Scan at index 2, Found New or Found Removed at index 3
     * (foundnew, foundremoved), and Drive or Drives at index 4. Unlike the array deletes, the
     * plural keeps its own token, drives.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVE = {
            "ServeRAID Controller", "Configuration Change", "Scan", "Found New", "Drive"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVE = {
            "serveraid", "configchange", "scan", "foundnew", "drive"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVES = {
            "ServeRAID Controller", "Configuration Change", "Scan", "Found New", "Drives"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FOUND_DRIVES = {
            "serveraid", "configchange", "scan", "foundnew", "drives"};
    /**
     * Removed-drive scan pairs differ from the new-drive ones only at index 3.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVE = {
            "ServeRAID Controller", "Configuration Change", "Scan", "Found Removed", "Drive"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVE = {
            "serveraid", "configchange", "scan", "foundremoved", "drive"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVES = {
            "ServeRAID Controller", "Configuration Change", "Scan", "Found Removed", "Drives"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVED_DRIVES = {
            "serveraid", "configchange", "scan", "foundremoved", "drives"};
    /**
     * Set To maps to set, and the target state follows at index 3. Hot Spare becomes hotspare.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_HOTSPARE = {
            "ServeRAID Controller", "Configuration Change", "Set To", "Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_HOTSPARE = {
            "serveraid", "configchange", "set", "hotspare"};
    /**
     * Empty, Defunct and Online reuse the Set To shape, differing only at index 3.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_EMPTY = {
            "ServeRAID Controller", "Configuration Change", "Set To", "Empty"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_EMPTY = {
            "serveraid", "configchange", "set", "empty"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_DEFUNCT = {
            "ServeRAID Controller", "Configuration Change", "Set To", "Defunct"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_DEFUNCT = {
            "serveraid", "configchange", "set", "defunct"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_ONLINE = {
            "ServeRAID Controller", "Configuration Change", "Set To", "Online"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_ONLINE = {
            "serveraid", "configchange", "set", "online"};
    /**
     * The label Remove maps to the past-tense token removed at index 2.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_HOTSPARE = {
            "ServeRAID Controller", "Configuration Change", "Remove", "Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_HOTSPARE = {
            "serveraid", "configchange", "removed", "hotspare"};
    /**
     * Standby is its own element, making five: Remove, Standby, Hot Spare against removed,
     * standby, hotspare.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_STANDBY_HS = {
            "ServeRAID Controller", "Configuration Change", "Remove", "Standby", "Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_STANDBY_HS = {
            "serveraid", "configchange", "removed", "standby", "hotspare"};
    /**
     * Replace Defunct Drive maps to replaced and defunct. Defunct Drive is one label element, so
     * both arrays stay at four.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REPLACE_DEFUNCT_DRIVE = {
            "ServeRAID Controller", "Configuration Change", "Replace", "Defunct Drive"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REPLACE_DEFUNCT_DRIVE = {
            "serveraid", "configchange", "replaced", "defunct"};
    /**
     * Unblocked logical drive under Configuration Change, with logdrv at index 2 like the add and
     * delete pairs.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK = {"ServeRAID Controller",
            "Configuration Change", "Logical Drive", "Unblocked"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK = {"serveraid",
            "configchange", "logdrv", "unblocked"};
    /**
     * Setting pairs with no value element: rebuild rate, stripe size and write cache are three
     * elements, with the setting name at index 2.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_REBUILD_RATE = {"ServeRAID Controller",
            "Configuration Change", "Rebuild Rate"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_REBUILD_RATE = {
            "serveraid", "configchange", "rebuildrate"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_STRIPE = {"ServeRAID Controller",
            "Configuration Change", "Stripe Size"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_STRIPE = {"serveraid",
            "configchange", "stripesize"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_CACHE = {"ServeRAID Controller",
            "Configuration Change", "Write Cache"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_CACHE = {"serveraid",
            "configchange", "writecache"};
    /**
     * SCSI transfer speed splits into SCSI (scsi) at index 2 and Transfer Speed (xferspeed) at
     * index 3.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SCSI_XFER_SPEED = {
            "ServeRAID Controller", "Configuration Change", "SCSI", "Transfer Speed"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SCSI_XFER_SPEED = {
            "serveraid", "configchange", "scsi", "xferspeed"};
    /**
     * Unattended mode has Enabled and Disabled pairs that differ only at index 3.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_UNATTENDED_MODE = {
            "ServeRAID Controller", "Configuration Change", "Unattended Mode", "Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_UNATTENDED_MODE = {
            "serveraid", "configchange", "unattended", "enabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_UNATTENDED_MODE = {
            "ServeRAID Controller", "Configuration Change", "Unattended Mode", "Disabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_UNATTENDED_MODE = {
            "serveraid", "configchange", "unattended", "disabled"};
    /**
     * Read Ahead Cache maps to readahead, so the word Cache has no token. Enabled and Disabled
     * pairs follow.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_READAHEAD_CACHE = {
            "ServeRAID Controller", "Configuration Change", "Read Ahead Cache", "Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_ENABLE_READAHEAD_CACHE = {
            "serveraid", "configchange", "readahead", "enabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_READAHEAD_CACHE = {
            "ServeRAID Controller", "Configuration Change", "Read Ahead Cache", "Disabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_DISABLE_READAHEAD_CACHE = {
            "serveraid", "configchange", "readahead", "disabled"};
    /**
     * Failover under Configuration Change is three elements, with Failover at index 2.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_FAILOVER = {"ServeRAID Controller",
            "Configuration Change", "Failover"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_FAILOVER = {"serveraid",
            "configchange", "failover"};
    /**
     * Non Shared collapses to nonshared at index 3, after Merge at index 2.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_MERGE_NONSHARED = {"ServeRAID Controller",
            "Configuration Change", "Merge", "Non Shared"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_MERGE_NONSHARED = {"serveraid",
            "configchange", "merge", "nonshared"};
    /**
     * Write Through and Write Back each have only an Enabled pair in this interface. Write Through
     * maps to writethrough.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_THROUGH = {"ServeRAID Controller",
            "Configuration Change", "Write Through", "Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_THROUGH = {"serveraid",
            "configchange", "writethrough", "enabled"};
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_BACK = {"ServeRAID Controller",
            "Configuration Change", "Write Back", "Enabled"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_WRITE_BACK = {"serveraid",
            "configchange", "writeback", "enabled"};
    /**
     * Set-to-standby hot spare is five elements, mirroring the remove-standby pair with set in
     * place of removed.
     */
    public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_SET_STANDBY_HS = {"ServeRAID Controller",
"Configuration Change", "Set To", "Standby", "Hot Spare"};
    public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_SET_STANDBY_HS = {"serveraid",
"configchange", "set", "standby", "hotspare"};
   /**
    * Adapter Logs at index 2 maps to adapter, and Clear at index 3 maps to clearlogs, so the word
    * Logs lands in the index 3 token.
    */
   public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_CLEAR_ADAPTER_LOGS = {"ServeRAID Controller",
"Configuration Change", "Adapter Logs", "Clear"};
  public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_CLEAR_ADAPTER_LOGS = {"serveraid",
"configchange", "adapter", "clearlogs"};
  /**
   * BIOS mode is a three-element setting pair like rebuild rate, with BIOS Mode mapping to
   * biosmode.
   */
  public final static String[] EVENT_SERVERAID_CONFIGURATION_CHANGE_BIOS_MODE = {"ServeRAID Controller",
"Configuration Change", "BIOS Mode"};
 /**
  * Last pair in the interface. Like every other pair here, both arrays have equal length, so any
  * position in the EVENT_ array has a token at the same position.
  */
 public final static String[] REPLACEMENT_SERVERAID_CONFIGURATION_CHANGE_BIOS_MODE = {"serveraid",
"configchange", "biosmode"};
}

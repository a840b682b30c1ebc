/*
 * Gathers the numeric codes, bit masks, file names and SNMP object identifier strings used across
 * the program into one interface with no methods. Every field of an interface is implicitly
 * public, static and final, so the mixed modifiers further down change nothing. A class can
 * implement the interface to use the names unqualified, or refer to them as Constants.NAME. Almost
 * every value is a compile-time constant, which the compiler copies into each class that reads it,
 * so editing one here takes effect only after those classes are rebuilt. JCRM_USER_VERSION and the
 * boxed BYTES_PER_MEGABYTE are the exceptions, resolved when the interface is initialized.
 */
package com.ibm.sysmgt.raidmgr.util;

public interface Constants
{
    /**
     * JCRM's revision number.
     */
    String JCRM_USER_VERSION = com.ibm.sysmgt.raidmgr.util.BuildEnvironment.getVersion();
    /**
     * JCRM_VERSION is a literal and gets inlined into its users at compile time. JCRM_USER_VERSION
     * above comes from BuildEnvironment.getVersion() when the interface is first initialized, so
     * the two are set by different means and need not match.
     */
    String JCRM_VERSION = "700";

    /**
     * HELP is a compile-time constant, so a test on it is resolved in each class that uses it;
     * flipping it matters only once those classes are recompiled.
     */
    boolean HELP = true;

    /**
     * appletSaveDirectory is a bare directory name with no separator, and the entries below are
     * bare file names with no path, so each must be joined to a base directory before use.
     */
    String appletSaveDirectory = "StorMan";
    String OEMPropertiesFile = "dnd.amf";
    String AgentHostsPropertiesFile = "Hosts.pps";
    String AgentPropertiesFile = "RaidAgnt.pps";
    String AgentGUIPropertiesFile = "RaidGUIA.pps";
    String GUIPropertiesFile = "RaidGUI.pps";
    String RaidManErrorLogFile = "RaidErr.log";
    String RaidManAgentErrorLogFile = "RaidErrA.log";
    String RaidManSmtpErrorLogFile = "SMTPErr.log";
    String ManagedSystemsFile = "RaidMSys.ser";
    String NotificationListFile = "RaidNLst.ser";
    String SecurityListFile = "RaidSLst.ser";
    String SNMPHostListFile = "RaidSNMP.ser";
    String EmailRecipientListFile = "RaidSMTP.ser";
    String SMTPServerListFile = "SMTPSRV.ser";
    String JobListFile = "RaidJob.ser";
    String RaidEventLog = "RaidEvt.log";
    String RaidEventLogAgent = "RaidEvtA.log";
    String RaidNotificationLog = "RaidNot.log";
    String RaidSecurityLog = "RaidSec.log";
    String RaidSNMPLog = "RaidSNMP.log";
    String RaidSMTPLog = "RaidSMTP.log";
    String RaidScheduleLog = "RaidTask.log";

    /**
     * These per-category logs follow the same pattern as the names above: short file names with
     * the ".log" extension already included.
     */
    String DeviceEventLog = "RaidDev.log";
    String SoftEventLog = "RaidSoft.log";
    String HardEventLog = "RaidHard.log";
    String SelfTestLog = "RaidSTst.log";
    String DDDEventLog = "RaidDDD.log";

    String FileSaveAllActionLog = "RaidInfo.log";
    String FileSaveConfigActionLog = "RaidCfg.log";

    String DataProcLogFile = "RaidDP.log"; //Raid DataProcessor

    String RaidManInstallProperties = "Install.pps";
    String RaidLogLocationProperties = "RaidLog.pps";
    String RaidMonitoredEnclosures = "RaidDev.pps";
    String LoggerConfigurationFile = "Logger.pps";
    String RaidManSupportArchive = "Support.zip";
    /**
     * SanSupportFile begins with a hyphen, so it is meant to follow a prefix: "node1" +
     * SanSupportFile gives "node1-support.zip". DiagnosticsFile repeats MSDiagnosticsFile's text
     * as a separate literal, so changing one does not change the other.
     */
    String SanSupportFile = "-support.zip";
    String MSDiagnosticsFile = "diagnostics";
    String DiagnosticsFile = "diagnostics.tar";

    /**
     * Unlike the log names above, these carry no extension; LogFileName + LogExtension gives
     * "Raid.log" and LogFileNameExt + LogExtension gives "RaidExt.log".
     */
    String LogFileName = "Raid";
    String LogFileNameExt = "RaidExt";
    String SoftLogFileName = "RaidSft";
    String LogExtension = ".log";
    /**
     * ZipExtension includes the leading dot, like LogExtension; RaidManSupportArchive already ends
     * in ".zip", so appending it again would double the suffix.
     */
    String ZipExtension = ".zip";

    /**
     * These longer names sit next to current ones such as AgentPropertiesFile; since the strings
     * differ, code that opens only the current name does not see a file saved under the long one.
     */
    String AgentPropertiesFileOld = "RaidManAgent.props";
    String GUIPropertiesFileOld = "RaidManGUI.props";
    String RaidManErrorLogFileOld = "RaidManErr.log";

    String ManagedSystemsFileOld         = "ManagedSystems.ser";
    String NotificationListFileOld       = "NotificationList.ser";
    String NotificationEventLogFileOld   = "NotificationEventLog.ser";
    String SecurityListFileOld           = "SecurityFile.ser";
    /**
     * The XML parser implementation class.
     */
    String XML_PARSER = "org.apache.xerces.parsers.SAXParser";

    // Running environment
    int AGENT  = 1;
    /**
     * AGENT, SERVER and CONSOLE start at 1, so an int field left at its default 0 matches none of
     * them.
     */
    int SERVER = 2;
    int CONSOLE = 3;

    //
    // Adapter types
    //

    int UNKNOWN_ADAPTER = 0;
    /**
     * UNKNOWN_ADAPTER and SERVERAID_1 through SERVERAID_7K run 0 to 17 with no gaps, and all have
     * zero in bits 8 and above, which separates them from the family codes that follow.
     */
    int SERVERAID_1     = 1;
    int SERVERAID_2     = 2;
    int NAVAJO_1        = 3;
    int KIOWA_1         = 4;
    int SERVERAID_3H    = 5;
    int SERVERAID_3L    = 6;
    int SERVERAID_4     = 7;
    int SERVERAID_4M    = 8;
    int SERVERAID_4L    = 9;
    int SERVERAID_4MX   = 10;
    int SERVERAID_4LX   = 11;
    int SERVERAID_5M    = 12;
    int SERVERAID_5L    = 13;
    int SERVERAID_6M    = 14;
    int SERVERAID_6I    = 15;
    int SERVERAID_6IL   = 16;
    int SERVERAID_7K    = 17;

    // LSI family
    int LSI1020 = 0x0101;
    /**
     * The family codes put the family in the high byte: LSI 0x01, IROC 0x02, BCODE 0x04, CCODE
     * 0x05, NIMITZ 0x06, ICP 0x07. Shifting right by 8 recovers it, e.g. LSI1064 0x0103 >> 8 = 1.
     */
    int LSI1030 = 0x0102;
    int LSI1064 = 0x0103;

    // IROC family
    int IROC = 0x0200;

    // BCODE Family
    int BCODE = 0x0400;

    // CCODE Family
    int CCODE = 0x0500;

    // The Zeke Family
    int NIMITZ = 0x0600;
    /**
     * ENZO and BLADE share NIMITZ's high byte 0x06 and differ only in the low byte, so a test like
     * (type & 0xff00) == NIMITZ matches all three.
     */
    int ENZO   = 0x0601;
    int BLADE  = 0x0602;

    // ICP Family
    int ICP = 0x0700;

    /**
     * Each adapter family has two masks: one for real hardware support and one for simulated support.
     */
    int SERVERAID_MASK                   = 0x00000001;
    /**
     * Each family owns two adjacent bits, real hardware then simulated, e.g. LSI 0x4 and 0x8. A
     * support set is the OR of bits, e.g. SERVERAID_MASK | SIMULATED_SERVERAID_MASK = 0x3, and
     * membership is tested with (set & mask) != 0.
     */
    int SIMULATED_SERVERAID_MASK         = 0x00000002;

    int LSI_10XX_MASK                    = 0x00000004;
    int SIMULATED_LSI_10XX_MASK          = 0x00000008;

    int IROC_MASK                        = 0x00000100;
    int SIMULATED_IROC_MASK              = 0x00000200;

    int BCODE_MASK                       = 0x00000400;
    int SIMULATED_BCODE_MASK             = 0x00000800;

    int CCODE_MASK                       = 0x00001000;
    int SIMULATED_CCODE_MASK             = 0x00002000;

    int NIMITZ_MASK                      = 0x00004000;
    int SIMULATED_NIMITZ_MASK            = 0x00008000;

    int ICP_MASK                         = 0x00010000;
    int SIMULATED_ICP_MASK               = 0x00020000;

    /**
     * ALL_ADAPTERS_MASK has all 32 bits set, so as an int it equals -1 and ANDs with any family
     * mask to give back that mask.
     */
    int ALL_ADAPTERS_MASK                = 0xffffffff;


    //
    // Array types
    //

    int RAID0 = 0;
    /**
     * The level codes mix decimal and hex literals: RAID5E 0x5e = 94, RAID5EE 0x34 = 52, RAID1E0
     * 0x6f = 111 and RAID5E0 0x97 = 151, while RAID1E is decimal 11. The two-digit levels follow
     * 100 + 10 × first digit: RAID00 100, RAID10 110, RAID50 150, RAID60 160, with RAID1E0 and
     * RAID5E0 one above RAID10 and RAID50.
     */
    int RAID1 = 1;
    int RAID3 = 3;
    int RAID4 = 4;
    int RAID1E = 11;
    int RAID5 = 5;
    int RAID5E  = 0x5e;
    int RAID5EE = 0x34;
    int RAID6 = 6;
    int RAID00  = 100;
    int RAID10  = 110;
    int RAID1E0 = 0x6f;
    int RAID50  = 150;
    int RAID5E0 = 0x97;
    int RAID60  = 160;
    /**
     * The volume kinds 9, 10 and 12 share the same int space as the RAID levels above but collide
     * with none of them, so one switch can list levels and volume kinds together.
     */
    int SIMPLE_VOLUME = 9;
    int SPANNED_VOLUME = 10;
    int RAID_VOLUME = 12;

    //
    // Physical device states
    //
    int EMP = 0;
    /**
     * All these state values fit in an unsigned byte, RSV 254 being the largest. If a state is
     * held in a Java byte it must be masked before comparison: (byte)0x81 is -127 and equals RDY
     * 129 only after & 0xff.
     */
    int SBY = 1;
    int DHS = 4;
    int SHS = 5;
    int DDD = 8;
    int RDY = 129;
    int HSP = 133;
    int ONL = 137;
    int RBL = 139;
    int RSV = 254;
    int PRT = 253;
    int FOR = 16;
    int ALI = 17;
    int BUSY = 8;

    //
    // Device types
    //

    //   Major device types
    int HARD_DRIVE = 0x00;
    /**
     * The major types 0x00 to 0x09 are consecutive; UNKNOWN_DEVICE 0x1f = 31 stands well apart
     * from them.
     */
    int TAPE = 0x01;
    int PRINTER = 0x02;
    int ENCLOSURE = 0x03;
    int WORM_DRIVE = 0x04;
    int CD_ROM = 0x05;
    int SCANNER = 0x06;
    int OPTICAL = 0x07;
    int CHANGER = 0x08;
    int COMM_DEVICE = 0x09;
    int UNKNOWN_DEVICE = 0x1f;

    //
    // Aggregated device status
    //
    int FRE = 0;      // FREE, no device in the slot
    /**
     * CRM is 0x14 = 20 in decimal and CRS is 36; with the small codes around them, all eleven
     * aggregated status values are distinct.
     */
    int OFL = 2;      // OFFLINE
    int OKY = 3;      // OKAY SEEMS FINE
    int CRT = 4;      // one of the arrays has critical condition
    int LDM = 5;      // at least one of the arrays has drive in recovery
    int SYS = 6;      // SYSTEM for the use of physical HS
    int CRM = 0x14;   // at least one of the arrays has drive in critical condition.
    int CRS = 36;

    int DFT = 8;      // default, inused, and ready drive
    int DFM = 9;      // all drives on the system are defective.
    int DFS = 10;     // all drives on the system are defective and spared


    /**
     * NOT_DEFINED_OLD 255 is the largest unsigned byte value, while NOT_DEFINED equals
     * Integer.MAX_VALUE; the two sentinels differ, so a check against one misses fields set to the
     * other, and adding 1 to NOT_DEFINED wraps to Integer.MIN_VALUE.
     */
    int NOT_DEFINED_OLD = 255;
    int NOT_DEFINED = 2147483647; // This is the maximum signed integer.

    /**
     * The maximum volume size supported by SERVeRAID is 2TB in binary, 2.2TB in decimal
     */
    long ServeRAID_2TB               = 2199023255552L;
    /**
     * ServeRAID_2TB is 2^41 bytes; divided by 512-byte sectors it gives 2^32 = 4294967296 sectors,
     * and divided by 2^20 it gives 2^21 = 2097152 megabytes. The sector count is one more than the
     * largest unsigned 32-bit number, so it needs a long, while the megabyte count fits in an int.
     */
    long ServeRAID_2TB_sectors       = 4294967296L;
    int ServeRAID_2TB_megabytes    = 2097152;

    /**
     * The maximum volume size supported by SERVeRAID-H is 512TB in binary.
     */
    long ServeRAID_512TB             = 562949953421312L;
    /**
     * The same derivation at 2^49 bytes: 2^49 / 512 = 2^40 = 1099511627776 sectors, and 2^49 /
     * 2^20 = 2^29 = 536870912 megabytes, still below Integer.MAX_VALUE.
     */
    long ServeRAID_512TB_sectors     = 1099511627776L;
    int ServeRAID_512TB_megabytes  = 536870912;

    //
    // Event codes
    //

    // Dead battery cache code
    int REPLACE_BATTERY  = 16;
    /**
     * The battery codes are decimal, while CACHE_SERIAL_MISMATCH and CONFIG_SIG_MISMATCH are
     * written in hex but are just 4 and 5.
     */
    int REPLACE_BATTERY1 = 26;
    int REPLACE_BATTERY2 = 27;
    int REPLACE_BATTERY3 = 28;
    int BATTERY_REMOVED  = 30;
    int CACHE_SERIAL_MISMATCH = 0x04;
    int CONFIG_SIG_MISMATCH = 0x05;

    // Battery status
    int BATTERY_STATUS_UNKNOWN         = 1;
    /**
     * Battery statuses run 1 to 9 and alarm statuses 1 to 5, so a zero default is none of them.
     */
    int BATTERY_STATUS_OTHER           = 2;
    int BATTERY_STATUS_NOT_SUPPORTED   = 3;
    int BATTERY_STATUS_NOT_INSTALLED   = 4;
    int BATTERY_STATUS_OK              = 5;
    int BATTERY_STATUS_FAILED          = 6;
    int BATTERY_STATUS_CHARGING        = 7;
    int BATTERY_STATUS_DISCHARGING     = 8;
    int BATTERY_STATUS_MAINTENANCE     = 9;

    int ALARM_STATUS_UNKNOWN         = 1;
    int ALARM_STATUS_OTHER           = 2;
    int ALARM_STATUS_NOT_INSTALLED   = 3;
    int ALARM_STATUS_ENABLED         = 4;
    int ALARM_STATUS_DISABLED        = 5;

    /**
     * The alarm commands count from 0 while the alarm statuses above count from 1, so ALARM_TEST
     * and ALARM_STATUS_UNKNOWN are both 1; a command value and a status value must not share a
     * variable.
     */
    int ALARM_SILENCE   = 0;
    int ALARM_TEST      = 1;
    int ALARM_ENABLE    = 2;
    int ALARM_DISABLE   = 3;

    int WRITE_THROUGH                = 0;
    int WRITE_BACK                   = 1;
    int WRITE_BACK_WHEN_PROTECTED    = 2;

    // The following write cache mode is used by the agent only; it indicates to LDM that we don't wish to change the mode
    int WRITE_CACHE_DO_NOT_CHANGE = 3;
    /**
     * These two agent-side modes continue the 0–2 write cache range with 3 and 4, so every write
     * cache value stays distinct.
     */
    int WRITE_CACHE_NOT_SUPPORTED = 4;

    /**
     * READ_CACHE_ENABLED is 0, so an int field left at its default reads as enabled.
     */
    int READ_CACHE_ENABLED = 0;
    int READ_CACHE_DISABLED = 1;
    int READ_CACHE_NOT_SUPPORTED = 2;
    int READ_CACHE_UNKNOWN = 3;
    int READ_CACHE_WHEN_PROTECTED = 4;

    int INIT_SYNC       = 0;
    int INIT_CLEAR      = 1;
    int INIT_QUICK      = 2;
    int INIT_NONE       = 3;

    /**
     * EXTENDED is 0 and LIMITED is 1, so a default-zero field means EXTENDED.
     */
    int LIMITED = 1;
    int EXTENDED = 0;

    // Stripe size codes
    int STRIPE_8K          = 4;
    /**
     * The names pair code n with 2^(n-1) KB: code 4 with 8K, code 5 with 16K, code 6 with 32K,
     * code 7 with 64K.
     */
    int STRIPE_16K         = 5;
    int STRIPE_32K         = 6;
    int STRIPE_64K         = 7;

    /**
     * These STRIPE_n values are the size itself, written in hex: 0x10 = 16, 0x400 = 1024, each one
     * double the last, with STRIPE_0 as zero.
     */
    int STRIPE_0 = 0;
    int STRIPE_8 = 0x8;
    int STRIPE_16 = 0x10;
    int STRIPE_32 = 0x20;
    int STRIPE_64 = 0x40;
    int STRIPE_128 = 0x80;
    int STRIPE_256 = 0x100;
    int STRIPE_512 = 0x200;
    int STRIPE_1024 = 0x400;

    // This is for server or agent running
    short IDENTIFY_PHYSICAL_START = 0x0000;
    /**
     * The server or agent set runs 0 to 4; IDENTIFY_ENCLOSURE_START and _STOP below extend it with
     * 5 and 6.
     */
    short IDENTIFY_PHYSICAL_STOP  = 0x0001;
    short IDENTIFY_LOGICAL_START  = 0x0002;
    short IDENTIFY_LOGICAL_STOP   = 0x0003;
    short IDENTIFY_STOP_ALL       = 0x0004;
    // This is for standalone utility running
    short IDENTIFY_STOP         = 0x0000;
    /**
     * The standalone pair reuses 0 and 1 with the opposite sense: 0 is IDENTIFY_PHYSICAL_START in
     * one set but IDENTIFY_STOP in the other, so a value must be read with the set it came from.
     */
    short IDENTIFY_START        = 0x0001;

    short IDENTIFY_ENCLOSURE_START = 0x0005;
    short IDENTIFY_ENCLOSURE_STOP = 0x0006;

    // Device speeds (in megabytes / second)
    // / No data available
    int SPEED_NONE      = -1;
    // / Unknown
    int SPEED_0         = 0;
    // / SCSI2 - 5MB/sec
    int SPEED_SCSI2     = 5;
    // / Fast SCSI2  - 10MB/sec
    int SPEED_FAST_SCSCI2= 10;
    // / Ultra SCSI - 20MB/sec
    int SPEED_ULTRA      = 20;
    // / Ultra2 SCSI - 40MB/sec
    int SPEED_ULTRA2     = 40;
    // / Ultra160 SCSI - 80MB/sec
    int SPEED_ULTRA160   = 80;
    // / Ultra320 SCSI - 160MB/sec
    int SPEED_ULTRA320   = 160;

    /**
     * The SCSI speeds above double at each step from 5 to 160; SPEED_OPT 30 is not one of those
     * steps.
     */
    int SPEED_OPT        = 30;

    // Values below are in MB/s
    int SPEED_SATA150 = 150; // Serial ATA
    /**
     * Each SAS value is the SATA value plus one, e.g. SPEED_SATA300 300 and SPEED_SAS300 301, so
     * the two interfaces keep distinct codes while the number stays close to the rate.
     */
    int SPEED_SATA300 = 300; // Serial ATA
    int SPEED_SATA600 = 600; // Serial ATA
    int SPEED_SAS150  = 151; // Serial SAS
    int SPEED_SAS300  = 301; // Serial SAS
    int SPEED_SAS600  = 601; // Serial SAS

    // Values below are in Mb/s
    int SPEED_FIBER1GB = 1000;
    /**
     * These fiber values are in megabits per second while the others are in megabytes per second,
     * so comparing SPEED_FIBER1GB 1000 with SPEED_SATA600 600 compares different units.
     */
    int SPEED_FIBER2GB = 2000;
    int SPEED_FIBER4GB = 4000;
    int SPEED_FIBER10GB = 10000;

    // High Availability values
    short HA_SHARED_BASE = 0;
    short HA_NONSHARED_BASE = 200;

    /**
     * Shared IDs run 1 to 8 and non-shared IDs 200 to 215, sixteen in all; each merge group
     * constant below equals its own suffix, and the non-shared range starts at HA_NONSHARED_BASE,
     * also 200.
     */
    short MIN_SHARED_ID = 0x0001;
    short MAX_SHARED_ID = 0x0008;
    short MIN_NONSHARED_ID = 200;
    short MAX_NONSHARED_ID = 215;

    short SHARED_MERGEGROUP_ID1 = 1;
    short SHARED_MERGEGROUP_ID2 = 2;
    short SHARED_MERGEGROUP_ID3 = 3;
    short SHARED_MERGEGROUP_ID4 = 4;
    short SHARED_MERGEGROUP_ID5 = 5;
    short SHARED_MERGEGROUP_ID6 = 6;
    short SHARED_MERGEGROUP_ID7 = 7;
    short SHARED_MERGEGROUP_ID8 = 8;

    short NONSHARED_MERGEGROUP_ID200 = 200;
    short NONSHARED_MERGEGROUP_ID201 = 201;
    short NONSHARED_MERGEGROUP_ID202 = 202;
    short NONSHARED_MERGEGROUP_ID203 = 203;
    short NONSHARED_MERGEGROUP_ID204 = 204;
    short NONSHARED_MERGEGROUP_ID205 = 205;
    short NONSHARED_MERGEGROUP_ID206 = 206;
    short NONSHARED_MERGEGROUP_ID207 = 207;
    short NONSHARED_MERGEGROUP_ID208 = 208;
    short NONSHARED_MERGEGROUP_ID209 = 209;
    short NONSHARED_MERGEGROUP_ID210 = 210;
    short NONSHARED_MERGEGROUP_ID211 = 211;
    short NONSHARED_MERGEGROUP_ID212 = 212;
    short NONSHARED_MERGEGROUP_ID213 = 213;
    short NONSHARED_MERGEGROUP_ID214 = 214;
    short NONSHARED_MERGEGROUP_ID215 = 215;

    // Operation status
    int COMPLETE                       = 0x0000;
    /**
     * Codes 0x30 to 0x39 describe a running operation.
     */
    int IN_PROGRESS                    = 0x0030;
    int DRIVE_FAILED                   = 0x0031;
    int OTHER_DRIVE_FAILED             = 0x0032;
    int HAS_BAD_STRIPE                 = 0x0033;
    int LDM_RESTARTED                  = 0x0034;
    int BST_FULL                       = 0x0035;
    int BAD_PARITY_STRIPE              = 0x0037;
    int OTHER_ERROR                    = 0x0038;
    int NONE_IN_PROGRESS               = 0x0039;

    /**
     * Each _DONE code is its running counterpart plus 0x10: IN_PROGRESS 0x30 becomes 0x40 and
     * BST_FULL 0x35 becomes 0x45.
     */
    int IN_PROGRESS_DONE                = 0x0040;
    int DRIVE_FAILED_DONE               = 0x0041;
    int OTHER_DRIVE_FAILED_DONE         = 0x0042;
    int HAS_BAD_STRIPE_DONE             = 0x0043;
    int BST_FULL_DONE                   = 0x0045;
    int BAD_PARITY_STRIPE_DONE          = 0x0047;
    int OTHER_ERROR_DONE                = 0x0048;

    // Rebuild priorities
    int REBUILD_LOW      = 1;
    /**
     * These priorities span 1 to 15, with the middle value 8.
     */
    int REBUILD_MID      = 8;
    int REBUILD_HIGH     = 15;

    // Utility priority
    int UTILITY_PRIORITY_HIGH   = 0;
    /**
     * Utility priority counts down, 0 being the highest.
     */
    int UTILITY_PRIORITY_MEDIUM = 1;
    int UTILITY_PRIORITY_LOW    = 2;

    // Rebuild rate
    int REBUILD_RATE_LOW        = 50;
    /**
     * Rebuild rates use a separate 50/100/150 scale, unrelated to the 1/8/15 rebuild priorities
     * above.
     */
    int REBUILD_RATE_MID        = 100;
    int REBUILD_RATE_HIGH       = 150;

    //Data scrub priorities
    int DATA_SCRUB_RATE_LOW  = 0;
    /**
     * Data scrub rates count upward, 0 lowest and 2 highest, the reverse of UTILITY_PRIORITY, and
     * add 3 for off.
     */
    int DATA_SCRUB_RATE_MEDIUM = 1;
    int DATA_SCRUB_RATE_HIGH = 2;
    int DATA_SCRUB_RATE_OFF = 3;

    // Failover type
    int FAILOVER_AUTOMATIC = 0;
    /**
     * FAILOVER_AUTOMATIC is 0, so a default-zero field selects automatic failover.
     */
    int FAILOVER_MANUAL    = 1;

    /**
     * Five of these share index 3 (LDM, HSR, OSI, DSC, AS), two share index 2 (HA, STS), and POS
     * uses 1. Among those sharing an index, the masks below occupy separate bits: at 3, LDM bits
     * 0–7, OSI 8–11, HSR 12–15, DSC 16–19, AS 20–23; at 2, HA bits 0–7 and STS 14–17.
     */
    int HA_INDEX = 2;
    int LDM_INDEX = 3;
    int POS_INDEX = 1;
    int HSR_INDEX = 3;
    int OSI_INDEX = 3;
    int DSC_INDEX = 3;
    int AS_INDEX  = 3;
    int STS_INDEX = 2;


    // Release & test levels
    int HA_RELEASE_LEVEL = 0xf;
    /**
     * Each LEVEL mask goes with a SHIFT equal to its lowest set bit, so (v & LEVEL) >> SHIFT gives
     * the field alone; for v = 0x23 the HA release is 0x3 and the HA test is 0x20 >> 4 = 2.
     */
    int HA_RELEASE_SHIFT = 0x0;
    int HA_TEST_LEVEL = 0xf0;
    int HA_TEST_SHIFT = 0x4;

    int LDM_RELEASE_LEVEL = 0xf;
    int LDM_RELEASE_SHIFT = 0x0;
    int LDM_TEST_LEVEL    = 0xf0;
    int LDM_TEST_SHIFT    = 0x4;

    /**
     * The POS test field sits in bits 4–7, the same place as the HA and LDM test fields.
     */
    int POS_RELEASE_SHIFT = 0x0;
    int POS_TEST_LEVEL    = 0xf0;
    int POS_TEST_SHIFT    = 0x4;

    /**
     * The HSR fields are two bits wide: (v & 0x3000) >> 12 and (v & 0xc000) >> 14 each give 0 to
     * 3.
     */
    int HSR_RELEASE_LEVEL = 0x3000;
    int HSR_RELEASE_SHIFT = 0xc;
    int HSR_TEST_LEVEL    = 0xc000;
    int HSR_TEST_SHIFT    = 0xe;

    /**
     * OSI uses bits 8–9 for release and bits 10–11 for test, each two bits wide.
     */
    int OSI_RELEASE_LEVEL = 0x300;
    int OSI_RELEASE_SHIFT = 0x8;
    int OSI_TEST_LEVEL    = 0xc00;
    int OSI_TEST_SHIFT    = 0xa;

    /**
     * DSC uses bits 16–17 for release and bits 18–19 for test.
     */
    int DSC_RELEASE_LEVEL = 0x30000;
    int DSC_RELEASE_SHIFT = 0x10;
    int DSC_TEST_LEVEL    = 0xc0000;
    int DSC_TEST_SHIFT    = 0x12;

    /**
     * AS uses bits 20–21 for release and bits 22–23 for test.
     */
    int AS_RELEASE_LEVEL = 0x300000;
    int AS_RELEASE_SHIFT = 0x14;
    int AS_TEST_LEVEL    = 0xc00000;
    int AS_TEST_SHIFT    = 0x16;

    /**
     * STS uses bits 14–15 for release and 16–17 for test; for v = 0x1c000 the release is 3 and the
     * test is 1.
     */
    int STS_RELEASE_LEVEL = 0xc000;
    int STS_RELEASE_SHIFT = 0xe;
    int STS_TEST_LEVEL    = 0x30000;
    int STS_TEST_SHIFT    = 0x10;

    //LDM event type
    int INFORMATION_EVENT = 0x1;
    /**
     * INFORMATION, WARNING and FATAL each take one bit. ALERT_EVENT and ERROR_EVENT are aliases
     * with the same values as WARNING_EVENT and FATAL_EVENT, so a switch cannot list an alias and
     * its original as two case labels.
     */
    int WARNING_EVENT = 0x02;
    int ALERT_EVENT = WARNING_EVENT;
    int FATAL_EVENT = 0x04;
    int ERROR_EVENT = FATAL_EVENT;
    int WARNING_AND_ERROR_EVENT = 0x06;
    int ERROR_AND_ALERT_EVENT = WARNING_AND_ERROR_EVENT;
    /**
     * ALL_EVENT is 0x1 | 0x2 | 0x4, and a mask test like (filter & type) != 0 holds only for those
     * three bits. The codes below count up by one from 0x08 to 0x0F, so 0x0B carries bits 0x08,
     * 0x02 and 0x01 and would pass a WARNING or INFORMATION bit test.
     */
    int ALL_EVENT = 0x07;
    /** This constant describes an LDM PROGRESS EVENT */
    int PROGRESS_EVENT = 0x08;
    /** This constant describes an AGENT INTERNAL EVENT */
    int INTERNAL_EVENT = 0x09;
    /** This constant describes an LDM REFRESH EVENT */
    int REFRESH_EVENT = 0x0A;

    /** This constant describes the STATUS REFRESH EVENT (when the agent fetches array and device state information) */
    int OVERALL_STATUS_NORMAL_EVENT = 0x0B;
    /** This constant describes the STATUS REFRESH EVENT (when the agent fetches array and device state information) */
    int OVERALL_STATUS_CRITICAL_EVENT = 0x0C;
    /** This constant describes the STATUS REFRESH EVENT (when the agent fetches array and device state information) */
    int OVERALL_STATUS_FATAL_EVENT = 0x0D;
    /** This constant describes the STATUS REFRESH EVENT (when the agent fetches array and device state information) */
    int PROGRESS_STATUS_EVENT = 0x0E;

    /** This "event" occurs every time the agent has a health report (similar to a heartbeat)*/
    int AGENT_REFRESH_EVENT = 0x0F;

    /** This is an "event" based on LDM_OVERALL_STATUS */
    int NORMAL = 0x01;
    /** This is an "event" based on LDM_OVERALL_STATUS */
    int CRITICAL = 0x02;
    /** This is an "event" based on LDM_OVERALL_STATUS */
    int FATAL = 0x03;
    /** This is an "event" based on LDM_OVERALL_STATUS */
    int SYSTEM = 0x04;
    /** This is an "event" based on LDM_OVERALL_STATUS */
    int UNKNOWN = 0x05;
    /** This is an "event" based on LDM_OVERALL_STATUS */
    int FOREIGN = 0x06;
    /** This is an "event" based on LDM_OVERALL_STATUS */
    int ALIEN = 0x07;

    // Physical device statuses
    int WORKING        = 0;
    /**
     * WORKING is 0, so an int field left at its default reads as working.
     */
    int FAILED         = 1;
    int PASSIVE        = 3;
    int REMOVED        = 4;
    int SIGNATURE_ERROR        = -5;
    int INACCESSIBLE   = 6;
    int DOWN           = 7;

    // Reasons controllers are down
    int INACCESSIBLE_CONFIG   = 1;
    int CONFIGURATION_FAILURE = 2;

    // High Availability statuses
    int STANDARD          = 0x01;
    /**
     * The HA statuses run 1 to 3, then jump to 0x0A = 10 and 0x0B = 11.
     */
    int ACTIVE            = 0x02;
    int STANDBY           = 0x03;
    int NEW_ADAPTER       = 0x0A;
    int REPLACED          = 0x0B;

    // Task IDs
    short GET_DEVICE_ERROR_TABLE        = 0x01;
    /**
     * Most erase codes are their get codes with the high nibble set to 0xf: 0x01 to 0xf1, 0x02 to
     * 0xf2 and so on to 0x09 to 0xf9, and BLOCK 0x06 pairs with UNBLOCK 0xf6. The (short) casts
     * keep the value positive, 0xf1 staying 241, unlike the (byte) casts further down.
     */
    short ERASE_DEVICE_ERROR_TABLE      = (short)0xf1;
    short GET_ADAPTER_ERROR_LOG         = 0x02;
    /**
     * GET_CLEAR_ADAPTER_ERROR_LOG is 0xa0 | GET_ADAPTER_ERROR_LOG.
     */
    short GET_CLEAR_ADAPTER_ERROR_LOG         = (short)0xa2;
    short ERASE_ADAPTER_ERROR_LOG       = (short)0xf2;
    short GET_STRIPE_LOCK_TABLE         = 0x03;
    short ERASE_STRIPE_LOCK_TABLE       = (short)0xf3;
    short GET_BAD_STRIPE_TABLE          = 0x04;
    short ERASE_BAD_STRIPE_TABLE        = (short)0xf4;
    short GET_HARD_ADAPTER_ERROR_LOG    = 0x05;
    short ERASE_HARD_ADAPTER_ERROR_LOG  = (short)0xf5;
    short BLOCK_LOGICAL_DRIVE           = 0x06;
    short UNBLOCK_LOGICAL_DRIVE         = (short)0xf6;
    short GET_SG_ERROR_LOG              = 0x07;
    short GET_SG_HARD_ERROR_LOG         = 0x08;
    short GET_DDD_ERROR_LOG             = 0x09;
    short ERASE_DDD_ERROR_LOG           = (short)0xf9;
    short ERASE_EVENT_LOG               = (short)0xf7;
    short ERASE_ALL_STRIPE_LOCKS        = (short)0xff;

    /**
     * GET_UART_LOG and GET_ADAPTER_EVENT_LOG use 0xc0 and 0xc1, apart from the table and log codes
     * above.
     */
    short GET_UART_LOG                  = (short)0xc0;

    // Agent specific commands (not to be issued to the adapter)
    short GET_ADAPTER_EVENT_LOG         = (short)0xc1;

    // ERROR TABLE TYPES
    int EVENT_LOG = 0x01;
    /**
     * The table types run 1 to 5, with 0 unused.
     */
    int AGENT_EVENT_LOG = 0x02;
    int ERROR_LOG = 0x03;
    int AGENT_ERROR_LOG = 0x04;
    int AGENT_DATAPROC_LOG = 0x05;

    // Other constants specific to ServeRAID
    int MAX_SLOTS = 32;
    int MAX_ADDITIONAL_DEVICES_PER_LDM = 3;

    // Progress type
    byte NO_PROGRESS                      = 0x00;
    /**
     * ZERO_INIT and CLEAR are both 0x01, so they name one progress type, and a switch can list
     * only one of them.
     */
    byte ZERO_INIT                        = 0x01;
    byte CLEAR                            = 0x01;
    byte FORMAT                           = 0x02;
    byte VERIFY_HARD_DRIVE                = 0x03;
    byte START_SYNCH_NO_FIX               = 0x05;
    byte DOWNLOAD_BOOT_IMAGE              = 0x06;
    byte FLASH_BOOT_IMAGE                 = 0x07;
    byte SNAPSHOT_ROLLBACK                = 0x08;
    byte COPY_BACK                        = 0x09;
    byte COMPACTION                       = 0x0A;
    byte EXPANSION                        = 0x0B;
    byte SECURE_ERASE                     = 0x0C;

    /**
     * START_SYNCH 0x0f is 15 and REBUILD_DRIVE 0x16 is 22 in decimal.
     */
    byte START_SYNCH                      = 0x0f;
    byte REBUILD_DRIVE = 0x16;
    /**
     * The byte casts make these negative: (byte)0xbb is -69 and (byte)0xca is -54, so a byte
     * compared with the int literal 0xbb never matches unless it is first masked with 0xff.
     */
    byte LOGICAL_DRIVE_MIGRATION = (byte)0xbb;
    byte SNAPSHOT = (byte)0xca;

    //Snapshot types
    int SNAPSHOT_TYPE_NONE = 0x00;
    /**
     * Snapshot types run 0 to 3, with NONE as 0.
     */
    int SNAPSHOT_TYPE_PARENT = 0x01;
    int SNAPSHOT_TYPE_CHILD = 0x02;
    int SNAPSHOT_TYPE_PRIVATE = 0x03;

    // Logical drive function types
    byte NORMAL_LDM                  = 0x00;
    byte COMPRESSION_LDM             = 0x01;
    byte DECOMPRESSION_LDM           = 0x02;

    // Reboot types for the REBOOT command
    byte RESTART                = 0x01; // i.e. soft reset

    /**
     * LDM_OPTION_CHUNK below has the same value 0x03 as CHANGE_RAID_LEVELS, so the two cannot be
     * told apart by value.
     */
    byte ADD_FREE_SPACE         = 0x01;
    byte GROW_LOGICAL_DRIVE     = 0x02;
    byte CHANGE_RAID_LEVELS     = 0x03;
    byte LDM_OPTION_CHUNK       = 0x03;  /* points to the LD_CTRL_PACKET */

    /**
     * The LDM_ and MIGRATION_ codes number the same changes differently: RAID 0 to 5 is LDM_0_5 =
     * 3 but MIGRATION_0_5 = 1, so a value must be read with the set it came from.
     */
    int LDM_NOP                      = 0x00;
    int LDM_0_5                      = 0x03;
    int LDM_5_0                      = 0x04;
    int LDM_1_5                      = 0x05;
    int LDM_5_5E                     = 0x06;
    int LDM_5E_5                     = 0x07;

    int MIGRATION_NONE               = 0x0000;
    int MIGRATION_0_5                = 0x0001;
    int MIGRATION_1_0                = 0x0002;
    int MIGRATION_1_5                = 0x0003;
    int MIGRATION_1_10               = 0x0004;
    int MIGRATION_5_0                = 0x0005;
    int MIGRATION_50_5               = 0x0006;

    // Rebuild types
    int NORMAL_REBUILD    = 0;
    /**
     * Rebuild types run 0 to 3, with NORMAL_REBUILD as 0.
     */
    int COMPACTION_REBUILD  = 1;
    int EXPANSION_REBUILD  = 2;

    int COPYBACK_REBUILD  = 3;


    byte CRT_SLD                      = 0x02;

    // hlc and slc command ids for LD_CONTROL
    short H_LD_CTRL             = 0x01;
    short S_LD_CTRL             = 0x02;


    // subcommands for logical drive logging dump
    int READ_SLD_TABLE            = 0x02;
    /**
     * The table subcommands pair as the control ids do, 1 for H and 2 for S. H_ARRAY below is 1 <<
     * 15 = 0x8000 = 32768 as an int, but it becomes -32768 if stored in a short.
     */
    int READ_HLD_TABLE            = 0x01;

    // mask for hlc table
    int H_ARRAY                   = (1 << 15);

    //features that have specific support on ROC's
    byte FOREGROUND_NO_AUTO_RESTORE = 0x00;
    byte FOREGROUND_AUTO_RESTORE = 0x01;
    /**
     * The background codes set the high bit, so as Java bytes they are -128 and -127; masking with
     * 0x7f leaves 0 or 1, the same low bit as the foreground pair.
     */
    byte BACKGROUND_AUTO_SYNC_0 = (byte) 0x80;
    byte BACKGROUND_AUTO_SYNC_1 = (byte) 0x81;

    // flash copy information
    byte FLASH_COPY_STATUS = 0x01;
    byte FLASH_COPY2_STATUS = 0x02;

    /**
     * FC_MAX_LINKS 0x20 is 32, within byte range, so it needs no cast.
     */
    byte FC_MAX_LINKS = 0x20;


    /**
     * VERSION_MATCH is 0, so a default-zero result reads as a match.
     */
    final static int VERSION_MATCH = 0;
    final static int VERSION_NO_MATCH = 1;
    final static int VERSION_NOT_SUPPORTED = 2;

    /**
     * NON_SHARED_BASE_MERGE_ID has the same value 200 as HA_NONSHARED_BASE, but it is an int
     * rather than a short.
     */
    final static int NON_SHARED_BASE_MERGE_ID = 200;
    /**
     * ALERT_LISTENER_NAME and ALERT_LISTENER_NAME_LEGACY differ only by the word "New".
     */
    final static String ALERT_LISTENER_NAME = "IBM ServRAID New AlertListener";
    final static String ALERT_LISTENER_NAME_LEGACY = "IBM ServRAID AlertListener";
    final static String GATEKEEPER_NAME = "IBM ServRAID Gatekeeper";
    final static String DATAPROCESSOR_NAME = "IBM Nefinity Data Processor";

    static final String CONSOLE_NAME   = "IBM ServeRAID Console";

    // Backend controller names
    static final String SCSI_BACKEND_AIC_7901 ="AIC-7901";
    /**
     * The suffixed models are separate strings, so an equals test on "AIC-7901" does not match
     * "AIC-7901A", while a startsWith test matches both.
     */
    static final String SCSI_BACKEND_AIC_7901A ="AIC-7901A";
    static final String SCSI_BACKEND_AIC_7902 ="AIC-7902";
    static final String SCSI_BACKEND_AIC_7902B ="AIC-7902B";
    static final String SCSI_BACKEND_LSI_53C1030 = "LSI53C1030";
    static final String SCSI_BACKEND_LSI_53C1020 = "LSI53C1020";


    // Port number range
    final static int MIN_PORT_NUM = 1025;
    /**
     * The port range ends at 65535, the largest TCP or UDP port, and leaves out 0 through 1024.
     */
    final static int MAX_PORT_NUM = 65535;

    // Min & Max alarm duration
    final static int MIN_ALARM_DURATION = 1;
    /**
     * 99 and 9999 are the largest two-digit and four-digit numbers.
     */
    final static int MAX_ALARM_DURATION = 99;

    // Min & Max alarm interval
    final static int MIN_ALARM_INTERVAL = 10;
    final static int MAX_ALARM_INTERVAL = 9999;

    //Fan & PPS values
    final static int OPERATIONAL         = 0x00;
    /**
     * Fan codes use the low values 0x01 and 0x02, power codes 0x10 to 0x21 and the temperature
     * code 0x80, while OPERATIONAL 0 is shared by all of them.
     */
    final static int FAN_MALFUNCTIONING  = 0x01;
    final static int FAN_NOT_INSTALLED   = 0x02;
    final static int POWER_MALFUNCTIONING = 0x10;
    final static int POWER_NOT_INSTALLED = 0x20;
    final static int POWER_PRESENT = 0x21;
    final static int TEMP_ABNORMAL = 0x80;

    final static int NUM_ENCL_PS = 2;
    final static int NUM_ENCL_FANS = 2;

    // Write Cache Capabilities
    final static int WCE_DISABLED = 0x0;
    /**
     * WCE_DISABLED is 0 but WCE_ENABLED is 4, not 1, so these codes cannot be treated as a
     * boolean.
     */
    final static int WCE_NOTAVAILABLE = 0x1;
    final static int WCE_NOTSUPPORTED = 0x2;
    final static int WCE_UNKNOWN = 0x3;
    final static int WCE_ENABLED = 0x4;

    // Diagnostic status
    final static short DIAG_UNKNOWN = 0x01;
    final static short DIAG_NOTSUPPORTED = 0x02;
    final static short DIAG_SUPPORTED = 0x03;
    /**
     * DIAG_RUNNING is 0xf = 15, well above the 1–3 support statuses.
     */
    final static short DIAG_RUNNING = 0xf;

    // Diag Completion
    final static short DIAG_COMPLETE = 0x0;
    /**
     * DIAG_COMPLETE and DIAG_PASSED are both 0, and the completion codes run 0 to 8.
     */
    final static short DIAG_PASSED = 0x00;
    final static short DIAG_ABORTED_CORRECTLY = 0x01;
    final static short DIAG_ABORTED_INCORRECTLY = 0x02;
    final static short DIAG_INCOMPLETE = 0x03;
    final static short DIAG_FAILURE_UNKNOWN = 0x04;
    final static short DIAG_FAILURE_SEGMENT1 = 0x05;
    final static short DIAG_FAILURE_SEGMENT2 = 0x06;
    final static short DIAG_FAILURE_SEGMENT_OTHER = 0x07;
    final static short DIAG_COMPLETION_UNKNOWN = 0x08;

    // GUI panel sizes
    public static final int JCRM_MIN_RIGHT_PANEL_WIDTH = 320;
    /**
     * The left panel minimum 200 is below its preferred 240, and the wizard minimum equals its
     * preferred 280. The iSCSI target layout prefers 265 + 525 = 790 in total width.
     */
    public static final int JCRM_MIN_LEFT_PANEL_WIDTH = 200;
    public static final int JCRM_PREFERRED_LEFT_PANEL_WIDTH = 240;
    public static final int JCRM_MIN_WIZARD_HEIGHT = 280;
    public static final int JCRM_PREFERRED_WIZARD_HEIGHT = 280;
    public static final int JCRM_ISCSI_TARGET_PREFERRED_LEFT_PANEL_WIDTH = 265;
    public static final int JCRM_ISCSI_TARGET_PREFERRED_RIGHT_PANEL_WIDTH = 525;

    // Alert Listener related constants
    public final static int ENTERPRISE_SPECIFIC = 6;           // SNMP v1 Enterprise-Specific tag
    /**
     * Each prefix ends with a dot so a child number can be appended. NOTIFICATIONS adds "0." and
     * MIB_OBJECTS adds "1.", and TRAP_INFO adds "3." to MIB_OBJECTS. As a result,
     * RAIDMAN_CONTROLLER is SERVERAID_MIB followed by "1.3.1", and RAIDMAN_FRU is SERVERAID_MIB
     * followed by "1.3.10". Since only literals are joined, these strings stay compile-time
     * constants.
     */
    public final static String SERVERAID_MIB        = "1.3.6.1.4.1.2.6.167.2.";
    public final static String NOTIFICATIONS    = SERVERAID_MIB + "0.";
    public final static String MIB_OBJECTS      = SERVERAID_MIB + "1.";
    public final static String TRAP_INFO        = MIB_OBJECTS   + "3.";
    public final static String RAIDMAN_CONTROLLER = TRAP_INFO   + "1";
    public final static String RAIDMAN_LOGICAL_DRIVE   = TRAP_INFO   + "2";
    public final static String RAIDMAN_CHANNEL  = TRAP_INFO   + "3";
    public final static String RAIDMAN_SCSI_ID  = TRAP_INFO   + "4";
    public final static String RAIDMAN_FAN      = TRAP_INFO   + "5";
    public final static String RAIDMAN_POWER_SUPPLY     = TRAP_INFO   + "6";
    public final static String RAIDMAN_ERROR_CODE       = TRAP_INFO   + "7";
    public final static String RAIDMAN_SERVER_NAME      = TRAP_INFO   + "8";
    public final static String RAIDMAN_ARRAY    = TRAP_INFO   + "9";
    public final static String RAIDMAN_FRU      = TRAP_INFO   + "10";

    /**
     * Trap codes come in blocks by hundreds: 201–218 here, then 301–347, 401–421, 501–512 and
     * TEST_TRAP 601.
     */
    public final static int NO_CONTROLLERS              = 201;
    public final static int CONTROLLER_FAIL             = 202;
    public final static int DEAD_BATTERY                = 203;
    public final static int DEAD_BATTERY_CACHE          = 204;
    public final static int POLLING_FAIL                = 205;
    public final static int CONFIG_FAIL                 = 206;
    public final static int CONTROLLER_ADDED            = 207;
    public final static int CONTROLLER_REPLACED         = 208;
    public final static int CONTROLLER_FAILOVER         = 209;
    public final static int MISMATCHED_VERSIONS         = 210;
    public final static int BATTERY_OVERTEMP            = 211;
    public final static int SCHEDULER_EVENT             = 212;
    public final static int CONTROLLER_OVERTEMP         = 213;
    public final static int CONTROLLER_BATTERY_LOW      = 214;
    public final static int CONTROLLER_BAD_STRIPES      = 215;
    public final static int BATTERY_TEMP_NORMAL         = 216;
    public final static int BATTERY_VOLTAGE_NORMAL      = 217;
    public final static int CONTROLLER_TEMP_NORMAL      = 218;

    public final static int LOGICAL_DRIVE_CRITICAL             = 301;
    public final static int LOGICAL_DRIVE_BLOCKED              = 302;
    public final static int LOGICAL_DRIVE_OFFLINE              = 303;
    public final static int REBUILD_DETECTED                   = 304;
    public final static int REBUILD_COMPLETE                   = 305;
    public final static int REBUILD_FAIL                       = 306;
    public final static int SYNC_DETECTED                      = 307;
    public final static int SYNC_COMPLETE                      = 308;
    public final static int SYNC_FAIL                          = 309;
    public final static int MIGRATION_DETECTED                 = 310;
    public final static int MIGRATION_COMPLETE                 = 311;
    public final static int MIGRATION_FAIL                     = 312;
    public final static int COMPRESSION_DETECTED               = 313;
    public final static int COMPRESSION_COMPLETE               = 314;
    public final static int COMPRESSION_FAIL                   = 315;
    public final static int DECOMPRESSION_DETECTED             = 316;
    public final static int DECOMPRESSION_COMPLETE             = 317;
    public final static int DECOMPRESSION_FAIL                 = 318;
    public final static int FLASHCOPY_DETECTED                 = 319;
    public final static int FLASHCOPY_COMPLETE                 = 320;
    public final static int FLASHCOPY_FAIL                     = 321;
    public final static int ARRAY_REBUILD_DETECTED             = 322;
    public final static int ARRAY_REBUILD_COMPLETE             = 323;
    public final static int ARRAY_REBUILD_FAIL                 = 324;
    public final static int ARRAY_SYNC_DETECTED                = 325;
    public final static int ARRAY_SYNC_COMPLETE                = 326;
    public final static int ARRAY_SYNC_FAIL                    = 327;
    public final static int ARRAY_FLASHCOPY_DETECTED           = 328;
    public final static int ARRAY_FLASHCOPY_COMPLETE           = 329;
    public final static int ARRAY_FLASHCOPY_FAIL               = 330;
    public final static int LOGICAL_DRIVE_UNBLOCKED            = 331;
    public final static int COMPACTION_DETECTED                = 332;
    public final static int COMPACTION_COMPLETE                = 333;
    public final static int COMPACTION_FAIL                    = 334;
    public final static int EXPANSION_DETECTED                 = 335;
    public final static int EXPANSION_COMPLETE                 = 336;
    public final static int EXPANSION_FAIL                     = 337;
    public final static int LOGICAL_DRIVE_CRITICAL_PERIODIC    = 338;
    public final static int COPYBACK_DETECTED                  = 339;
    public final static int COPYBACK_COMPLETE                  = 340;
    public final static int COPYBACK_FAIL                      = 341;
    public final static int INIT_DETECTED                      = 342;
    public final static int INIT_COMPLETE                      = 343;
    public final static int INIT_FAIL                          = 344;
    public final static int LOGICAL_DRIVE_OK                   = 345;
    public final static int LOGICAL_DRIVE_ADDED                = 346;
    public final static int LOGICAL_DRIVE_REMOVED              = 347;

    public final static int DEFUNCT_DRIVE               = 401;
    public final static int PFA_DRIVE                   = 402;
    public final static int DEFUNCT_REPLACED            = 403;
    public final static int DEFUNCT_DRIVE_FRU           = 404;
    public final static int PFA_DRIVE_FRU               = 405;
    public final static int UNSUPPORTED_DRIVE           = 406;
    public final static int DRIVE_ADDED                 = 407;
    public final static int DRIVE_REMOVED               = 408;
    public final static int DRIVE_CLEAR_DETECTED        = 409;
    public final static int DRIVE_CLEAR_COMPLETE        = 410;
    public final static int DRIVE_CLEAR_FAIL            = 411;
    public final static int DRIVE_SYNC_DETECTED         = 412;
    public final static int DRIVE_SYNC_COMPLETE         = 413;
    public final static int DRIVE_SYNC_FAIL             = 414;
    public final static int DRIVE_VERIFY_DETECTED       = 415;
    public final static int DRIVE_VERIFY_COMPLETE       = 416;
    public final static int DRIVE_VERIFY_FAIL           = 417;
    public final static int DRIVE_MEDIA_ERROR           = 418;
    public final static int DRIVE_SECURE_ERASE_DETECTED = 419;
    public final static int DRIVE_SECURE_ERASE_COMPLETE = 420;
    public final static int DRIVE_SECURE_ERASE_FAIL     = 421;

    public final static int ENCLOSURE_OK                = 501;
    public final static int ENCLOSURE_FAIL              = 502;
    public final static int FAN_OK                      = 503;
    public final static int FAN_FAIL                    = 504;
    public final static int FAN_INSTALLED               = 505;
    public final static int FAN_REMOVED                 = 506;
    public final static int TEMP_OK                     = 507;
    public final static int TEMP_FAIL                   = 508;
    public final static int POWER_SUPPLY_OK             = 509;
    public final static int POWER_SUPPLY_FAIL           = 510;
    public final static int POWER_SUPPLY_INSTALLED      = 511;
    public final static int POWER_SUPPLY_REMOVED        = 512;

    public final static int TEST_TRAP                   = 601;

    /**
     * CRITICAL through MIGRATION_FAIL, UNBLOCKED, OK, ADDED and REMOVED here are the matching
     * LOGICAL_DRIVE code plus 400, e.g. 301 to 701 and 345 to 745; the snapshot codes 748–751 have
     * no such counterpart.
     */
    public final static int VIRT_DRIVE_CRITICAL              = 701;
    public final static int VIRT_DRIVE_BLOCKED               = 702;
    public final static int VIRT_DRIVE_OFFLINE               = 703;
    public final static int VIRT_DRIVE_REBUILD_DETECTED      = 704;
    public final static int VIRT_DRIVE_REBUILD_COMPLETE      = 705;
    public final static int VIRT_DRIVE_REBUILD_FAIL          = 706;
    public final static int VIRT_DRIVE_SYNC_DETECTED         = 707;
    public final static int VIRT_DRIVE_SYNC_COMPLETE         = 708;
    public final static int VIRT_DRIVE_SYNC_FAIL             = 709;
    public final static int VIRT_DRIVE_MIGRATION_DETECTED    = 710;
    public final static int VIRT_DRIVE_MIGRATION_COMPLETE    = 711;
    public final static int VIRT_DRIVE_MIGRATION_FAIL        = 712;
    public final static int VIRT_DRIVE_UNBLOCKED             = 731;
    public final static int VIRT_DRIVE_INIT_DETECTED         = 342;
    public final static int VIRT_DRIVE_INIT_COMPLETE         = 343;
    public final static int VIRT_DRIVE_INIT_FAIL             = 344;
    public final static int VIRT_DRIVE_OK                    = 745;
    public final static int VIRT_DRIVE_ADDED                 = 746;
    public final static int VIRT_DRIVE_REMOVED               = 747;
    public final static int VIRT_DRIVE_SNAPSHOT_ROLLBACK_DETECTED = 748;
    public final static int VIRT_DRIVE_SNAPSHOT_ROLLBACK_COMPLETE = 749;
    public final static int VIRT_DRIVE_SNAPSHOT_CREATED      = 750;
    public final static int VIRT_DRIVE_SNAPSHOT_DELETED      = 751;

    // Initiator configuration types
    public static final int    NO_TYPE = 1;
    /**
     * Initiator configuration types run 1 to 5, with 0 unused.
     */
    public static final int    DEFAULT_TYPE          = 2;
    public static final int    HOT_SPARE_TYPE      = 3;
    public static final int    WIZARD_ADD_TYPE     = 4;
    public static final int    WIZARD_REMOVE_TYPE     = 5;

    // Welralin MIB object identifiers
    public final static String WELRALIN_MIB           = "1.3.6.1.4.1.795.14.1.";
    /**
     * WELRALIN_MESSAGE is WELRALIN_MIB followed by "9000.1".
     */
    public final static String WELRALIN_TRAP_OBJECTS  = WELRALIN_MIB + "9000.";
    public final static String WELRALIN_MESSAGE        = WELRALIN_TRAP_OBJECTS + "1";

    /**
     * These are exact lower-case phrases with a single space, so a string compare must match that
     * spelling.
     */
    public final static String TOP_LEFT             = "top left";
    public final static String TOP_CENTER           = "top center";
    public final static String TOP_RIGHT            = "top right";
    public final static String BOTTOM_LEFT          = "bottom left";
    public final static String BOTTOM_CENTER        = "bottom center";
    public final static String BOTTOM_RIGHT         = "bottom right";
    public final static String CENTER               = "center";
    public final static String CENTER_LEFT          = "center left";
    public final static String CENTER_RIGHT         = "center right";

    /**
     * CLASSIC_LOOK_AND_FEEL is 0, so a default-zero field selects it.
     */
    public final static int IBIS_LOOK_AND_FEEL = 1;
    public final static int CLASSIC_LOOK_AND_FEEL = 0;

    /**
     * The OEM codes run 1 to 10 with no 0.
     */
    public final static int OEM_IBM  = 1;
    public final static int OEM_WELRALIN  = 2;
    public final static int OEM_DELL_WKS  = 3;
    public final static int OEM_FSC  = 4;
    public final static int OEM_HITACHI  = 5;
    public final static int OEM_LEGEND  = 6;
    public final static int OEM_NEC  = 7;
    public final static int OEM_HP_WKS  = 8;
    public final static int OEM_HP_SVR  = 9;
    public final static int OEM_DELL_SVR  = 10;

    public final static int WWN_SIZE = 16;

    public final static String CONTROLLER_A_BACKEND_IPADDR = "10.110.5.132";     // BACKEND iscsi ipaddress
    public final static String CONTROLLER_B_BACKEND_IPADDR = "10.110.5.171";

    /**
     * The partition constants are zero-based: BOOT_PARTITION_1 is 0 and BOOT_PARTITION_2 is 1.
     */
    public final static int BOOT_PARTITION_1 = 0;
    public final static int BOOT_PARTITION_2 = 1;

    /**
     * 25 is the standard SMTP port.
     */
    public final static int    SAN_EMAIL_PORT = 25;
    public final static int    SAN_ADD_ENCLOSURE_PORT = 8080;
    /**
     * The Fibre Channel limit of 256 is eight times the iSCSI limit of 32.
     */
    public static final int    MAX_DRIVES_PER_ISCSI_INITIATOR= 32;
    public static final int    MAX_DRIVES_PER_FC_INITIATOR= 256;

    /**
     * As a boxed Long this is not a compile-time constant; arithmetic unboxes it to 1048576, but
     * == against another Long compares object identity, not value.
     */
    public static final Long BYTES_PER_MEGABYTE = 1L * 1024L * 1024L;

    /**
     * 10 × 1024 = 10240 sectors; at the 512-byte sectors the ServeRAID size constants assume, that
     * is 5242880 bytes, or 5 MB.
     */
    public static final int    MIN_USABLE_CHUNK_SECTORS = 10 * 1024;

    public static final int AUTHTYPE_OS = 1;
    public static final int AUTHTYPE_IBM = 2;
    /**
     * AUTHCLASS_REJECT is 0, so a default-zero class rejects, and GUEST 998 and ADMIN 999 sit far
     * above LOOSE 1.
     */
    public static final int AUTHCLASS_REJECT = 0;
    public static final int AUTHCLASS_LOOSE = 1;
    public static final int AUTHCLASS_GUEST = 998;
    public static final int AUTHCLASS_ADMIN = 999;

    /**
     * 100 × 1024 = 102400.
     */
    public static final int DISPLAY_LOG_SIZE = 100 * 1024; // 100K

    /**
     * The door and speaker codes start at 1, so 0 is none of them.
     */
    public static final int DOOR_LOCKED = 0x01;
    public static final int DOOR_UNLOCKED = 0x02;

    public static final int SPEAKER_ON = 0x01;
    public static final int SPEAKER_OFF = 0x02;
    public static final int SPEAKER_MUTED = 0x03;

    /**
     * NTFS is 0, so a default-zero field selects it, and FILE_SYSTEM_NONE is 2.
     */
    public static final int FILE_SYSTEM_NTFS = 0x0;
    public static final int FILE_SYSTEM_FAT32 = 0x1;
    public static final int FILE_SYSTEM_NONE = 0x02;

    /**
     * MBR is 0 and GPT is 1.
     */
    public static final int MBR = 0x0;
    public static final int GPT = 0x01;

    /**
     * AUTHMETHOD_NONE is 0, so a default-zero field means no authentication.
     */
    public static final int AUTHMETHOD_NONE = 0;
    public static final int AUTHMETHOD_SRP = 1;
    public static final int AUTHMETHOD_CHAP = 2;

    /**
     * Provisioning kinds run 0 to 3, with VOLUME as 0.
     */
    public static final int VOLUME_PROVISIONING = 0;
    public static final int MIRROR_PROVISIONING = 1;
    public static final int REPLICA_PROVISIONING = 2;
    public static final int SNAPSHOT_PROVISIONING = 3;

    /**
     * Among the first four, even values move data without sense and the next odd value adds sense:
     * READ 0 with READWITHSENSE 1, WRITE 2 with WRITEWITHSENSE 3. READWRITE 4 and NOTRANSFER 5
     * fall outside that pairing.
     */
    public final static int CDB_READ = 0x00;
    public final static int CDB_READWITHSENSE = 0x01;
    public final static int CDB_WRITE = 0x02;
    public final static int CDB_WRITEWITHSENSE = 0x03;
    public final static int CDB_READWRITE = 0x04;
    public final static int CDB_NOTRANSFER = 0x05;

    /**
     * OS_UNKNOWN is 0, so an unset field reads as unknown, and the named systems are 1 to 3.
     */
    public final static int OS_UNKNOWN = 0x00;
    public final static int OS_WINDOWS_2000 = 0x01;
    public final static int OS_WINDOWS_XP = 0x02;
    public final static int OS_WINDOWS_2003 = 0x03;
}

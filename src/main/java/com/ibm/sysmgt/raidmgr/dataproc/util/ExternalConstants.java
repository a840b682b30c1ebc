/*
 * Collects the string and int codes used on the external interface for file systems, partition
 * styles, authentication, time zones, RAID levels, access rights, CDB transfers, drive interfaces,
 * mirror, snapshot, logical drive, battery, link and agent states and Windows versions, together
 * with static converters between those codes and the JCRM numbers. Every converter is a pure
 * switch or string test with no shared state. Each one falls back to a fixed default for input it
 * does not recognize instead of throwing, except that the string-based ones throw
 * NullPointerException on a null argument.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class ExternalConstants {

  // File System Types
  public static final String FILE_SYSTEM_NTFS = "NTFS";
  public static final String FILE_SYSTEM_FAT32 = "FAT32";

  // Disk partition styles
  public static final String MBR = "MBR";
  public static final String GPT = "GPT";

  // CHAP authentication
  public static final String AUTHMETHOD_NONE_STRING = "None";
  public static final String AUTHMETHOD_SRP_STRING = "SRP";
  public static final String AUTHMETHOD_CHAP_STRING = "CHAP";

  /**
   * These int codes equal the JCRM values 0, 1 and 2, so the two auth int converters below pass
   * them through and send any other value to 0.
   */
  public static final int AUTHMETHOD_NONE_INT = 0;
  public static final int AUTHMETHOD_SRP_INT = 1;
  public static final int AUTHMETHOD_CHAP_INT = 2;

  // GMT Timezones
  public static final String GMT_MINUS12 = "GMT-12";
  public static final String GMT_MINUS11 = "GMT-11";
  public static final String GMT_MINUS10 = "GMT-10";
  public static final String GMT_MINUS9 = "GMT-9";
  public static final String GMT_MINUS8 = "GMT-8";
  public static final String GMT_MINUS7 = "GMT-7";
  public static final String GMT_MINUS6 = "GMT-6";
  public static final String GMT_MINUS5 = "GMT-5";
  public static final String GMT_MINUS4 = "GMT-4";
  public static final String GMT_MINUS3 = "GMT-3";
  public static final String GMT_MINUS2 = "GMT-2";
  public static final String GMT_MINUS1 = "GMT-1";
  public static final String GMT_PLUS1 = "GMT+1";
  public static final String GMT_PLUS2 = "GMT+2";
  public static final String GMT_PLUS3 = "GMT+3";
  public static final String GMT_PLUS4 = "GMT+4";
  public static final String GMT_PLUS5 = "GMT+5";
  public static final String GMT_PLUS6 = "GMT+6";
  public static final String GMT_PLUS7 = "GMT+7";
  public static final String GMT_PLUS8 = "GMT+8";
  public static final String GMT_PLUS9 = "GMT+9";
  public static final String GMT_PLUS10 = "GMT+10";
  public static final String GMT_PLUS11 = "GMT+11";
  public static final String GMT_PLUS12 = "GMT+12";
  public static final String GMT = "GMT";

  // RAID levels
  public static final String EXTERNAL_NO_RAID_STRING = "No RAID";
  public static final String EXTERNAL_RAID0_STRING = "0";
  public static final String EXTERNAL_RAID1_STRING = "1";
  public static final String EXTERNAL_RAID5_STRING = "5";
  public static final String EXTERNAL_RAID10_STRING = "10";
  public static final String EXTERNAL_RAID50_STRING = "50";

  /**
   * The int codes skip 3: RAID5 is 4, RAID10 is 5 and RAID50 is 6; raidLevel_ExternalToJCRM
   * depends on these exact values.
   */
  public static final int EXTERNAL_NO_RAID_INT = 0;
  public static final int EXTERNAL_RAID0_INT = 1;
  public static final int EXTERNAL_RAID1_INT = 2;
  public static final int EXTERNAL_RAID5_INT = 4;
  public static final int EXTERNAL_RAID10_INT = 5;
  public static final int EXTERNAL_RAID50_INT = 6;

  // Access Control Constants  
  public static final int ACCESS_CONTROL_NONE_INT = 0;
  public static final int ACCESS_CONTROL_READONLY_INT = 1;
  public static final int ACCESS_CONTROL_READWRITE_INT = 2;

  public static final String ACCESS_CONTROL_READWRITE_STRING = "READWRITE";
  public static final String ACCESS_CONTROL_READONLY_STRING = "READONLY";
  public static final String ACCESS_CONTROL_NONE_STRING = "NONE";

  // CDB string constants
  public static final String CDB_READ = "READ";
  public static final String CDB_READWITHSENSE = "READWITHSENSE";

  public static final String CDB_WRITE = "WRITE";
  public static final String CDB_WRITEWITHSENSE = "WRITEWITHSENSE";

  public static final String CDB_READWRITE = "READWRITE";
  public static final String CDB_NOTRANSFER = "NOTRANSFER";

  // Storage Subsystem Interface types
  public static final int EXTERNAL_UNKNOWN = 0;
  /**
   * Read by driveInterfaceType_ExternalToJCRM, which maps only SCSI, SATA and SAS.
   */
  public static final int EXTERNAL_SCSI = 1;
  public static final int EXTERNAL_FC = 2;
  public static final int EXTERNAL_PATA = 3;
  public static final int EXTERNAL_SATA = 4;
  public static final int EXTERNAL_ISCSI = 5;
  public static final int EXTERNAL_SAS = 6;

  // Mirror state types
  public static final int MIRROR_SYNCHRONIZED = 0;
  public static final int MIRROR_IN_PROGRESS = 1;
  public static final int MIRROR_UNSYNCHRONIZED = 2;
  public static final int MIRROR_FAILED =  3;
  
  // Snapshot types
  public static final int SNAPSHOT_TYPE_NONE = 0;
  public static final int SNAPSHOT_TYPE_PARENT = 1;
  public static final int SNAPSHOT_TYPE_CHILD = 2;
  public static final int SNAPSHOT_TYPE_PRIVATE = 3;
  
  // Logical Drive types
  public static final int LOGICAL_DRIVE_BASIC = 1;
  public static final int LOGICAL_DRIVE_MIRROR_LOCAL = 2;
  public static final int LOGICAL_DRIVE_MIRROR_REMOTE_SYNC = 3;
  public static final int LOGICAL_DRIVE_MIRROR_REMOTE_ASYNC = 4;
  public static final int LOGICAL_DRIVE_MIRROR_VOLUME_MANAGER = 5;
  
  // Battery status types
  public static final int BATTERY_STATUS_UNKNOWN = 0;
  public static final int BATTERY_STATUS_OTHER = 1;
  public static final int BATTERY_STATUS_NOT_SUPPORTED = 2;
  public static final int BATTERY_STATUS_NOT_INSTALLED = 3;
  public static final int BATTERY_STATUS_OK = 4;
  public static final int BATTERY_STATUS_FAILED = 5;
  public static final int BATTERY_STATUS_CHARGING = 6;
  public static final int BATTERY_STATUS_DISCHARGING = 7;
  public static final int BATTERY_STATUS_MAINTENANCE = 8;
  
  // Link Speeds
  public static final String LINK_SPEED_AUTO = "AUTO";
  /**
   * linkSpeed_ExternalToJCRM searches for these as substrings.
   */
  public static final String LINK_SPEED_1GB = "1000";
  public static final String LINK_SPEED_100MB = "100";
  public static final String LINK_SPEED_10MB = "10";
  
  // Link States
  public static final String LINK_STATE_UP = "up";
  public static final String LINK_STATE_DOWN = "down";

  // states for an agent
  public static final int STATE_INFORMATION     = 0;
  public static final int STATE_WARNING         = 1;
  public static final int STATE_ERROR           = 2;
  public static final int STATE_SEVERE          = 3;
  public static final int STATE_FATAL           = 4;
  public static final int STATE_UNKNOWN         = 5;
  public static final int STATE_DOWN            = 6;
  public static final int STATE_UP              = 7;
  public static final int STATE_IDENTIFIED      = 8;
  public static final int STATE_AGENT_ERROR     = 9;
  public static final int STATE_AGENT_EXCEPTION = 10;
  public static final int STATE_CONNECTION_FAILURE = 11;

  // Equivalent Windows OS types
  public static final int OS_WINDOWS_2000 = 0;
  public static final int OS_WINDOWS_XP = 1;
  public static final int OS_WINDOWS_2003 = 2;

  /**
   * Converts a JCRM file system type to the external string.
   */
  public static String fileSystemType_JCRMToExternal(int fileSystemType)
  {
    // Only JCRM type 1 maps to FAT32; 0 and every other value give NTFS.
    switch (fileSystemType)
    {
      case 1:
      {
        return FILE_SYSTEM_FAT32;
      }

      default:
      {
        // default to NTFS.
        return FILE_SYSTEM_NTFS;
      }
    }
  }
  
  /** fileSystemType_ExternalToJCRM
   * Converts type to a corresponding JCRM type.
   * @param fsTypeString - fsTypeString to convert.
   * @return int - JCRM type.
   */
  public static int fileSystemType_ExternalToJCRM(String fsTypeString)
  {
    // An exact, case-sensitive match on NTFS gives 0; anything else, including lower-case ntfs,
    // gives 1, so 1 round-trips through fileSystemType_JCRMToExternal as FAT32.
    if (fsTypeString.equals(FILE_SYSTEM_NTFS))
    {
      return 0;
    }
    else
    {
      return 1;
    }
  }
  
  public static int partitionStyle_ExternalToJCRM(String partitionStyle){
	  // Case-sensitive, unlike partitionType_ExternalToJCRM: MBR gives 0, while mbr or GPT gives
	  // 1.
	  if(partitionStyle.equals(MBR)){
		  return 0;
	  }else{
		  return 1;
	  }
  }
  
  /**
   * Convert from the external AUTHMETHOD constants to the JCRM ones
   */
  public static int authMethod_ExternalToJCRMInt(int authMethodExtInt)
  {
  	int authMethodJcrmInt;
  	// SRP 1 and CHAP 2 keep their values; 0 and any unknown code become 0.
  	switch (authMethodExtInt)
  	{
  		case AUTHMETHOD_SRP_INT:
  			authMethodJcrmInt = 1;
  			break;
  		case AUTHMETHOD_CHAP_INT:
  			authMethodJcrmInt = 2;
  			break;
  		default:
  			authMethodJcrmInt = 0;
  			break;
  	}
  	return authMethodJcrmInt;
  }

  /**
   * Convert from the JCRM AUTHMETHOD constants to the external ones
   */
  public static int authMethod_JCRMToExternalInt(int authMethodJcrmInt)
  {
  	int authMethodExtInt;
  	// The same identity mapping in the other direction; unknown JCRM values report as none.
  	switch (authMethodJcrmInt)
  	{
  		case 1:
  			authMethodExtInt = AUTHMETHOD_SRP_INT;
  			break;
  		case 2:
  			authMethodExtInt = AUTHMETHOD_CHAP_INT;
  			break;
  		default:
  			authMethodExtInt = AUTHMETHOD_NONE_INT;
  			break;
  	}
  	return authMethodExtInt;
  }

  /**
   * Convert from the JCRM AUTHMETHOD constants to the external ones
   */
  public static String authMethod_JCRMToExternalString(int authMethodJcrmInt)
  {
  	String authMethodString;
  	// For example 2 gives CHAP, while 0, negative or larger values give None.
  	switch (authMethodJcrmInt)
  	{
  		case 1:
  			authMethodString = AUTHMETHOD_SRP_STRING;
  			break;
  		case 2:
  			authMethodString = AUTHMETHOD_CHAP_STRING;
  			break;
  		default:
  			authMethodString = AUTHMETHOD_NONE_STRING;
  			break;
  	}
  	return authMethodString;
  }

  /**
   * Converts a localized time zone name to the external GMT string.
   */
  public static String timeZone_JCRMToExternal(String timeZone)
  {
    // Tests the input against the JCRMUtil.nls text for each key from -12 to +12 in turn and
    // returns the first match, so up to 24 lookups run per call; an unmatched name falls through
    // to plain GMT.
    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-12")))
      return GMT_MINUS12;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-11")))
      return GMT_MINUS11;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-10")))
      return GMT_MINUS10;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-9")))
      return GMT_MINUS9;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-8")))
      return GMT_MINUS8;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-7")))
      return GMT_MINUS7;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-6")))
      return GMT_MINUS6;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-5")))
      return GMT_MINUS5;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-4")))
      return GMT_MINUS4;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-3")))
      return GMT_MINUS3;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-2")))
      return GMT_MINUS2;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone-1")))
      return GMT_MINUS1;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+1")))
      return GMT_PLUS1;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+2")))
      return GMT_PLUS2;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+3")))
      return GMT_PLUS3;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+4")))
      return GMT_PLUS4;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+5")))
      return GMT_PLUS5;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+6")))
      return GMT_PLUS6;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+7")))
      return GMT_PLUS7;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+8")))
      return GMT_PLUS8;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+9")))
      return GMT_PLUS9;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+10")))
      return GMT_PLUS10;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+11")))
      return GMT_PLUS11;

    if (timeZone.equals(JCRMUtil.nls("changeTimeZone+12")))
      return GMT_PLUS12;

    return GMT;
  }

  /**
   * raidLevel_ExternalToJCRM
   * Common routine used to convert from external raid level to JCRM.
   * @param level - raid level to convert.
   * @return int - JCRM raid level.
   */
  public static int raidLevel_ExternalToJCRM(int level)
  {
    // External RAID codes map to JCRM levels: none 0 to 9, RAID1 2 to 1, RAID5 4 to 5, RAID10 5 to
    // 110, RAID50 6 to 150; RAID0 (1) has no case and lands on the default 0 along with any
    // unknown code.
    switch (level)
    {
      case EXTERNAL_NO_RAID_INT:
      {
        return 9;
      }

      case EXTERNAL_RAID1_INT:
      {
        return 1;
      }

      case EXTERNAL_RAID5_INT:
      {
        return 5;
      }

      case EXTERNAL_RAID10_INT:
      {
        return 110;
      }

      case EXTERNAL_RAID50_INT:
      {
        return 150;
      }

      default:
      {
        return 0;
      }
    }
  }

  /**
   * raidLevel_JCRMToExternal
   * Common routine
   * @param level - raid level to convert.
   * @return string - external raid level.
   */
  public static String raidLevel_JCRMToExternal(int level)
  {
    // Passes 0 participating disks, so the single-disk override in the overload never triggers.
    return raidLevel_JCRMToExternal(level, 0);
  }

  /**
   * raidLevel_JCRMToExternal
   * Common routine
   * @param level - raid level to convert.
   * @param participatingDisks - participating disks in the logical drive.
   * @return String - external raid level.
   */
  public static String raidLevel_JCRMToExternal(int level, int participatingDisks)
  {
    // special case a logical drive with only one participating disk.
    if ( (participatingDisks) == 1)
    {
      // One participating disk reports No RAID whatever the level; for example level 1 with 1 disk
      // gives No RAID rather than 1.
      return EXTERNAL_NO_RAID_STRING;
    }

    // Inverse of raidLevel_ExternalToJCRM: 9, 1, 5, 110 and 150 give their strings, and JCRM 0 or
    // any other level gives the RAID0 string. Example: external RAID10 code 5 becomes 110, and 110
    // comes back as 10.
    switch (level)
    {
      case 9:
      {
        return EXTERNAL_NO_RAID_STRING;
      }

      case 1:
      {
        return EXTERNAL_RAID1_STRING;
      }

      case 5:
      {
        return EXTERNAL_RAID5_STRING;
      }

      case 110:
      {
        return EXTERNAL_RAID10_STRING;
      }

      case 150:
      {
        return EXTERNAL_RAID50_STRING;
      }

      default:
      {
        return EXTERNAL_RAID0_STRING;
      }
    }
  }

  /**
   * accessRights_ExternalToJCRM
   */
  public static int accessRights_ExternalToJCRM(int accessRights)
  {
    // Read-only 1 and read-write 2 keep their numbers; none and unknown values become 0.
    switch (accessRights)
    {
      case ACCESS_CONTROL_READONLY_INT:
      {
      	return 1;
      }

      case ACCESS_CONTROL_READWRITE_INT:
      {
      	return 2;
      }

      default:
      {
      	return 0;
      }
    }
  }
  /**
   * accessRights_JCRMToExternalString
   */
  public static String accessRights_JCRMToExternalString(int accessRights)
  {
    // JCRM 1 and 2 give READONLY and READWRITE; everything else gives NONE.
    switch (accessRights)
    {
      case 1:
      {
      	return ACCESS_CONTROL_READONLY_STRING;
      }

      case 2:
      {
      	return ACCESS_CONTROL_READWRITE_STRING;
      }

      default:
      {
      	return ACCESS_CONTROL_NONE_STRING;
      }
    }
  }
  
  /*
   * Convert a port entry to its JNI port mask
   */
  public static int portMask_JCRMToExternal(int portai)
  {
    // Port indexes 0, 1 and 2 give masks 0x50, 0x90 and 0xd0, each 0x40 above the last; any other
    // index leaves the mask at 0.
    int portaiJNI = 0;    
    switch(portai)
    {
      case 0:
        portaiJNI = 0x50;
        break;
      case 1:
        portaiJNI = 0x90;
        break;
      case 2:
        portaiJNI = 0xd0;
        break;
      default:
  }
    return portaiJNI;
  }
  
  /**
   * Converts a JCRM CDB transfer type to the external string.
   */
  public static String cdbTransferType_JCRMToExternal(int transferType)
  {
    // JCRM transfer types 0 through 4 map in order to READ, READWITHSENSE, WRITE, WRITEWITHSENSE
    // and READWRITE; any other value gives NOTRANSFER.
    switch(transferType)
    {
      case 0:
        return CDB_READ;
      case 1:
        return CDB_READWITHSENSE;
      case 2:
        return CDB_WRITE;
      case 3:
        return CDB_WRITEWITHSENSE;
      case 4:
        return CDB_READWRITE;
      default:
          return CDB_NOTRANSFER;
    }
  }
  
  public static int driveInterfaceType_ExternalToJCRM(int interfaceType)
  {
    // SCSI 1 gives 1, SATA 4 gives 2 and SAS 6 gives 5; unknown, FC, PATA, iSCSI and any other
    // code return Integer.MAX_VALUE, which callers get instead of an exception.
    switch(interfaceType)
    {
      case EXTERNAL_SCSI:
        return 1;
      case EXTERNAL_SATA:
        return 2;
      case EXTERNAL_SAS:
        return 5;
      default:
        return Integer.MAX_VALUE;
    }
  }
  
  public static int syncState_ExternalToJCRM(int state)
  {
	  // Not an ordered mapping: in progress 1 becomes 3 and failed 3 becomes 2, while
	  // unsynchronized 2 and unknown codes become 1.
	  switch(state)
	  {
	  	case MIRROR_SYNCHRONIZED:
	  		return 0;
	  	case MIRROR_IN_PROGRESS:
	  		return 3;
	  	case MIRROR_FAILED:
	  		return 2;
	  	default:
	  		return 1;
	  }
  }
  
  public static int snapshotType_ExternalToJCRM(int type)
  {
	  // Parent, child and private keep their values 1, 2 and 3; none and unknown codes become 0.
	  switch(type)
	  {
	  	case SNAPSHOT_TYPE_PARENT:
	  		return 1;
	  	
	  	case SNAPSHOT_TYPE_CHILD:
	  		return 2;
	  		
	  	case SNAPSHOT_TYPE_PRIVATE:
	  		return 3;
	  	default:
	  		return 0;
	  }
  }
  
  public static int logicalDriveType_ExternalToJCRM(int type, boolean mirrorExported)
  {
	  // An exported mirror returns 5 before the type is looked at, so in that case the type
	  // argument has no effect.
	  if(mirrorExported)
	  {
		  return 5;
	  }
	  // Mirror types shift down by one, for example remote async 4 becomes 3; basic 1 and unknown
	  // types become 0.
	  switch(type)
	  {
	  	case LOGICAL_DRIVE_MIRROR_LOCAL:
	  		return 1;
	  	case LOGICAL_DRIVE_MIRROR_REMOTE_SYNC:
	  		return 2;
	  	case LOGICAL_DRIVE_MIRROR_REMOTE_ASYNC:
	  		return 3;
	  	case LOGICAL_DRIVE_MIRROR_VOLUME_MANAGER:
	  		return 4;
	  	default:
	  		return 0;
	  }
  }
  
  public static int batteryStatus_ExternalToJCRM(int status)
  {
	  // Each known status shifts up by one, for example OK 4 becomes 5; unknown 0 and out-of-range
	  // codes both become 1.
	  switch(status)
	  {
	  	case BATTERY_STATUS_OTHER:
	  		return 2;
	  	case BATTERY_STATUS_NOT_SUPPORTED:
	  		return 3;
	  	case BATTERY_STATUS_NOT_INSTALLED:
	  		return 4;
	  	case BATTERY_STATUS_OK:
	  		return 5;
	  	case BATTERY_STATUS_FAILED:
	  		return 6;
	  	case BATTERY_STATUS_CHARGING:
	  		return 7;
	  	case BATTERY_STATUS_DISCHARGING:
	  		return 8;
	  	case BATTERY_STATUS_MAINTENANCE:
	  		return 9;
	  	default:
	  		return 1;
	  }
  }
  
  public static int linkSpeed_ExternalToJCRM(String speed)
  {
	  // Case-sensitive substring tests in an order that matters: 1000 contains 100 and 10, and 100
	  // contains 10, so testing 1GB first keeps 1000Mbps at 3 instead of 2 or 1. Text with no
	  // match gives 1, the same as 10.
	  if(speed.indexOf(LINK_SPEED_AUTO) != -1)
		  return 0;
	  else if(speed.indexOf(LINK_SPEED_1GB) != -1)
		  return 3;
	  else if(speed.indexOf(LINK_SPEED_100MB) != -1)
		  return 2;
	  else if(speed.indexOf(LINK_SPEED_10MB) != -1)
		  return 1;
	  else
		  return 1;
  }

  public static int linkState_ExternalToJCRM(String status)
  {
	  // Lower-cases the text and returns 1 if it contains up anywhere, so Up or LINK UP give 1 and
	  // down gives 0.
	  if(status.toLowerCase().indexOf(LINK_STATE_UP) != -1)
		  return 1;
	  else
		  return 0;
  }

  /**
   * Converts AgentJNI state to Constants equivalent. This can change the state value being returned also.
   * @param state
   * @return the JCRM state
   */
  public static int agentState_ExternalToJCRM(int state)
  {
	// Connection failure 11 becomes STATE_DOWN (6); the other listed states become 0, and any
	// value not listed, including STATE_DOWN itself, becomes 1.
	switch(state)
	{
	  case STATE_INFORMATION:
	  case STATE_WARNING:
	  case STATE_ERROR:
	  case STATE_SEVERE:
	  case STATE_FATAL:
	  case STATE_UNKNOWN:
	  case STATE_UP:
	  case STATE_IDENTIFIED:
	  case STATE_AGENT_ERROR:
	  case STATE_AGENT_EXCEPTION:
		  return 0;
	  case STATE_CONNECTION_FAILURE:
		  return STATE_DOWN;
	  default:
	  	  return 1;
	}
  }
  
  /** partitionType_ExternalToJCRM
   * Converts type to a corresponding JCRM type.
   * @param partitionTypeString - partitionTypeString to convert.
   * @return int - JCRM type.
   */
  public static int partitionType_ExternalToJCRM(String partitionTypeString)
  {
    // Case-insensitive, so mbr and MBR both give 0; any other text gives 1.
    if (partitionTypeString.equalsIgnoreCase(ExternalConstants.MBR))
    {
      return 0;
    }
    else
    {
      return 1;
    }
  }
  
  /**
   * Obtain the JCRM equivalent of an external Windows OS type
   * (one of the OS_WINDOWS_* values).
   * @return int - JCRM OS type.
   */
  public static int osType_ExternalToJCRM(int osType)
  {
	  // Windows 2000, XP and 2003 (0, 1, 2) become 1, 2 and 3; any other code becomes 0.
	  switch(osType)
	  {
	  case OS_WINDOWS_2000:
		  return 1;
	  case OS_WINDOWS_XP:
		  return 2;
	  case OS_WINDOWS_2003:
		  return 3;
	  default:
		  return 0;
	  }
  }

}

package com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event;

import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeEventParser;

import org.xml.sax.Attributes;

/*
   Description:  <br>
<pre>
This represents a CcodeEvent related to FSA.
	The Java Dataobject can be used to give status on medium tasks, zeroing, scrubbing, copy
	management, and rebuilding.
</pre>
 */
public class CcodeTaskEvent extends CcodeEvent
{
	/**
	 * Task function codes.
	 */
	public static final int FSA_TF_SD_ZERO            = 0;		// PD zero entire drive     
	public static final int FSA_TF_SD_VERIFY          = 1;       // PD verify entire drive   
	public static final int FSA_TF_SD_EXERCISE        = 2;       // PD exercise entire drive 
	public static final int FSA_TF_CTR_ZERO           = 3;       // LD Zero entire LD        
	public static final int FSA_TF_CTR_COPY           = 4;       // LD Copy LD               
	public static final int FSA_TF_CTR_MCREATE        = 5;       // Initialization mirror    
	public static final int FSA_TF_CTR_MMERGE         = 6;       // mirror write cache flush 
	public static final int FSA_TF_CTR_MSCRUB         = 7;       // Scrub mirror             
	public static final int FSA_TF_CTR_R5REBUILD      = 8;       // Rebuild a RAID 5 device  
	public static final int FSA_TF_CTR_R5SCRUB        = 9;       // Scrub RAID 5 device      
	public static final int FSA_TF_CTR_FSCREATE       = 10;      // Allocate volume          
	public static final int FSA_TF_CTR_FSVERIFY       = 11;      // Verify file volume       
	public static final int FSA_TF_SD_VERIFY_REPLACE  = 12;       // PD verify entire drive
	public static final int FSA_TF_CTR_FSEXTEND       = 13;	     // Extend FSVolume
	public static final int FSA_TF_CTR_MORPH		  = 14;		 // Morph LogicalDrive
	public static final int FSA_TF_CTR_FORMAT_NTFS	  = 15;		 // Format under NTFS
	public static final int FSA_TF_CTR_FORMAT_FAT	  = 16;		 // Format under FAT
	public static final int FSA_TF_CTR_MREBUILD		  = 17;		 // mirror rebuild
	public static final int FSA_TF_CTR_UPDATE_SNAPSHOT	= 18;	 // Update snapshot
	public static final int FSA_TF_ADAPTER_VERIFY 	  = 19;		// Adapter verify. (same as adapter synchronize)
	public static final int FSA_TF_UNKNOWN            = 20;      // Unknown FSA function     
	public static final int FSA_TF_CTR_FORMAT_FAT32	  = 21;		 // Format under FAT32
	public static final int FSA_TF_CTR_COPYBACK		  = 22;		// LD Copy back from a hotspare LD to another LD

	public static final int FSA_TF_CTR_R5EECOMPACT		= 23;		// RAID5
	public static final int FSA_TF_CTR_R5EEEXPAND	 	= 24;		// RAID5
	public static final int FSA_TF_CTR_R6REBUILD   		= 25;  		// RAID6
	public static final int FSA_TF_CTR_R6SCRUB        	= 26;   	// RAID6
	public static final int FSA_TF_CTR_SS_BACKUP      	= 27;   	// LD Snapshot Backup
	public static final int FSA_TF_SD_SECURE_ERASE      = 28;   	// PD Secure Erase

    
    /**
     * FSA Task State
     */
	
	public static final int FSA_TS_RUNNING = 0;
	public static final int FSA_TS_SUSPENDED = 1;
	public static final int FSA_TS_FINISHED = 2;
	public static final int FSA_TS_FAILURE = 3;
	public static final int FSA_TS_TERMINATED = 4;
	public static final int FSA_TS_UNKNOWN = 5;
	
	
   public static final int FSA_TS2_CTR_SCRUB_NOFIX_FLAG  =  0x02;

	public int taskFunctionCode;
	public int taskID;
	public int tenthsOfAPercent;
	public int taskState;
	public int taskSpecific1;
	public int taskSpecific2;	
	public int srcChannelID; //on a copyback: src chan and dev give specific chan and dev that we copy back from!
	public int srcDeviceID; 
	public int destChannelID;
	public int destDeviceID;
	
	public CcodeTaskEvent()
	{
		super();
	}
	public CcodeTaskEvent(Attributes atts)
	{
		super();
		parse(atts);
	}
	void parse(Attributes atts)
	{
		super.parse(atts);
		taskFunctionCode = CcodeEventParser.parseInt(atts.getValue("taskFunctionCode"));
		taskID = CcodeEventParser.parseInt(atts.getValue("taskID"));
		taskState = CcodeEventParser.parseInt(atts.getValue("taskState"));
		tenthsOfAPercent = CcodeEventParser.parseInt(atts.getValue("tenthsOfAPercent"));
		taskSpecific1 = CcodeEventParser.parseInt(atts.getValue("taskSpecific1"));
		taskSpecific2 = CcodeEventParser.parseInt(atts.getValue("taskSpecific2"));	
		srcChannelID = CcodeEventParser.parseInt(atts.getValue("srcChannelID"));
		srcDeviceID = CcodeEventParser.parseInt(atts.getValue("srcDeviceID"));
		destChannelID = CcodeEventParser.parseInt(atts.getValue("destChannelID"));
		destDeviceID = CcodeEventParser.parseInt(atts.getValue("destDeviceID"));	
	}
	
	public int getPercentComplete()
	{
		// Integer division truncates toward zero, so 999 tenths gives 99 and a task reads 100 only
		// once tenthsOfAPercent reaches 1000.
		int percent = tenthsOfAPercent/10;
		return percent;
	}


	public int getID()
	{
		return taskID;
	}
	
	public int getState()
	{
		return taskState;
	}
	
	public int getType()
	{
		return taskFunctionCode;
	}
	
	public int getTaskSpecific2()
	{
		return taskSpecific2;
	}
	
	public int getSrcChannelID()
	{
		return srcChannelID;
	}
	
	public int getDestChannelID()
	{
		return destChannelID;
	}
	
	
	public int getSrcDeviceID()
	{
		return srcDeviceID;
	}
	
	public int getDestDeviceID()
	{
		return destDeviceID;
	}
	
	// A failed task is fatal (4), anything else is normal (1)
	public int getSeverity()
	{
		// Only FSA_TS_FAILURE raises severity; suspended, terminated and unknown states all report
		// as normal.
		if ( taskState == CcodeTaskEvent.FSA_TS_FAILURE )
			return 4;
		else
			return 1;	
	}
	
	/**
	 * Returns a String description of this event that will prove useful
	 * to the managed user
	 * @return description of event
	 */
	public String getDescription()
	{
		String taskState = null;
		
		// Any state code outside 0 to 4, including FSA_TS_UNKNOWN, falls to the default and is
		// shown as unknown.
		switch (this.taskState)
		{
			case FSA_TS_RUNNING:
				taskState = nls("fsaRunning");
				break;
			case FSA_TS_SUSPENDED:
				taskState = nls("fsaSuspended");
				break;
			case FSA_TS_FINISHED:
				taskState = nls("fsaComplete");
				break;
			case FSA_TS_FAILURE:
				taskState = nls("fsaFailed");
				break;
			case FSA_TS_TERMINATED:
				taskState = nls("fsaTerminated");
				break;
			default:
				taskState = nls("fsaUnknown");
				break;
		}
		
		// Each argument array must match the placeholder order of the message keys that use it;
		// reordering entries here changes every message built from it.
		Object args_ldperc[] = { taskState,
								 new Integer(getPercentComplete()),
								 getAdapterDisplayID(),
								 new Integer(logicalDriveID)
							   };
		
		// Copyback messages also carry the source and destination channel and device, so the
		// source drive being copied back from can be shown.
		Object args_ldpercCB[]  = { taskState,
				 					 new Integer(getPercentComplete()),
									 getAdapterDisplayID(),
									 new Integer(logicalDriveID),
									 new Integer(srcChannelID),
									 new Integer(srcDeviceID),
									 new Integer(destChannelID),
									 new Integer(destDeviceID)
								   };


		// Logical drive zero and mirror scrub put taskSpecific1 ahead of the percentage.
		Object args_ldperc1[]  = { taskState,
				 					 new Integer(taskSpecific1),
				 					 new Integer(getPercentComplete()),
									 getAdapterDisplayID(),
									 new Integer(logicalDriveID)
								   };

		Object args_pdperc[] = { taskState,
				 					 new Integer(getPercentComplete()),
									 getAdapterDisplayID(),
									 new Integer(channelID),
									 new Integer(deviceID)
								   };

		// Drive verify passes taskSpecific2 before taskSpecific1, which is the reverse of their
		// field order.
		Object args_pdperc1[] = { taskState,
				                  new Integer(taskSpecific2), 
				                  new Integer(taskSpecific1), 
								  new Integer(getPercentComplete()),
								  getAdapterDisplayID(), 
								  new Integer(channelID),
								  new Integer(deviceID) 
								};

				 
		// Adapter tasks name no channel, device or logical drive, only the adapter.
		Object args_aperc[] = { taskState,
								new Integer(getPercentComplete()),
								getAdapterDisplayID()
							  };
		
		
		// A new task function code needs a case here as well as in isPhysicalDeviceTask; otherwise
		// it falls to the unknown event message.
		switch (taskFunctionCode)
		{
			//physical device task events
			case FSA_TF_SD_ZERO:
				return nls("fsaTfSdZero", args_pdperc);
			case FSA_TF_SD_VERIFY:
				return nls("fsaTfSdVerify", args_pdperc1);
			case FSA_TF_SD_EXERCISE:
				return nls("fsaTfSdExercise", args_pdperc);
			case FSA_TF_SD_VERIFY_REPLACE:
				return nls("fsaTfSdVerifyReplace", args_pdperc);
			
			//logical device task events
			case FSA_TF_CTR_ZERO:
				return nls("fsaTfCtrZero", args_ldperc1);
			case FSA_TF_CTR_COPY:
				return nls("fsaTfCtrCopy", args_ldperc);
			case FSA_TF_CTR_COPYBACK:
				return nls("fsaTfCtrCopyback", args_ldpercCB);	
			case FSA_TF_CTR_MCREATE:
				return nls("fsaTfCtrMCreate", args_ldperc);
			case FSA_TF_CTR_MMERGE:
				return nls("fsaTfCtrMMerge", args_ldperc);
			case FSA_TF_CTR_MSCRUB:
				return nls("fsaTfCtrMScrub", args_ldperc1);
			case FSA_TF_CTR_R5REBUILD:
				return nls("fsaTfCtrR5Rebuild", args_ldperc);
			case FSA_TF_CTR_R5SCRUB:
				return nls("fsaTfCtrR5Scrub", args_ldperc);
			case FSA_TF_CTR_FSCREATE:
				return nls("fsaTfCtrFsCreate", args_ldperc);
			case FSA_TF_CTR_FSVERIFY:
				return nls("fsaTfCtrFsVerify", args_ldperc);
			case FSA_TF_CTR_FSEXTEND:
				return nls("fsaTfCtrFsExtend", args_ldperc);
			case FSA_TF_CTR_MORPH:
				return nls("fsaTfCtrMorph", args_ldperc);
			case FSA_TF_CTR_FORMAT_NTFS:
				return nls("fsaTfCtrFormatNtfs", args_ldperc);
			case FSA_TF_CTR_FORMAT_FAT:
				return nls("fsaTfCtrFormatFat", args_ldperc);
			case FSA_TF_CTR_FORMAT_FAT32:
				return nls("fsaTfCtrFormatFat32", args_ldperc);
			case FSA_TF_CTR_MREBUILD:
				return nls("fsaTfCtrMRebuild", args_ldperc);
			case FSA_TF_CTR_UPDATE_SNAPSHOT:
				return nls("fsaTfCtrUpdateSnapshot", args_ldperc);
			// adapter (cntlr) task events 
			case FSA_TF_ADAPTER_VERIFY:
				return nls("fsaTfAdapterVerify", args_aperc);
			case FSA_TF_UNKNOWN:
				return nls("fsaTfUnknown", new Object[] { taskState });
			case FSA_TF_CTR_R5EECOMPACT:
				return nls("fsaTfCtrR5EECompact", args_ldperc);
			case FSA_TF_CTR_R5EEEXPAND:
				return nls("fsaTfCtrR5EEExpand", args_ldperc);
			case FSA_TF_CTR_R6REBUILD:
				return nls("fsaTfCtrR6Rebuild", args_ldperc);
			case FSA_TF_CTR_R6SCRUB:
				return nls("fsaTfCtrR6Scrub", args_ldperc);		
			case FSA_TF_CTR_SS_BACKUP:
				return nls("fsaTfCtrSnapshotBackup", args_ldperc);		
			case FSA_TF_SD_SECURE_ERASE:
				return nls("fsaTfSdSecureErase", args_pdperc);		
			default:
				// The fallback reports eventCode, not taskFunctionCode.
				return nls("fsaUnknownEvent", new Object[] { new Integer( eventCode) });
		}

	}
	
	
	/**
	 * Dumps this CcodeTaskEvent class contents to a nice String message for
	 * easy reading
	 * @return String The contents of this class in a nice.
	 */
	public String toDebugString()
	{
		String sep = System.getProperty("line.separator");
		StringBuffer buffer = new StringBuffer();
		
		buffer.append( "-----------------------------------------" ).append(sep);
		buffer.append( "CcodeTaskEvent " + getID() ).append(sep);
		buffer.append( "Type " + this.getType() ).append(sep);
		buffer.append( "State " + this.getState() ).append(sep);
		buffer.append( this.getPercentComplete() ).append(sep);
		// This builds the full localized description, so the debug dump depends on the message
		// keys being available.
		buffer.append( this.getDescription() ).append(sep);
		buffer.append( "Container " + this.logicalDriveID ).append(sep);
		
		buffer.append( "TaskSpecific1: " + this.taskSpecific1).append(sep);
		buffer.append( "TaskSpecific2: " + this.taskSpecific2).append(sep);
		
		buffer.append( "-----------------------------------------" ).append(sep);
		return buffer.toString();
	}
	
	/**
	 * Only the five codes listed here count as physical device tasks; every other code, including
	 * unknown ones, is treated as logical.
	 */
	public boolean isPhysicalDeviceTask()
	{
		boolean isPhysicalDeviceTask = false;
			
		switch( taskFunctionCode )
		{
			case FSA_TF_SD_ZERO:
				isPhysicalDeviceTask =  true;
				break;
			case FSA_TF_SD_VERIFY:
				isPhysicalDeviceTask =  true;
				break;
			case FSA_TF_SD_EXERCISE:
				isPhysicalDeviceTask = true;
				break;
			case FSA_TF_SD_VERIFY_REPLACE:
				isPhysicalDeviceTask = true;
				break;
			case FSA_TF_SD_SECURE_ERASE:
				// PD Secure Erase	
				isPhysicalDeviceTask = true;
				break;
			default: //everything else is not physical device
				isPhysicalDeviceTask = false;
				break;	
		}//end case
	
		return isPhysicalDeviceTask;
	}
	
	public boolean isLogicalDeviceTask()
	{
		// Adapter verify and FSA_TF_UNKNOWN are also reported as logical device tasks, because
		// this is simply the negation of isPhysicalDeviceTask.
		return (! isPhysicalDeviceTask() );
	}
	
}

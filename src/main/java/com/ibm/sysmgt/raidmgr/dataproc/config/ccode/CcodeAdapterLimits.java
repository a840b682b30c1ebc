/*
 * Holds the size and count limits for one family of adapters, on top of the fields of
 * AdapterLimits. The no-argument constructor sets only the RAID-6 drive table and major cycle, so
 * every other field keeps Java's zero default. The int constructor fills in a full set of limits,
 * then adjusts channels, SCSI IDs and a few other limits by adapter type code. toDebugString and
 * getXMLElements both start from the superclass output and then add this class's values.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.util.HashMap;

public class CcodeAdapterLimits extends AdapterLimits {
	static final long serialVersionUID = -8574163241566466159L;
	public int iMaxRaid0Members;
	/**
	 * Only type 1290 and unlisted types get 128 here; every other listed type keeps the 0 set
	 * before the switch.
	 */
	public int iMaxRaid1EMembers;

	/** Maximum number of RAID 5 members allowed */
	public int iMaxRaid5Members;

	/** Maximum number of RAID 6 members allowed */
	public int iMaxRaid6Members;

	/** Maximum number of RAID Volume members allowed */
	public int iMaxRaidVolumeMembers;

	/** Maximum number of Spanned Volume members allowed */
	public int iMaxSpannedVolumeMembers;

	/** Minimum stripe size */
	public int iMinStripeSize;

	/** Maximum stripe size */
	public int iMaxStripeSize;

	/** Maximum number of total logical drives, regardless of the RAID level */
	public int iMaxTotalLogicalDrives;

	/**	 2D array of supported RAID-60 drive combinations *
	 * e.g., if ( numDrives == iRaid6DriveCounts[idx][0]
	 * && numDrivesPerSubsetMin == iRaid6DriveCounts[idx][1]
	 * && numDrivesPerSubsetMax == iRaid6DriveCounts[idx][2] ) {...it's a match...}
	 */
	public int[][] iRaid6DriveCounts ;

	/** Maximum supported RAID 6 major cycle */
	public long lMaxRaid6MajorCycle ;
	
	/**
	 * Only type 1290 sets this, to 4; every other type and the no-argument constructor leave it at
	 * 0.
	 */
	public int iMaxSnapshots;
	/**
	 * Constructor
	 */
	public CcodeAdapterLimits() {
		iRaid6DriveCounts = new int[][] {{ Integer.MAX_VALUE, 0, 0}} ; // No RAID 6 combination possible.
		// 0x800000 is 8,388,608 bytes, the same value the typed constructor uses.
		lMaxRaid6MajorCycle = 0x800000 ;       // 8.4 MB
		
	}

	/**
	 * Constructor, configures the limits according to the adapter type
	 */
	public CcodeAdapterLimits(int type) {
		// These common limits come first, and the switch below overrides only some of them, so any
		// value set here applies to every type that doesn't override it.
		iMaxLogicalDrives = 24;
		iMaxArrays = 0;
		iMaxSpannedArrays = 0;
		iMaxDevicesPerArray = 48;
		iMaxControllers = 16;
		iMaxConfiguredDrives = 64;
		iMaxAssignedHotSparesPerArray = 64;
		iMaxGlobalSpares = 64;
		
		iMaxRaid0Members = 48;
		iMaxRaid1EMembers = 0; 
		iMaxRaid5Members = 16;
		iMaxRaid6Members = 16;
		iMaxRaidVolumeMembers = 32;
		iMaxSpannedVolumeMembers = 32;
		// 0x10 and 0x400 are 16 and 1024; type 1281 lowers the minimum to 8 below.
		iMinStripeSize = 0x10;
		iMaxStripeSize = 0x400;
		iMaxTotalLogicalDrives = 64;

		// Rows cover total drive counts 4 through 16, matching the RAID-6 member limit of 16; for
		// example a 10-drive request matches only row {10, 10, 40}, needing a subset minimum of 10
		// and a maximum of 40.
		iRaid6DriveCounts = new int[][] {
			{  4,  4,  4 }, { 5,  5,  5 }, {  6,  6, 12 }, { 7,  7, 14 },
			{  8,  8, 24 }, { 9,  9, 27 }, { 10, 10, 40 }, {11, 11, 44 },
			{ 12, 12, 60 }, {13, 13, 65 }, { 14, 14, 70 }, {15, 15, 90 },
			{ 16, 16,112 }
			};
			lMaxRaid6MajorCycle = 0x800000 ;       // 8.4 MB

			// Every case sets both iMaxChannels and iMaxSCSIID; codes not listed fall to default,
			// which matches 1290 except that snapshots stay 0.
			switch(type){
				case 1281:
					iMaxChannels = 1;
					iMaxSCSIID = 15;
					iMinStripeSize = 8 ;
					break;
				case 1284:
				case 1285:
					iMaxChannels = 1;
					iMaxSCSIID = 3;
					break;
				case 1286:
					iMaxChannels = 1;
					iMaxSCSIID = 5;
					break;
				case 1287:
					iMaxChannels = 1;
					iMaxSCSIID = 7;
					break;
				case 1288:
					iMaxChannels = 1;
					iMaxSCSIID = 15;
					break;
				case 1290:
					iMaxChannels = 2;
					iMaxSCSIID = 15;
					iMaxRaid1EMembers = 128;  
					this.iMaxSnapshots = 4;
					break;
				default:
					iMaxChannels = 2;
					iMaxSCSIID = 15;
					iMaxRaid1EMembers = 128;
					break;
			}
	}

	public String toDebugString() {
		// Superclass text comes first so inherited limits print before local ones, each line ended
		// by the platform line separator.
		StringBuffer s = new StringBuffer(super.toDebugString());
		String sep = System.getProperty("line.separator");
		
		s.append("AdapterLimits").append(sep);
		s.append("Max RAID-0 members:            ").append(iMaxRaid0Members).append(sep);
		s.append("Max RAID-1E members:           ").append(iMaxRaid1EMembers).append(sep);
		s.append("Max RAID-5 members:            ").append(iMaxRaid5Members).append(sep);
		s.append("Max RAID-6 members:            ").append(iMaxRaid6Members).append(sep);
		s.append("Max RAID Volume members:       ").append(iMaxRaidVolumeMembers).append(sep);
		s.append("Max Spanned Volume members:    ").append(iMaxSpannedVolumeMembers).append(sep);

		s.append("Min stripe size:               ").append(iMinStripeSize).append(sep);
		s.append("Max stripe size:               ").append(iMaxStripeSize).append(sep);
		s.append("Max total logical drives:      ").append(iMaxTotalLogicalDrives).append(sep);
		s.append("Max snapshots:                 ").append(iMaxSnapshots).append(sep);
		
		// trim drops the separator after the last line, along with any leading whitespace in the
		// superclass text.
		return s.toString().trim();
	}

	
	protected void getXMLElements(HashMap table) {
		// Superclass entries go in first, so if a key here were the same, HashMap.put would
		// replace the inherited value.
		super.getXMLElements(table);
		
		table.put("maxRaid0Members",XMLUtilities.makeIntArg("maxRaid0Members", iMaxRaid0Members));
		table.put("maxRaid1EMembers",XMLUtilities.makeIntArg("maxRaid1EMembers", iMaxRaid1EMembers));
		table.put("maxRaid5Members",XMLUtilities.makeIntArg("maxRaid5Members", iMaxRaid5Members));
		table.put("maxRaid6Members",XMLUtilities.makeIntArg("maxRaid6Members", iMaxRaid6Members));
		table.put("maxRaidVolumeMembers",XMLUtilities.makeIntArg("maxRaidVolumeMembers", iMaxRaidVolumeMembers));
		table.put("maxSpannedVolumeMembers",XMLUtilities.makeIntArg("maxSpannedVolumeMembers", iMaxSpannedVolumeMembers));
		
		table.put("minStripeSize",XMLUtilities.makeIntArg("minStripeSize", iMinStripeSize));
		table.put("maxStripeSize",XMLUtilities.makeIntArg("maxStripeSize", iMaxStripeSize));
		table.put("maxTotalLogicalDrives",XMLUtilities.makeIntArg("maxTotalLogicalDrives", iMaxTotalLogicalDrives));
	}
	
	protected String getXMLQType() {
		return("o:CcodeAdapterLimits");
	}


}

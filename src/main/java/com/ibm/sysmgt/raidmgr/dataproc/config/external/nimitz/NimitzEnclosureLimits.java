/*
 * Holds the configuration limits for one controller type. The two-argument constructor fills in a
 * fixed set of defaults, then overrides channel, SCSI ID, stripe and RAID-1E values by controller
 * code. tweak can later narrow the global hot-spare count by code and firmware version. The same
 * fields are read back by toDebugString for logging and by getXMLElements for the XML form, whose
 * type name comes from getXMLQType. The RAID-6 drive-count table and major cycle keep their
 * field-initializer values unless the two-argument constructor replaces them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.util.HashMap;

/**
 * Adapter limits for a Nimitz enclosure.
 */
public class NimitzEnclosureLimits extends AdapterLimits
{
    static final long serialVersionUID = 7220427268284072200L;

   // RAID members
    public int iMaxRaid0Members;
    /**
     * Zero means RAID-1E is disabled; the two-argument constructor leaves it at zero for codes
     * 1536 and 1538 and sets 128 for any other code.
     */
    public int iMaxRaid1EMembers;
    public int iMaxRaid5Members;
    public int iMaxRaid6Members;


    public int iMaxRaidVolumeMembers;
    public int iMaxSpannedVolumeMembers;

    public int iMinStripeSize;
    public int iMaxStripeSize;
    public int iMaxTotalLogicalDrives;
    /**
     * No constructor here assigns this, so it stays at the int default 0 unless a caller sets it.
     */
    public int iMaxSnapshots;
   /**
    * The R6 Driver Count Table has a row for each supported array size.
    * Columns are used as follows: [Maximum Members, Minimum Members,
    * Minimum NV Cache]
    */
    public int iRaid6DriveCounts[][] = new int[][] { {Integer.MAX_VALUE,0,0} };
    /**
     * The Major Cycle is the maximum size to allow for reconstruction.
     */
    public long lMaxRaid6MajorCycle = 8388608;

   /**
    * Creates limits with only the RAID-6 defaults set.
    **/
    public NimitzEnclosureLimits() { }

   /**
    * Creates limits with the defaults for the given controller type.
    */
    public NimitzEnclosureLimits( int controllerCode, int version )
    {

        // first assign the 'default' values
        this.iMaxLogicalDrives = 512;
        // These defaults apply to every controller code; the switch below overrides only channels,
        // SCSI ID, minimum stripe size and RAID-1E members.
        this.iMaxArrays = 24;
        this.iMaxSpannedArrays = 24;
        this.iMaxDevicesPerArray = 48;
        this.iMaxControllers = 1;
        this.iMaxConfiguredDrives = 64;
        this.iMaxAssignedHotSparesPerArray = 64;
        this.iMaxGlobalSpares = 64;

        this.iMaxRaid0Members       = 48;
        this.iMaxRaid1EMembers = 0;  // disabled
        this.iMaxRaid5Members       = 16;
        this.iMaxRaid6Members       = 16;

        this.iMaxRaidVolumeMembers    = 32;
        this.iMaxSpannedVolumeMembers = 32;

        this.iMinStripeSize         = 16;
        this.iMaxStripeSize         = 1024;
        this.iMaxTotalLogicalDrives = 64;
        this.iMaxControllers = 16;
        // One row per RAID-6 array size from 4 to 16 members, read as [max members, min members,
        // min NV cache]; for example the row {8,8,24} allows exactly 8 members and needs a cache
        // value of at least 24.
        this.iRaid6DriveCounts      = new int[][] { {4,4,4}, {5,5,5}, {6,6,12}, {7,7,14}, {8,8,24}, {9,9,27},
                {10,10,40}, {11,11,44}, {12,12,60}, {13,13,65}, {14,14,70}, {15,15,90}, {16,16,122} };
        this.lMaxRaid6MajorCycle    = 8388608;

        switch ( controllerCode )
        {
        // Code 1536 gets a single channel and a minimum stripe size of 8 instead of 16, and keeps
        // RAID-1E disabled from the defaults above.
        case 1536:
            this.iMaxChannels    = 1;
            this.iMaxSCSIID = 15;
            this.iMinStripeSize = 8;
        break;
        case 1538:
            this.iMaxChannels    = 2;
            this.iMaxSCSIID = 15;
            this.iMaxRaid1EMembers = 0;  // disabled
        break;
        // Any other code, including unknown ones, enables RAID-1E with up to 128 members.
        default:
            this.iMaxChannels    = 2;
            this.iMaxSCSIID = 15;
            this.iMaxRaid1EMembers = 128;
        break;
        }  // end switch adapter code

    } // end contructor()


    /**
     * Changes only iMaxGlobalSpares, overriding the 64 set by the two-argument constructor; codes
     * other than 1536 and 1538 leave it unchanged.
     */
    public void tweak( int controllerCode, int version )
    {

        switch ( controllerCode )
        {
           case 1536:
            // The range includes 0x600 and excludes 0x620, so version 0x610 drops global spares to
            // 0 while 0x620 keeps the existing value.
            if(version >= 0x600 && version < 0x620)
            {
              this.iMaxGlobalSpares = 0; // global hotspares not supported
           }
           break;

           case 1538:
              this.iMaxGlobalSpares = 1; // exactly 1 global hotspare
            break;
            default:
            //std-values OK
            break;
        } // end switch code

    }  // end tweak ()

    public String toDebugString()
    {
       // Starts from the superclass debug text so the enclosure fields follow the common adapter
       // limits.
       StringBuffer strBuff = new StringBuffer(super.toDebugString());
       String sep = System.getProperty("line.separator");
       strBuff.append("EnclosureLimits").append(sep);
       strBuff.append("Max RAID-0 members:            ").append(iMaxRaid0Members).append(sep);
       strBuff.append("Max RAID-1E members:           ").append(iMaxRaid1EMembers).append(sep);
       strBuff.append("Max RAID-5 members:            ").append(iMaxRaid5Members).append(sep);
       strBuff.append("Max RAID-6 members:            ").append(iMaxRaid6Members).append(sep);
       strBuff.append("Max RAID Volume members:       ").append(iMaxRaidVolumeMembers).append(sep);
       strBuff.append("Max Spanned Volume members:    ").append(iMaxSpannedVolumeMembers).append(sep);
       strBuff.append("Min stripe size:               ").append(iMinStripeSize).append(sep);
       strBuff.append("Max stripe size:               ").append(iMaxStripeSize).append(sep);
       strBuff.append("Max total logical drives:      ").append(iMaxTotalLogicalDrives).append(sep);
       strBuff.append("Max snapshots:                 ").append(iMaxSnapshots).append(sep);
       // trim removes the line separator left after the last field.
       return strBuff.toString().trim();
    }

    protected void getXMLElements( HashMap map )
    {
        // The superclass adds its entries first; each entry here is keyed by the same name that is
        // given to makeIntArg.
        super.getXMLElements( map );
        map.put( "maxRaid0Members",         XMLUtilities.makeIntArg("maxRaid0Members", iMaxRaid0Members));
        map.put( "maxRaid1EMembers",        XMLUtilities.makeIntArg("maxRaid1EMembers", iMaxRaid1EMembers));
        map.put( "maxRaid5Members",         XMLUtilities.makeIntArg("maxRaid5Members", iMaxRaid5Members));
        map.put( "maxRaid6Members",         XMLUtilities.makeIntArg("maxRaid6Members", iMaxRaid6Members));
        map.put( "maxRaidVolumeMembers",    XMLUtilities.makeIntArg("maxRaidVolumeMembers", iMaxRaidVolumeMembers));
        map.put( "maxSpannedVolumeMembers", XMLUtilities.makeIntArg("maxSpannedVolumeMembers", iMaxSpannedVolumeMembers));
        map.put( "minStripeSize",           XMLUtilities.makeIntArg("minStripeSize", iMinStripeSize));
        map.put( "maxStripeSize",           XMLUtilities.makeIntArg("maxStripeSize", iMaxStripeSize));
        map.put( "maxTotalLogicalDrives",   XMLUtilities.makeIntArg("maxTotalLogicalDrives", iMaxTotalLogicalDrives));
    }

    protected String getXMLQType()
    {
        // Qualified type name returned for the XML form of these limits.
        return "o:NimitzAdapterLimits";
    }
} // end class NimitzEnclosureLimits

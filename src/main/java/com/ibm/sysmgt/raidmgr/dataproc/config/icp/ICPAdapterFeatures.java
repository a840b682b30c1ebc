/*
 * Holds feature flags for one adapter as public int fields: one for each RAID level, two SCSI
 * speed flags, and one each for expansion and migration. The values are set either directly by the
 * nine-argument constructor or from an adapter type code. toDebugString then renders them one per
 * line for diagnostics. Callers read and write the fields directly.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

public class ICPAdapterFeatures implements Cloneable, Serializable, Constants, Debuggable
{

  /** Necessary for Serializable. */
  static final long serialVersionUID = -9073761236197740265L;

  /**
   * Leaves every flag at 0, the int default, so no feature is reported.
   */
  public ICPAdapterFeatures()
  {
  }

  /**
   * Arguments map in order onto the fields; there is no range check, so any int is stored as
   * given.
   */
  public ICPAdapterFeatures(int raid0IN, int raid1IN, int raid4IN, int raid5IN, int raid10IN, int ultra160scsiIN, int ultra320scsiIN, int expandIN, int migrateIN)
  {
    raid0      = raid0IN;
    raid1      = raid1IN;
    raid4      = raid4IN;
    raid5      = raid5IN;
    raid10    = raid10IN;
    ultra160scsi = ultra160scsiIN;
    ultra320scsi = ultra320scsiIN;
    expand     = expandIN;
    migrate    = migrateIN;
  }


  // Only the ICP adapter type (1792) is supported; every feature is enabled for it
  public ICPAdapterFeatures(int adapterType)
  {
    switch(adapterType)
    {
       case 1792:
                          raid0        = 1;
                          raid1        = 1;
                          raid4        = 1;
                          raid5        = 1;
                          raid10      = 1;
                          ultra160scsi = 1;
                          ultra320scsi = 1;
                          expand       = 1;
                          migrate      = 1;
                          break;
       // Any other type code throws, so this constructor never yields an object with all flags
       // left at 0.
       default: throw new IllegalArgumentException("Invalid adapter type passed to ICPAdapterFeatures: "+adapterType);
    }
  }

  public int raid0;
  public int raid1;
  public int raid4;
  public int raid5;
  public int raid10;

  public int ultra160scsi;
  public int ultra320scsi;

  public int expand;
  public int migrate;

    public String toDebugString()
    {
        StringBuffer d = new StringBuffer();
        // The host's separator is used so each entry lands on its own line on that platform.
        String LINE_SEP = System.getProperty("line.separator");

        d.append("ICPAdapterFeatures").append(LINE_SEP);
        d.append("Raid 0 :  ").append(raid0).append(LINE_SEP);
        d.append("Raid 1 :  ").append(raid1).append(LINE_SEP);
        d.append("Raid 4 :  ").append(raid4).append(LINE_SEP);
        d.append("Raid 5 :  ").append(raid5).append(LINE_SEP);
        d.append("Raid 10:  ").append(raid10).append(LINE_SEP);
        d.append("Ultra160: ").append(ultra160scsi).append(LINE_SEP);
        d.append("Ultra320: ").append(ultra320scsi).append(LINE_SEP);
        d.append("Expand :  ").append(expand).append(LINE_SEP);
        d.append("Migrate :  ").append(migrate).append(LINE_SEP);

        // trim drops the separator appended after the Migrate entry, so the text ends without a
        // blank line.
        return(d.toString().trim());
    }
}

/*
 * Holds per-adapter feature flags, each 1 when supported and 0 otherwise, chosen from the numeric
 * adapter type passed to the constructor. The type-taking constructor fills the flags from a fixed
 * table in its switch. Any type without a case, IROC_BETHPAGE included, gets the default profile.
 * Flags that a case does not assign keep Java's default of 0. toDebugString prints the type and
 * every flag for diagnostics.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

public class IrocAdapterFeatures implements Cloneable, 
                                            Serializable,
                                            Constants,
                                            Debuggable
{
    static final long serialVersionUID = 1431526506816438649L;

    /**
     * Adapter type codes matched by the constructor's switch.
     */
    public static final int IROC_PEBBLE_BEACH = 513;
    public static final int IROC_SNAKE_EYES   = 514;
    public static final int IROC_BETHPAGE     = 515;
    public static final int IROC_VERO_SCSI    = 516;
    public static final int IROC_VERO_SATA    = 517;
    public static final int IROC_ROME_SR1_SCSI  = 518;
    public static final int IROC_ROME_SR1_SATA2 = 519;
    public static final int IROC_ROME_SR1_SATA4 = 520;

    /**
     * Integer.MAX_VALUE when built with the no-argument constructor, which also leaves every flag
     * at 0.
     */
    private int adapterType;

    public int raid0;
    public int raid1;
    public int raid10;
    public int ultra160scsi;
    public int ultra320scsi;
    public int sata150;
    public int sata300;
    public int simpleVolume;
    public int enableHDDCache;
    public int quickInit;
    public int ddf;
    /**
     * No constructor case assigns flashBIOS, so it reads 0 unless it is set directly through the
     * public field.
     */
    public int flashBIOS;

    /**
     * This field and the next two are not assigned by either constructor, so they stay 0 unless
     * set directly.
     */
    public int mixedTechnologyArrays;

    public int sataProtectSasArrays;

    public int sasProtectSataArrays;

    public IrocAdapterFeatures()
    {
        this.adapterType = Integer.MAX_VALUE;
    }

    public IrocAdapterFeatures(int adapterTypeIN)
    {
        this.adapterType = adapterTypeIN;
    
        // Example: 520 (IROC_ROME_SR1_SATA4) sets raid0, raid1, sata150, sata300, simpleVolume,
        // enableHDDCache, quickInit and ddf to 1, and raid10 and both SCSI flags to 0.
        switch(adapterType)
        {
            case IROC_PEBBLE_BEACH: raid0=1; raid1=1; raid10=1; ultra160scsi=1;
                                        ultra320scsi=1; sata150=0; 
                                        simpleVolume=0; enableHDDCache=0;
                                        quickInit=0; ddf=0;
                break;
    
            case IROC_SNAKE_EYES: raid0=1; raid1=1; raid10=0; ultra160scsi=0;
                                        ultra320scsi=0; sata150=1;
                                        simpleVolume=0; enableHDDCache=0;
                                        quickInit=0; ddf=0;
                break;
    
            case IROC_VERO_SCSI: raid0=1; raid1=1; raid10=0; ultra160scsi=1;
                                        ultra320scsi=1; sata150=0;
                                        simpleVolume=0; enableHDDCache=0;
                                        quickInit=0; ddf=0;
                break;
    
            // Same profile as IROC_SNAKE_EYES.
            case IROC_VERO_SATA: raid0=1; raid1=1; raid10=0; ultra160scsi=0;
                                        ultra320scsi=0; sata150=1;
                                        simpleVolume=0; enableHDDCache=0;
                                        quickInit=0; ddf=0;
                break;
    
            // The three IROC_ROME_SR1 types are the only ones that set enableHDDCache, and only
            // the two SATA ones among them set ddf.
            case IROC_ROME_SR1_SCSI: raid0=1; raid1=1; raid10=0; ultra160scsi=1;
                                        ultra320scsi=1; sata150=0;
                                        simpleVolume=1; enableHDDCache=1;
                                        quickInit=1; ddf=0;
                break;

            case IROC_ROME_SR1_SATA2: raid0=1; raid1=1; raid10=0; ultra160scsi=0;
                                        ultra320scsi=0; sata150=1;
                                        simpleVolume=1; enableHDDCache=1;
                                        quickInit=1; ddf=1;
                break;

            case IROC_ROME_SR1_SATA4: raid0=1; raid1=1; raid10=0; ultra160scsi=0;
                                        // The only case that sets sata300; every other type leaves
                                        // it 0.
                                        ultra320scsi=0; sata150=1; sata300=1;
                                        simpleVolume=1; enableHDDCache=1;
                                        quickInit=1; ddf=1;
                break;

            // Reached for IROC_BETHPAGE and any unlisted value. Unlike the Rome types, it leaves
            // ddf at 0 and turns on raid10 and both SCSI flags.
            default: raid0=1; raid1=1; raid10=1; ultra160scsi=1;
                                        ultra320scsi=1; sata150=0;
                                        simpleVolume=1; enableHDDCache=0;
                                        quickInit=1;
        }
    }

    public String toDebugString()
    {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");
        buffer.append("IrocAdapterFeatures").append(sep);
        buffer.append("Type:          ").append(adapterType).append(sep);
        buffer.append("Raid 0:        ").append(raid0).append(sep);
        buffer.append("Raid 1:        ").append(raid1).append(sep);
        buffer.append("Raid 10:       ").append(raid10).append(sep);
        buffer.append("Ultra160:      ").append(ultra160scsi).append(sep);
        buffer.append("Ultra320:      ").append(ultra320scsi).append(sep);
        buffer.append("SATA150:       ").append(sata150).append(sep);
        buffer.append("SATA300:       ").append(sata300).append(sep);
        buffer.append("Simple volume: ").append(simpleVolume).append(sep);
        buffer.append("HDDcache:      ").append(enableHDDCache).append(sep);
        buffer.append("Quick init:    ").append(quickInit).append(sep);
        buffer.append("DDF:           ").append(ddf).append(sep);
        buffer.append("Flash BIOS:    ").append(flashBIOS).append(sep);

		// trim() strips the separator appended after the last line, so the result has no trailing
		// line break.
		return(buffer.toString().trim());
    }
}

/*
 * Holds one adapter's feature flags as public ints that callers read and write directly. An
 * instance is built either empty, for the configuration parser, or filled in for a simulated
 * adapter of a given type. The typed constructor turns on the base RAID levels, expansions,
 * migrations and build modes, and marks keyed features -1. It also chooses the Ultra SCSI flags by
 * type and derives each stripe flag from CcodeAdapterLimits of the same type, so those two classes
 * must agree. toDebugString prints a subset of the flags for the log.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * Feature flags of an adapter of this family: 1 (or more) means supported, 0 not supported and
 * -1 supported by the hardware but not unlocked by a feature key (see
 * CcodeAdapter.supportedButNotKeyed and tweakSimulatorFeatures).
 */
public class CcodeAdapterFeatures implements Cloneable, Serializable, Constants, Debuggable
{
    static final long serialVersionUID = 5113930296043377520L;

    /**
     * Read only by toDebugString here; it stays Integer.MAX_VALUE unless the typed constructor
     * sets it.
     */
    private int adapterType;

    public int raid0;
    public int raid1;
    public int raid1E;
    public int raid5;
    public int raid5EE;
    public int raid6;
    public int raid10;
    public int raid50;
    public int raid60;
    public int raidVolume;
    public int spannedVolume;

    public int expandRaid0;
    public int expandRaid1;
    public int expandRaid1E;
    public int expandRaid5;
    public int expandRaid5EE;
    public int expandRaid6;
    public int expandRaid10;
    public int expandRaid50;

    public int morphRaid0ToRaid0;
    public int morphRaid0ToRaid1;
    public int morphRaid0ToRaid5;
    public int morphRaid0ToRaid10;
    public int morphRaid1ToRaid0;
    public int morphRaid1ToRaid1;
    public int morphRaid1ToRaid5;
    public int morphRaid1ToRaid10;
    public int morphRaid1EToRaid1E;
    public int morphRaid5ToRaid0;
    public int morphRaid5ToRaid5;
    public int morphRaid5ToRaid5EE;
    public int morphRaid5ToRaid6;
    public int morphRaid5ToRaid10;
    public int morphRaid5EEToRaid5;
    public int morphRaid5EEToRaid5EE;
    public int morphRaid6ToRaid5;
    public int morphRaid6ToRaid6;
    public int morphRaid10ToRaid0;
    public int morphRaid10ToRaid5;
    public int morphRaid10ToRaid10;
    public int morphRaid50ToRaid0;
    public int morphRaid50ToRaid5;
    public int morphRaid50ToRaid10;
    public int morphRaid50ToRaid50;

    public int ultra160scsi;
    public int ultra320scsi;

    public int stripe8;
    public int stripe16;
    public int stripe32;
    public int stripe64;
    public int stripe128;
    public int stripe256;
    public int stripe512;
    public int stripe1024;

    public int recalibrateBattery;
    public int clustering;
    public int buildClear;
    public int buildNormal;
    public int buildQuick;
    public int cacheSupport;
    public int readCacheChangeable;
    /**
     * These are option bit words rather than flags; neither constructor sets them, so they stay 0
     * unless the parser fills them.
     */
    public long fsaSupportedOptions1;
    public long fsaSupportedOptions2;
    public int falcon;
    public int snapshot;
    public int snapshotMap;
    public int copyBack;
    public int mixedTechnologyArrays;
    public int sasProtectSataArrays;
    public int sataProtectSasArrays;
    public int tb512;
    public int addFeature;

    /**
     * All flags 0; the configuration parser fills them from the controller's XML.
     */
    public CcodeAdapterFeatures()
    {
        // Integer.MAX_VALUE marks an unknown type
        adapterType = Integer.MAX_VALUE;
    }

    /**
     * The features of a simulated adapter of the given type (0x05xx). The levels that need a
     * feature key (RAID 1E, 5EE, 6, 60, copy back and snapshot) are -1 until a key is added.
     */
    public CcodeAdapterFeatures(int adapterTypeIN)
    {
        // Every field this constructor does not assign, such as clustering, falcon, snapshotMap
        // and the option words, keeps its default 0, meaning not supported.
        adapterType = adapterTypeIN;

        raid0 = raid1 = raid5 = raid10 = raid50 = 1;
        raid1E = raid5EE = raid6 = raid60 = -1;
        copyBack = snapshot = -1;
        raidVolume = spannedVolume = 1;

        expandRaid0 = expandRaid1 = expandRaid1E = expandRaid5 = expandRaid5EE = 1;
        expandRaid6 = expandRaid10 = expandRaid50 = 1;

        morphRaid0ToRaid0 = morphRaid0ToRaid1 = morphRaid0ToRaid5 = morphRaid0ToRaid10 = 1;
        morphRaid1ToRaid0 = morphRaid1ToRaid1 = morphRaid1ToRaid5 = morphRaid1ToRaid10 = 1;
        morphRaid1EToRaid1E = 1;
        // morphRaid5ToRaid5EE and morphRaid5ToRaid6 are not in this chain and keep 0.
        morphRaid5ToRaid0 = morphRaid5ToRaid5 = morphRaid5ToRaid10 = 1;
        morphRaid5EEToRaid5 = morphRaid5EEToRaid5EE = 1;
        morphRaid6ToRaid5 = morphRaid6ToRaid6 = 1;
        morphRaid10ToRaid0 = morphRaid10ToRaid5 = morphRaid10ToRaid10 = 1;
        morphRaid50ToRaid0 = morphRaid50ToRaid5 = morphRaid50ToRaid10 = morphRaid50ToRaid50 = 1;

        // Parallel SCSI models; the SATA and SAS models have no Ultra SCSI channels.
        switch (adapterTypeIN)
        {
            // The types listed here get 0 for both speeds, so 0x0505 yields ultra160scsi =
            // ultra320scsi = 0; any other type, listed elsewhere or not, falls to the default and
            // gets 1.
            case 0x0504:
            case 0x0505:
            case 0x0506:
            case 0x0507:
            case 0x0508:
            case 0x050B:
                ultra160scsi = ultra320scsi = 0;
                break;
            default:
                ultra160scsi = ultra320scsi = 1;
                break;
        }

        // The stripe sizes lie within the limits of the same type, as the parser derives them.
        CcodeAdapterLimits limits = new CcodeAdapterLimits(adapterTypeIN);
        // Each size is tested against the limits on its own, so a limit range of 16 to 512 gives 0
        // for 8 and 1024 and 1 for the six sizes between; a stripe flag is never -1.
        stripe8 = inRange(8, limits);
        stripe16 = inRange(16, limits);
        stripe32 = inRange(32, limits);
        stripe64 = inRange(64, limits);
        stripe128 = inRange(128, limits);
        stripe256 = inRange(256, limits);
        stripe512 = inRange(512, limits);
        stripe1024 = inRange(1024, limits);

        // None of these are keyed, so a simulated adapter offers all three build modes and the
        // cache settings without a feature key.
        buildClear = buildNormal = buildQuick = 1;
        cacheSupport = 1;
        readCacheChangeable = 1;
        addFeature = 1;
    }

    private static int inRange(int stripeSize, CcodeAdapterLimits limits)
    {
        // Both bounds are inclusive: a stripe size equal to iMinStripeSize or iMaxStripeSize
        // counts as supported.
        return (limits.iMinStripeSize <= stripeSize && stripeSize <= limits.iMaxStripeSize) ? 1 : 0;
    }

    public String toDebugString()
    {
        StringBuffer buffer = new StringBuffer();
        // The platform line separator ends each line; trim then drops the one after the last line.
        String sep = System.getProperty("line.separator");
        buffer.append("CcodeAdapterFeatures").append(sep);
        buffer.append("Type:          ").append(adapterType).append(sep);
        // Each RAID line joins three flags with slashes, so a fresh simulated adapter prints
        // 1/1/-1 for RAID 0/1/1E.
        buffer.append("Raid 0/1/1E:   ").append(raid0).append('/').append(raid1).append('/').append(raid1E).append(sep);
        buffer.append("Raid 5/5EE/6:  ").append(raid5).append('/').append(raid5EE).append('/').append(raid6).append(sep);
        buffer.append("Raid 10/50/60: ").append(raid10).append('/').append(raid50).append('/').append(raid60).append(sep);
        buffer.append("Ultra160/320:  ").append(ultra160scsi).append('/').append(ultra320scsi).append(sep);
        buffer.append("Snapshot:      ").append(snapshot).append(sep);
        buffer.append("Copy back:     ").append(copyBack).append(sep);
        buffer.append("Clustering:    ").append(clustering).append(sep);
        return buffer.toString().trim();
    }
}

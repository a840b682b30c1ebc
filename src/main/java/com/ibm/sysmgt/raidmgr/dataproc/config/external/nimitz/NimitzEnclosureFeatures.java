package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * This class represents all of the "features" that are supported by an adapter. An extremely long
 * list is used to represent the various RAID levels and stripe sizes.
 */
public class NimitzEnclosureFeatures
        implements Cloneable, Serializable, Constants, Debuggable
{
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    static final long serialVersionUID = 8493637153210903965L;

    // The _numberOfSnapshots value set to 999999999 represents unlimited snapshots.
    public static final int UNLIMITED_SNAPSHOTS = 999999999;

    //  Enclosure features ---

    /** TRUE if Snapshot is supported, false otherwise */
    public boolean bSnapshot;
    
    /** TRUE if Synchronous Mirror is supported, false otherwise */
    public boolean bSyncMirror;

    /** TRUE if ASynchronous Mirror is supported, false otherwise */
    public boolean bAsyncMirror;

    /** TRUE if N-Way Mirror is supported, false otherwise */
    public boolean bNwayMirror;

    /** TRUE if Active-Active is supported, false otherwise */
    public boolean bActiveActive;

    /** The number of snapshots supported */
    public int numberOfSupportedSnapshots;

    /** The number of external channels enabled */
    public int numberOfSupportedExtChannels;

    /** TRUE if VLAN Mgmt Port support is enabled, false otherwise */
    public boolean bVlanMgmtPort;

    /** TRUE if VLAN iSCSI Port support is enabled, false otherwise */
    public boolean bVlaniSCSIPorts;

    /** TRUE if Controller Downgrade support is enabled, false otherwise */
    public boolean bControllerDowngrade;

    /** TRUE if FlashDrive support is enabled, false otherwise */
    public boolean bFlashDrive;

    /** TRUE if Configuring Network Details support is enabled, false otherwise */
    public boolean bConfigureNetworkDetails;

    /** TRUE if Configuring Ethernet Ports support is enabled, false otherwise */
    public boolean bConfigureEthernetPorts;

    // Whether Blade Mirroring support is enabled
    public boolean bBladeMirroring;

    /** TRUE if PFA error support is enabled, false otherwise */
    public boolean bPfaErrorSupported;

    // Adapter features ---
    private int adapterType;

    // Arrays

    /** Indicates whether RAID 0 is supported, 0 - Not Supported and 1 - Supported */
    public int raid0;

    /** Indicates whether RAID 1 is supported, 0 - Not Supported and 1 - Supported */
    public int raid1;

    /** Indicates whether RAID 1E is supported, 0 - Not Supported and 1 - Supported */
    public int raid1E;

    /** Indicates whether RAID 5 is supported, 0 - Not Supported and 1 - Supported */
    public int raid5;

    /** Indicates whether RAID 5EE is supported, 0 - Not Supported and 1 - Supported */
    public int raid5EE;

    /** Indicates whether RAID 6 is supported, 0 - Not Supported and 1 - Supported */
    public int raid6;

    /** Indicates whether RAID 10 is supported, 0 - Not Supported and 1 - Supported */
    public int raid10;

    /** Indicates whether RAID 50 is supported, 0 - Not Supported and 1 - Supported */
    public int raid50;

    /** Indicates whether RAID 60 is supported, 0 - Not Supported and 1 - Supported */
    public int raid60;

    /** Indicates whether Raid Volume is supported, 0 - Not Supported and 1 - Supported */
    public int raidVolume;

    /** Indicates whether Spanned Volume is supported, 0 - Not Supported and 1 - Supported */
    public int spannedVolume;

    /** Indicates whether Ultra160 is supported, 0 - Not Supported and 1 - Supported */
    public int ultra160scsi;

    /** Indicates whether Ultra320 is supported, 0 - Not Supported and 1 - Supported */
    public int ultra320scsi;

    // Expansions

    /** Indicates whether RAID 0 Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid0;

    /** Indicates whether RAID 1 Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid1;

    /** Indicates whether RAID 1E Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid1E;

    /** Indicates whether RAID 5 Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid5;

    /** Indicates whether RAID 5EE Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid5EE;

    /** Indicates whether RAID 6 Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid6;

    /** Indicates whether RAID 10 Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid10;

    /** Indicates whether RAID 50 Expansions are supported, 0 - Not Supported, 1 - Supported */
    public int expandRaid50;

    // Morphings

    /** Indicates whether morph from RAID 0 to RAID 0 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid0ToRaid0;

    /** Indicates whether morph from RAID 0 to RAID 1 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid0ToRaid1;

    /** Indicates whether morph from RAID 0 to RAID 5 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid0ToRaid5;

    /** Indicates whether morph from RAID 0 to RAID 10 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid0ToRaid10;

    /** Indicates whether morph from RAID 1 to RAID 0 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid1ToRaid0;

    /** Indicates whether morph from RAID 1 to RAID 1 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid1ToRaid1;

    /** Indicates whether morph from RAID 1 to RAID 5 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid1ToRaid5;

    /** Indicates whether morph from RAID 1 to RAID 10 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid1ToRaid10;

    /** Indicates whether morph from RAID 1E to RAID 1E is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid1EToRaid1E;

    /** Indicates whether morph from RAID 5 to RAID 0 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid5ToRaid0;

    /** Indicates whether morph from RAID 5 to RAID 5 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid5ToRaid5;

    /** Indicates whether morph from RAID 5 to RAID 5EE is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid5ToRaid5EE;

    /** Indicates whether morph from RAID 5 to RAID 6 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid5ToRaid6;

    /** Indicates whether morph from RAID 5 to RAID 10 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid5ToRaid10;

    /** Indicates whether morph from RAID 5EE to RAID 5EE is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid5EEToRaid5EE;

    /** Indicates whether morph from RAID 5EE to RAID 5 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid5EEToRaid5;

    /** Indicates whether morph from RAID 6 to RAID 5 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid6ToRaid5;

    /** Indicates whether morph from RAID 6 to RAID 6 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid6ToRaid6;

    /** Indicates whether morph from RAID 10 to RAID 0 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid10ToRaid0;

    /** Indicates whether morph from RAID 10 to RAID 5 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid10ToRaid5;

    /** Indicates whether morph from RAID 10 to RAID 10 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid10ToRaid10;

    /** Indicates whether morph from RAID 50 to RAID 0 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid50ToRaid0;

    /** Indicates whether morph from RAID 50 to RAID 5 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid50ToRaid5;

    /** Indicates whether morph from RAID 50 to RAID 10 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid50ToRaid10;

    /** Indicates whether morph from RAID 50 to RAID 50 is supported, 0 - Not Supported, 1 - Supported */
    public int morphRaid50ToRaid50;

    // Stripe sizes

    /** Indicates whether 8K stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe8;

    /** Indicates whether 16K stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe16;

    /** Indicates whether 32K stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe32;

    /** Indicates whether 64K stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe64;

    /** Indicates whether 128K stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe128;

    /** Indicates whether 256K stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe256;

    /** Indicates whether 512K stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe512;

    /** Indicates whether 1MB stripe size is supported, 0 - Not Supported, 1 - Supported */
    public int stripe1024;

    /** Indicates whether Recalibrate Battery is supported, 0 - Not Supported, 1 - Supported */
    public int recalibrateBattery;

    /** Indicates whether Clustering is supported, 0 - Not Supported, 1 - Supported */
    public int clustering;

    /** Indicates whether Build clear is supported, 0 - Not Supported, 1 - Supported */
    public int buildClear;

    /** Indicates whether Build normal is supported, 0 - Not Supported, 1 - Supported */
    public int buildNormal;

    /** Indicates whether Build quick is supported, 0 - Not Supported, 1 - Supported */
    public int buildQuick;

    /** Indicates whether Cache support is supported, 0 - Not Supported, 1 - Supported */
    public int cacheSupport;

    /** Indicates whether Read Cache Changeable is supported, 0 - Not Supported, 1 - Supported */
    public int readCacheChangeable;

    // The following 2 params fsaSupportedOptions1 and fsaSupportedOptions2 will tell about what
    // can be the recommended stripeSize, cacheline size, cacheline ahead and what should be the
    // cache read/write coalescing size. Depending on which bit is set in these 2 bytes, the
    // corresponding value of recommended stripe size, cacheline size, cacheline ahead and cache
    // read/write coalescing size can be got. So fsaSupportedOptions1 and fsaSupportedOptions2
    // are defined as long.
    public long fsaSupportedOptions1;

    /**
     * Both option fields are bit masks. Each bit chooses one recommended value, as the comment
     * above describes.
     */
    public long fsaSupportedOptions2;

    /** Indicates whether Falcon is supported, 0 - Not Supported, 1 - Supported */
    public int falcon;

    /** Indicates whether Snapshot is supported, 0 - Not Supported, 1 - Supported */
    public int snapshot;

    /** Indicates whether Snapshot map is supported, 0 - Not Supported, 1 - Supported */
    public int snapshotMap;

    /** Indicates mixed (SAS&SATA) technology support, 0 - Not Supported, 1 - Supported */
    public int mixedTechnologyArrays;
    
    /** Indicates if to protect SAS Arrays with newly added SATA drives, 0 - NO, 1 - YES */
    public int sataProtectSasArrays;
    
    /** Indicates if to protect SATA Arrays with newly added SAS drives, 0 - NO, 1 - YES */     
    public int sasProtectSataArrays;

    /** Indicates whether copyBack is supported, 0 - Not Supported, 1 - Supported */
    public int copyBack;

    /** Indicates whether 512TB volume size is supported, 0 - Not Supported, 1 - Supported */
    public int tb512;

    /**
     * MAX_VALUE marks the adapter type as unset. It matches no case in tweak(), so tweak() changes
     * nothing on an instance built this way.
     */
    public NimitzEnclosureFeatures()
    {
        adapterType = Integer.MAX_VALUE;
    }

    /**
     * The version parameter is accepted here but not used by this constructor; version checks
     * happen in tweak(). Any feature field not set here keeps its Java default of 0 or false.
     */
    public NimitzEnclosureFeatures( int adapterTypeIN, int version, boolean bSnapshot, boolean bSyncMirror, boolean bAsyncMirror,
            boolean bNwayMirror, boolean bActiveActive, int numberOfSupportedSnapshots, int numberOfSupportedExtChannels )
    {
        this.bSnapshot = bSnapshot;
        this.bSyncMirror = bSyncMirror;
        this.bAsyncMirror = bAsyncMirror;
        this.bNwayMirror = bNwayMirror;
        this.bActiveActive = bActiveActive;
        this.numberOfSupportedSnapshots = numberOfSupportedSnapshots;
        this.numberOfSupportedExtChannels = numberOfSupportedExtChannels;

        adapterType = adapterTypeIN;

        // Now initialize the rest of the fields
        bVlanMgmtPort = false;
        bVlaniSCSIPorts = false;
        bControllerDowngrade = false;
        bFlashDrive = false;
        bConfigureNetworkDetails = false;
        bConfigureEthernetPorts = false;
        bPfaErrorSupported = false;

        // These values are defaults for every adapter type. tweak() may override some of them
        // later.
        spannedVolume = 1;

        ultra160scsi = 0;

        ultra320scsi = 1;

        recalibrateBattery = 0;

        clustering = 0;

        buildClear = 1;

        buildNormal = 1;

        buildQuick = 1;

        cacheSupport = 1;

        readCacheChangeable = 1;

        // These two flags were already set to false above, so setting them again has no effect.
        bVlanMgmtPort = false;
        bVlaniSCSIPorts = false;

        // Clustering is enabled for these adapter types
        switch( adapterType )
        {
            // Types 1536 and 1537 are the same types that get special handling in tweak().
            case 1536:
            case 1537:
                clustering = 1;
                break;
        }

        // for Falcon adapters set the supported features accordingly
        if( falcon == 1 )
        {
            raid1E = 1;
            raid6 = 1;
            raid60 = 1;
            snapshot = 1;
            // Expansion
            expandRaid1 = 1;
            expandRaid5EE = 1;
            expandRaid6 = 1;
            expandRaid10 = 1;
            // morphs
            morphRaid0ToRaid1 = 1;
            morphRaid5ToRaid5EE = 1;
            morphRaid5ToRaid6 = 1;
            morphRaid5EEToRaid5 = 1;
            morphRaid5EEToRaid5EE = 1;
            morphRaid6ToRaid5 = 1;
            morphRaid6ToRaid6 = 1;
        }
    }

    // Adjusts the features for the adapter type and firmware version
    public void tweak( int adapterTypeIN, int version )
    {
        switch( adapterType )
        {
            case 1536:
                // The version checks are ordered from lowest to highest, and each one breaks out
                // of the switch. Only the first matching range applies: versions below 1536, then
                // below 1539, then below 1568, and everything else falls through to the final
                // block.
                if( version < 1536 )
                {
                    bActiveActive = false;
                    bControllerDowngrade = false;
                    bFlashDrive = false;
                    bConfigureNetworkDetails = false;
                    bConfigureEthernetPorts = false;
                    bPfaErrorSupported = false;
                    break;
                }

                if( version < 1539 )
                {
                    bActiveActive = true;
                    bControllerDowngrade = false;
                    bFlashDrive = false;
                    bConfigureNetworkDetails = false;
                    bConfigureEthernetPorts = false;
                    bPfaErrorSupported = false;
                    // In this version range all morphs among RAID 0, 1, 5, 10 and 50 are cleared.
                    // Other morph fields, and expansions, keep the values they already had.
                    morphRaid0ToRaid0 = 0;
                    morphRaid0ToRaid5 = 0;
                    morphRaid0ToRaid10 = 0;
                    morphRaid1ToRaid0 = 0;
                    morphRaid1ToRaid5 = 0;
                    morphRaid1ToRaid10 = 0;
                    morphRaid5ToRaid0 = 0;
                    morphRaid5ToRaid5 = 0;
                    morphRaid5ToRaid10 = 0;
                    morphRaid10ToRaid0 = 0;
                    morphRaid10ToRaid5 = 0;
                    morphRaid10ToRaid10 = 0;
                    morphRaid50ToRaid0 = 0;
                    morphRaid50ToRaid5 = 0;
                    morphRaid50ToRaid10 = 0;
                    break;
                }

                if( version < 1568 )
                {
                    bActiveActive = true;
                    bControllerDowngrade = false;
                    bFlashDrive = true;
                    bConfigureNetworkDetails = false;
                    bConfigureEthernetPorts = false;
                    bPfaErrorSupported = false;
                    morphRaid0ToRaid0 = 0;
                    morphRaid0ToRaid5 = 0;
                    morphRaid0ToRaid10 = 0;
                    morphRaid1ToRaid0 = 0;
                    morphRaid1ToRaid5 = 0;
                    morphRaid1ToRaid10 = 0;
                    morphRaid5ToRaid0 = 0;
                    morphRaid5ToRaid5 = 0;
                    morphRaid5ToRaid10 = 0;
                    morphRaid10ToRaid0 = 0;
                    morphRaid10ToRaid5 = 0;
                    morphRaid10ToRaid10 = 0;
                    morphRaid50ToRaid0 = 0;
                    morphRaid50ToRaid5 = 0;
                    morphRaid50ToRaid10 = 0;
                    break;
                }

                // Reached only when version is 1568 or higher. This block turns on the newer
                // features and turns off all three mirror modes.
                bActiveActive = true;
                bControllerDowngrade = true;
                bFlashDrive = true;
                bConfigureNetworkDetails = true;
                bConfigureEthernetPorts = true;
                bPfaErrorSupported = true;
                bSyncMirror = false;
                bAsyncMirror = false;
                bNwayMirror = false;
                break;

            case 1537:
                tb512 = 1;
                break;

            // This case writes the RAID, expansion and morph fields outright, so whatever the
            // constructor set for them is replaced.
            case 1538:

                bSyncMirror = true;
                bAsyncMirror = false;
                bNwayMirror = false;
                bConfigureNetworkDetails = true;
                bConfigureEthernetPorts = true;

                raid0 = 1;
                raid1 = 1;
                raid10 = 1;
                raid5 = 0;
                // raid10 is set a second time here, which has no effect.
                raid10 = 1;
                raid50 = 1;
                raid60 = 0;
                raidVolume = 0;
                spannedVolume = 0;

                expandRaid0 = 1;

                // RAID 5 is not supported
                expandRaid5 = 0;

                morphRaid0ToRaid0 = 1;
                morphRaid0ToRaid5 = 0;
                morphRaid0ToRaid10 = 1;
                morphRaid1ToRaid0 = 1;
                morphRaid1ToRaid5 = 0;
                morphRaid1ToRaid10 = 1;
                morphRaid5ToRaid0 = 0;
                morphRaid5ToRaid5 = 0;
                morphRaid5ToRaid10 = 0;
                morphRaid10ToRaid0 = 1;
                morphRaid10ToRaid5 = 0;
                morphRaid10ToRaid10 = 1;
                morphRaid50ToRaid0 = 0;
                morphRaid50ToRaid5 = 0;
                morphRaid50ToRaid10 = 0;

                break;
        }
    }

    /**
     * @return Returns the bSnapshot.
     */
    public boolean isSnapshotEnabled()
    {
        return bSnapshot;
    }

    /**
     * @return Returns the bSyncMirror.
     */
    public boolean isSyncMirrorEnabled()
    {
        return bSyncMirror;
    }

    /**
     * @return Returns the bAsyncMirror.
     */
    public boolean isAsyncMirrorEnabled()
    {
        return bAsyncMirror;
    }

    /**
     * @return Returns the bNwayMirror.
     */
    public boolean isNwayMirrorEnabled()
    {
        return bNwayMirror;
    }

    /**
     * @return Returns the bActiveActive.
     */
    public boolean isActiveActiveEnabled()
    {
        return bActiveActive;
    }

    /**
     * @return Returns the numberOfSupportedSnapshots.
     */
    public int getSupportedSnapshotsCount()
    {
        return numberOfSupportedSnapshots;
    }

    /**
     * @return Returns the numberOfSupportedExtChannels.
     */
    public int getEnabledExtChannelCount()
    {
        return numberOfSupportedExtChannels;
    }

    /**
     * @return Returns the bVlanMgmtPort.
     */
    public boolean isVlanMgmtPortEnabled()
    {
        return bVlanMgmtPort;
    }

    /**
     * @return Returns the bVlaniSCSIPorts.
     */
    public boolean isVlaniSCSIPortsEnabled()
    {
        return bVlaniSCSIPorts;
    }

    /**
     * @return Returns the bControllerDowngrade.
     */
    public boolean isControllerDowngradeEnabled()
    {
        return bControllerDowngrade;
    }

    /**
     * @return Returns the bFlashDrive.
     */
    public boolean isFlashDriveEnabled()
    {
        return bFlashDrive;
    }

    /**
     * @return Returns the bConfigureNetworkDetails.
     */
    public boolean isConfigureNetworkDetailsEnabled()
    {
        return bConfigureNetworkDetails;
    }

    /**
     * @return Returns the bConfigureEthernetPorts.
     */
    public boolean isConfigureEthernetPortsEnabled()
    {
        return bConfigureEthernetPorts;
    }

    /**
     * @return Returns the bBladeMirroring.
     */
    public boolean isBladeMirroringEnabled()
    {
        return bBladeMirroring;
    }

    /**
     * Builds a multi-line dump using the platform line separator. The final trim() removes the
     * trailing separator.
     */
    public String toDebugString()
    {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator"); //$NON-NLS-1$

        buffer.append("NimitzEnclosureFeatures").append(sep); //$NON-NLS-1$
        buffer.append("bSnapshot                : ").append(bSnapshot).append(sep); //$NON-NLS-1$
        buffer.append("bSyncMirror              : ").append(bSyncMirror).append(sep); //$NON-NLS-1$
        buffer.append("bAsyncMirror             : ").append(bAsyncMirror).append(sep); //$NON-NLS-1$
        buffer.append("bNwayMirror              : ").append(bNwayMirror).append(sep); //$NON-NLS-1$
        buffer.append("bActiveActive            : ").append(bActiveActive).append(sep); //$NON-NLS-1$
        buffer.append("bVlanMgmtPort            : ").append(bVlanMgmtPort).append(sep); //$NON-NLS-1$
        buffer.append("bControllerDowngrade     : ").append(bControllerDowngrade).append(sep); //$NON-NLS-1$
        buffer.append("bFlashDrive              : ").append(bFlashDrive).append(sep); //$NON-NLS-1$
        buffer.append("bConfigureNetworkDetails : ").append(bConfigureNetworkDetails).append(sep); //$NON-NLS-1$
        buffer.append("bConfigureEthernetPorts  : ").append(bConfigureEthernetPorts).append(sep); //$NON-NLS-1$
        buffer.append("bBladeMirroring          : ").append(bBladeMirroring).append(sep); //$NON-NLS-1$
        buffer.append("bPfaErrorSupported       : ").append(bPfaErrorSupported).append(sep); //$NON-NLS-1$

        // Append the adapter specific info as well for debugging purposes
        buffer.append("AdapterFeatures").append(sep); //$NON-NLS-1$
        // An adapterType of Integer.MAX_VALUE here means the no-argument constructor was used.
        buffer.append("Type:            ").append(adapterType).append(sep); //$NON-NLS-1$
        buffer.append("Raid 0  :        ").append(raid0).append(sep); //$NON-NLS-1$
        buffer.append("Raid 1  :        ").append(raid1).append(sep); //$NON-NLS-1$
        buffer.append("Raid 1E :        ").append(raid1E).append(sep); //$NON-NLS-1$
        buffer.append("Raid 5  :        ").append(raid5).append(sep); //$NON-NLS-1$
        buffer.append("Raid 5EE:        ").append(raid5EE).append(sep); //$NON-NLS-1$
        buffer.append("Raid 6  :        ").append(raid6).append(sep); //$NON-NLS-1$
        buffer.append("Raid 10 :        ").append(raid10).append(sep); //$NON-NLS-1$
        buffer.append("Raid 50 :        ").append(raid50).append(sep); //$NON-NLS-1$
        buffer.append("Raid 60 :        ").append(raid60).append(sep); //$NON-NLS-1$
        buffer.append("Raid Volume:     ").append(raidVolume).append(sep); //$NON-NLS-1$
        buffer.append("Spanned Volume:  ").append(spannedVolume).append(sep); //$NON-NLS-1$

        buffer.append("Expand Raid 0:   ").append(expandRaid0).append(sep); //$NON-NLS-1$
        buffer.append("Expand Raid 1:   ").append(expandRaid1).append(sep); //$NON-NLS-1$
        buffer.append("Expand Raid 1E:  ").append(expandRaid1E).append(sep); //$NON-NLS-1$
        buffer.append("Expand Raid 5:   ").append(expandRaid5).append(sep); //$NON-NLS-1$
        buffer.append("Expand Raid 5EE: ").append(expandRaid5EE).append(sep); //$NON-NLS-1$
        buffer.append("Expand Raid 6:   ").append(expandRaid6).append(sep); //$NON-NLS-1$
        buffer.append("Expand Raid 10:  ").append(expandRaid10).append(sep); //$NON-NLS-1$
        buffer.append("Expand Raid 50:  ").append(expandRaid50).append(sep); //$NON-NLS-1$

        buffer.append("Morph 0 -> 0:    ").append(morphRaid0ToRaid0).append(sep); //$NON-NLS-1$
        buffer.append("Morph 0 -> 1:    ").append(morphRaid0ToRaid1).append(sep); //$NON-NLS-1$
        buffer.append("Morph 0 -> 5:    ").append(morphRaid0ToRaid5).append(sep); //$NON-NLS-1$
        buffer.append("Morph 0 -> 10:   ").append(morphRaid0ToRaid10).append(sep); //$NON-NLS-1$

        buffer.append("Morph 1 -> 0:    ").append(morphRaid1ToRaid0).append(sep); //$NON-NLS-1$
        buffer.append("Morph 1 -> 1:    ").append(morphRaid1ToRaid1).append(sep); //$NON-NLS-1$
        buffer.append("Morph 1 -> 5:    ").append(morphRaid1ToRaid5).append(sep); //$NON-NLS-1$
        buffer.append("Morph 1 -> 10:   ").append(morphRaid1ToRaid10).append(sep); //$NON-NLS-1$
        buffer.append("Morph 1E -> 1E:  ").append(morphRaid1EToRaid1E).append(sep); //$NON-NLS-1$

        buffer.append("Morph 5 -> 0:    ").append(morphRaid5ToRaid0).append(sep); //$NON-NLS-1$
        buffer.append("Morph 5 -> 5:    ").append(morphRaid5ToRaid5).append(sep); //$NON-NLS-1$
        buffer.append("Morph 5 -> 5EE:  ").append(morphRaid5ToRaid5EE).append(sep); //$NON-NLS-1$
        buffer.append("Morph 5 -> 6:    ").append(morphRaid5ToRaid6).append(sep); //$NON-NLS-1$
        buffer.append("Morph 5 -> 10:   ").append(morphRaid5ToRaid10).append(sep); //$NON-NLS-1$

        buffer.append("Morph 5EE -> 5EE:").append(morphRaid5EEToRaid5EE).append(sep); //$NON-NLS-1$
        buffer.append("Morph 5EE -> 5:  ").append(morphRaid5EEToRaid5).append(sep); //$NON-NLS-1$

        buffer.append("Morph 6 -> 5:    ").append(morphRaid6ToRaid5).append(sep); //$NON-NLS-1$
        buffer.append("Morph 6 -> 6:    ").append(morphRaid6ToRaid6).append(sep); //$NON-NLS-1$

        buffer.append("Morph 10 -> 0:   ").append(morphRaid10ToRaid0).append(sep); //$NON-NLS-1$
        buffer.append("Morph 10 -> 5:   ").append(morphRaid10ToRaid5).append(sep); //$NON-NLS-1$
        buffer.append("Morph 10 -> 10:  ").append(morphRaid10ToRaid10).append(sep); //$NON-NLS-1$

        buffer.append("Morph 50 -> 0:   ").append(morphRaid50ToRaid0).append(sep); //$NON-NLS-1$
        buffer.append("Morph 50 -> 5:   ").append(morphRaid50ToRaid5).append(sep); //$NON-NLS-1$
        buffer.append("Morph 50 -> 10:  ").append(morphRaid50ToRaid10).append(sep); //$NON-NLS-1$
        buffer.append("Morph 50 -> 50:  ").append(morphRaid50ToRaid50).append(sep); //$NON-NLS-1$

        buffer.append("Ultra160:        ").append(ultra160scsi).append(sep); //$NON-NLS-1$
        buffer.append("Ultra320:        ").append(ultra320scsi).append(sep); //$NON-NLS-1$
        buffer.append("Stripe8:         ").append(stripe8).append(sep); //$NON-NLS-1$
        buffer.append("Stripe16:        ").append(stripe16).append(sep); //$NON-NLS-1$
        buffer.append("Stripe32:        ").append(stripe32).append(sep); //$NON-NLS-1$
        buffer.append("Stripe64:        ").append(stripe64).append(sep); //$NON-NLS-1$
        buffer.append("Stripe128:       ").append(stripe128).append(sep); //$NON-NLS-1$
        buffer.append("Stripe256:       ").append(stripe256).append(sep); //$NON-NLS-1$
        buffer.append("Stripe512:       ").append(stripe512).append(sep); //$NON-NLS-1$
        buffer.append("Stripe1024:      ").append(stripe1024).append(sep); //$NON-NLS-1$
        buffer.append("Recal. battery:  ").append(recalibrateBattery).append(sep); //$NON-NLS-1$
        buffer.append("Clustering:      ").append(clustering).append(sep); //$NON-NLS-1$
        buffer.append("Build clear:     ").append(buildClear).append(sep); //$NON-NLS-1$
        buffer.append("Build normal:    ").append(buildNormal).append(sep); //$NON-NLS-1$
        buffer.append("Build quick:     ").append(buildQuick).append(sep); //$NON-NLS-1$
        buffer.append("Cache support:   ").append(cacheSupport).append(sep); //$NON-NLS-1$
        buffer.append("Read cache chbl: ").append(readCacheChangeable).append(sep); //$NON-NLS-1$

        buffer.append("Falcon:          ").append(falcon).append(sep); //$NON-NLS-1$
        buffer.append("Snapshot:        ").append(snapshot).append(sep); //$NON-NLS-1$
        buffer.append("Snapshot map:    ").append(snapshotMap).append(sep); //$NON-NLS-1$
        buffer.append("Copyback:        ").append(copyBack).append(sep); //$NON-NLS-1$
        // platform Specific features ...
        buffer.append("SAS/SATA arrays: ").append(mixedTechnologyArrays).append(sep); //$NON-NLS-1$

        return buffer.toString().trim();
    }

};

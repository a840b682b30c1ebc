/*
 * Models one RAID controller for the management GUI and its XML export: the constructor records
 * the controller's settings, feature release levels, VPD and battery data, turns the numeric
 * adapter type and rebuild rate into message keys, and attaches four child containers. supports()
 * answers whether the controller offers a feature code, using the AdapterFeatures levels.
 * hasEnabled() and setEnabled() read and write the current on/off settings under the same kind of
 * codes. getActions, getRaidObjectPropertySet, getDisplayName and getDisplayIconFilename build the
 * GUI's menus, property rows, tree labels and icons, branching first on getStatus() and then on
 * the adapter mode. updateOverallStatus raises the inherited status for battery, version or
 * temperature problems. getXMLElements, emptyClone and hasChangesRelativeTo serialize, copy and
 * compare those same settings.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeBIOSModeActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeRebuildRateActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeStripeSizeActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ClusteringActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FactoryDefaultAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HotSwapControllerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ImportConfigAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.MergeUnmergeActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleCopyBackAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleReadAheadCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleUnattendedModeAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.VirtDrvParms;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class represents a ServeRAID adapter.
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.Adapter
 */

public class ServeRaidAdapter extends Adapter implements Constants
{
    /**
     * Fixed serialization ID, so streams written with this ID stay readable while the serialized
     * fields change compatibly; readObject below still uses default field reading.
     */
    static final long serialVersionUID = 2988461100048217663L;

    
    /**
     * Public CIM creation class names for the controller object and, on the next lines, for its
     * BIOS, firmware and driver entries.
     */
    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDController";
    public static final String CIM_BIOS_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDBIOS";
    public static final String CIM_FIRMWARE_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDFirmware";
    public static final String CIM_DRIVER_CREATION_CLASS_NAME = "IBMPSG_ServeRAIDDriver";

    //==========================================================================
    private String adapterTypeKey;
    /**
     * Together with batteryCacheErrorCode this flag decides getBatteryStatus, the battery rows of
     * the property set and the status warning raised in updateOverallStatus.
     */
    private boolean batteryCacheInstalled;
    /**
     * Zero is treated as no error by the property display and by updateOverallStatus; codes 16,
     * 26, 27, 28 and 30 each get their own handling in getBatteryStatus and
     * getRaidObjectPropertySet.
     */
    private int batteryCacheErrorCode;
    /**
     * Outside XML export and change comparison these two flags are reached through
     * hasEnabled/setEnabled, readAhead under code 104 and adaptiveReadAhead under code 7.
     */
    private boolean readAhead, adaptiveReadAhead;
    /**
     * Shown in the property set with the kilobyte label; the values 8 and 16 also switch
     * getMaxPhysicalDrivesPerArray to the adapter limit.
     */
    private int stripeUnitSize;
    /**
     * Kept in the form the constructor received; the constructor maps it to rebuildRateKey, and
     * getXMLElements converts it through DataProcConstants before writing it.
     */
    private int rebuildRate; // the internal rr type
    /**
     * Set from rebuildRate in the constructor but replaceable on its own through
     * setRebuildRateKey; hasChangesRelativeTo compares this key, not the raw rate.
     */
    private String rebuildRateKey;
    /**
     * This flag and the ones below through unattended map to hasEnabled/setEnabled codes:
     * hotSwapRebuild 101, copyBack 59, dataScrubbing 2, autoSynchronization 3, clustering 4,
     * limitedBIOSCompatibility 102 and unattended 103.
     */
    private boolean hotSwapRebuild;
    private boolean copyBack;
    private boolean dataScrubbing;
    private boolean autoSynchronization;
    private boolean clustering;
    private boolean limitedBIOSCompatibility;
    /**
     * Both IDs are trimmed in the constructor, so the property set's empty-string checks also hide
     * IDs that held only spaces; setHostID and setClusterPartnerID store their arguments
     * untrimmed.
     */
    private String hostID, clusterPartnerID;
    private boolean unattended;
    /**
     * Both strings are trimmed in the constructor and are only exposed through their getters and
     * passed on by emptyClone.
     */
    private String BBCSerialNumber, BBCSerialNumberConfig;
    /**
     * Modes 1, 2 and 3 select different tree labels; mode 3 also hides the children, reports no
     * logical drive slots or ready drives, shortens the action menu and hides the drive counts.
     */
    private int adapterMode;
    /**
     * Starts at 0 and changes only through setPairCount; getDisplayName inserts it into the labels
     * for modes 2 and 3.
     */
    private int pairCount = 0;
    /**
     * Both tables stay null until their setters run; getHLogDrvId then returns its input
     * unchanged, while getLogicalDriveState with an SLD index reads SLDTable directly, so the
     * table must already be set.
     */
    private LdTable HLDTable, SLDTable;
    /**
     * A value of 1 marks the BIOS, firmware and driver version strings with status 2 and raises an
     * overall status of 1 to 2.
     */
    private int versionMatching;
    /**
     * In the normal property branch this is read only when supports(108) or supports(109) holds,
     * but the status -5 and status 1 branches read it unconditionally.
     */
    private AdapterVPDInfo vpdInfo;
    /**
     * May be null; isBatteryOverTemperature, the property set, updateOverallStatus and
     * hasChangesRelativeTo all check this reference before using it.
     */
    private ExtendedBatteryInfo batteryInfo;
    /**
     * When null, supports() returns false for every code and getFlashCopyLevel returns 0; the
     * constructor writes iHARelLevel into it on non-x86 hosts, so it must be non-null there.
     */
    private AdapterFeatures features;
    private InitiatorIDs initiatorIDs;
    /**
     * An active, foreground progress object makes shouldBlockAllActions return true; a null one
     * makes getBlockerAction return a NullAction.
     */
    private Progress progress;

    /**
     * Shown with the megabyte label; 0 suppresses the cache-size row in the property set.
     */
    private int batteryCacheSize;

    /**
     * When set to a non-null value, getDisplayName returns it as is and skips every status and
     * mode based label.
     */
    private String displayName = null;

    //==========================================================================
    public ServeRaidAdapter(RaidSystem systemIN,
                            int adapterTypeIN,
                            int adapterIDIN,
                            int adapterStatusIN,
                            String biosVersionIN,
                            String firmwareVersionIN,
                            String driverVersionIN,
                            int physicalSlotIN,
                            boolean batteryCacheInstalledIN,
                            int batteryCacheSizeIN,
                            int batteryCacheErrorCodeIN,
                            boolean readAheadIN,
                            boolean adaptiveReadAheadIN,
                            int stripeUnitSizeIN,
                            int rebuildRateIN,
                            boolean hotSwapRebuildIN,
                            boolean copyBackIN,
                            boolean dataScrubbingIN,
                            boolean autoSynchronizationIN,
                            boolean clusteringIN,
                            boolean limitedBIOSCompatibilityIN,
                            boolean unattendedIN,
                            String hostIDIN,
                            String clusterPartnerIDIN,
                            String BBCSerialNumberIN,
                            String BBCSerialNumberConfigIN,
                            AdapterFeatures adapterFeaturesIN,
                            InitiatorIDs initiatorIDsIN,
                            int adapterModeIN,
                            Progress progressIN,
                            AdapterLimits limitsIN,
                            int versionMatchingIN,
                            AdapterVPDInfo vpdInfoIN, 
                            ExtendedBatteryInfo batteryInfoIN)
    {
        // Identity, versions, slot and limits go to the superclass; everything else is stored
        // here. hostIDIN, clusterPartnerIDIN and both serial-number arguments must be non-null
        // because each one is trimmed below.
        super(systemIN,
              adapterTypeIN,
              adapterIDIN,
              adapterStatusIN,
              biosVersionIN,
              firmwareVersionIN,
              driverVersionIN,
              physicalSlotIN,
              limitsIN);

        batteryCacheInstalled = batteryCacheInstalledIN;
        batteryCacheErrorCode = batteryCacheErrorCodeIN;
        readAhead = readAheadIN;
        adaptiveReadAhead = adaptiveReadAheadIN;
        stripeUnitSize = stripeUnitSizeIN;
        rebuildRate = rebuildRateIN;
        hotSwapRebuild = hotSwapRebuildIN;
        copyBack = copyBackIN;
        dataScrubbing = dataScrubbingIN;
        autoSynchronization = autoSynchronizationIN;
        clustering = clusteringIN;
        limitedBIOSCompatibility = limitedBIOSCompatibilityIN;
        unattended = unattendedIN;
        // Trimming here lets getRaidObjectPropertySet treat blank IDs as empty and lets
        // hasChangesRelativeTo compare IDs without stray spaces.
        hostID = hostIDIN.trim();
        clusterPartnerID = clusterPartnerIDIN.trim();
        BBCSerialNumber = BBCSerialNumberIN.trim();
        BBCSerialNumberConfig = BBCSerialNumberConfigIN.trim();
        // Stored by reference, so the iHARelLevel change below writes into the caller's object,
        // and emptyClone shares this same object with its copy.
        features = adapterFeaturesIN;
        initiatorIDs = initiatorIDsIN;
        adapterMode = adapterModeIN;
        progress = progressIN;
        versionMatching = versionMatchingIN;
        vpdInfo = vpdInfoIN;
        batteryInfo = batteryInfoIN;

        batteryCacheSize = batteryCacheSizeIN;

        // Several types share a key: 12 and 13 both give "infoControllerRAID5", and 15 and 16 both
        // give "infoControllerRAID6I". Any type outside 1 to 17, for example 0 or 18, falls back
        // to the same key as type 1.
        switch (adapterTypeIN)
        {
            case 1: adapterTypeKey = "infoControllerRAID1";
                break;
            case 2: adapterTypeKey = "infoControllerRAID2";
                break;
            case 3: adapterTypeKey = "infoControllerRAID330";
                break;
            case 4: adapterTypeKey = "infoControllerRAID5500";
                break;
            case 5: adapterTypeKey = "infoControllerRAID3H";
                break;
            case 6: adapterTypeKey = "infoControllerRAID3L";
                break;
            case 7: adapterTypeKey = "infoControllerRAID4H";
                break;
            case 8: adapterTypeKey = "infoControllerRAID4M";
                break;
            case 9: adapterTypeKey = "infoControllerRAID4L";
                break;
            case 10: adapterTypeKey = "infoControllerRAID4MX";
                break;
            case 11: adapterTypeKey = "infoControllerRAID4LX";
                break;
            case 12: adapterTypeKey = "infoControllerRAID5";
                break;
            case 13: adapterTypeKey = "infoControllerRAID5";
                break;
            case 14: adapterTypeKey = "infoControllerRAID6M";
                break;
            case 15: adapterTypeKey = "infoControllerRAID6I";
                break;
            case 16: adapterTypeKey = "infoControllerRAID6I";
                break;
            case 17: adapterTypeKey = "infoControllerRAID7K";
                break;
            default: adapterTypeKey = "infoControllerRAID1";
                break;
        }

        // Only 1, 8 and 15 get a real key: a rate of 8 gives "infoControllerMedium", while a rate
        // of 5 gives "error", which the property set later passes to getNLSString as a message
        // key.
        switch (rebuildRateIN)
        {
            case 1: rebuildRateKey = "infoControllerLow";
                break;
            case 8: rebuildRateKey = "infoControllerMedium";
                break;
            case 15: rebuildRateKey = "infoControllerHigh";
                break;
            default: rebuildRateKey = "error";
        }

        // Runs before the child containers are attached, and only in this constructor; a later
        // setAdapterMode call does not change child visibility.
        if(adapterMode == 3)
            setChildrenVisible(false);

        // if X86, leave supported HA system level as it was
        // otherwise, refuse to use HA commands on non-X86 systems
        String _arch = System.getProperty("os.arch");
        // The architecture is compared case-insensitively against three names. For "amd64" none
        // match, so iHARelLevel becomes 0, supports(4) turns false, and the clustering rows
        // disappear from the property set.
        boolean bIsX86 = (_arch.equalsIgnoreCase("x86") ||
                          _arch.equalsIgnoreCase("ia32") ||
                          _arch.equalsIgnoreCase("i386"));
        if(!bIsX86)
            features.iHARelLevel = 0;


        //////////////////////////////////////////////////////////////////////
        // create children
        //////////////////////////////////////////////////////////////////////
        setArraysContainer(new Arrays(this));
        // The arrays container is attached on the line just above. Every construction, emptyClone
        // included, attaches all four containers, each created with this adapter as its parent.
        setLogicalDrivesContainer(new LogicalDrives(this));
        setHotSpareDrivesContainer(new HotSpareDrives(this));
        setPhysicalDrivesContainer(new PhysicalDrives(this));
    }

    //==========================================================================
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Zeroed before default reading, so a stream that carries no value for this field leaves
        // the size at 0, which hides the cache-size row.
        batteryCacheSize = 0;

        in.defaultReadObject();
    }

    //==========================================================================
    public final String getAdapterTypeKey()
    {
        return adapterTypeKey;
    }

    //==========================================================================
    public final String getAdapterTypeName()
    {
        // Looks up the localized model name for the key chosen in the constructor, so an unknown
        // adapter type shows the same name as type 1.
        return JCRMUtil.getNLSString(adapterTypeKey);
    }

    //==========================================================================
    public String getManufacturer()
    {
        // Returns the same localized manufacturer string for every adapter type.
        return JCRMUtil.getNLSString("manufacturerIBM");
    }

    //==========================================================================
    public String getSerialNumber()
    {
        // Returns the empty string unless supports(108) holds; vpdInfo must be non-null whenever
        // that feature is reported.
        return ( this.supports(108)?
                 this.vpdInfo.getSerialNumber() :
                 "" );
    }

    //==========================================================================
    public boolean supports(int feature)
    {
        // Without a features object nothing is supported, including the codes that otherwise
        // always return true.
        if (features == null)
            return false;

        switch (feature)
        {
            // Most codes return true when their release-level field in AdapterFeatures is above
            // zero; a level of 0, which the constructor forces for iHARelLevel on non-x86 hosts,
            // means unsupported.
            case 1: return features.iPosRelLevel > 0? true : false;
            case 2: return features.iDSCRelLevel > 0? true : false;
            case 3: return features.iAutoSyncRL > 0? true : false;
            case 4: return features.iHARelLevel > 0? true : false;
            case 5: return features.iOSSRelLevel > 0? true : false;
            case 6: return features.iLDMRelLevel > 0? true : false;
            case 7: return features.iAdapRARL > 0? true : false;
            // Codes that return a plain true, such as this one, hold for every adapter that has a
            // features object.
            case 8: return true;
            case 9: return true;
            case 10: return true;
            case 11: return true;
            case 12: return features.iR5ERelLevel > 0? true : false;
            case 13: return features.iIdDrvRL > 0? true : false;
            case 14: return features.iFCRelLevel > 0? true : false;
            case 15: return features.iU16DrvRelLvl > 0? true : false;
            case 16: return features.iFFDCRelLevel > 0? true : false;
            case 17: return features.iBBCacheRelLevel > 0? true : false;
            case 18: return features.iHldRL > 0? true : false;
            case 19: return true;
            case 20: return true;
            case 21: return true;
            case 22: return true;
            case 24: return features.iU160RelLevel > 0? true : false;
            case 25: return features.ilRealTimeRL > 0? true : false;
            case 26: return features.iHardDrvFRU > 0? true : false;
            case 27: return features.iSSStatsTL > 0? true : false;
            // Code 28 reads the same field as code 24 but needs a level of at least 2, so a level
            // of 1 supports 24 and not 28.
            case 28: return features.iU160RelLevel > 1? true : false;
            case 29: return features.iR5EERelLevel > 0? true : false;
            // Code 30 needs a battery-cache level of at least 3, while code 17 already passes at
            // level 1; code 30 also gates the battery temperature rows and the temperature
            // warning.
            case 30: return features.iBBCacheRelLevel > 2? true : false;
            case 31: return true;
            case 32: return true;
            case 34: return true;
            case 35: return true;
            case 36: return true;
            case 37: return true;
            case 49: return true;
            case 50: return true;
            case 51: return true;

            case 56: return features.iVendorID > 0? true : false;
            case 57: return features.iDeviceID > 0? true : false;
            case 58: return features.iRevisionID > 0? true : false;
            case 59: return features.iCopyBackRL > 0? true : false;
            case 61: return true;
            case 66: return true;
            case 74: return true;
            case 77: return true;
            case 90: return true;

            case 103: return true;
            case 105: return true;
            case 106: return true;
            case 107: return true;
            // Codes 108 and 109 both read iAdapterFRURL, so they are always either both true or
            // both false.
            case 108: return features.iAdapterFRURL > 0? true : false;
            case 109: return features.iAdapterFRURL > 0? true : false;
            case 110: return true;
            case 112: return true;
            case 134: return true;

            // Codes not listed here, for example 23, 33 or 104, are reported as unsupported.
            default: return false;
        }
    }

    //==========================================================================
    public boolean hasEnabled(int feature)
    {
        // Reads the current setting for a feature, independent of supports(); callers such as
        // getRaidObjectPropertySet check supports() first when the setting only applies to capable
        // adapters. Unknown codes return false.
        switch (feature)
        {
            case 104: return readAhead;
            case 7: return adaptiveReadAhead;
            case 101: return hotSwapRebuild;
            case 59: return copyBack;
            case 2: return dataScrubbing;
            case 3: return autoSynchronization;
            case 4: return clustering;
            case 102: return limitedBIOSCompatibility;
            case 103: return unattended;
            default: return false;
        }
    }

    //==========================================================================
    protected void setEnabled(int feature, boolean b)
    {
        // Writes the same fields that hasEnabled reads, under the same codes, so the two switches
        // must stay in step; an unknown code is silently ignored.
        switch (feature)
        {
            case 104: readAhead = b; break;
            case 7: adaptiveReadAhead = b; break;
            case 101: hotSwapRebuild = b; break;
            case 59: copyBack = b; break;
            case 2: dataScrubbing = b; break;
            case 3: autoSynchronization = b; break;
            case 4: clustering = b; break;
            case 102: limitedBIOSCompatibility = b; break;
            case 103: unattended = b; break;
        }
    }


    //==========================================================================
    public final boolean isBatteryCacheInstalled()
    {
        return batteryCacheInstalled;
    }

    //==========================================================================
    public int getBatteryCacheSize()
    {
        return batteryCacheSize;
    }

    //==========================================================================
    public int getInstalledMemorySize()
    {
        // Reports the battery cache size as the installed memory, so both read 0 when no size was
        // set.
        return getBatteryCacheSize();
    }


    //==========================================================================
    public final int getBatteryCacheErrorCode()
    {
        return batteryCacheErrorCode;
    }

    //==========================================================================
    public AdapterVPDInfo getVPDInfo()
    {
        return vpdInfo;
    }

    //==========================================================================
    public ExtendedBatteryInfo getExtendedBatteryInfo()
    {
        return batteryInfo;
    }

    //==========================================================================
    public int getBatteryStatus()
    {
        // Returns 3 when neither code 1 nor code 17 is supported, before the installed flag or
        // error code are looked at.
        if ( ! (  this.supports( 1 ) ||
                  this.supports( 17 ) ) ) 
        { 
            return 3;
        } 
        // A cache that is not installed returns 4 here whatever its error code is.
        if (!isBatteryCacheInstalled())
        {
            return 4;
        }
        // With the cache installed, error codes 16, 26, 27 and 28 give 6; for example code 27
        // returns 6 and code 12 falls through to 5.
        if (batteryCacheErrorCode == 16 ||
            batteryCacheErrorCode == 26 ||
            batteryCacheErrorCode == 27 ||
            batteryCacheErrorCode == 28) 
        {
            return 6;
        }
        // Code 30 can only reach this test with the cache installed, since uninstalled caches
        // already returned 4 above.
        if (batteryCacheErrorCode == 30)
        {
            return 4;
        }
        // Reached for error code 0 and for any installed-cache code not tested above.
        return 5;
    }

    //==========================================================================
    public boolean isBatteryOverTemperature()
    {
        // Without extended battery data the temperature counts as normal.
        if (batteryInfo == null)
            return false;
        return batteryInfo.isTemperatureAbnormal();
    }

    //==========================================================================
    public final int getStripeUnitSize()
    {
        return stripeUnitSize;
    }

    //==========================================================================
    protected void setStripeUnitSize(int size) 
    {
        stripeUnitSize = size;
    }

    //==========================================================================
    public int getDefaultStripeUnitSize()
    {
        // Reports the current stripe unit size as the default, so the default moves whenever
        // setStripeUnitSize is called.
        return getStripeUnitSize();
    }

    //==========================================================================
    public final String getRebuildRateKey()
    {
        return rebuildRateKey;
    }

    //==========================================================================
    public final int getRebuildRate()
    {
        return rebuildRate;
    }

    //==========================================================================
    protected void setRebuildRateKey(String key) 
    {
        // Changes only the display key; rebuildRate and the value written by getXMLElements stay
        // as they were.
        rebuildRateKey = key;
    }

    //==========================================================================
    public final String getHostID()
    {
        return hostID;
    }

    //==========================================================================
    protected void setHostID(String ID) 
    {
        // Stored without the trimming the constructor applies.
        hostID = ID;
    }

    //==========================================================================
    public final String getClusterPartnerID()
    {
        return clusterPartnerID;
    }

    //==========================================================================
    protected void setClusterPartnerID(String ID) 
    {
        clusterPartnerID = ID;
    }

    //==========================================================================
    public int getFlashCopyLevel()
    {
        // Returns the raw level, while supports(14) reduces the same field to level greater than
        // zero.
        return features == null? 0 : features.iFCRelLevel;
    }

    //==========================================================================
    public final String getBBCSerialNumber()
    {
        return BBCSerialNumber;
    }

    //==========================================================================
    public final String getBBCSerialNumberConfig()
    {
        return BBCSerialNumberConfig;
    }

    //==========================================================================
    public InitiatorIDs getInitiatorIDs()
    {
        return initiatorIDs;
    }

    //==========================================================================
    public int getMaxPhysicalDrivesPerArray()
    {
        // Stripe unit sizes of 8 or 16, or support for code 15, lift the cap to adapter limit 6;
        // otherwise the cap is a fixed 8. For example, size 32 without code 15 gives 8.
        if(getStripeUnitSize() == 8 || getStripeUnitSize() == 16 ||
           supports(15))
        {
            return getLimit(6);
        }
        return 8;
    }

    //==========================================================================
    public int getMaxLogicalDrivesPerArray()
    {
        // Per-array capacity equals the adapter-wide logical drive limit.
        return getMaxLogicalDrives();
    }

    //==========================================================================
    public int getMaxLogicalDriveSize()
    {
        return 2097151;
    } 

    //==========================================================================
    public int getMaxArrays()
    {
        // Both maximums read the inherited limits: index 2 for arrays here and index 1 for logical
        // drives below.
        return getLimit(2);
    }

    //==========================================================================
    public int getMaxLogicalDrives()
    {
        return getLimit(1);
    }

    //==========================================================================
    public int getMaxHotSpares()
    {
        // Scales the per-channel limit 5 by the channel count: 3 channels with a limit of 4 allow
        // 12 hot spares.
        return getChannelCount() * getLimit(5);
    }

    //==========================================================================
    public int getMaxAdditionalHotSpares()
    {
        // Any ready drive can become an additional hot spare, so this is 0 whenever
        // getReadyDriveCount is 0, as in mode 3.
        return getReadyDriveCount();
    }

    //==========================================================================
    public final void setAdapterMode(int mode)
    {
        adapterMode = mode;
    }

    //==========================================================================
    public final int getAdapterMode()
    {
        return adapterMode;
    }

    //==========================================================================
    public final void setPairCount(int count)
    {
        pairCount = count;
    }

    //==========================================================================
    public final int getPairCount()
    {
        return pairCount;
    }

    //==========================================================================
    public int getReadyDriveCount()
    {
        // Mode 3 reports no ready drives, which also hides them from getMaxAdditionalHotSpares and
        // the property set's ready count.
        return (getAdapterMode() == 3) ?
            0 : super.getReadyDriveCount();
    }

    //==========================================================================
    public boolean isConfigured()
    {
        // cluster configs are never empty
        return super.isConfigured() || hasEnabled(4);
    }

    //==========================================================================
    public boolean hasLogicalDriveSlotAvailable()
    {
        // PO-Stby controllers never have LD slots available
        if (getAdapterMode() == 3)
            return false;
        // The count can reach zero or drop below it when drives plus reserved slots meet or exceed
        // the limit; only a positive count means a free slot.
        return getLogicalDriveSlotsAvailable() > 0;
    }

    //==========================================================================
    public int getLogicalDriveSlotsAvailable()
    {
        // A RAID-5E drive on the adapter takes one slot from the available count.
        int drivesUnavailable = 0;
        if (hasRaid5e())
            drivesUnavailable++;

        // HLDs
        int nLargerDrives = 0;
        // With code 18, the drives counted are the larger of the logical drive count and basic
        // drives plus subarrays. Example: limit 8, a RAID-5E present, 3 logical drives, 2 basic
        // and 2 subarrays gives 4 counted, so 8 - 4 - 1 = 3 free.
        if (supports(18))
        {
            if(getLogicalDriveCount() > getBasicLogicalDriveCount() + getSubArrayCount())
                nLargerDrives = getLogicalDriveCount();
            else
                nLargerDrives = getBasicLogicalDriveCount() + getSubArrayCount();
        }
        else
            nLargerDrives = getLogicalDriveCount();

        return getLimit(1) - nLargerDrives - drivesUnavailable;
    }

    //==========================================================================
    public boolean hasHLogicalDriveSlotAvailable()
    {
        // Free H-logical drive slots exist only with code 18, at least one subarray and fewer
        // logical drives than adapter limit 1; for example 2 subarrays, 5 drives and a limit of 8
        // return true.
        if(!supports(18))
            return false;

        int nBiggest = getSubArrayCount();

        if(nBiggest > 0 && getLogicalDriveCount() < getLimit(1))
            return true;
        return false;
    }

    //==========================================================================
    public int getLogicalDriveState(int ID, boolean isSLDIndex)
    {
        // Without the SLD flag the ID names a basic logical drive, and a missing drive gives state
        // 0; with the flag the state comes from the SLD table entry, which must be set.
        if (!isSLDIndex) {
            LogicalDrive ld = getBasicLogicalDrive(ID);
            return (ld != null)? ld.getState() : 0;
        } else {
            return getSLDTable().getVirtDrv(ID).bState;
        }
    }

    //==========================================================================
    public final LdTable getSLDTable()
    {
        return SLDTable;
    }

    //==========================================================================
    public final void setSLDTable(LdTable newSLDTable)
    {
        SLDTable = newSLDTable;
    }

    //==========================================================================
    public final LdTable getHLDTable()
    {
        return HLDTable;
    }

    //==========================================================================
    public final void setHLDTable(LdTable newHLDTable)
    {
        HLDTable = newHLDTable;
    }

    //==========================================================================
    public final Progress getProgress()
    {
        return progress;
    }

    //==========================================================================
    public final void setProgress(Progress p)
    {
        progress = p;
    }

    //==========================================================================
    public boolean shouldBlockAllActions()
    {
        // Blocking needs a progress object that reports itself both active and foreground; without
        // one nothing is blocked.
        return progress != null && progress.isActiveAndForeground();
    }

    //==========================================================================
    public AbstractRaidAction getBlockerAction()
    {
        // Returns a ProgressBlockerAction bound to the current progress, or a NullAction when
        // there is none.
        return
            progress == null ?
            (AbstractRaidAction) new NullAction() :
            (AbstractRaidAction) new ProgressBlockerAction(progress);
    }

    //==========================================================================
    public int[] getValidStripeUnitSizesFor(RaidObject forWhomIN)
    {
        // Offers only the adapter's current stripe unit size, whatever object is passed in.
        int _ret[] = new int[1];
        _ret[0] = stripeUnitSize;

        return _ret;
    }

    //==========================================================================
    public int[] getValidWriteCacheModesFor(RaidObject forWhomIN)
    {
        // Offers write cache modes 0 and 1 for every object.
        int _ret[] = new int[2];
        _ret[0] = 0;
        _ret[1] = 1;

        return _ret;
    }

    //==========================================================================
    public int[] getValidInitMethodsFor(RaidObject forWhomIN)
    {
        // Only logical drives at RAID levels 5, 52, 94 or 150 get an initialization method, the
        // single method 0; every other object gets an empty array.
        if(forWhomIN instanceof LogicalDrive)
        {
            switch(((LogicalDrive)forWhomIN).getRaidLevel())
            {
                case 5:
                case 52:
                case 94:
                case 150:
                    int _ret[] = new int[1];
                    _ret[0] = 0;
                    return _ret;
            }
        }
        return new int[0];
    }

    //==========================================================================
    public int getHLogDrvId(int sldId)
    {
        // Before both tables exist the SLD ID is returned unchanged, so callers cannot tell that
        // case apart from a found mapping.
        if (getSLDTable() == null || getHLDTable() == null)
            return sldId;  // SLD, HLD tables not built yet!

        VirtDrvParms sldEnt = getSLDTable().getVirtDrv(sldId);

        // Scans the valid HLD entries in order and returns the index of the first one that
        // matches.
        for (int i = 0; i < HLDTable.getValidVirtDrvCount(); i++) {
            VirtDrvParms hldEnt = HLDTable.getVirtDrv(i);
            // Entries with bit 8 of bRaidCacheParam set list their member SLDs in bTarget. For
            // example, an entry at index 2 with 3 chunk units and targets {4, 5, 6} returns 2 for
            // SLD 5.
            if ((hldEnt.bRaidCacheParam & 8) > 0) {
                // check if the SLD is in hldEnt's targets
                for (int j = 0; j < hldEnt.bNoOfChunkUnits; j++) {
                    if (hldEnt.bTarget[j] == sldId)
                        return i;
                }
            } else {  // plain entry: match it against the SLD entry itself
                // An entry without that bit matches when it equals the SLD table entry itself.
                if (hldEnt.equals(sldEnt))
                    return i;
            }
        }
        // No HLD entry holds or equals the SLD.
        return -1;
    }

    //==========================================================================
    public boolean needsTimeStamp()
    {
        // Needs code 16 and an os.name starting with "Open" or "Windows"; for Windows, os.version
        // is compared as a string, so "6.1" passes the "5.0" test while "4.0" does not.
        if(supports(16))
        {
    		String osName = System.getProperty("os.name");
    		String osVersion = System.getProperty("os.version");
    		if(osName.startsWith("Open") || (osName.startsWith("Windows") && osVersion.compareTo("5.0") >= 0))
    			return true;
        }
        return false;
    }


    /**
     * Returns the list of valid actions for this object.  This method should
     * be overridden if the action list is dependent upon values returned by
     * one or more "get" methods or external conditions.
     *
     * @return the list of valid actions this object
     */
    public Vector getActions()
    {
        // Status 1 gets a short menu that is built fresh on every call and not cached.
        if(getStatus() == 1)
        {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new HotSwapControllerAction(this));
            actions.addElement(new PropertiesAction(this));
            // Clearing the cache makes the next call after recovery rebuild the full menu instead
            // of returning an older list.
            setActions(null); // we will need a refresh whenever an adapter goes down
            
            return actions;
        }
        else if(getStatus() == -5)
        {
            // Status -5 gets a menu limited to help, factory default, configuration import and
            // properties, cached with setActions.
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new FactoryDefaultAction(this));
            actions.addElement(new ImportConfigAction(this));
            actions.addElement(new PropertiesAction(this));
            // Caching here means a later call with a different status still reaches the cached
            // list only when the status is neither 1 nor -5.
            setActions(actions);
            
            return actions;
        }
        else if(super.getActions() == null)
        {
            // Built only when no list is cached; NullAction entries are placed between the groups
            // of actions.
            Vector actions = new Vector(20);
            // Mode 3 adapters get the same four entries as the status 1 menu; all other modes get
            // the full configuration menu.
            if(getAdapterMode() == 3)
            {
                actions.addElement(new HelpNowAction(this));
                actions.addElement(new NullAction());
                actions.addElement(new HotSwapControllerAction(this));
                actions.addElement(new PropertiesAction(this));
            }
            else
            {
                actions.addElement(new HelpNowAction(this));
                actions.addElement(new NullAction());
                actions.addElement(new ConfigAdapterAction(this, false));
                actions.addElement(new FactoryDefaultAction(this));
                actions.addElement(new ImportConfigAction(this));
                actions.addElement(new MergeUnmergeActions(this));
                actions.addElement(new CreateLogDriveInArrayActions(this));
                actions.addElement(new DeleteArraysAction(this));
                actions.addElement(new HotSwapControllerAction(this));
                actions.addElement(new NullAction());
                actions.addElement(new ClusteringActions(this));
                actions.addElement(new ToggleUnattendedModeAction(this));
                actions.addElement(new ToggleCopyBackAction(this));
                actions.addElement(new ToggleReadAheadCacheModeAction(this));
                actions.addElement(new ChangeRebuildRateActions(this));
                actions.addElement(new ChangeStripeSizeActions(this));
                actions.addElement(new ChangeBIOSModeActions(this));
                actions.addElement(new NullAction());
                actions.addElement(new ScanDrivesAction(this, false));
                actions.addElement(new IdentifyDriveAction(this, 2));
                actions.addElement(new PropertiesAction(this));
            }

            // Caches the menu so later calls return it through super.getActions() until something
            // clears the cache.
            setActions(actions);
            return actions;
        }

        return super.getActions();
    }
    
    //==========================================================================
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        // Read once; an architecture of exactly "ia64" suppresses every slot row below.
        String _arch = System.getProperty("os.arch");

        RaidObjectPropertySet rops =
                new RaidObjectPropertySet(getDisplayName(),
                                          getLargeDisplayIconFilename());


        // Rows are pairs of a tooltip key and a value, added to three groups in the order device,
        // versions, status.
        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        RaidObjectPropertyGroup versionsGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("versions"));
        RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
        rops.addGroup(deviceGroup);
        rops.addGroup(versionsGroup);
        rops.addGroup(statusGroup);

        //adapter type
        deviceGroup.addElement(new Object[] {new ToolTipString("infoDeviceType"),
                                             JCRMUtil.getNLSString("adapter")
                                            });

        // quick hack -- if there's a conflict with this controller and one beneath it,
        // only report "adapter is in a bad configuration"
        if(getStatus() == -5)
        {
            // Status -5 shows only identity, a bad-configuration status, model, slot and VPD rows;
            // settings and counts are left out.
            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerNumber"),
                                                 getDisplayID()
                                                });
            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerStatus"),
                                                 new StatusString(JCRMUtil.getNLSString("infoControllerBadConfig"), 3)
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerModel"),
                                                 getAdapterTypeName()
                                                });
            // A slot of 0 or Integer.MAX_VALUE is shown as the localized "unknown" text here,
            // unlike the normal branch, which shows 0 and skips the row for MAX_VALUE.
            if (!_arch.equals("ia64"))
            {
                if(getPhysicalSlot() != Integer.MAX_VALUE && getPhysicalSlot() != 0)
                {
                    deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSlot"),
                                                         String.valueOf(getPhysicalSlot())
                                                        });
                }
                else
                {
                    deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSlot"),
                                                         JCRMUtil.getNLSString("unknown")
                                                        });
                }
            }

            // These rows call vpdInfo without a supports() check, so vpdInfo must be set for a -5
            // adapter.
            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerFru"),
                                                 String.valueOf(vpdInfo.getFRU())
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryFru"),
                                                 String.valueOf(vpdInfo.getBatteryFRU())
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSerial"),
                                                 String.valueOf(vpdInfo.getSerialNumber())
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerPartNumber"),
                                                 String.valueOf(vpdInfo.getPartNumber())
                                                });

        }
        else if(getStatus() == 1)
        {
            // Status 1 shows the same rows as -5 with a not-working status; the VPD values are
            // added as returned rather than through String.valueOf.
            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerNumber"),
                                                 getDisplayID()
                                                });

            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerStatus"),
                                                 new StatusString(JCRMUtil.getNLSString("infoControllerNotWork"), 3)
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerModel"),
                                                 getAdapterTypeName()
                                                });
            if (!_arch.equals("ia64"))
            {
                if(getPhysicalSlot() != Integer.MAX_VALUE && getPhysicalSlot() != 0)
                {
                    deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSlot"),
                                                         String.valueOf(getPhysicalSlot())
                                                        });
                }
                else
                {
                    deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSlot"),
                                                         JCRMUtil.getNLSString("unknown")
                                                        });
                }
            }

            // Like the -5 branch, this reads vpdInfo without a supports() check.
            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerFru"),
                                                 vpdInfo.getFRU()
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryFru"),
                                                 vpdInfo.getBatteryFRU()
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSerial"),
                                                 vpdInfo.getSerialNumber()
                                                });

            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerPartNumber"),
                                                 vpdInfo.getPartNumber()
                                                });

        }
        else
        {
            // overall status
            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerStatus"),
                                                 JCRMUtil.getNLSString("valueControllerOptimal")
                                                });


            //adapter type
            deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerModel"),
                                                 getAdapterTypeName()
                                                });

            // bios
            if (!getBIOSVersion().equals(""))
            {
                // A version mismatch (versionMatching 1) wraps each non-empty version in a
                // status-2 StatusString; otherwise the plain string is used. Empty versions get no
                // row.
                StatusString strValue;
                if(getVersionMatching() == 1)
                    strValue = new StatusString(getBIOSVersion(), 2);
                else
                    strValue = new StatusString(getBIOSVersion());
                versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerBios"),
                                                       strValue
                                                      });
            }

            // fw
            if (!getFirmwareVersion().equals(""))
            {
                StatusString strValue;
                if(getVersionMatching() == 1)
                    strValue = new StatusString(getFirmwareVersion(), 2);
                else
                    strValue = new StatusString(getFirmwareVersion());
                versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerFirmware"),
                                                       strValue
                                                      });
            }

            // device driver
            if (!getDriverVersion().equals(""))
            {
                StatusString strValue;
                if(getVersionMatching() == 1)
                    strValue = new StatusString(getDriverVersion(), 2);
                else
                    strValue = new StatusString(getDriverVersion());
                versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerDeviceDriver"),
                                                       strValue
                                                      });
            }

            // DeviceID
            if (supports(57))
            {
                // The backend device ID is turned into a model name by getDevice, with unknown IDs
                // shown in hex.
                String strDevice;
                strDevice = getDevice(features.iDeviceID);
                deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSCSIBackendType"),
                                                     strDevice
                                                    });
            }

            // RevisionID
            if (supports(58))
            {
                // Revision ID shown as a decimal number.
                deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSCSIBackendRevision"),
                                                     new Integer(features.iRevisionID).toString()
                                                    });
            }

            // FRU, serial and part-number rows need supports(108); the battery FRU row needs 109
            // and a non-empty value.
            if(supports(108))
            {
                deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerFru"),
                                                     vpdInfo.getFRU()
                                                    });
            }

            // battery FRU
            if(supports(109))
            {
                if (vpdInfo.getBatteryFRU().length() > 0)
                {
                    deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryFru"),
                                                         vpdInfo.getBatteryFRU()
                                                        });
                }
            }

            // Serial No.
            if(supports(108))
            {
                // Part number is grouped under the serial-number check, so both appear or neither
                // does.
                deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSerial"),
                                                     vpdInfo.getSerialNumber()
                                                    });

                deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerPartNumber"),
                                                     vpdInfo.getPartNumber()
                                                    });
            }

            // slot
            if (!_arch.equals("ia64") && getPhysicalSlot() != Integer.MAX_VALUE)
                deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSlot"),
                                                     String.valueOf(getPhysicalSlot())
                                                    });

            // Battery rows appear only when code 1 or code 17 is supported, matching the first
            // check in getBatteryStatus.
            if(supports(1) || supports(17))
            {
                // One tooltip object with the battery icon is shared by whichever battery status
                // row is added below.
                ToolTipString ttBatteryString = new ToolTipString("infoControllerBattery");
                ttBatteryString.setDisplayIconFilename("config/s_battery.gif");

                if (batteryCacheInstalled)
                {
                    // Error code 0 with the cache installed shows the installed row, plus
                    // temperature and charge rows when code 30 is supported and extended data
                    // exists.
                    if (batteryCacheErrorCode == 0)
                    {
                        statusGroup.addElement(new Object[] {ttBatteryString,
                                                             JCRMUtil.getNLSString("infoControllerInstalled")
                                                            });

                        if (supports(30) && batteryInfo != null)
                            // Battery temperature, etc
                        {
                            if (batteryInfo.isTemperatureAbnormal())
                                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryTemp"),
                                                                     new StatusString(JCRMUtil.getNLSString("infoTempAbnormal"), 2)
                                                                    });
                            else
                                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryTemp"),
                                                                     JCRMUtil.getNLSString("infoTempNormal")
                                                                    });
                            // The charge percentage is formatted through the "numberPercent"
                            // message with one integer argument.
                            Object _arg[] = {new Integer(batteryInfo.getPercentCharged())};
                            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryCharge"),
                                                                 JCRMUtil.makeNLSString("numberPercent", _arg)
                                                                });
                        }
                    }
                    else
                    {
                        // Error 16 selects a replace message; adapters that support code 17 get
                        // the "infoControllerReplaceBBC" text, the others the generic replace
                        // text.
                        if (batteryCacheErrorCode == 16)
                        {
                            if (supports(17))
                            {
                                statusGroup.addElement(new Object[] {ttBatteryString,
                                                                     new StatusString(JCRMUtil.getNLSString("infoControllerReplaceBBC"), 2)
                                                                    });
                            }
                            else
                            {
                                statusGroup.addElement(new Object[] {ttBatteryString,
                                                                     new StatusString(JCRMUtil.getNLSString("infoControllerReplace"), 2)
                                                                    });
                            }
                        }
                        else
                        {
                            // Errors 26 to 28 show the generic replace text; any other non-zero
                            // code, for example 12, shows the defective text.
                            if (batteryCacheErrorCode == 26 ||
                                batteryCacheErrorCode == 27 ||
                                batteryCacheErrorCode == 28)
                            {
                                statusGroup.addElement(new Object[] {ttBatteryString,
                                                                     new StatusString(JCRMUtil.getNLSString("infoControllerReplace"), 2)
                                                                    });
                            }
                            else
                            {
                                statusGroup.addElement(new Object[] {ttBatteryString,
                                                                     new StatusString(JCRMUtil.getNLSString("infoControllerDefective"), 2)
                                                                    });
                            }
                        }
                    }
                }
                else
                {
                    // Without the cache installed, error 30 still shows a replace message; every
                    // other code shows not installed.
                    if (batteryCacheErrorCode == 30)
                    {
                        statusGroup.addElement(new Object[] {ttBatteryString,
                                                             new StatusString(JCRMUtil.getNLSString("infoControllerReplaceBBC"), 2)
                                                            });
                    }
                    else
                    {
                        statusGroup.addElement(new Object[] {ttBatteryString,
                                                             JCRMUtil.getNLSString("infoControllerNotInst")
                                                            });
                    }
                }

                // The size row appears only for sizes above 0 and reads, for example, "256 "
                // followed by the localized megabyte label.
                if(getBatteryCacheSize() > 0)
                    statusGroup.addElement(new Object[] {new ToolTipString("infoControllerCacheSize"),
                                                         new StringBuffer().append(String.valueOf(getBatteryCacheSize())).append(' ').append(JCRMUtil.getNLSString("megaBytes")).toString()
                                                        });
            }

            // read ahead cache mode
            if(supports(7) && hasEnabled(7))
            {
                // Adaptive read-ahead takes priority: the row shows adaptive only when code 7 is
                // both supported and enabled, and otherwise shows the plain read-ahead setting
                // from code 104.
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerReadAhead"),
                                                     JCRMUtil.getNLSString("infoControllerAdaptive")
                                                    });
            }
            else
            {
                // Falls back to the plain read-ahead flag, so an adapter with adaptive enabled but
                // code 7 unsupported shows enabled or disabled here.
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerReadAhead"),
                                                     hasEnabled(104) ?
                                                     JCRMUtil.getNLSString("enabled") :
                                                     JCRMUtil.getNLSString("disabled")
                                                    });
            }

            // SUS
            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerSUS"),
                                                 new StringBuffer().append(String.valueOf(stripeUnitSize)).append(' ').append(JCRMUtil.getNLSString("kiloBytes")).toString()
                                                });

            // Rbl rate
            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerRBLRate"),
                                                 JCRMUtil.getNLSString(rebuildRateKey)
                                                });

            // HS rebuild
            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerHSR"),
                                                 hasEnabled(101) ?
                                                 JCRMUtil.getNLSString("enabled") :
                                                 JCRMUtil.getNLSString("disabled")
                                                });

            // copy back option
            if (supports(59) && !hasEnabled(4))
            {
                // Copy-back is shown only when code 59 is supported and clustering is off.
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerCopyBack"),
                                                     hasEnabled(59) ?
                                                     JCRMUtil.getNLSString("enabled") :
                                                     JCRMUtil.getNLSString("disabled")
                                                    });
            }

            // data scrubbing
            if (supports(2))
            {
                // Data scrubbing and auto-sync rows below each need their own feature code to be
                // supported.
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerDataScrub"),
                                                     hasEnabled(2) ?
                                                     JCRMUtil.getNLSString("enabled") :
                                                     JCRMUtil.getNLSString("disabled")
                                                    });
            }

            // auto sync
            if (supports(3))
            {
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerAutoSync"),
                                                     hasEnabled(3) ?
                                                     JCRMUtil.getNLSString("enabled") :
                                                     JCRMUtil.getNLSString("disabled")
                                                    });
            }

            // clustering & host/cluster partner ID
            if (supports(4))
            {
                // Clustering rows need code 4, which the constructor turns off on non-x86 hosts.
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerCluster"),
                                                     hasEnabled(4) ?
                                                     JCRMUtil.getNLSString("enabled") :
                                                     JCRMUtil.getNLSString("disabled")
                                                    });

                // Host and partner IDs are listed only while clustering is enabled, and each only
                // when non-empty.
                if(hasEnabled(4))
                {
                    if (!hostID.equals(""))
                    {
                        statusGroup.addElement(new Object[] {new ToolTipString("infoControllerHostId"),
                                                             hostID
                                                            });
                    }

                    if (!clusterPartnerID.equals(""))
                    {
                        statusGroup.addElement(new Object[] {new ToolTipString("infoControllerPartnerId"),
                                                             clusterPartnerID
                                                            });
                    }
                }
            }

            // unattended mode
            statusGroup.addElement(new Object[] {new ToolTipString("infoControllerUnattend"),
                                                 hasEnabled(103) ?
                                                 JCRMUtil.getNLSString("enabled") :
                                                 JCRMUtil.getNLSString("disabled")
                                                });

            // bios compatibility mode
            statusGroup.addElement(new Object[] {new ToolTipString("infoBIOSCompatMode"),
                                                 hasEnabled(102) ?
                                                 JCRMUtil.getNLSString("infoBIOSLimited") :
                                                 JCRMUtil.getNLSString("infoBIOSExtended")
                                                });

            // array count
            if(adapterMode != 3)
            {
                // Drive and array counts are left out for mode 3 adapters.
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerArrays"),
                                                     String.valueOf(getArrayCount())
                                                    });

                // logical drive count
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerLogDrives"),
                                                     String.valueOf(getLogicalDriveCount())
                                                    });

                // hot spare drive count
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerHotSpares"),
                                                     String.valueOf(getHotSpareDriveCount())
                                                    });

                // ready drive count
                statusGroup.addElement(new Object[] {new ToolTipString("infoControllerReadys"),
                                                     String.valueOf(getReadyDriveCount())
                                                    });
            }
        }

        // The returned set holds the three groups in the order device, versions, status, even when
        // a group ends up empty.
        return rops;
    }


    //==========================================================================
    public String getDisplayName()
    {
        // An explicit name from setDisplayName overrides every computed label.
        if (displayName != null)
            return displayName;

        // Status -5 is checked first, so a bad configuration gets its own label whatever the mode.
        if ( getStatus() == -5 )
        {
            Object _arg[] = {getDisplayID()};
            return JCRMUtil.makeNLSString("treeControllerBadConfig", _arg);
        }

        int adapterStatus = getStatus();
        // For statuses 0 and 1, modes 1, 2 and 3 choose the message key; modes 2 and 3 also insert
        // pairCount, for example ID 2 with pairCount 1 in mode 2 uses "treeControllerActive" with
        // arguments {2, 1}.
        if (adapterStatus == 0)
        {
            if(adapterMode == 1)
            {
                Object _arg[] = {getDisplayID()};
                return JCRMUtil.makeNLSString("treeController", _arg);
            }
            else if(adapterMode == 2)
            {
                // Same argument shape as mode 3 below; only the message key differs.
                Object _arg[] = {getDisplayID(), new Integer(pairCount)};
                return JCRMUtil.makeNLSString("treeControllerActive", _arg);
            }
            else if(adapterMode == 3)
            {
                Object _arg[] = {getDisplayID(), new Integer(pairCount)};
                return JCRMUtil.makeNLSString("treeControllerStandby", _arg);
            }
        }
        else if(adapterStatus == 1)
        {
            if(adapterMode == 1)
            {
                Object _arg[] = {getDisplayID()};
                return JCRMUtil.makeNLSString("treeControllerNotRespond", _arg);
            }
            else if(adapterMode == 2)
            {
                Object _arg[] = {getDisplayID(), new Integer(pairCount)};
                return JCRMUtil.makeNLSString("treeControllerActiveNotRespond", _arg);
            }
            else if(adapterMode == 3)
            {
                Object _arg[] = {getDisplayID(), new Integer(pairCount)};
                return JCRMUtil.makeNLSString("treeControllerStandbyNotRespond", _arg);
            }
        }
        else
        {
            // Any status other than -5, 0 or 1 gets an empty label.
            return "";
        }
        // Reached when status is 0 or 1 but the mode is outside 1 to 3.
        return "";
    }

    //==========================================================================
    public final void setDisplayName(String displayNameIN)
    {
        displayName = displayNameIN;
    }

    //==========================================================================
    public String getShortDisplayName()
    {
        Object _arg[] = {getDisplayID()};
        // Uses the plain "treeController" label regardless of status, mode or displayName.
        return JCRMUtil.makeNLSString("treeController",_arg);
    }

    //==========================================================================
    public String getDisplayIconFilename()
    {
        // Look-and-feel 1 picks its icon only from the mode, ignoring status.
        if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
        {
            return getAdapterMode() == 3 ?
                "config/s_controller_standby.gif" : "config/s_controller.gif";
        }

        // Otherwise the overall status picks the icon, with mode 3 only changing the status-1
        // icon; statuses other than 1, 2 and 3 reuse the status-1 default.
        switch ( getOverallStatus() )
        {
            case 1:
                    // Mode 3 at status 1 gets its own icon; every other mode shares the default.
                    switch (getAdapterMode())
                    {
                        case 3: return "s_adapt4.gif";
                        default: return "s_adapt1.gif";
                    }
            case 2: return "s_adapt2.gif";
            case 3: return "s_adapt3.gif";
            default: return "s_adapt1.gif";
        }
    }

    //==========================================================================
    public void updateOverallStatus(boolean recurse)
    {
        // update myself
        super.updateOverallStatus(recurse);


        // correct adapter setting if battery is in warning situation
        //   battery feature may not be supported, battery cache size may be 0
        //   
        if (getOverallStatus() == 1 && this.batteryCacheInstalled)
        {
            // Starting from the inherited result, each check below only raises status 1 to 2, so a
            // higher status is never lowered; any non-zero battery error with the cache installed
            // triggers it.
            if (this.batteryCacheErrorCode != 0 )
            {
                setOverallStatus(2);
            }
        }

        // further correct adapter setting if there's a mismatch
        if(getOverallStatus() == 1 && getVersionMatching() == 1)
        {
            // A version mismatch gives the same raise, matching the status-2 version strings in
            // the property set.
            setOverallStatus(2);
        }

        // further correct adapter setting if the battery temperature is out of the 
        // normal range
        //   battery feature may not be supported, battery cache size may be 0
        if (getOverallStatus() == 1 && this.supports(30)) 
        {
            // Abnormal battery temperature raises the status only when code 30 is supported and
            // extended battery data exists.
            if (this.batteryInfo != null && this.batteryInfo.isTemperatureAbnormal())
            {
                setOverallStatus(2);
            }
        }

        // adapter overall status must be critical if it is in a bad configuration
        if ( getStatus() == -5 )
        {
            // Checked last so a bad configuration always ends at 3, overriding both the inherited
            // value and any raise above.
            setOverallStatus( 3 );
        }
    }

    //==========================================================================
    public int getVersionMatching()
    {
        return versionMatching;
    }


    //==========================================================================
    protected void getXMLElements(HashMap elements) 
    {
        // Superclass elements are added first; these entries then add or overwrite keys in the
        // same map, each named the same as its XML argument.
        super.getXMLElements(elements);
        elements.put("batteryCacheInstalled", XMLUtilities.makeBooleanArg("batteryCacheInstalled", this.batteryCacheInstalled) );
        elements.put("batteryCacheErrorCode", XMLUtilities.makeIntArg("batteryCacheErrorCode", this.batteryCacheErrorCode) );
        elements.put("stripeUnitSize", XMLUtilities.makeIntArg("stripeUnitSize", this.stripeUnitSize) );
        elements.put("readAhead", XMLUtilities.makeBooleanArg("readAhead", this.readAhead) );
        elements.put("adaptiveReadAhead", XMLUtilities.makeBooleanArg("adaptiveReadAhead", this.adaptiveReadAhead) );
        elements.put("hotSwapRebuild", XMLUtilities.makeBooleanArg("hotSwapRebuild", this.hotSwapRebuild) );
        elements.put("copyBack", XMLUtilities.makeBooleanArg("copyBack", this.copyBack) );
        elements.put("dataScrubbing", XMLUtilities.makeBooleanArg("dataScrubbing", this.dataScrubbing) );
        elements.put("autoSynchronization", XMLUtilities.makeBooleanArg("autoSynchronization", this.autoSynchronization) );
        elements.put("clustering", XMLUtilities.makeBooleanArg("clustering", this.clustering) );
        elements.put("limitedBIOSCompatibility", XMLUtilities.makeBooleanArg("limitedBIOSCompatibility", this.limitedBIOSCompatibility) );
        elements.put("unattended", XMLUtilities.makeBooleanArg("unattended", this.unattended) );
        // The stored rate is converted through DataProcConstants before export, so the XML carries
        // the converted value, not rebuildRateKey.
        elements.put("rebuildRate", XMLUtilities.makeIntArg("rebuildRate", DataProcConstants.rebuildRate_JCRMToRaidLib(this.rebuildRate)) );
        // The progress object is exported whole; it may be null when no operation is tracked.
        elements.put("progress", XMLUtilities.makeObjectArg(this.progress) );

    }

    //==========================================================================
    protected String getXMLQType()
    {
        // Type name the XML layer uses for this class's elements.
        return "o:ServeRaidAdapter";
    }


    //==========================================================================
    public RaidObject emptyClone()
    {
        // Rebuilds the adapter from this one's getters and fields; features, limits, progress, VPD
        // and battery objects are passed as references. Passing the raw rebuildRate makes the
        // constructor rederive rebuildRateKey, so a key changed through setRebuildRateKey is not
        // copied.
        ServeRaidAdapter copy = new ServeRaidAdapter(
            this.getRaidSystem(),
            this.getAdapterType(),
            this.getID(),
            this.getStatus(),
            this.getBIOSVersion(),
            this.getFirmwareVersion(),
            this.getDriverVersion(),
            this.getPhysicalSlot(),
            this.isBatteryCacheInstalled(),
            this.getBatteryCacheSize(),
            this.getBatteryCacheErrorCode(),
            this.hasEnabled(104),
            this.hasEnabled(7),
            this.getStripeUnitSize(),
            this.rebuildRate,
            this.hasEnabled(101),
            this.hasEnabled(59),
            this.hasEnabled(2),
            this.hasEnabled(3),
            this.hasEnabled(4),
            this.hasEnabled(102),
            this.hasEnabled(103),
            this.getHostID(),
            this.getClusterPartnerID(),
            this.getBBCSerialNumber(),
            this.getBBCSerialNumberConfig(),
            this.features,
            this.getInitiatorIDs(),
            this.getAdapterMode(),
            this.getProgress(),
            this.getLimits(),
            this.getVersionMatching(),
            this.getVPDInfo(),
            this.getExtendedBatteryInfo()
            );

        // remove the child containers
        copy.remove(this.getArraysContainer());
        // The constructor attached four containers to the copy; these calls pass this adapter's
        // container objects to copy.remove, one per container kind.
        copy.remove(this.getLogicalDrivesContainer());
        copy.remove(this.getHotSpareDrivesContainer());
        copy.remove(this.getPhysicalDrivesContainer());

        return copy;
    }

    //==========================================================================
    public boolean hasChangesRelativeTo(com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject obj)
    {
        // An object that is not equal to this adapter returns false, so only matching adapters are
        // compared field by field.
        if ( ! obj.equals(this) )  // should really be done somewhere else to avoid multiple calls...
        {
            return false;
        }

        // The cast requires that any object equal to this adapter is a ServeRaidAdapter.
        ServeRaidAdapter adp = (ServeRaidAdapter) obj;
        // XMLPersistable fields
        if ( this.readAhead != adp.readAhead )
        {
            return true;
        }
        if ( this.adaptiveReadAhead != adp.adaptiveReadAhead )
        {
            return true;
        }
        if ( this.stripeUnitSize != adp.stripeUnitSize )
        {
            return true;
        }
        // Rebuild rate is compared through its key, so two adapters with different raw rates that
        // both map to "error" compare as unchanged.
        if ( ! this.rebuildRateKey.equals(adp.rebuildRateKey) )
        {
            return true;
        }
        if ( this.hotSwapRebuild != adp.hotSwapRebuild )
        {
            return true;
        }
        if ( this.copyBack != adp.copyBack )
        {
            return true;
        }
        if ( this.dataScrubbing != adp.dataScrubbing )
        {
            return true;
        }
        if ( this.autoSynchronization != adp.autoSynchronization )
        {
            return true;
        }
        if ( this.clustering != adp.clustering )
        {
            return true;
        }
        if ( this.limitedBIOSCompatibility != adp.limitedBIOSCompatibility )
        {
            return true;
        }
        if ( this.unattended != adp.unattended )
        {
            return true;
        }

        // Both IDs must be non-null on each side for these comparisons.
        if ( ! this.hostID.equals(adp.hostID) )
        {
            return true;
        }
        if ( ! this.clusterPartnerID.equals(adp.clusterPartnerID) )
        {
            return true;
        }
            
        // Battery data is compared only when this side has it; a null here skips the check even if
        // the other adapter has data.
        if (this.batteryInfo != null
             &&
             ( ! this.batteryInfo.equals(adp.getExtendedBatteryInfo()) )
            )
        {
            return true;
        }
            

        // children..: array & LD 
        if ( this.getArrayCount() != adp.getArrayCount() )
            return true;
        // Children are compared only by array and logical drive counts, not by their contents.
        if ( this.getLogicalDriveCount() != adp.getLogicalDriveCount() )
        {
            return true;
        }

        // no differences found
        return false;

    }

    //==========================================================================
    public String getConfigWizardName()
    {
        // Returns the fully qualified class name of the wizard as a string.
        return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigWizard";
    }


    /**
     * Maps known backend device IDs to fixed chip model strings; IDs 0x8010 and 0x801F share one
     * name.
     */
    private String getDevice(int DeviceID)
    {
        switch (DeviceID)
        {
            case 0x0020:
                return "LSI53C1020";
            case 0x0030:
                return "LSI53C1030";
            case 0x800F:
                return "AIC-7901";
            case 0x8010:
            case 0x801F:
                return "AIC-7902";
            case 0x801D:
                return "AIC-7902B";
            case 0x801E:
                return "AIC-7901A";
            default:
                // Unknown IDs show the localized "unknown" text followed by the lowercase hex ID
                // in parentheses, for example "(801a)" for 0x801A.
                return new StringBuffer()
                           .append(JCRMUtil.nls("unknown"))
                           .append(" (")
                           .append(Integer.toHexString(DeviceID))
                           .append(")")
                           .toString();
        }
    }

}

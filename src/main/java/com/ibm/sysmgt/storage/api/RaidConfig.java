/*
 * Holds one adapter's saved RAID configuration as public fields: build date, signature, host and
 * time bytes, user options, rebuild rate, battery cache data, hardware description, eight virtual
 * drive parameter sets and 64 per-device state records. The AdapterLimits given to the constructor
 * is kept and shared with every virtual drive slot. Its iMaxSCSIID and iMaxChannels define how a
 * channel and device pair maps to one of the 64 numbered DevState fields. getDevState and
 * mergeConfig use the same flat index, so a record read through getDevState is the same object
 * mergeConfig may rewrite. mergeConfig compares this configuration's device states with another
 * configuration's and rewrites some of its own states in place, leaving the other configuration
 * unchanged.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

/**
 * Non-volatile persistant RAID specific attributes object. 
 */

public class RaidConfig extends StorageData implements Cloneable, Debuggable {
    //** Attributes not in the agent spec
    private AdapterLimits limits;

    /**
     * No of VirtDrvs configured.
     */
    public byte bNoOfVirtDrives;

    //** Date Attributes
    /**
     * Date (D,M,Y) configuration is built on.
     */
    public byte bDateD, bDateM, bDateY;

    /**
     * Signature identifying this configuration.
     */
    public byte[] bInitId = new byte[4];

    /**
     * Host ID for which this config. was built.
     */
    public byte[] bHostId = new byte[12];

    /**
     * Time signature as time(NULL).
     */
    public byte[] bTimeSign = new byte[8];

    /**
     * User Configuration Options.
     */
    public UserOpts oUserOpts = new UserOpts();

    /**
     * UserData field.
     */
    public short sUserField;

    /**
     * Rebuild rate.
     */
    public byte bRebuildRate;

    public byte bReserved;

    /**
     * Battery Cache Installed?
     */
    public boolean blBatteryCacheInstalled;

    /**
     * Error code.
     */
    public byte bBatteryCacheErrorCode;

    /**
     * Describes the underlying hardware.
     */
    public HardwareDesc oHardwareDesc = new HardwareDesc();

    //** Array Parameters Virtual Drives Defined on non-shared HDs.
    public VirtDrvParms oVirtDrv0, oVirtDrv1, oVirtDrv2, oVirtDrv3,
            oVirtDrv4, oVirtDrv5, oVirtDrv6, oVirtDrv7;

    //** DevState Array parameters.  Up to 64 PDs are supported.
    public DevState oDevState0 = new DevState(), oDevState1 = new DevState(),
            oDevState2 = new DevState(), oDevState3 = new DevState(),
            oDevState4 = new DevState(), oDevState5 = new DevState(), oDevState6 = new DevState(),
            oDevState7 = new DevState(), oDevState8 = new DevState(), oDevState9 = new DevState(),
            oDevState10 = new DevState(), oDevState11 = new DevState(),
            oDevState12 = new DevState(), oDevState13 = new DevState(),
            oDevState14 = new DevState(), oDevState15 = new DevState(),
            oDevState16 = new DevState(), oDevState17 = new DevState(),
            oDevState18 = new DevState(), oDevState19 = new DevState(),
            oDevState20 = new DevState(), oDevState21 = new DevState(),
            oDevState22 = new DevState(), oDevState23 = new DevState(),
            oDevState24 = new DevState(), oDevState25 = new DevState(),
            oDevState26 = new DevState(), oDevState27 = new DevState(),
            oDevState28 = new DevState(), oDevState29 = new DevState(),
            oDevState30 = new DevState(), oDevState31 = new DevState(),
            oDevState32 = new DevState(), oDevState33 = new DevState(),
            oDevState34 = new DevState(), oDevState35 = new DevState(),
            oDevState36 = new DevState(), oDevState37 = new DevState(),
            oDevState38 = new DevState(), oDevState39 = new DevState(),
            oDevState40 = new DevState(), oDevState41 = new DevState(),
            oDevState42 = new DevState(), oDevState43 = new DevState(),
            oDevState44 = new DevState(), oDevState45 = new DevState(),
            oDevState46 = new DevState(), oDevState47 = new DevState(),
            oDevState48 = new DevState(), oDevState49 = new DevState(),
            oDevState50 = new DevState(), oDevState51 = new DevState(),
            oDevState52 = new DevState(), oDevState53 = new DevState(),
            oDevState54 = new DevState(), oDevState55 = new DevState(),
            oDevState56 = new DevState(), oDevState57 = new DevState(),
            oDevState58 = new DevState(), oDevState59 = new DevState(),
            oDevState60 = new DevState(), oDevState61 = new DevState(),
            oDevState62 = new DevState(), oDevState63 = new DevState();

    /**
     * Battery Backup serial no.
     */
    public byte[] bBBCSerial = new byte[8];

    /**
     * Serial number as configured.
     */
    public byte[] bBBCSerialCfg = new byte[8];

    //** METHODS for non-DDG attributes
    public RaidConfig(AdapterLimits limitsIN) {
        // limits is dereferenced by mergeConfig and getDevState, which read iMaxSCSIID and
        // iMaxChannels from it, so a null here only fails later at those calls. The 64 DevState
        // fields were already created by their initializers before this body runs, so only the
        // limits-dependent members are built here.
        limits = limitsIN;
        //** Create the limits/bounds dependent members
        oVirtDrv0 = new VirtDrvParms(limits);
        // All eight virtual drive slots receive the very same limits object rather than separate
        // ones; getVirtDrvParms later hands these slots out for indices 0 to 7.
        oVirtDrv1 = new VirtDrvParms(limits);
        oVirtDrv2 = new VirtDrvParms(limits);
        oVirtDrv3 = new VirtDrvParms(limits);
        oVirtDrv4 = new VirtDrvParms(limits);
        oVirtDrv5 = new VirtDrvParms(limits);
        oVirtDrv6 = new VirtDrvParms(limits);
        oVirtDrv7 = new VirtDrvParms(limits);
    }

    /**
     * Sets the state of each drive to 0xFE when this config reports it as 0x81 or 0x08
     * while the given device config reports it as neither 0x81 nor 0x00.
     */
    public void mergeConfig(RaidConfig deviceConfig) {
        // These fresh objects are only placeholders: when the loop runs at all, its first pass has
        // i equal to 0 and replaces both with real fields before any test reads them.
        DevState state = new DevState();
        DevState deviceState = new DevState();

        // The bound is the flat slot count, (iMaxSCSIID + 1) times iMaxChannels; with iMaxSCSIID
        // 15 and 4 channels that is 16 * 4 = 64, visiting oDevState0 through oDevState63. Slot i
        // follows the same layout as getDevState: channel i / (iMaxSCSIID + 1), device i %
        // (iMaxSCSIID + 1), so i = 35 is channel 2, device 3. If the product is zero or negative
        // the loop body never runs and nothing changes.
        for(int i = 0; i < ((limits.iMaxSCSIID + 1) * limits.iMaxChannels); i++) {
            // Each if selects the pair of same-numbered fields from this config and from
            // deviceConfig. The variables hold references, not copies, so the write below lands in
            // this config's own field, while deviceConfig is only read and never modified.
            if(i == 0) {
                state = oDevState0;
                deviceState = deviceConfig.oDevState0;
            }
            if(i == 1) {
                state = oDevState1;
                deviceState = deviceConfig.oDevState1;
            }
            if(i == 2) {
                state = oDevState2;
                deviceState = deviceConfig.oDevState2;
            }
            if(i == 3) {
                state = oDevState3;
                deviceState = deviceConfig.oDevState3;
            }
            if(i == 4) {
                state = oDevState4;
                deviceState = deviceConfig.oDevState4;
            }
            if(i == 5) {
                state = oDevState5;
                deviceState = deviceConfig.oDevState5;
            }
            if(i == 6) {
                state = oDevState6;
                deviceState = deviceConfig.oDevState6;
            }
            if(i == 7) {
                state = oDevState7;
                deviceState = deviceConfig.oDevState7;
            }
            if(i == 8) {
                state = oDevState8;
                deviceState = deviceConfig.oDevState8;
            }
            if(i == 9) {
                state = oDevState9;
                deviceState = deviceConfig.oDevState9;
            }
            if(i == 10) {
                state = oDevState10;
                deviceState = deviceConfig.oDevState10;
            }
            if(i == 11) {
                state = oDevState11;
                deviceState = deviceConfig.oDevState11;
            }
            if(i == 12) {
                state = oDevState12;
                deviceState = deviceConfig.oDevState12;
            }
            if(i == 13) {
                state = oDevState13;
                deviceState = deviceConfig.oDevState13;
            }
            if(i == 14) {
                state = oDevState14;
                deviceState = deviceConfig.oDevState14;
            }
            if(i == 15) {
                state = oDevState15;
                deviceState = deviceConfig.oDevState15;
            }
            if(i == 16) {
                state = oDevState16;
                deviceState = deviceConfig.oDevState16;
            }
            if(i == 17) {
                state = oDevState17;
                deviceState = deviceConfig.oDevState17;
            }
            if(i == 18) {
                state = oDevState18;
                deviceState = deviceConfig.oDevState18;
            }
            if(i == 19) {
                state = oDevState19;
                deviceState = deviceConfig.oDevState19;
            }
            if(i == 20) {
                state = oDevState20;
                deviceState = deviceConfig.oDevState20;
            }
            if(i == 21) {
                state = oDevState21;
                deviceState = deviceConfig.oDevState21;
            }
            if(i == 22) {
                state = oDevState22;
                deviceState = deviceConfig.oDevState22;
            }
            if(i == 23) {
                state = oDevState23;
                deviceState = deviceConfig.oDevState23;
            }
            if(i == 24) {
                state = oDevState24;
                deviceState = deviceConfig.oDevState24;
            }
            if(i == 25) {
                state = oDevState25;
                deviceState = deviceConfig.oDevState25;
            }
            if(i == 26) {
                state = oDevState26;
                deviceState = deviceConfig.oDevState26;
            }
            if(i == 27) {
                state = oDevState27;
                deviceState = deviceConfig.oDevState27;
            }
            if(i == 28) {
                state = oDevState28;
                deviceState = deviceConfig.oDevState28;
            }
            if(i == 29) {
                state = oDevState29;
                deviceState = deviceConfig.oDevState29;
            }
            if(i == 30) {
                state = oDevState30;
                deviceState = deviceConfig.oDevState30;
            }
            if(i == 31) {
                state = oDevState31;
                deviceState = deviceConfig.oDevState31;
            }
            if(i == 32) {
                state = oDevState32;
                deviceState = deviceConfig.oDevState32;
            }
            if(i == 33) {
                state = oDevState33;
                deviceState = deviceConfig.oDevState33;
            }
            if(i == 34) {
                state = oDevState34;
                deviceState = deviceConfig.oDevState34;
            }
            if(i == 35) {
                state = oDevState35;
                deviceState = deviceConfig.oDevState35;
            }
            if(i == 36) {
                state = oDevState36;
                deviceState = deviceConfig.oDevState36;
            }
            if(i == 37) {
                state = oDevState37;
                deviceState = deviceConfig.oDevState37;
            }
            if(i == 38) {
                state = oDevState38;
                deviceState = deviceConfig.oDevState38;
            }
            if(i == 39) {
                state = oDevState39;
                deviceState = deviceConfig.oDevState39;
            }
            if(i == 40) {
                state = oDevState40;
                deviceState = deviceConfig.oDevState40;
            }
            if(i == 41) {
                state = oDevState41;
                deviceState = deviceConfig.oDevState41;
            }
            if(i == 42) {
                state = oDevState42;
                deviceState = deviceConfig.oDevState42;
            }
            if(i == 43) {
                state = oDevState43;
                deviceState = deviceConfig.oDevState43;
            }
            if(i == 44) {
                state = oDevState44;
                deviceState = deviceConfig.oDevState44;
            }
            if(i == 45) {
                state = oDevState45;
                deviceState = deviceConfig.oDevState45;
            }
            if(i == 46) {
                state = oDevState46;
                deviceState = deviceConfig.oDevState46;
            }
            if(i == 47) {
                state = oDevState47;
                deviceState = deviceConfig.oDevState47;
            }
            if(i == 48) {
                state = oDevState48;
                deviceState = deviceConfig.oDevState48;
            }
            if(i == 49) {
                state = oDevState49;
                deviceState = deviceConfig.oDevState49;
            }
            if(i == 50) {
                state = oDevState50;
                deviceState = deviceConfig.oDevState50;
            }
            if(i == 51) {
                state = oDevState51;
                deviceState = deviceConfig.oDevState51;
            }
            if(i == 52) {
                state = oDevState52;
                deviceState = deviceConfig.oDevState52;
            }
            if(i == 53) {
                state = oDevState53;
                deviceState = deviceConfig.oDevState53;
            }
            if(i == 54) {
                state = oDevState54;
                deviceState = deviceConfig.oDevState54;
            }
            if(i == 55) {
                state = oDevState55;
                deviceState = deviceConfig.oDevState55;
            }
            if(i == 56) {
                state = oDevState56;
                deviceState = deviceConfig.oDevState56;
            }
            if(i == 57) {
                state = oDevState57;
                deviceState = deviceConfig.oDevState57;
            }
            if(i == 58) {
                state = oDevState58;
                deviceState = deviceConfig.oDevState58;
            }
            if(i == 59) {
                state = oDevState59;
                deviceState = deviceConfig.oDevState59;
            }
            if(i == 60) {
                state = oDevState60;
                deviceState = deviceConfig.oDevState60;
            }
            if(i == 61) {
                state = oDevState61;
                deviceState = deviceConfig.oDevState61;
            }
            if(i == 62) {
                state = oDevState62;
                deviceState = deviceConfig.oDevState62;
            }
            if(i == 63) {
                state = oDevState63;
                deviceState = deviceConfig.oDevState63;
            }

            // A state is rewritten only when this config has it at 0x81 or 0x08 and the device
            // config has anything other than 0x81 or 0x00. For example, 0x08 here with 0x81 in the
            // device config is left as is, while 0x81 here with 0x08 in the device config becomes
            // 0xFE. Any other value here, 0xFE included, is never touched, so running the merge a
            // second time against the same device config changes nothing further.
            if(((state.bState == (byte)0x81) || (state.bState == (byte)0x08))
                    && ((deviceState.bState != (byte)0x81) && (deviceState.bState != (byte)0x0))) {
                // The write goes into the DevState object itself, which is the same object
                // getDevState returns for that slot, so a caller already holding that reference
                // sees the new value.
                state.bState = (byte)0xFE;
            }
        }
    }

    /**
     * Maps 0 to 7 onto oVirtDrv0 through oVirtDrv7 and returns null for any other index, such as 8
     * or -1, so callers have to check the result. Unlike getDevState, the accepted range does not
     * depend on limits.
     */
    public VirtDrvParms getVirtDrvParms(int i) {
        switch(i) {
            case 0: return oVirtDrv0;
            case 1: return oVirtDrv1;
            case 2: return oVirtDrv2;
            case 3: return oVirtDrv3;
            case 4: return oVirtDrv4;
            case 5: return oVirtDrv5;
            case 6: return oVirtDrv6;
            case 7: return oVirtDrv7;
            default: return null;
        }
    }

    /**
     * Returns the live DevState field for a channel and device, not a copy, so changes made
     * through the result alter this configuration directly.
     */
    public DevState getDevState(int channel, int device) {
        DevState state;
        // Flat index in the same layout mergeConfig walks. With iMaxSCSIID 15, channel 2 and
        // device 3 give 3 + 2 * 16 = 35, which selects oDevState35. The device number is not
        // checked against iMaxSCSIID, so device 16 on channel 0 gives 16, the same slot as channel
        // 1 device 0.
        int j = device + channel * (limits.iMaxSCSIID + 1);

        switch(j) {
            case 0: state = oDevState0; break;
            case 1: state = oDevState1; break;
            case 2: state = oDevState2; break;
            case 3: state = oDevState3; break;
            case 4: state = oDevState4; break;
            case 5: state = oDevState5; break;
            case 6: state = oDevState6; break;
            case 7: state = oDevState7; break;
            case 8: state = oDevState8; break;
            case 9: state = oDevState9; break;
            case 10: state = oDevState10; break;
            case 11: state = oDevState11; break;
            case 12: state = oDevState12; break;
            case 13: state = oDevState13; break;
            case 14: state = oDevState14; break;
            case 15: state = oDevState15; break;
            case 16: state = oDevState16; break;
            case 17: state = oDevState17; break;
            case 18: state = oDevState18; break;
            case 19: state = oDevState19; break;
            case 20: state = oDevState20; break;
            case 21: state = oDevState21; break;
            case 22: state = oDevState22; break;
            case 23: state = oDevState23; break;
            case 24: state = oDevState24; break;
            case 25: state = oDevState25; break;
            case 26: state = oDevState26; break;
            case 27: state = oDevState27; break;
            case 28: state = oDevState28; break;
            case 29: state = oDevState29; break;
            case 30: state = oDevState30; break;
            case 31: state = oDevState31; break;
            case 32: state = oDevState32; break;
            case 33: state = oDevState33; break;
            case 34: state = oDevState34; break;
            case 35: state = oDevState35; break;
            case 36: state = oDevState36; break;
            case 37: state = oDevState37; break;
            case 38: state = oDevState38; break;
            case 39: state = oDevState39; break;
            case 40: state = oDevState40; break;
            case 41: state = oDevState41; break;
            case 42: state = oDevState42; break;
            case 43: state = oDevState43; break;
            case 44: state = oDevState44; break;
            case 45: state = oDevState45; break;
            case 46: state = oDevState46; break;
            case 47: state = oDevState47; break;
            case 48: state = oDevState48; break;
            case 49: state = oDevState49; break;
            case 50: state = oDevState50; break;
            case 51: state = oDevState51; break;
            case 52: state = oDevState52; break;
            case 53: state = oDevState53; break;
            case 54: state = oDevState54; break;
            case 55: state = oDevState55; break;
            case 56: state = oDevState56; break;
            case 57: state = oDevState57; break;
            case 58: state = oDevState58; break;
            case 59: state = oDevState59; break;
            case 60: state = oDevState60; break;
            case 61: state = oDevState61; break;
            case 62: state = oDevState62; break;
            case 63: state = oDevState63; break;
            // Covers negative indices and any index above 63, e.g. channel 4 device 0 with
            // iMaxSCSIID 15 gives 64; the caller gets null rather than an exception.
            default: { state = null; break; }
        }
        return state;
    }

    /**
     * Reports only the class name and the virtual drive count. The byte count is widened to int
     * before appending, so a stored value above 0x7F prints as a negative number.
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("RaidConfig").append(sep);
        buffer.append("Logical drive count: ").append(bNoOfVirtDrives).append(sep);

        // trim removes the trailing line separator added after the last line, so the returned text
        // ends with the count itself.
        return buffer.toString().trim();
    }
}

package com.ibm.sysmgt.raidmgr.util;

/**
 * This class stores the error counters of a device: parity, soft,
 * PFA and hard, and miscellaneous errors.
 */

public class DeviceErrorEntry {

    private byte parityErr;
    private byte softErr;
    /**
     * For example 0x85 means PFA set with a hard count of 5.
     */
    private byte PFAandHardErr;   // bit 7: PFA flag, bits 0-6: hard error count
    private byte miscErr;

    /**
     * Create a DeviceErrorEntry
     * @param pErr Parity Error
     * @param sErr Soft Error
     * @param phErr PFA flag and Hard Error count
     * @param mErr Misc Err
     */
    public  DeviceErrorEntry(byte pErr, byte sErr, byte phErr, byte mErr)
    {
        parityErr      = pErr;
        softErr        = sErr;
        PFAandHardErr  = phErr;
        miscErr        = mErr;
    }

    public int getParityErr()
    {
        // Masking reads the byte as unsigned, so 0xFF gives 255, not -1.
        return parityErr & 0xff;
    }

    public int getSoftErr()
    {
        return softErr & 0xff;
    }

    public boolean getPFAErr()
    {
        // Bit 7 alone; the hard error count in the lower bits does not affect it.
        return (PFAandHardErr & 0xff & 0x80) != 0;
    }

    public int getHardErr()
    {
        // Range 0 to 127; the PFA bit is dropped.
        return (PFAandHardErr & 0xff & 0x7f);
    }


    public int getMiscErr()
    {
        return miscErr & 0xff;
    }

    public String toString()
    {
        // Raw signed bytes are printed here, so counts above 127 show as negative, and the PFA
        // flag is folded into its field's value.
        return "Parity     Err..: " + parityErr  +
               "  Soft       Err..: " + softErr   +
               "  PFA & Hard Err..: " + PFAandHardErr +
               "  MISC       Err..: " + miscErr;
    }


}

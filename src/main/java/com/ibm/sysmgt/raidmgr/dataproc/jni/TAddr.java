/*
 * Holds an adapter, array, logical drive, channel and device address as plain ints; each field
 * starts at Integer.MAX_VALUE and keeps it until a constructor or setter replaces it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.Constants;

public class TAddr implements Constants {

    /**
     * A field never given a value therefore reads back as 2147483647.
     */
    private int adapter =     Integer.MAX_VALUE;
    private int array =       Integer.MAX_VALUE;
    private int logicalDrive = Integer.MAX_VALUE;
    private int channel =     Integer.MAX_VALUE;
    private int device =      Integer.MAX_VALUE;

    /**
     * Only the adapter is set; the other four fields keep Integer.MAX_VALUE.
     */
    public TAddr(int adapterIN) {
        this.adapter = adapterIN;
    }

    public TAddr(int adapterIN,
                 int arrayIN,
                 int logicalDriveIN,
                 int channelIN,
                 int deviceIN) {
        this.adapter = adapterIN;
        this.array = arrayIN;
        this.logicalDrive = logicalDriveIN;
        this.channel = channelIN;
        this.device = deviceIN;
    }

    /**
     * Copies only adapter, channel and device from the DeviceID; array and logicalDrive stay at
     * Integer.MAX_VALUE.
     */
    public TAddr(DeviceID id) {
        this.adapter = id.getAdapterID();
        this.channel = id.getChannelID();
        this.device =  id.getDeviceID();
    }

    public final int getAdapter() {
        return(this.adapter);
    }

    public final int getArray() {
        return(this.array);
    }

    public final int getLogicalDrive() {
        return(this.logicalDrive);
    }

    public final int getChannel() {
        return(this.channel);
    }

    public final int getDevice() {
        return(this.device);
    }

    /**
     * Setters store the value as given with no range check, so any int, negative ones included, is
     * accepted.
     */
    public final void setAdapter(int adapterIN) {
        this.adapter = adapterIN;
    }

    public final void setArray(int arrayIN) {
        this.array = arrayIN;
    }

    public final void setLogicalDrive(int logicalDriveIN) {
        this.logicalDrive = logicalDriveIN;
    }

    public final void setChannel(int channelIN) {
        this.channel = channelIN;
    }

    public final void setDevice(int deviceIN) {
        this.device = deviceIN;
    }

}

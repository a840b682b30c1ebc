/*
 * Carries one shared device's result data, address and option flags between calls that list and
 * create multiserver shared devices. Callers fill it through the setters, read it back through the
 * getters, and toDebugString prints all three, with placeholders for a missing result or address.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * This is used to enumerate and create multiserver shared devices.
 */

public class SharedDevRet implements Cloneable, Serializable, Debuggable {

    static final long serialVersionUID = -8822241900094809587L;

    //** Return data of the shared device.
    private StorRet sRet = null;

    //** Address of the shared device.
    private StorAddr sAddr = null;

    //** Option flags; getOption exposes only bit 0.
    private byte option = 0;

    public void setRet(StorRet sRetIN) {
        sRet = sRetIN;
    }

    public void setAddr(StorAddr sAddrIN) {
        sAddr = sAddrIN;
    }

    public void setOption(byte optionIN) {
        option = optionIN;
    }

    public StorRet getRet() {
        return sRet;
    }

    public StorAddr getAddr() {
        return sAddr;
    }

    /**
     * Masks with 1, so the result is always 0 or 1: an option of 0x03 returns 1, while 0x02
     * returns 0.
     */
    public byte getOption() {
        return (byte)((int)option & 1);
    }

    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("SharedDevRet").append(sep);
        buffer.append((this.sRet == null) ? "null StorRet" : this.sRet.toDebugString()).append(sep);
        buffer.append((this.sAddr == null) ? "null StorAddr" : this.sAddr.toDebugString()).append(sep);
        // Prints the raw option byte, not the masked value, so option 3 shows "Option: 3" although
        // getOption returns 1.
        buffer.append("Option: ").append(option).append(sep);

        return buffer.toString().trim();
    }
}

/*
 * Serializable component whose status code is fixed by the constructor; getEvents returns a new
 * empty list on each call.
 */
package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * This is just a placeholder.
 */
public class HardwareStatusComponent implements Serializable {

    static final long serialVersionUID = -5211320047777772183L;

    private int status;

    public HardwareStatusComponent(int status) {
        this.status = status;
    }

    public List getEvents() {
        return new Vector();
    }
    public int getStatus() {
        return status;
    }
}

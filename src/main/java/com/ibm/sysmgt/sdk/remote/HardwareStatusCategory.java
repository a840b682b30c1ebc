/*
 * Serializable holder of a status code and a component vector; getEvents always returns a new
 * empty list, and getComponents is visible only within the package.
 */
package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * This is just a placeholder.
 */
public class HardwareStatusCategory implements Serializable {

    private int status;

    static final long serialVersionUID = -5211320047777772183L;

    private Vector components;

    List getComponents() {
        return components;
    }
    public int getStatus() {
        return status;
    }
    public List getEvents() {
        return new Vector();
    }
}

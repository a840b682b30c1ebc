/*
 * Serializable hardware status of one managed system, holding a severity code, a vector of
 * categories and the system it describes. The event methods fetch the system's event list from the
 * "HardwareStatus" target with GetEventsForSystem through LoginSession.remoteSdkRequest, either
 * for a given system or for the one stored here.
 */
package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class HardwareStatus implements Serializable {

    static final long serialVersionUID = -5211320047777772183L;

    /**
     * Codes rise by one from CRITICAL 1 through WARNING 2, INFORMATIONAL 3 and IGNORE 4 to NORMAL
     * 5.
     */
    public static final int CRITICAL = 1;
    public static final int WARNING  = CRITICAL + 1;
    public static final int INFORMATIONAL = WARNING + 1;
    public static final int IGNORE = INFORMATIONAL + 1;
    public static final int NORMAL = IGNORE + 1;

    private int status;
    private Vector categories;
    private ManagedSystem system;

    public HardwareStatus() {
        status = NORMAL;
        categories = new Vector();
    }

    /**
     * Builds a fresh NORMAL status with an empty category list; neither argument is read.
     */
    public static HardwareStatus getStatusForSystem(LoginSession s, ManagedSystem m) {
        return new HardwareStatus();
    }

    public static List getEventsForSystem(LoginSession s, ManagedSystem m) throws ServerCommunicationException, RequestFailedException {
        List events = (List)s.remoteSdkRequest("HardwareStatus", "GetEventsForSystem", m);
        return events;
    }

    public List getEvents(LoginSession s) throws ServerCommunicationException, RequestFailedException {
        // Uses the system set through setSystem; while that is null, no parameter is added to the
        // request.
        List events = (List)s.remoteSdkRequest("HardwareStatus", "GetEventsForSystem", system);
        return events;
    }

    public int getStatus() {
        return status;
    }

    public Vector getCategories() {
        return categories;
    }

    public void setCategories(Vector vector) {
        categories = vector;
    }

    public void setStatus(int i) {
        status = i;
    }

    public ManagedSystem getSystem() {
        return system;
    }

    public void setSystem(ManagedSystem system) {
        this.system = system;
    }

}

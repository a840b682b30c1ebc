package com.ibm.sysmgt.sdk.remote;

/**
 * A <code>TaskTarget</code> is a Director Managed Object
 * that a task can operate upon.
 *
 */
public interface TaskTarget {

    /**
     * @return the id of the target
     */
    public long getOid(); 

}

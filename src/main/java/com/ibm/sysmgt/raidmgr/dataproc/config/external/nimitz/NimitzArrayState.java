package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

/**
 * State codes for an array, numbered 0 to 10. Code that reads a state from elsewhere should treat
 * any value outside this range as it would HRD_POOL_UNKNOWN.
 */
class NimitzArrayState
{
    /**
     * The array is running normally.
     */
    public final static int HRD_POOL_ONLINE = 0;

    /**
     * The array is not started.
     */
    public final static int HRD_POOL_OFFLINE = 1;

    /**
     * The array is running with one or more failed disks.
     */
    public final static int HRD_POOL_DEGRADED = 2;

    /**
     * The array is being built.
     */
    public final static int HRD_POOL_BUILDING = 3;

    /**
     * The array has one or more disks being rebuilt either to a declustered pool or
     * to a disk.
     */
    public final static int HRD_POOL_REBUILDING = 4;

    /**
     * The array is being resynchronized.
     */
    public final static int HRD_POOL_RESYNCHRONIZING = 5;

    /**
     * The array is not running - the configuration is invalid.
     */
    public final static int HRD_POOL_FAILED = 6;

    /**
     * The array is in the process of changing states. This means that a request to
     * change the state is currently being serviced. The target state is not known.
     */
    public final static int HRD_POOL_TRANSITION = 7;

    /**
     * The array is being reconfigured.
     */
    public final static int HRD_POOL_MIGRATING = 8;

    /**
     * The state of the array is Unknown, i.e., monitoring doesn't recognize the
     * state, but a later version may.
     */
    public final static int HRD_POOL_UNKNOWN = 9;

    /**
     * The array is running with one or more failed disks and the pool is being
     * resynchronized between controllers.
     */
    public final static int HRD_POOL_RESYNC_DEGRADED = 10;
}

/*
 * Records what a GBIC is attached to as an int, fixed at construction and returned by getParent.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/* StorageComponentGbic represents a Classic Storage Component Gbic
 */
public class StorageComponentGbic extends StorageComponent
{
    static final long serialVersionUID = -5077974361032693665L;
    /**
     * Codes for the parent field: 1 for a component, 2 for a controller. The constructor stores
     * any int without checking it.
     */
    public static final int PARENT_COMPONENT = 1;
    public static final int PARENT_CONTROLLER = 2;
    private int parent;

    public StorageComponentGbic(int typeIN, int statusIN, int parentIN,
                                Object vendorDataIN)
    {
        super(typeIN, statusIN, vendorDataIN);
        parent = parentIN;
    }

    public int getParent() { return parent; }
}

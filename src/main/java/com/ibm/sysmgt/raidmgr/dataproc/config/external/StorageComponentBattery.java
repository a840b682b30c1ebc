/*
 * Keeps a battery's age, remaining life and slot, set once in the constructor and only read back
 * afterwards. Type, status and vendor data go to the StorageComponent constructor.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

public class StorageComponentBattery extends StorageComponent
{
    static final long serialVersionUID = 7313484169297651950L;
    /**
     * The constructor stores these values as given, with no range checks.
     */
    private int age, lifeRemaining, slot;

    public StorageComponentBattery(int typeIN, int statusIN, int ageIN,
                                   int lifeRemainingIN, int slotIN,
                                   Object vendorDataIN)
    {
        super(typeIN, statusIN, vendorDataIN);
        age = ageIN;
        lifeRemaining = lifeRemainingIN;
        slot = slotIN;
    }

    public int getAge() { return age; }
    public int getLifeRemaining() { return lifeRemaining; }
    public int getSlot() { return slot; }
}

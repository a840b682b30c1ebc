package com.ibm.sysmgt.storage.api;

public class BlVal extends StorageData implements Cloneable
{
    /**
     * The field is public and may be set to null directly, in which case getBoolean throws
     * NullPointerException.
     */
    public Boolean bl;

    public BlVal()
    {
        bl = new Boolean(false);
    }

    public BlVal(boolean blValue)
    {
        bl = new Boolean(blValue);
    }

    /**
     * method setBoolean
     * set the boolean value
     * @param blValue    A param of type boolean
     */
    public void setBoolean(boolean blValue)
    {
        // A new Boolean object replaces the old one each time, so the wrapper that was there
        // before is never changed.
        bl = null;
        bl = new Boolean(blValue);
    }

    /**
     * method getBoolean
     * get the boolean value
     * @return boolean
     */
    public boolean getBoolean()
    {
        return bl.booleanValue();
    }

}

package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions;

import java.util.Vector;

public interface Moveable
{


    /**
     *********************************************************************
     * add the given drives at the given index to this Moveable.
     * @return true if success; false if failure
     *********************************************************************
     */
    public boolean add(Vector vAddIN, int atIndex);

    /**
     *********************************************************************
     * remove the given drives from this Moveable.
     * @return true if success; false if failure
     *********************************************************************
     */
    public boolean remove(Vector vRemoveIN);


}

/*
 * Arrays node tied to an adapter and an array ID. emptyClone builds a new node from the same
 * adapter and array ID, and hashCode returns 0 for every instance.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.Constants;

public class ConfigArrays extends Arrays implements Constants, ConfigRaidTreeRoot {
    Adapter adapter;
    int arrayID;

    public ConfigArrays( Adapter adapterIN, int arrayIDIN) {
        super( adapterIN);

        adapter = adapterIN;
        arrayID = arrayIDIN;
    }

    public int getArrayID() {
        return arrayID;
    }

    public RaidObject emptyClone() {
        ConfigArrays arrays = new ConfigArrays(adapter, arrayID);
        return arrays;
    }

    public int hashCode()
    {
        int result = 0;

        return result;
    }
}

package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

/**
*  This class represents the hot spare position in the level 
*  of hierachy tree.
*/ 

public class LSIHotSpareDrives extends HotSpareDrives {
	/**
	  Version identifier for Serializable
	*/
    static final long serialVersionUID = -8629264305696501112L;
    

    /**
     * Constructor.
     */
    public LSIHotSpareDrives(Adapter adapterIN) {
        // The hot spare container adds no state beyond the superclass.
        super(adapterIN);
    }
    
    /**
     *  Gets the unique tag associated to this RaidObject instance.
     *  This is used in the serialization process.
     */
    protected String getXMLQType() {
        return "o:LSIHotSpareDrives";
    }

	/**
	* Two objects are the same if they are both LSIHotSpareDrives and
	* if all the fields that we inherit are the same
	*/
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// No fields are added here, so the inherited comparison decides equality and stays
		// consistent with hashCode.
		if (!super.equals(obj)) return false;
		// Different?  There are no real fields, this shouldn't happen
		LSIHotSpareDrives comp = (LSIHotSpareDrives)obj;
		return true;
	}

	/**
	* Removes the given object from the hot spare collection.
	*/
	public boolean remove(RaidObject removeObject) {
		// Removal is left entirely to the superclass; the return value is whatever it reports.
		return super.remove(removeObject);
	}

	/**
	* Compute Hashcode for LSIHotSpareDrives
	*/
	public int hashCode() {
		int hash = 0;

		// XOR into zero leaves the inherited hash unchanged, matching equals.
		hash ^= super.hashCode();
		return(hash);
	}
}

package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
*  This class represents the array of array in the level 
*  of hierachy tree.
*/ 

public class LSIArrays extends Arrays {
	/**
	  Version identifier for Serializable
	*/
    static final long serialVersionUID = -2471181636193941704L;
    
	 /**
     * Constructor.
     */
    public LSIArrays(Adapter adapterIN) {
        super(adapterIN);
    }

    /**
     *  Get the Vector of associated Actions.
     *
     */
    public Vector getActions() {
        // The action list is built once, stored with setActions and returned from the cache on
        // later calls, so changes to this list only show for objects that have not yet been asked
        // for their actions.
        if (super.getActions() == null) {
            Vector actions = new Vector();
            
            actions.addElement(new HelpNowAction(this));
			// NullAction entries act as separators, so their position in the list sets where the
			// groups split.
			actions.addElement(new NullAction());
			actions.addElement(new ConfigAdapterAction(getAdapter(), false));
            actions.addElement(new DeleteArraysAction(getAdapter()));
			actions.addElement(new NullAction());
            // The 12 selects what IdentifyDriveAction identifies; the per-array and per-drive
            // menus in this package pass 11, 8 and 1 instead.
            actions.addElement(new IdentifyDriveAction(getAdapter(), 12));
			actions.addElement(new PropertiesAction(this));
			
			setActions(actions);
            return actions;
        } else {
            return super.getActions();
        }
    }
    
    /**
     *  Gets the unique tag associated to this RaidObject instance.
     *  This is used in the serialization process.
     */
    protected String getXMLQType() {
        return "o:LSIArrays";
    }

	/**
	* Two objects are the same if they are both LSIArrays and
	* if all the fields that we inherit are the same
	*/
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// All comparison is left to the superclass, which adds no state here, so equality and the
		// hash below stay consistent.
		if (!super.equals(obj)) return false;
		// Different?  There are no real fields, this will never happen
		LSIArrays comp = (LSIArrays)obj;
		return true;
	}
	
	/**
	* Compute Hashcode for LSIArrays
	*/
	public int hashCode() {
		int hash = 0;

		// XOR into zero leaves the superclass hash unchanged, which matches equals relying only on
		// inherited fields.
		hash ^= super.hashCode();
		return(hash);
	}
}

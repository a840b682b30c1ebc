package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SASChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 *  This class extends SASChannel class
 *  
 */
public class LSISASChannel extends SASChannel {

    /**
     * Constructor
     * 
     * @param adapterIN
     *            adapter object to which the channel is attached
     * @param channelIDIN
     *            the channel id
     * @param transferSpeedIN
     *            transfer speed of the channel
     */
    public LSISASChannel(Adapter adapterIN, int channelIDIN, int transferSpeedIN) {
        super(adapterIN, channelIDIN, transferSpeedIN);
    }

    /**
     * Get the container specific data.
     * 
     * @return java.lang.String - exact type of the class
     */
    protected String getXMLQType() {
        // Must name this exact class, as opposed to the SCSI variant.
        return "o:LSISASChannel";
    }

    /**
     * to return list actions for this object
     * 
     * @return Vector of AWT Actions.
     */
    public Vector getActions() {
        // Built once and then served from the cache. This list does not depend on topology, so a
        // parent change cannot make it stale.
        if (getCachedActions() == null) {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new PropertiesAction(this));
            setActions(actions);
            return actions;
        } else {
            return getCachedActions();
        }
    }

    /**
     * Creates a new instances whose data is equal to the data of this object.
     * 
     * @returns an empty clone
     */
    public RaidObject emptyClone() {
        // Only the adapter, ID and transfer speed are copied; all other state starts at
        // constructor defaults.
        return new LSISASChannel(getAdapter(), this.getID(), getTransferSpeed());
    }

}

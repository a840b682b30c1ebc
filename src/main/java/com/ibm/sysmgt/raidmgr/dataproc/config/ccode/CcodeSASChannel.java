/*
 * Represents a SAS channel on this controller family that is never clustered and offers only help
 * and properties actions, caching the list after the first call.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SASChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class CcodeSASChannel extends SASChannel implements CcodeChannelIntf {
    static final long serialVersionUID = -728098966146689665L;

    public CcodeSASChannel( Adapter adapterIN, int channelIDIN, int transferSpeedIN ) {
        super( adapterIN, channelIDIN, transferSpeedIN );
    }

    public Vector getActions() {
        if ( getCachedActions() == null ) {
            // create the actions
            Vector actions = new Vector();
            actions.addElement( new HelpNowAction( this ) );
            actions.addElement( new NullAction() );

            actions.addElement( new PropertiesAction( this ) );
            setActions( actions );
            return actions;
        }
        return getCachedActions();
    }

    /**
     * Always false, so in CcodeRaidVolume.enumerateHotSpares, drives on this channel qualify only
     * when drive and volume both have the Integer.MAX_VALUE disk set.
     */
    public boolean isClustered() {
        return false;
    }

    protected String getXMLQType() { return "o:CcodeSASChannel"; }
    
	/**
	 * Built only from adapter, ID and transfer speed, so nothing else held by this channel is
	 * copied.
	 */
	public RaidObject emptyClone() {
		return new CcodeSASChannel( getAdapter(), getID(), getTransferSpeed() );
	}
}

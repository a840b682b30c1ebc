/*
 * Represents a SATA channel on this controller family that is never clustered. Its cached action
 * list adds drive scanning and identification to help and properties, and emptyClone rebuilds the
 * channel from adapter, ID, speed and port count.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

public class CcodeSATAChannel extends SATAChannel implements CcodeChannelIntf {
    static final long serialVersionUID = -1016590825492470603L;

    public CcodeSATAChannel( Adapter adapterIN, int channelIDIN, int transferSpeedIN, int numPortsIN ) {
        super( adapterIN, channelIDIN, transferSpeedIN, numPortsIN );
    }

    /**
     * Built once and reused from the cache afterwards; scanning targets this channel, and identify
     * is given code 4 with this channel's ID.
     */
    public Vector getActions() {
        if ( getCachedActions() == null ) {
            // create the actions
            Vector actions = new Vector();
            actions.addElement( new HelpNowAction( this ) );
            actions.addElement( new NullAction() );
            actions.addElement( new ScanDrivesAction( getAdapter(), this, false ) );
            actions.addElement( new IdentifyDriveAction( getAdapter(), 4, this.getID() ) );
            actions.addElement( new PropertiesAction( this ) );
            setActions( actions );
            return actions;
        }
        return getCachedActions();
    }

    /**
     * Always false, so spares on this channel pass CcodeRaidVolume.enumerateHotSpares only under
     * the Integer.MAX_VALUE disk-set rule.
     */
    public boolean isClustered() {
        return false;
    }

    protected String getXMLQType() { return "o:CcodeSATAChannel"; }
    
	/**
	 * Only these four values carry over to the new channel; nothing else held by this one is
	 * copied.
	 */
	public RaidObject emptyClone() {
		return new CcodeSATAChannel( getAdapter(), getID(), getTransferSpeed(), getPortCount() );
	}
}

package com.ibm.sysmgt.raidmgr.dataproc.config.lsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;

import java.util.Vector;

/**
 * This class extends <code>SCSIChannel</code> to provide the
 * LSISCSIChannel specific behavior.
 */
public class LSISCSIChannel extends SCSIChannel {
    /**
     * <code>serialVersionUID</code> The serial version UID.
     */
    static final long serialVersionUID = -8211696781573885457L;

    /**
     * Constructor
     * 
     * @param adapterIN
     *            adapter object to which the channel is attached
     * @param channelIDIN
     *            the channel id
     * @param initiatorIDIN
     *            Initiator id of the channel
     * @param transferSpeedIN
     *            transfer speed of the channel
     */
    public LSISCSIChannel(Adapter adapterIN, int channelIDIN,
            int initiatorIDIN, int transferSpeedIN) {
        super(adapterIN, channelIDIN, initiatorIDIN, transferSpeedIN);
    }

    /**
     * Get the container specific data.
     * 
     * @return java.lang.String - exact type of the class
     */
    protected String getXMLQType() {
        return "o:LSISCSIChannel";
    }

    /**
     * This method returns list of actions that can be performed on this
     * LSISCSIChannel objects
     * 
     * @return Vector of AWT Actions.
     *  
     */
    public Vector getActions() {
        // Built once and cached; the topology check below runs only on the first call.
        if (getCachedActions() == null) {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            // The grandparent, not the parent, decides. When it is an Array, identify also carries
            // that array's ID. A channel with no parent throws NullPointerException here.
            if ((this.getParent()).getParent() instanceof com.ibm.sysmgt.raidmgr.dataproc.config.Array) {
                actions
                        .addElement(new IdentifyDriveAction(
                                this.getAdapter(),
                                5,
                                this.getID(),
                                ((Array) (this.getParent()).getParent())
                                        .getID()));
            } else {
                actions
                        .addElement(new IdentifyDriveAction(
                                this.getAdapter(),
                                4,
                                this.getID()));
            }
            // Properties is always last in both branches.
            actions.addElement(new PropertiesAction(this));
            setActions(actions);
            return actions;
        } else {
            return getCachedActions();
        }
    }
	
    /**
     * Get the RaidObjectPropertySet representing the current
     * Channel. 
     * @return  RaidObjectPropertySet sutible for display 
     */ 
    public RaidObjectPropertySet getRaidObjectPropertySet() {
    	// The set is titled with the long display name and holds one group titled with the short
    	// name.
    	RaidObjectPropertySet set = new RaidObjectPropertySet(this.getDisplayName(),this.getLargeDisplayIconFilename());
    	RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(this.getShortDisplayName());
    	set.addGroup(group);
    	// The drive count is shown as text, so 3 drives becomes "3".
    	int numDrives = this.getPhysicalDriveCount();
    	Object[] elem = {new ToolTipString("infoChannelDevices"), String.valueOf(numDrives)};
    	group.addElement(elem); 		
		// The initiator ID is the only other entry in the group.
		Object[] elem3 = {new ToolTipString("infoChannelInitiator"), String.valueOf(this.getInitiatorID())};
		group.addElement(elem3);
    	return set;
    }	
    
    /**
     * Creates a new instances whose data is equal to the data of this object.
     * 
     * @returns an empty clone
     */
    public RaidObject emptyClone() {
        // Exactly the four constructor values are copied, and nothing else.
        return new LSISCSIChannel(getAdapter(), getID(), getInitiatorID(),
                getTransferSpeed());
    }
}

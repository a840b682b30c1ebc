package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An IDEChannel managed by an Adapter object
 */

public class IDEChannel extends Channel implements PhysicalDeviceCollectionIntf, com.ibm.sysmgt.raidmgr.util.Constants {
  

    static final long serialVersionUID = -2300301884278295078L;

	/**
	 * A raw speed value, turned into display text by Channel.mapTransferSpeed.
	 */
	private int transferSpeed;

	public IDEChannel(Adapter adapterIN, 
					  int channelIDIN,
					  int transferSpeedIN){

		super(adapterIN, channelIDIN);
		
		transferSpeed = transferSpeedIN;	

	}
	
	/**
	 * Return the type of this RaidObject
	 * @return an int containing the type of this object
	 */
	public int getType() {
	
		return 3;
			
	}
	
	
	/**
	 * Get the transfer clock speed negotiated at initialization for the channel
	 * @return an int containing the transfer clock speed
	 * @see com.ibm.sysmgt.raidmgr.util.Constants
	 */
    public final int getTransferSpeed(){

		return transferSpeed;
		
	}

	/**
	 * Set the transfer clock speed negotiated at initialization for the channel
	 * @param transferSpeedIN an int containing the transfer clock speed
	 * @see com.ibm.sysmgt.raidmgr.util.Constants
	 */
    protected void setTransferSpeed(int transferSpeedIN){

		transferSpeed = transferSpeedIN;
		
	}		

	
	/**
	 * Gets the actions to be associated with the channel
	 * @return the actions associated with the channel
	 */

	public Vector getActions(){

		// see if the actions have already been defined
		// before updating them
		if (super.getActions() == null){
   			// Built once and cached through setActions; later calls return the cached vector.
   			Vector actions = new Vector();
   			actions.addElement(new HelpNowAction(this));
   			actions.addElement(new NullAction());
			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction(this));
			setActions(actions);
			return actions;
		}
		else return super.getActions();	
		
	}
	
	
	/**
	 * Get the property set of a channel object
	 * @return the property set of the channel
	 * @see com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet
	 */
	
	public RaidObjectPropertySet getRaidObjectPropertySet(){

		RaidObjectPropertySet
			set = new RaidObjectPropertySet(getDisplayName(),
											getLargeDisplayIconFilename());
		// The group lists every channel of the adapter, not only this one.
		RaidObjectPropertyGroup		// inmediate group
			channelGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("infoChannels"));

		set.addGroup(channelGroup);
	
		set.setDisplayDataSetNames(getDisplayDataSetNames());

		// put all channels of the adapter in the current group

		Enumeration e = getAdapter().enumerateChannels();
		
		while (e.hasMoreElements()){
		
			// Every channel on the adapter must be an IDEChannel; any other channel type throws
			// ClassCastException here.
			IDEChannel channel = (IDEChannel)e.nextElement();

			// The three values must stay in the same order as getDisplayDataSetNames and
			// getDisplayDataSetToolTips.
			channelGroup.addElement(new Object[] {channel.getDisplayID(),
												  Channel.mapTransferSpeed(channel.getTransferSpeed()),
                                                  String.valueOf(channel.getPhysicalDriveCount())});

		}

		return set;
		
	}


	/**
	 * Get the display dataset names used in the property set
	 */
	
	public String[] getDisplayDataSetNames(){

		return new String[] {JCRMUtil.getNLSString("infoChannel"),
							 JCRMUtil.getNLSString("infoChannelTransferSpeed"),
                             JCRMUtil.getNLSString("infoChannelDevices")};

	}


	/**
	 * Get the display dataset tool tips used in the property set
	 */
	
	public String[] getDisplayDataSetToolTips(){

		return new String[] {JCRMUtil.getNLSString("TTinfoChannel"),
							 JCRMUtil.getNLSString("TTinfoChannelTransferSpeed"),
                             JCRMUtil.getNLSString("TTinfoChannelDevices")};

	}


	/**
	 * Return the display name of this object when it is
	 * displayed in a ToolTip or as a property item
	 * @return a String containing the display name
	 */
	public String getDisplayName(){
		
        
        Object params[] = new Object[1];
        params[0] = getDisplayID();
            
        return JCRMUtil.makeNLSString("treeChannelIDE", params);

	}


	/**
	 * Return the full name of this object when it is 
	 * displayed as a window 
	 * @return a String containing the full name of the window
 	 */
	public String getWindowDisplayName(){
		
        Object[] args = {getDisplayID(), getAdapter().getDisplayID()};
		return JCRMUtil.getNLSString("titleGUI") + " " +  
               JCRMUtil.makeNLSString("titleChannelInformationIDE", args);
               
    }


	/**
  	 * Return the URL location of the help file for this object
  	 * @return a String containing the URL 
     */
	public String getHelpContext(){
		
		// IDE channels share the SCSI channel help key.
		return "helpSCSIChannel";
		
	}


	/**
	 * Gets the XML Qualified Type name of this object
	 * @return the XML Qualified Type name of this object
	 * @internal
	 */
	protected String getXMLQType(){
		
		return "o:IDEChannel";
		
	}	


	// abstract class implemenation
	
	
	/**
	 * Gets the file name of the small icon associated with this object
	 * @return the file name of the small icon 
	 */
	public String getDisplayIconFilename(){

		// Look-and-feel 1 uses the ATA icon whatever the status. Otherwise the SCSI icon set is
		// used, with unknown statuses falling back to the status 1 icon.
		if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
			return "config/s_ata.gif";
		}
		else {
			switch (getOverallStatus()){
		
				case 1:
					return "s_scsi1.gif";

				case 2:
					return "s_scsi2.gif";

				case 3:
					return "s_scsi3.gif";	
					
				default:
					return "s_scsi1.gif";	
		
			}	
		}
	}
	
	
	/**
	 * Gets the file name of the large icon associated with this object
	 * @return the file name of the large icon 
	 */

	public String getLargeDisplayIconFilename(){

		return "config/l_ata.gif";

	}


	// class implementation


	/**
	 * Return a one-line String of information for this object
	 * @return a String containing of an array object's information
	 */
	
	public String toString(){
		
		return "Channel " + getDisplayID() + " : interface=ide";
		
	}


    /**
     * The copy keeps only the adapter, channel ID and transfer speed; no child devices are carried
     * over.
     */
    public RaidObject emptyClone() {
        return new IDEChannel(getAdapter(), this.getID(), this.getTransferSpeed());
    }
    
}

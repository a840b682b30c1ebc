package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class contains information and operations particular to SATAII
 * RAID channels (ports).
 */
public class SATAChannel extends Channel implements PhysicalDeviceCollectionIntf, Constants {
	
	/** Constant for Serialization */
	static final long serialVersionUID = 3652963198915940027L;
	
	////
	//// ***** Constants *****
	////
	/** Creation Class Name required by SMASH */
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SATAChannel";
	
	////
	//// ***** Private Data *****
	////
	/**
	 * The transfer speed.  This is one of
	 * ChannelObjectIntf.CHANNEL_TRANSFER_XXXX.
	 * @serial
	 */
	private int transferSpeed;	
	/**
	 * The number of ports supported by the channel.
	 * @serial
	 */
	private int numPorts;
	
	/** 
	 * Normally 0, this is used as a starting index for ports reported and
	 * displayed for the channel.
	 * 
	 * @serial
	 */
	private int startPort;

	/** 
	 * Normally numPorts-1, this is used as a ending index for ports reported
	 * and displayed for the channel.
	 * 
	 * @serial
	 */
	private int endPort;

	////
	//// ***** Constructors *****
	////
    
    /**
     * Primary constructor.
     *
     * @param adapterIN The parent <code>Adapter</code>.
     * @param channelIDIN The ID of the channel.
     * @param transferSpeedIN The transferSpeed.
     * @param numPortsIN The number of ports the channel contains.
     */
    public SATAChannel(Adapter adapterIN, int channelIDIN, int transferSpeedIN, int numPortsIN ){
        // The ports are numbered from zero, so the range is 0 to numPorts-1. For example, 4 ports
        // gives endPort 3. A port count of 0 gives endPort -1 and an empty range.
        super(adapterIN,channelIDIN);
		transferSpeed = transferSpeedIN;
		numPorts = numPortsIN;
		startPort = 0;
		endPort = numPorts-1;
	}
	
	////
	//// ***** Public Methods *****
	////
	/**
	 * Returns the type constant.
	 * @return Type constant.
	 */
	public int getType()
	{
		// 2 is the type code that SATAID and getSATADisplayGroups require; a channel with any
		// other type is rejected by SATAID.
		return 2;
	}
		
	/**
	 * Returns the transfer speed of the channel.
	 * See <code>CHANNEL_TRANSFER</code> for valid values. 
	 * @return Transfer Speed of channel.
	 */
	public final int getTransferSpeed(){
		return transferSpeed;
	}
	
   	/**
    	 * Sets the transfer speed of the channel.
	 * See <code>CHANNEL_TRANSFER</code> for valid values. 
	 * @param speed The new transfer speed.
	 */	
	protected void setTransferSpeed(int speed){
		transferSpeed = speed;
	}   

	/**
	* Get the number of ports associated with this channel.
	* 
	* @return The number of ports.
	*/
	public int getPortCount(){
		return numPorts;
	}
	
	/**
	 * Retrieves the first port number of the range of ports
	 * supported by this SATA protocol. 
	 * 
	 * @return The start port number.
	 */
	public int getStartPort()
	{
		return startPort;
	}

	/**
	 * Sets the first port number of the range of ports
	 * supported by this SATA protocol. 
	 * 
	 * @param start The start port number.
	 */
	public void setStartPort(int start)
	{
		// startPort and endPort can be set separately, and neither setter checks that start <= end
		// or that the range fits numPorts.
		startPort = start;
	}

	/**
	 * Retrieves the last port number of the range of ports
	 * supported by this SATA protocol. 
	 * 
	 * @return The end port number.
	 */
	public int getEndPort()
	{
		return endPort;
	}

	/**
	 * Sets the last port number of the range of ports
	 * supported by this SATA protocol. 
	 * 
	 * @param end The end port number.
	 */
	public void setEndPort(int end)
	{
		endPort = end;
	}
	
 	/**
	* Gets the <code>Action</code> objects for this <code>RaidObject</code>
	* @return The AbstractAction objects.
	*/ 
	public Vector getActions(){
		// The action list is built once and cached through setActions, so a change to the parent
		// chain after the first call does not change the identify action.
		if (super.getActions()==null){
			Vector actions = new Vector();
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new NullAction());
			actions.addElement(new ScanDrivesAction(getAdapter(),this,false));
			// When the grandparent is an Array, code 5 is used with that array's ID; otherwise
			// code 4 is used with only the channel ID.
			if( getParent().getParent() instanceof Array )
				actions.addElement(new IdentifyDriveAction(getAdapter(), 5, getID(), ((Array)getParent().getParent()).getID()));
			else
				actions.addElement(new IdentifyDriveAction(getAdapter(), 4, getID()));
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
			return actions;
		}
		else
			return super.getActions();
	}
	
	
	
	/**
	 * Return a <code>RaidObjectPropertySet</code>
	 *   By Default, the object simply returns the set of automatic objects, such 
	 *   as name, which must be provided for all RaidObjects.
	 * @return the RaidObjectPropertySet
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet properties = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup portProperties = 
								new RaidObjectPropertyGroup(JCRMUtil.getNLSString("infoPorts"));
		properties.addGroup(portProperties);
		properties.setDisplayDataSetNames(getDisplayDataSetNames());

		// The loop covers startPort..endPort inclusive, and the device lookup uses the offset from
		// startPort. For example, with startPort 4, port 6 is checked as device ID 2.
		for (int portLoop = startPort; portLoop <= endPort; portLoop++) {
			Object parms[] = { JCRMUtil.getNLSString("port"), String.valueOf(portLoop) };
			Object portString = JCRMUtil.makeNLSString("treeIdShort", parms);
			portProperties.addElement(new Object[] { portString, 
					JCRMUtil.getNLSString("infoSataInterface"), 
					Channel.mapTransferSpeed(getTransferSpeed()), 
					String.valueOf(containsDevicesWithDeviceID(portLoop-startPort) ? 1 : 0)
			});
		}
		return properties;
	}	

	/**
	 * Returns the string array with names of all the display data sets
	 * @return names of all the data displayed
	 */
	public String[] getDisplayDataSetNames() {
		return (new String[] { JCRMUtil.getNLSString("infoPort"),
								JCRMUtil.getNLSString("infoChannelProtocol"),
								JCRMUtil.getNLSString("infoChannelTransferSpeed"),
								JCRMUtil.getNLSString("infoChannelDevices")
							 });
	}

	/**
	 * Returns the string array with names of all the display data sets
	 * @return Names of all the drive properties
	 */
	public String[] getDisplayDataSetToolTips() {
		return (new String[] { JCRMUtil.getNLSString("TTinfoPort"),
								JCRMUtil.getNLSString("TTinfoChannelProtocol"),
								JCRMUtil.getNLSString("TTinfoChannelTransferSpeed"),
								JCRMUtil.getNLSString("TTinfoChannelDevices")
							 });
	}

	/**
	* Returns the display name of the object.
	* @return String containing the display name.
	*/
	public String getDisplayName() {
		// The name shows the port range. For example, a 4-port channel at default settings shows 0
		// and 3.
		Object parms[] = { Integer.toString(startPort), Integer.toString(endPort) };
		return (JCRMUtil.makeNLSString("treeChannelSATA", parms));
	}

	/**
	* Returns the display name of the object.
	* @return String containing the display name.
	*/
	public String getWindowDisplayName() {
		Object parms[] = { getDisplayID(), getAdapter().getDisplayID() };
		return(JCRMUtil.getNLSString("titleGUI") + " " +
			JCRMUtil.makeNLSString("titleChannelInformation", parms));
	}
	
	/**
	 * Returns the small display (file) name of the object.
	 * @return String containing the display name.
	 */
	public String getDisplayIconFilename() {
		// Look-and-feel 1 uses the single icon under config/. Other look-and-feels pick an icon
		// from the overall status, and those names have no config/ prefix.
		if (  JCRMUtil.getOEMParameters().getLookAndFeel() == 1 ) 
			return("config/s_sata.gif" );
		else {
			switch(getOverallStatus()) {
				case 2 :
					return("s_sata2.gif" );				
				case 3 :
					return("s_sata3.gif" );								
				default :
					return("s_sata1.gif" );						
			}			 
		}
	}
	
	/**
	 * Returns the large display (file) name of the object.
	 * @return String containing the display name.
	 */	 
	public String getLargeDisplayIconFilename() {
		return("config/l_sata.gif" );
	}

	/**
	 * Returns the Help Context String associated with this object.
	 * @return String containing the Help Context String.
	 */
	public String getHelpContext() {
		return ("helpSATAChannel");
	}
	/**
	  * Get the XML Query Type for this object.
	  *   This is used to identify the object in a NESL/SECL query.
	*/    
	protected String getXMLQType() { return("o:SATAChannel"); }
	
	
	/**
	* Gets the loggable String for this object.
	* @return String containing the object for logging.
	*/
	public String toString() {
		return("Channel " + getDisplayID() + " : " + "interface=sata");
	}
	
    /**
    * Constructs an empty copy of this object.
    * @return <code>RaidObject</code>
    */
    public RaidObject emptyClone(){
        // The port count is copied, but startPort and endPort fall back to 0..numPorts-1, so a
        // custom range is not kept.
        return new SATAChannel(getAdapter(),getID(),getTransferSpeed(), getPortCount());
    }
    
    /**
     * Get the displayGroups to display for a SATA adapter.
     * @param sataAdapter The adapter
     *
     * @return displayGroups
     */
     public static Hashtable getSATADisplayGroups(Adapter sataAdapter)
     {
     	Hashtable displayGroups = new Hashtable();	      
		// Any exception, including a null adapter, no channels, or a device with a null SATA ID,
		// is logged, and the groups built so far are returned.
		try{
			/************ Get Channels to determine interface type *******************/
			Enumeration channels = sataAdapter.enumerateChannels();
			// Only the first channel decides the interface type for the whole adapter.
			Channel channel = (Channel)channels.nextElement();
			int interfaceType = channel.getType();

			if( interfaceType != 2 )
				return displayGroups;

			Vector v = sataAdapter.getPhysicalDeviceCollection( null );
			Enumeration e = v.elements();
			String groupName;
			PhysicalDevice pd;
			SATAID sataID;

			while( e.hasMoreElements() ) {
				pd = (PhysicalDevice)e.nextElement();

				sataID = pd.getSATAID();
				groupName = sataID.getDisplayGroupName();

				if( !displayGroups.containsKey( groupName ) )
					displayGroups.put( groupName, new TreeSet() );

				((TreeSet)displayGroups.get( groupName )).add( sataID );
			}
			// Hashtable(group) of TreeSets(ID). elements() of the TreeSets will be in appropriate display order.
		}catch( Exception ex ) {
			JCRMUtil.ErrorLog( JCRMUtil.throwableStackTraceToString( ex ));
		}

		return displayGroups;				
	}
	
	
}

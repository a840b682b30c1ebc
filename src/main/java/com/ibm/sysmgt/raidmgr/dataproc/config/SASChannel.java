package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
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

import org.apache.log4j.Logger;

/**
 * This class contains information and operations particular to SAS RAID channels (buses).
 * 
 */
public class SASChannel extends Channel implements PhysicalDeviceCollectionIntf, Constants {

	/** Constant for Serialization */
	static final long serialVersionUID = 4285220893406991589L;

	//
	// ***** Constants *****
	//

	/** Creation Class Name required by SMASH */
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SASChannel";

	//
	// ***** Private Data *****
	//

	/**
	 * The transfer speed. This is one of ChannelObjectIntf.CHANNEL_TRANSFER_XXXX.
	 * 
	 * @serial
	 */
	private int transferSpeed;

	/** Logger for logging trace/error/fine information. */
	private static Logger logger = Logger
			.getLogger(SASChannel.class);

	//
	// ***** Constructors *****
	//

	/**
	 * Primary constructor.
	 * 
	 * @param adapterIN
	 *            The parent <code>Adapter</code>.
	 * @param channelIDIN
	 *            The ID of the channel.
	 * @param transferSpeedIN
	 *            The transferSpeed.
	 */
	public SASChannel(Adapter adapterIN, int channelIDIN, int transferSpeedIN) {
		// The adapter and ID go to Channel; only the transfer speed is kept here, and it is not
		// checked against the CHANNEL_TRANSFER values.
		super(adapterIN, channelIDIN);
		transferSpeed = transferSpeedIN;
	}

	//
	// ***** Public Methods *****
	//
	/**
	 * Returns the type constant.
	 * 
	 * @return Type constant.
	 */
	@Override
	public int getType() {
		// 5 is the type code that getSASDisplayGroups tests the first channel against, so the two
		// must stay in step.
		return 5;
	}

	/**
	 * Returns the transfer speed of the channel. See <code>CHANNEL_TRANSFER</code> for valid values.
	 * 
	 * @return Transfer Speed of channel.
	 */
	public final int getTransferSpeed() {
		return transferSpeed;
	}

	/**
	 * Sets the transfer speed of the channel. See <code>CHANNEL_TRANSFER</code> for valid values.
	 * 
	 * @param speed
	 *            The new transfer speed.
	 */
	protected void setTransferSpeed(int speed) {
		transferSpeed = speed;
	}

	/**
	 * Gets the <code>Action</code> objects for this <code>RaidObject</code>
	 * 
	 * @return The AbstractAction objects.
	 */
	@Override
	public Vector getActions() {
		// The action list is built once and cached through setActions; later calls return the
		// cached Vector, so changes to this list only show on objects whose actions have not been
		// built yet.
		if (super.getActions() == null) {
			Vector actions = new Vector();
			actions.addElement(new HelpNowAction(this));
			// The two NullAction entries keep their positions in the list, so the actions after
			// them keep the same indices.
			actions.addElement(new NullAction());
			actions.addElement(new NullAction());
			actions.addElement(new ScanDrivesAction(getAdapter(), this, false));
			// Type code 4 with only the channel ID asks for identification at channel level;
			// SATAChannel passes 5 plus an array ID when the grandparent is an Array.
			actions.addElement(new IdentifyDriveAction(getAdapter(),
					4, getID()));
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
			return actions;
		} else
			return super.getActions();
	}

	/**
	 * Return a <code>RaidObjectPropertySet</code> By Default, the object simply returns the set of automatic objects, such as name, which must
	 * be provided for all RaidObjects.
	 * 
	 * @return the RaidObjectPropertySet
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet() {
		// Unlike SATAChannel, no per-port group is added, so the set holds only the name and the
		// large icon.
		RaidObjectPropertySet properties = new RaidObjectPropertySet(
				getDisplayName(), getLargeDisplayIconFilename());
		return properties;
	}

	/**
	 * Returns the string array with names of all the display data sets
	 * 
	 * @return names of all the data displayed
	 */
	@Override
	public String[] getDisplayDataSetNames() {
		return (new String[] { JCRMUtil.nls("infoPort"),
				JCRMUtil.nls("infoChannelProtocol"),
				JCRMUtil.nls("infoChannelTransferSpeed"),
				JCRMUtil.nls("infoChannelDevices") });
	}

	/**
	 * Returns the string array with names of all the display data sets
	 * 
	 * @return Names of all the drive properties
	 */
	@Override
	public String[] getDisplayDataSetToolTips() {
		return (new String[] { JCRMUtil.nls("TTinfoPort"),
				JCRMUtil.nls("TTinfoChannelProtocol"),
				JCRMUtil.nls("TTinfoChannelTransferSpeed"),
				JCRMUtil.nls("TTinfoChannelDevices") });
	}

	/**
	 * Returns the ID of the object to display.
	 * 
	 * @return ID of the object.
	 */
	@Override
	public String getDisplayID() {
		return Integer.toString(getID());
	}

	/**
	 * Returns the adjusted ID of the object used for ordering sibling objects.
	 * 
	 * @return ID of the object for ordering.
	 */
	@Override
	public int getAdjustedID() {
		return getID();
	}

	/**
	 * Returns the display name of the object.
	 * 
	 * @return String containing the display name.
	 */
	@Override
	public String getDisplayName() {
		return JCRMUtil.nls("treeChannelSAS");
	}

	/**
	 * Returns the display name of the object.
	 * 
	 * @return String containing the display name.
	 */
	@Override
	public String getWindowDisplayName() {
		// The first argument is this channel's display ID and the second is the parent adapter's,
		// in the order the titleChannelInformation text expects.
		Object parms[] = { getDisplayID(), getAdapter().getDisplayID() };
		return (JCRMUtil.nls("titleGUI") + " " + JCRMUtil
				.nls("titleChannelInformation", parms));
	}

	/**
	 * Returns the small display (file) name of the object.
	 * 
	 * @return String containing the display name.
	 */
	@Override
	public String getDisplayIconFilename() {
		return "config/s_sas.gif";
	}

	/**
	 * Returns the large display (file) name of the object.
	 * 
	 * @return String containing the display name.
	 */
	@Override
	public String getLargeDisplayIconFilename() {
		return "config/l_sas.gif";
	}

	/**
	 * Returns the Help Context String associated with this object.
	 * 
	 * @return String containing the Help Context String.
	 */
	@Override
	public String getHelpContext() {
		return "helpSASChannel";
	}

	/**
	 * Get the XML Query Type for this object. This is used to identify the object in a NESL/SECL query.
	 */
	@Override
	protected String getXMLQType() {
		return ("o:SASChannel");
	}

	/**
	 * Gets the loggable String for this object.
	 * 
	 * @return String containing the object for logging.
	 */
	public String toString() {
		return ("Channel " + getDisplayID() + " : " + "interface=sas");
	}

	/**
	 * Constructs an empty copy of this object.
	 * 
	 * @return <code>RaidObject</code>
	 */
	@Override
	public RaidObject emptyClone() {
		// Only the adapter, ID and transfer speed are copied; actions and child devices are not
		// carried over.
		return new SASChannel(getAdapter(), getID(), getTransferSpeed());
	}

	/**
	 * Get the displayGroups to display for a SAS adapter.
	 * 
	 * @param sasAdapter
	 *            The adapter
	 * 
	 * @return displayGroups
	 */
	public static Hashtable getSASDisplayGroups(Adapter sasAdapter) {
		Hashtable displayGroups = new Hashtable();

		// A null adapter or one with no channels gives an empty table, so callers never get null.
		if ((sasAdapter == null) || (sasAdapter.getChannelCount() == 0))
			return displayGroups;

		/************ Get Channels to determine interface type *******************/
		Enumeration e = sasAdapter.enumerateChannels();
		// Only the first channel is checked, so the adapter is taken to use one interface type on
		// all its channels.
		Channel channel = (Channel) e.nextElement();

		if (channel.getType() != 5)
			return displayGroups;

		// A null filter is passed here, so the devices are not filtered before grouping.
		Vector v = sasAdapter.getPhysicalDeviceCollection(null);
		Enumeration e2 = v.elements();
		PhysicalDevice pd;
		SASID sasID;
		String groupName;

		while (e2.hasMoreElements()) {
			pd = (PhysicalDevice) e2.nextElement();

			sasID = pd.getSASID();
			// A device without a SAS ID is logged and skipped instead of failing the whole
			// grouping.
			if( sasID == null ){
				logger.warn("Null SAS ID for " + pd);
				continue;
			}
			
			groupName = sasID.getDisplayGroupName();

			if (!displayGroups.containsKey(groupName)) {
				// Each group gets its own TreeSet, so the IDs in a group are kept sorted by
				// SASID's natural order and duplicate IDs are dropped.
				displayGroups.put(groupName, new TreeSet());
			}

			((TreeSet) displayGroups.get(groupName)).add(sasID);
		}

		// Hashtable(group) of TreeSets(ID). elements() of the TreeSets will be in
		// appropriate display order.
		return displayGroups;
	}

}

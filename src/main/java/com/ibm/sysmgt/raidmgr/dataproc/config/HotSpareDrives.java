package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The hot spare collection of one adapter. Its PhysicalDevice children are the spares; other
 * children are ignored by the collection queries.
 */
public class HotSpareDrives extends RaidObject implements PhysicalDeviceCollectionIntf, com.ibm.sysmgt.raidmgr.util.Constants {
	
	
    static final long serialVersionUID = 1452420005985624322L;

	private final String[] headers = {JCRMUtil.getNLSString("infoHotSparesName"),
									  JCRMUtil.getNLSString("infoHotSparesValue")};

    private Adapter adapter;

	public HotSpareDrives(Adapter adapterIN){

		adapter = adapterIN;

	}

	/**
	 * Get the adapter that these hot spare drives are associated with
	 * @return an Adapter object
	 */

	public final Adapter getAdapter(){

		return adapter;

	}


	/**
	 * Go through the list of children and determine which ones
	 * belong to the physical drive collection by whether or not the collection
	 * contains the device as a member of the collection.
	 * @param filterIN - the device criteria to look for in the device collection
	 * @return a Vector of Device IDs of the items that match the criteria
	 */

	public Vector getPhysicalDeviceIDCollection(
		PhysicalDeviceFilterIntf filterIN){

		// A null filter accepts every device. Each match yields a new DeviceID built from adapter,
		// channel and device IDs. With no children the result is empty, never null.
		Vector devices = new Vector();

		// go through the device collection looking for the matching objects
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()){

			Object object = e.nextElement();

			if (object instanceof PhysicalDevice){

				PhysicalDevice device = (PhysicalDevice)object;

				if (filterIN == null || filterIN.accept(device)){

					devices.addElement(new DeviceID(device.getAdapterID(),
												   	device.getChannelID(),
												   	device.getDeviceID()));

				}

			}

		}

		// return matching device ID's
		return devices;

	}


	/**
	 * Go through the children of the list and determine which ones
	 * belong to the physical drive collection by whether or not the collection
	 * contains the device as a member of the collection.
	 * @param filterIN - the device criteria to look for in the device collection
	 * @return a Vector of Device objects that match the criteria
	 */

	public Vector getPhysicalDeviceCollection(
		PhysicalDeviceFilterIntf filterIN){

		// The matching device objects themselves are returned, so callers see and change the live
		// children.
		Vector devices = new Vector();

		// go through the device collection looking for the matching objects
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()){

			Object object = e.nextElement();

			if (object instanceof PhysicalDevice){

				PhysicalDevice device = (PhysicalDevice)object;

				if (filterIN == null || filterIN.accept(device)){

					devices.addElement(device);

				}

			}

		}

		// return matching devices
		return devices;

	}


	/**
	 * Sets the given adapter as the parent of this hot spare collection and,
	 * if requested, adds this collection to the adapter.
	 */
	public void setParent( Adapter parentIn, boolean addToParent ) {

		// The cast sends the call to the one-argument RaidObject overload. The parent is set
		// before this collection is added to it.
		setParent( (RaidObject) parentIn );
		if ( addToParent ) {
			// If addToParent is true, parentIn must not be null.
			parentIn.add( this );
		}

	}


	/**
	 * Gets the actions to be associated with the Physical Drives
	 * @return the actions associated with the physical drives
	 */

	public Vector getActions(){

		// see if the actions have already been defined
		// before updating them
		if (super.getActions() == null){

   			// Built once and cached through setActions; later calls return the cached vector.
   			Vector actions = new Vector();

   			actions.addElement(new HelpNowAction(this));
   			actions.addElement(new NullAction());
   			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction(adapter, 7));
			actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction(this));

			setActions(actions);

			return actions;

		}
		else return super.getActions();

	}


	/**
	 * Get the property set of a raid system object
	 * @return the property set of the hot spare drive
	 * @see com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet
	 */

	public RaidObjectPropertySet getRaidObjectPropertySet(){

		RaidObjectPropertySet
			set = new RaidObjectPropertySet(getDisplayName(),
										    "l_hsps.gif");

		RaidObjectPropertyGroup		// inmediate group

			hotSparesGroup = new RaidObjectPropertyGroup(getDisplayName());

		set.addGroup(hotSparesGroup);

		set.setDisplayDataSetNames(getDisplayDataSetNames());

		// The count covers all children, not just PhysicalDevice children.
		hotSparesGroup.addElement(new Object[] {new ToolTipString("infoHotSparesNumber"),
											  	String.valueOf(getChildCount())});

		return set;

	}


	/**
	 * Get the display dataset names used in the property set
	 */

	public String[] getDisplayDataSetNames(){

		return new String[] {JCRMUtil.getNLSString("infoHotSparesName"),
							 JCRMUtil.getNLSString("infoHotSparesValue")};

	}


	/**
	 * Get the display dataset tool tips used in the property set
	 */

	public String[] getDisplayDataSetToolTips(){

		return new String[] {JCRMUtil.getNLSString("TTinfoHotSparesName"),
					  		 JCRMUtil.getNLSString("TTinfoHotSparesValue")};

	}



	/**
	 * Return the display name of this object when it is
	 * displayed in a ToolTip or as a property item
	 * @return a String containing the display name
	 */

	public String getDisplayName(){

		return JCRMUtil.getNLSString("treeHotSpares");

	}


	/**
	 * Return the full name of this object when it is
	 * displayed as a window
	 * @return a String containing the full name of the window
 	 */

	public String getWindowDisplayName(){

	    // The adapter must be non-null here.
	    Object[] args = {adapter.getDisplayID() };
		return JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleHotSparesInfo", args);

    }


	/**
  	 * Return the URL location of the help file for this object
  	 * @return a String containing the URL
     */

    public String getHelpContext(){

		return "helpHotSpareDrives";

	}


	/**
	 * Gets the XML Qualified Name of this object
	 * @return the XML Qualified Name of this object
	 * @internal
	 */
	protected String getXMLQName(){

		return "ac:hotSpareDrives";

	}


	/**
	 * Gets the XML Qualified Type name of this object
	 * @return the XML Qualified Type name of this object
	 * @internal
	 */
	protected String getXMLQType(){

		return "o:HotSpareDrives";

	}


	/**
	 * Add a hard drive into this array using an HardDrive object.
	 * @param object A HardDrive object
	 * @see com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive
	 */
	public void add(HardDrive object){

		super.add(object);

	}



	// abstract class implementation

	/**
	 * Returns a negative integer, zero, or a positive integer if this object is
	 * less than, equal to, or greater than the specified object.
	 */

	public int compareTo(Object object) throws ClassCastException {
		// Hot Spare Drives is before Hard Drive
		if (object instanceof Arrays){

			// Arrays and LogicalDrives sort before hot spares, and PhysicalDrives after them. Any
			// other type throws ClassCastException, and null throws NullPointerException.
			return 1;

		} else if (object instanceof LogicalDrives){

			return 1;

		} else if (object instanceof HotSpareDrives){

			return 0;

		} else if (object instanceof PhysicalDrives){

			return -1;

		} else {

		 	throw new ClassCastException("Object of type " + object.getClass().getName() + " may not be " + "compared to " + this.getClass().getName());

		}

	}


	// abstract class implementation


	/**
	 * Gets the file name of the small icon associated with this object
	 * @return the file name of the small icon
	 */

	public String getDisplayIconFilename(){

		// Look-and-feel 1 uses a single icon whatever the status. Otherwise statuses 1 to 3 pick
		// their own icon, and any other value falls back to the status 1 icon.
		if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
			return "config/s_pd_rdy.gif";
		}
		else {
			switch (getOverallStatus()){

				case 1:
					return "s_hsps1.gif";

				case 2:
					return "s_hsps2.gif";

				case 3:
					return "s_hsps3.gif";

				default:
					return "s_hsps1.gif";

			}

		}

	}


	/**
	 * Determine if two objects are equal
	 * @return true if they are equal, false otherwise
	 */

	public boolean equals(Object object){

		// trivial
		if(this == object) return true;

		// check the superclass first
		if (!super.equals(object)) return false;

		// cast it to a good type
		HotSpareDrives device = (HotSpareDrives)object;

		// a null adapter is never equal to a non-null one
		if ((adapter == null) != (device.adapter == null)) return false;
		if (adapter != null && !adapter.equals(device.adapter)) return false;

		// equal
		return true;

	}


	/**
	 * Remove a RaidObject from this RaidObject collection
	 * @return boolean - whether or not the removal was successful
	 * @see com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject
	 */
	public boolean remove(RaidObject object){

		return super.remove(object);

	}


	// class override method

	public int hashCode(){

		// initialize the hash code to superclass
		int hashCode = 0;
		// With hashCode at 0, this step reduces to super.hashCode(). The adapter is then mixed in:
		// a super hash of 5 and an adapter hash of 2 give 101*5+2 = 507. Both hashCode and equals
		// use only the superclass state and the adapter.
		hashCode = 67 * hashCode ^ super.hashCode();

		// adapter
		hashCode = 101 * hashCode + (adapter == null ? 0 : adapter.hashCode());

		return hashCode;

	}


}

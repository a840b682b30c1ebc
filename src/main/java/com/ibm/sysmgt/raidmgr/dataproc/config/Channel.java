package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 Class containing the full chain represented by a single SCSI channel.
**/
public abstract class Channel extends RaidObject implements PhysicalDeviceCollectionIntf, Constants {

	static final long serialVersionUID = 22919624479917667L;

	/**
     Headers to display in the information pane
    **/
    private final String[] headers = null;

	public static final int SCSI = 1;

    public static final int SATA = 2;

    public static final int IDE = 3;

    public static final int FIBRE = 4;

    public static final int SAS = 5;

    public static final int SAS_WITH_SATA = 6;

    private Adapter adapter;
    private int channelID;
    private int channelIndex;

    /** 
     Create a new, empty Channel object 

     @param adapterIN the parent object
     @param channelIDIN the physical channel ID
    **/
    public Channel(Adapter adapterIN, int channelIDIN) {

        this.adapter = adapterIN;
        this.channelID = channelIDIN;
        // channelIndex starts out equal to the physical ID. setChannelIndex can change it later,
        // but equals, hashCode, the XML output and getAddr all keep using channelID.
        this.channelIndex = channelIDIN;

    }


    /** 
     Get the type of this Channel
     @see #SCSI
     @see #SATA
     @see #IDE
    **/
    public abstract int getType();


    /**
     Get ID 
     @return the physical ID of this object, that is, the SCSI channel
     physical channel number
     **/
    public final int getID() {

        return this.channelID;

    }


    /**
     Get the parent object

     @return the parent object
    **/
    public Adapter getAdapter() {

        return this.adapter;

    }


    /**
     Set the parent of this object

     @param adapterIN the parent
     **/
    public void setAdapter(Adapter adapterIN) {

        this.adapter = adapterIN;

    }

    public int getChannelIndex() {

        return this.channelIndex;

    }

    public void setChannelIndex(int index) {

        this.channelIndex = index;

    }

    /**
     Is this a clustered SCSI channel?

     @return true if this is a clustered channel, else false
     **/
    public boolean isClustered() {
        return false;
    }


    /**
     Get the number of NonEmpty drives (plugged into the SCSI channel)
     **/
    public int getNonEmptyDriveCount() {

        // Counts only devices that pass type filter 0 and have a non-zero state. State 0 is
        // treated as an empty slot, so the result is never larger than getPhysicalDriveCount().
        int driveCount = 0;

        // enumerate drives
        Enumeration e = this.getPhysicalDeviceCollection((new PhysicalDeviceTypeFilter(0))).elements();
        while( e.hasMoreElements() ) {

            PhysicalDevice drive = (PhysicalDevice)e.nextElement();

            // make sure device is not empty
            if( drive.getState() != 0 ) {
                driveCount++;
            }

        }

        return driveCount;

    }




    /**
     Does this channel contain physical devices with the specified ID?

     @param ID the physical ID of the device in question
    **/
    public boolean containsDevicesWithDeviceID(int ID) {

        // This matches devices of any type with the given ID, not only hard drives.
        return( ! this.getPhysicalDeviceCollection(new PhysicalDeviceIDFilter(ID)).isEmpty() );

    }


    /**
     Get the hard drive on this channel with the specified physical ID

     @param ID the physical ID of the drive
     @return the drive, or null if the drive does not exist
    **/
    public HardDrive getDriveWithDeviceID(int ID) {

        // Only devices that pass both the ID filter and type filter 0 are kept. The first one is
        // cast to HardDrive, so type filter 0 must only accept HardDrive instances, or this throws
        // ClassCastException.
        Vector drives = this.getPhysicalDeviceCollection(new PhysicalDeviceIDFilter(ID, new PhysicalDeviceTypeFilter(0)));

        return drives.isEmpty() ? null : (HardDrive)drives.firstElement();

    }


    /**
     Get enumeration of all known physical hard drives
    **/
    public Enumeration getPhysicalDrives() {

        return this.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();

    }

    /**
     Get the count of all known physical hard drives
    **/
    public int getPhysicalDriveCount() {

        return this.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).size();

    }


    /**
     Get the enclosures on this channel.
     @return enumeration of enclosures
    **/
    public Enumeration getEnclosures() {

        return this.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();

    }

    /**
     Does the channel contain any SAF-TE enclosures.
    **/
    public boolean containsAnySAFTEDevice() {

        // Returns true as soon as one device passes type filter 3.
        return this.getEnclosures().hasMoreElements();

    }




    /**
     Get the collection of physical device IDs.
     The default implementation gets all direct children.

     @param filter optional PhysicalDeviceFilterIntf to filter the devices
     returned in the collection. If null, it is ignored.
     @return a Vector of DeviceIDs
     **/
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter) {
        // we'll get all drives in this channel
        Vector devices = new Vector(16);

        // enumerate devices
        Enumeration e = this.enumerateChildren();
        // Only direct children that are PhysicalDevice objects are visited, and other child types
        // are skipped. A null filter accepts every device. A new Vector is always returned, and it
        // is empty when nothing matches.
        while( e.hasMoreElements() ) {
            Object object = e.nextElement();
            if( object instanceof PhysicalDevice ) {
                PhysicalDevice device = (PhysicalDevice)object;
                if( filter == null || filter.accept(device) ) {
                    // The channel part of each DeviceID is this channel's channelID, while the
                    // adapter and device parts come from the device itself.
                    devices.addElement(new DeviceID(device.getAdapterID(), this.channelID, device.getDeviceID()));
                }

            }

        }

        return devices;
    }



    /**
     Get the collection of physical devices.
     The default implementation gets all direct children.

     @param filter optional PhysicalDeviceFilterIntf to filter the devices
     returned in the collection. If null, it is ignored.
     @return a Vector of PhysicalDevices
     **/
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter) {

        // we'll get all drives in this channel
        Vector devices = new Vector(16);

        // enumerate devices
        Enumeration e = this.enumerateChildren();
        while( e.hasMoreElements() ) {
            Object object = e.nextElement();
            if( object instanceof PhysicalDevice ) {
                PhysicalDevice device = (PhysicalDevice)object;
                if( filter == null || filter.accept(device) ) {
                    devices.addElement(device);
                }

            }

        }

        return devices;

    } 

    public void updateOverallStatus(boolean recurse) {

        // Children are updated first so that the status counts below see their current values.
        if(recurse)
        {
            // update our children
        	Enumeration e = this.enumerateChildren();
            while(e.hasMoreElements())
                ((RaidObject)e.nextElement()).updateOverallStatus(recurse);
        }

        // The zero-child case must be checked first. With no children,
        // getChildrenByStatus(3).size() and getChildCount() are both 0, which would otherwise give
        // status 3. After that: all children 3 gives 3, all children 1 gives 1, and any mix gives
        // 2.
        if(getChildCount() == 0)
            setOverallStatus(1);
        else
        if(getChildrenByStatus(3).size() == getChildCount())
            setOverallStatus(3);
        else
        if(getChildrenByStatus(1).size() == getChildCount())
            setOverallStatus(1);
        else
            setOverallStatus(2);
    }

    public void setParent(PhysicalDrives parent, boolean addToParent)
    {
        // The parent reference is set even when addToParent is false. Only the reverse link from
        // the parent is optional.
        setParent(parent);
        if(addToParent)
            parent.add(this);
    }

    public void setParent(Array parent, boolean addToParent)
    {
        setParent(parent);
        if(addToParent)
            parent.add(this);
    }

    public void add(PhysicalDevice object) throws IllegalArgumentException {
        super.add(object);
    }

    public String[] getDisplayDataSetNames() {
    	
        String[] names = {
            JCRMUtil.getNLSString("infoChannelName"),
            JCRMUtil.getNLSString("infoChannelValue")
        };

        return names;
    }


    public String[] getDisplayDataSetToolTips() {
        String[] tips = {
            JCRMUtil.getNLSString("TTinfoChannelName"),
            JCRMUtil.getNLSString("TTinfoChannelValue")
        };

        return tips;
    }

    protected void getXMLElements(HashMap h)
    {
        super.getXMLElements(h);
        // The type is written after conversion by channelType_JCRMToRaidLib, not as the getType()
        // constant. channelID is written 0-based.
        h.put("type", XMLUtilities.makeIntArg("type", DataProcConstants.channelType_JCRMToRaidLib(getType())));
        h.put("channelID", XMLUtilities.makeIntArg("channelID", channelID));
    }

    protected String getXMLQName()
    {
        return "ac:channel";
    }

    protected String getXMLQType()
    {
        return "o:Channel";
    }
    
    /**
     * Get the display ID (1 based)
     */
    public String getDisplayID(){
    	// Display IDs are 1-based, so channelID 0 shows as "1".
    	return Integer.toString(channelID+1);
    }
    
    /**
     * Get the channelID for this channel adjusted to be 1 based
     * @return
     */
    public int getAdjustedID() {
    	return channelID+1;
    }
    
    /**
     * returns an NLSstring containing the parent controller channel ID
     * @return
     */
    public NLSString getEventID() {
    	Object[] args = new Object[2];
    	// The adapter must be non-null here.
    	args[0] = this.getAdapter().getDisplayID();
    	args[1] = this.getDisplayID();
    	return new NLSString("eventArgControllerChannel", args);
    }
    
    /**
     * Convert a display channel id (1-based) to an internal channelId (0-based)
     * 
     * @param displayID
     * @return
     */
    public static int displayIDToChannelID(String displayID){
    	// "3" gives 2. Unparseable text, including null, logs a warning and gives -1, because
    	// intID stays 0.
    	int intID=0;
    	try{
    		intID = Integer.parseInt(displayID);
    	}catch(NumberFormatException ex){
    		logger.warn("Bad displayID: "+displayID, ex);
    	}
    	return intID-1;
    }
    
    public int compareTo(Object object) throws ClassCastException {
        if (!(object instanceof Channel)) {
            throw new ClassCastException("Object of type " + object.getClass().getName() +
                                         " may not be compared to " + this.getClass().getName());
        }
        
        Channel channel = (Channel) object;
        
        // Orders by channel ID only. Channels on different adapters with the same ID compare as 0.
        return (this.getID() - channel.getID());
    }
    
    public boolean equals(Object object) {
    	
    	if(this == object)
    		return true;
    	
        if (!super.equals(object))
            return false;
        
        // This cast relies on super.equals having returned false for anything that is not a
        // Channel.
        Channel channel = (Channel) object;
        
        if (channelID != channel.channelID)
            return false;
        
        // The XOR is true when exactly one adapter is null. Two null adapters count as equal.
        if ((adapter == null) ^ (channel.adapter == null))
            return false;
        
        if (adapter != null && !adapter.equals(channel.adapter))
            return false;
        
        return true;
    }
    
    public int hashCode() {

        int hashCode = 0;
        
        hashCode ^= super.hashCode();
        
        // Uses the same fields as equals (super, channelID, adapter) so that equal channels hash
        // equally. A null adapter adds 0.
        hashCode = 101 * hashCode + channelID;
        
        hashCode = 101 * hashCode + (adapter == null ? 0 : adapter.hashCode());
        
        return hashCode;
    }

    public static String mapTransferSpeed(int speed)
    {
        // 151, 301 and 601 map to the same strings as 150, 300 and 600. Any unlisted value gives
        // "unknown".
        switch(speed) {
            case 30:
                return JCRMUtil.getNLSString("infoChannelOptimal");

            case 0:
                return JCRMUtil.getNLSString("infoChannelSCSI1");

            case 5:
                return JCRMUtil.getNLSString("infoChannelSCSI2");

            case 10:
                return JCRMUtil.getNLSString("infoChannelFastSCSI2");

            case 20:
                return JCRMUtil.getNLSString("infoChannelUltra");

            case 40:
                return JCRMUtil.getNLSString("infoChannelUltra2");

            case 80:
                return JCRMUtil.getNLSString("infoChannelUltra160");

            case 160:
                return JCRMUtil.getNLSString("infoChannelUltra320");


            case 150:
                return JCRMUtil.getNLSString("infoChannelSATA150");

            case 151:
                return JCRMUtil.getNLSString("infoChannelSATA150");

            case 300:
                return JCRMUtil.getNLSString("infoChannelSATA300");

            case 301:
                return JCRMUtil.getNLSString("infoChannelSATA300");

            case 600:
                return JCRMUtil.getNLSString("infoChannelSATA600");

            case 601:
                return JCRMUtil.getNLSString("infoChannelSATA600");


        }

        return JCRMUtil.getNLSString("unknown");
    }
    
    public static String getDisplayType(int type) {
        // Accepts the type constants 1 to 6. Anything else gives "unknown".
        switch (type) {
            case SCSI:return JCRMUtil.nls("infoScsiInterface");
            case SATA:return JCRMUtil.nls("infoSataInterface");
            case IDE: return JCRMUtil.nls("infoIDEInterface");
            case FIBRE: return JCRMUtil.nls("infoFcInterface");
            case SAS: return JCRMUtil.nls("infoSasInterface");
            case SAS_WITH_SATA: return JCRMUtil.nls("infoSasSataInterface");
            default: return JCRMUtil.nls("unknown");
        }
    }

    /**
     * Monitor XMLizer needs an ability to clone and not copy contents of parents/children.
     * All subclasses must have a clone that do not copy contents.
     */
    public abstract RaidObject emptyClone();

    /**
     * Build a TAddr object from the information stored in this Channel
     * object (may not fully identify the structure to the RaidLib!!).
     *
     * @return a TAddr from this object
     **/
    public TAddr getAddr() {

        // Argument order is controller, enclosure, target, channel, lun. Enclosure, target and lun
        // are Integer.MAX_VALUE, so only the controller and channel come from this object. The
        // adapter must be non-null.
        return (new TAddr(
                          this.getAdapter().getID(),                      // controller
                                                  Integer.MAX_VALUE,                              // enclosure
                                                                          Integer.MAX_VALUE,                              // target
                                                                                                  this.getID(),                                   // channel
                                                                                                                          Integer.MAX_VALUE));                            // lun

    }
    
    public void setSelectedType(boolean recurse, int type) {
    	// The type is stored only when the grandparent is an Adapter, and recurse is ignored.
    	// getParent() must be non-null.
    	if (getParent().getParent() instanceof Adapter) {
    		selectedType = type;
    	}
    }
    
	static Class channelClass;
	/**
	 * channelClass is still null during class initialisation, so the Class is looked up here and
	 * cached. logger must be initialised before displayIDToChannelID can log.
	 */
	private static Logger logger = Logger.getLogger(channelClass == null ? (channelClass = classForName("com.ibm.sysmgt.raidmgr.dataproc.config.Channel")) : channelClass);
	/**
	 * Helper method that converts a classname string into a Class object
	 */
	static Class classForName(String classname) {
		try
        {
            return(Class.forName(classname));
        }

        catch (ClassNotFoundException e)
        {
            // The checked exception is rethrown as an Error, so a failed lookup makes static
            // initialisation of Channel fail.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
	}
}

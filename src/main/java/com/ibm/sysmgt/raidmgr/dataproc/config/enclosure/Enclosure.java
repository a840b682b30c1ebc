package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * This Enclosure class contains one or more EnclosureDevices located inside
 * of the same box (enclosure).  Since some enclosure configuration data and some 
 * hard drive information is returned via different ccode returns one 
 * EnclosureDevice must be chosen to represent what ever configuration data
 * the enclosure calls for, and then extract information from the other 
 * EnclosureDevices to build up the existence and status of Hdrives.
 */
public class Enclosure extends RaidObject
{
    static final long serialVersionUID = 1644107306540838992L;
    
    /*
     * Constants for controller location in a enclosure.
     */
    public static final int TOP             = 1;
    public static final int BOTTOM          = 2;
    
    /*
     * Constants for enclosure orientation.
     */
    public static final int VERTICAL    = 1;
    public static final int HORIZONTAL  = 2;

    /*
     * Constants for readabilty in describing orientations of enclosures.
     */
    public static final int LEFT                  = 1;
    public static final int BOTTOM_LEFT           = 2;
    public static final int TOP_LEFT              = 3;
    public static final int RIGHT                 = 4;
    public static final int BOTTOM_RIGHT          = 5;
    public static final int TOP_RIGHT             = 6;

    /**
     * Vector containing all the controllers that makes up this enclosure.
     */
    private Vector controllers = new Vector();
    
    /**
     * Vector containing all the hard drives that makes up this enclosure.
     */
    private Vector hardDrives = new Vector();
    
    /** 
     * Vector containing all the enclosure devices that makes up this enclosure.
     */
    private Vector enclosureDevices;
    
    /**
     * The first enclosure device that really has enclosure information.
     */
    private EnclosureDevice firstEnclosureDevice;

    /**
     * Main constructor for this enclosure.
     * 
     * @param enclosureDevices - A vector containing one or more EnclosureDevices that 
     * 					   make up this enclosure.
     */
    public Enclosure( Vector enclosureDevices )
    {
        //Store device vector in case needed by someone later.
        this.enclosureDevices = enclosureDevices;
        
        //Make sure input is valid.
        validateInput();
        
        //Now get the one and only enclosure device that has enclosure info.
        firstEnclosureDevice = ( EnclosureDevice ) enclosureDevices.firstElement();
        
        //Build up the enclosure data structure.
        buildEnclosure();
    }
    
    /**
     * Returns an Enumeration of all the controllers for this enclosure.
     * @return an Enumeration of all the controllers for this enclosure.
     */
    public Enumeration enumerateControllers()
    {
        // The caller gets a live enumeration over the vector; if buildEnclosure found a storage
        // enclosure, this is the collection that enclosure supplied.
        return controllers.elements();
    }

    /**
     * Returns the number of controller devices in this enclosure.
     * @return the number of controller devices in this enclosure.
     */
    public int getControllerCount()
    {
        return controllers.size();
    }
    
    /**
     * Returns an Enumeration of all the hard drive for this enclosure
     * @return an Enumeration of all the hard drives for this enclosure.
     */
    public Enumeration enumerateHardDrives()
    {
        return hardDrives.elements();
    }

    /**
     * Returns the number of hard drive devices in this enclosure.
     * @return the number of hard drive devices in this enclosure.
     */
    public int getHardDriveCount()
    {
        return hardDrives.size();
    }
    
    /**
     * Returns the one EnclosureDevice object that actually holds data for 
     * the controller and hard drive information.
     * @return the one EnclosureDevice object that actually holds data
     */
    public EnclosureDevice getEnclosureDevice()
    {
        // This is always the first element of the constructor's vector; the other devices only
        // contribute hard drives.
        return firstEnclosureDevice;
    }
    
    /**
     * Returns where the controller is located (Top or Bottom).
     * 
     * @return where the controller is located (Top or Bottom).
     */
    public int getControllerLocation()
    {
        return firstEnclosureDevice.getControllerLocation();
    }
    
    /**
     * Returns the maximum number of controllers supported in a enclosure.
     * 
     * @return the maximum number of controllers supported in a enclosure.
     */
    public int getMaximumControllersSupported()
    {
        return firstEnclosureDevice.getMaximumControllersSupported();
    }

    /**
     * Retuns the hard drive orientation of this EnclosureDevice.
     * @return the hard drive orientation of this EnclosureDevice.
     */
    public int getHardDriveOrientation()
    {
        return firstEnclosureDevice.getHardDriveOrientation();
    }

    /**
     * Returns the maximum number of hard drive the enclosure can hold in each
     * stack (either vertically or horizontally).
     * 
     * @return the maximum number of hard drive the enclosure can hold in one stack.
     */
    public int getHardDriveStackSize()
    {
        return firstEnclosureDevice.getHardDriveStackSize();
    }
    
    //implement RaidObject inherited methods.
    /**
     * Returns the channelID.
     *
     * @return the channelID.
     */
    public int getChannelID()
    {
        return firstEnclosureDevice.getChannelID();
    }
    
    /**
     * Returns channel object containing this enclosure.
     * @return channel object containing this enclosure.
     */
    public Channel getChannel()
    {
        return firstEnclosureDevice.getChannel();
    }

    /**
     * Returns the device ID.
     *
     * @return the device ID.
     */
    public int getDeviceID()
    {
        return firstEnclosureDevice.getDeviceID();
    }
    
    /**
     * Returns the adapter ID.
     * @return the adapter ID.
     */
    public int getAdapterID()
    {
        return firstEnclosureDevice.getAdapterID();
    }
    
    /**
     * Returns the DeviceID representing the location for this Enclosure (channelID, and deviceID).
     * @return the DeviceID representing the location for this Enclosure (channelID, and deviceID).
     */
    public DeviceID toDeviceID()
    {
        return new DeviceID( getAdapterID(), getChannelID(), getDeviceID() );
    }

    /**
     * Returns true if we should display the enclosure device as part of this enclosure.
     * @return true if we should display the enclosure device as part of this enclosure.
     */
    public boolean isEnclosureDeviceDisplayed()
    {
        return firstEnclosureDevice.isEnclosureDeviceDisplayed();
    }

    /**
     * Returns the display name for this enclosure.
     * @return the display name for this enclosure.
     * 
     * @see RaidObject
     */
    public String getWindowDisplayName()
    {
	    Object args[] = { getDisplayID() };
	    return JCRMUtil.getNLSString("titleGUI") + " " +
	    		JCRMUtil.makeNLSString("titleControllerEnclosureInfo", args);  
    }
    
    /**
     * Returns the simple name for this enclosure.
     * @return the simple name for this enclosure.
     * 
     * @see RaidObject
     */
    public String getDisplayName()
    {
	    // A negative enclosure ID means there is no SES enclosure ID, so only the model is shown.
	    if( firstEnclosureDevice.getEnclosureID() >= 0 )
	    {
	        // this is SES format with a enclosure ID.
		    Object args[] = { new Integer( firstEnclosureDevice.getEnclosureID() ) };
	        return firstEnclosureDevice.getModel() + " - " + JCRMUtil.makeNLSString("enclosureID", args);
	    }
	    
	    return firstEnclosureDevice.getModel();
    }
    
    /**
     * The following method returns the image filename associated with the enclosure.
     * @see RaidObject
     * 
     * @return the image filename associated with the enclosure
     */
    public String getDisplayIconFilename()
    {
        return "config/s_enclosure.gif";
    }

    /**
     * This method returns an array of the tool tips which to associate with the getDisplayDataSetNames()
     * array of names to be used in tabbed graphical tables.
     * @see RaidObject
     */
    public String[] getDisplayDataSetToolTips()
    {
        return firstEnclosureDevice.getDisplayDataSetToolTips();
    }
    
    /**
     * This method returns an array of the data set names to associate with tabbed tables on the graphical display.
     * @see RaidObject
     */
    public String[] getDisplayDataSetNames()
    {
        return firstEnclosureDevice.getDisplayDataSetNames();
    }
    
    /**
     * Returns the RaidObjectPropertySet associated with this enclosure.
     * 
     * @see RaidObject
     */
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        return firstEnclosureDevice.getRaidObjectPropertySet();
    }
    
    /**
     * Method to compare two enclosure objects by their first enclosure device.
     * Will be used to sort object collection of enclosures
     * 
     * @param obj 
     * @return int based on ordering
     * @exception ClassCastException 
     */
	public int compareTo(Object obj) throws ClassCastException
	{
		// Only other Enclosures can be compared; ordering comes entirely from their first
		// enclosure devices.
		if ( !( obj instanceof Enclosure ) )
		{
			throw new ClassCastException( "Object of type " + obj.getClass().getName() + 
					" may not be compared to " + getClass().getName() );
		}
		else
		{
			Enclosure enclosure = ( Enclosure ) obj;
			return firstEnclosureDevice.compareTo( enclosure.firstEnclosureDevice );
		}
	}

    /**
     * Returns a String representation of this class.
     * 
     * @return a String representation of this class.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer( "Enclosure" );
        buffer.append( ":controllers = " ).append( controllers );
        buffer.append( ":hardDrives = " ).append( hardDrives );
        // These getters read firstEnclosureDevice, so toString cannot be used before the
        // constructor has set it.
        buffer.append( ":controller location = " ).append( getControllerLocation() );
        buffer.append( ":max controllers supported = " ).append( getMaximumControllersSupported() );
        buffer.append( ":hard drive orientation = " ).append( getHardDriveOrientation() );
        buffer.append( ":hard drive stack size = " ).append( getHardDriveStackSize() );

        return buffer.toString();
    }

    /**
     * This method builds the data structures to contain the individual hard drive and controllers
     * that make up this enclosure.
     */
    private void buildEnclosure()
    {
	    // Controllers stay as an empty vector unless the adapter reports a storage enclosure.
	    Adapter adapter = firstEnclosureDevice.getAdapter();
	    StorageEnclosure storageEnclosure = adapter.getStorageEnclosure();

	    if( storageEnclosure != null )
	    {
		    controllers = storageEnclosure.getControllerCollection( null );
	    }
	    
        // The slot count of the first device alone sizes the drive array; drive map entries keyed
        // at or above it are ignored.
        int slotCount = firstEnclosureDevice.getSlotCount();

        // Build up temp map to take care of placing drives in the proper place.
        HardDrive[] hardDrivesArray = new HardDrive[ slotCount ];

        // The devices are walked in vector order, so if two devices report the same slot, the
        // later device's drive wins.
        Enumeration iterator = enclosureDevices.elements();

        /*
         * Now run through the EnclosureDevices again and extract any hard
         * drive information.
         */
        while( iterator.hasMoreElements() == true )
        {
            EnclosureDevice enclosureDevice = ( EnclosureDevice ) iterator.nextElement();

            Map map = enclosureDevice.getDriveMap();

            for( int loop = 0; loop < slotCount; loop++ )
            {
                // Check to see if any of the enclosure device know about this slot.
                // Undefined slots are not in the driveMap.
                HardDrive hardDrive = ( HardDrive ) map.get( new Integer( loop ) );

                // If any enclosureDevice has a hard drive then save it in the temp map.
                if( hardDrive != null )
                {
                    (hardDrivesArray[ loop ]) = hardDrive;
                }
            }
        }

        // Now we need to store the temp map into collection so getters can get drives.
        // We will also fill in and "unknowns" (hard drives with zero size).
        for( int loop = 0; loop < hardDrivesArray.length; loop++ )
        {
            // Every slot ends up filled, so getHardDriveCount always equals the slot count.
            if( hardDrivesArray[ loop ] == null )
            {
                // We found a disk slot that no EnclosureDevice says has a disk.
                // Lets return an empty hard drive disk so we know there is something
                // there and we can allow the user to config it.
                hardDrivesArray[ loop ] = getEmptyHardDrive();
            }

            // Drives are added in slot order and may be reversed afterwards, so the index in
            // hardDrives is not always the slot number.
            hardDrives.add( hardDrivesArray[ loop ] );
        }
        
        // Now check to see which way the HDrives go - Right to Left or Left to Right (4 = first drive on the right)
        if ( firstEnclosureDevice.getFirstHardDriveLocation() == 4 )
        {
            // Reverse drive positions so we display properly.
            Collections.reverse( hardDrives );
        }
    }
    
    /**
     * Insure input are valid.
     */
    private void validateInput()
    {
        // A null or empty vector is rejected before firstElement is called, which would otherwise
        // throw.
        if( enclosureDevices == null || enclosureDevices.size() == 0 )
        {
            throw new IllegalArgumentException( "Attempt to build an enclosure with no enclosure Devices." );
        }
        
        // Every element must be an EnclosureDevice, because buildEnclosure casts each one without
        // checking.
        for( Enumeration iterator = enclosureDevices.elements(); iterator.hasMoreElements(); )
        {
            Object object = iterator.nextElement();
            
            if( ( object instanceof EnclosureDevice ) == false )
            {
                throw new IllegalArgumentException( "Attempt to build an enclosure with no enclosure Devices." );
            }
        }
    }
    
    /**
     * Returns an empty hard drive 
     * @return an empty hard drive 
     */
    private HardDrive getEmptyHardDrive()
    {

        // Empty drives share the first device's adapter and channel and get a size of 0, which is
        // how they are told apart from real drives.
        HardDrive emptyDrive = new HardDrive(
        		firstEnclosureDevice.getAdapter(),
                firstEnclosureDevice.getChannel(),
                emptyIDSequence++, 		//unique id of 1000+ (to give large count of devices (up to 999) on a channel
                0L, 					//size of zero of empty disks
                0, 
            	null, 
                null, 
                null, 
                null, 
                false, 
                0, 
                false, 
                false,
                null);

        return emptyDrive;
    }
    
    /**
     * This counter is static, so IDs keep rising across all enclosures for the life of the class
     * and are never reused; it is not synchronized.
     */
    private static int emptyIDSequence = 1000;
}

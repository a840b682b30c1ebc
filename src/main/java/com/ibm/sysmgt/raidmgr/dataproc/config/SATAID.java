/*
 * Wraps one SATA physical device and works out, once at construction, how it is grouped and
 * labelled in the display tree: the adapter-managed enclosure that is or holds it, its port
 * number, and a group type. The constructor must find the enclosure before choosing the group
 * type, because the group type reads that field. The display-name, ID, key and event methods all
 * switch on the group type. compareTo orders IDs by group type, then numeric display ID, then
 * display text, then device, so TreeSets of these IDs come out in display order.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESEnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class SATAID is a utility class for dealing with SATAII IDs.
 */
public class SATAID implements Constants, Comparable {
    ////
    //// ****** Constants *******
    ////
    private static final int GROUP_TYPE_ENCLOSURE  	= 1;	// Enclosure managed by the adapter
    /**
     * The numeric values matter: compareTo subtracts group types, so enclosure groups sort first
     * and multiplier groups last.
     */
    private static final int GROUP_TYPE_SES					= 2;	// Enclosure managed by the adapter and is SES
    private static final int GROUP_TYPE_SAFTE			= 3;	// Enclosure managed by the adapter and is SAFTE
    private static final int GROUP_TYPE_DIRECT			= 4;	// Direct connect device
	private static final int GROUP_TYPE_MULTIPLIER	= 5;	// Device connected through a Multiplier
    
    ////
    //// ****** Properties *******
    ////
    private int groupType;
    private PhysicalDevice device;
    /**
     * Null when the device is in no adapter-managed enclosure; the same object as device when the
     * device itself is the enclosure.
     */
    private EnclosureDevice enclosure;
    /**
     * Empty when the device is the enclosure, and left null when no enclosure holds it.
     */
    private String slotID;
    /**
     * Set to the empty string if the port number could not be worked out.
     */
    private String portID;

    ////
    //// ****** Constructors ******
    ////
    /**
     * Constructor
     * @param device The <code>PhysicalDevice</code> for the SATA drive.
     */
    public SATAID( PhysicalDevice device ) {
    	// Rejects a null device, a device with no channel, or one whose channel type is not 2, the
    	// type SATAChannel reports.
    	if( device == null || device.getChannel() == null || device.getChannel().getType() != 2 )
    		throw new IllegalArgumentException( "Invalid device for SATAID" );
    	
    	this.device = device;
    	
    	// Order matters: determineGroupType reads the enclosure field that determineEnclosureMgmnt
    	// sets.
    	determineEnclosureMgmnt();
    	determinePortID();
    	determineGroupType();
    }
    
	/* Determine whether the device is, or sits in, an enclosure managed by the adapter. */
    private void determineEnclosureMgmnt() {
    	// The filter narrows the collection, but entries that are not EnclosureDevice are still
    	// skipped below.
    	Vector enclosures = device.getAdapter().getPhysicalDeviceCollection( new PhysicalDeviceTypeFilter( 3 ) );

    	for( Enumeration e = enclosures.elements(); e.hasMoreElements(); ) {
    		RaidObject ro = (RaidObject)e.nextElement();
    		
    		if( !( ro instanceof EnclosureDevice) )
    			continue;

    		EnclosureDevice encl = (EnclosureDevice)ro;
			// Identity check: when the device is itself the enclosure, the search stops at once
			// with an empty slot, and isEnclosure later reports true.
			if( encl == device ) {
				enclosure = encl;
				slotID = "";

				return;
			}

			// There is no return after a match, so if several enclosures' drive maps hold the
			// device, the last one found wins.
			if( !encl.getDriveMap().containsValue( device ) )
    			continue;

			enclosure = encl;
			slotID = enclosure.getDisplaySlotForDevice( device );
    	}
    }
    
    /* Determine the display port ID for the drive. */
    private void determinePortID() {
    	try {
    		// If the channel is not a SATAChannel the cast throws, and the catch leaves portID
    		// empty.
    		int offset =((SATAChannel)device.getChannel() ).getStartPort();
    		
    		// Integer.MAX_VALUE means no SATA port was reported; the fallback adds the start port
    		// to the device ID, so device ID 2 with start port 4 gives "6".
    		if( device.getSataPort() != Integer.MAX_VALUE )
    			portID = Integer.toString( device.getSataPort() );
    		else
    			portID = Integer.toString( device.getDeviceID() + offset );
		} catch (Exception e) {
			JCRMUtil.ErrorLog( new StringBuffer().append( "Error parsing port number.\n" ).append( JCRMUtil.throwableStackTraceToString( e ) ).toString() );
			portID = "";
		}
    }

	private void determineGroupType() {
		if( inManagedEnclosure() || isEnclosure() ) {
			if( enclosure instanceof Enclosure_GenericSafte )
				groupType = GROUP_TYPE_SAFTE;
			else if( enclosure instanceof SESEnclosureDevice )
				groupType = GROUP_TYPE_SES;
			else
				groupType = GROUP_TYPE_ENCLOSURE;
		} else {
			// Integer.MAX_VALUE here means the device is not behind a multiplier.
			if( device.getSataMultiplierPort() != Integer.MAX_VALUE )
				groupType = GROUP_TYPE_MULTIPLIER;
			else
				groupType = GROUP_TYPE_DIRECT;
		}
	}

    ////
    //// ****** Public Methods *******
    ////
    /**
     * Get the <code>PhysicalDevice</code> the ID represents.
     * @return PhysicalDevice
     */    
    public PhysicalDevice getDevice() {
    	return device;
    }
    
    /**
     * Get the display tree path of the device the ID represents.
     * @return String The display tree path of the object
     */
    public String getDisplayTreePath() {
		// Builds container path, then group name, then device short name, each joined with a
		// slash.
		String treepath = device.getAdapter().getPhysicalDrivesContainer().getDisplayTreePath();
		treepath=treepath+"/"+getDisplayGroupName();
		treepath=treepath+"/"+device.getShortDisplayName();
		
		return treepath;
    }
    
    /**
     * Get the group name to display for this ID.
     * @return String The display group name.
     */
    public String getDisplayGroupName() {    	
    	switch( groupType ) {
    		case GROUP_TYPE_ENCLOSURE: 
    		case GROUP_TYPE_SES:
    		case GROUP_TYPE_SAFTE: {
				// With a non-empty model, the label carries the enclosure's device ID and model;
				// otherwise a plain enclosure label is used.
				if( enclosure.getModel().length() > 0 ) {
					String parms[] = { String.valueOf( enclosure.getDeviceID() ), enclosure.getModel() };
					return JCRMUtil.nls( "ibisEnclosureLabel", parms );
				} else
					return JCRMUtil.nls( "ibisEnclosure" );
			}
    		case GROUP_TYPE_DIRECT: {
    			return JCRMUtil.nls( "sasGroupTypeDirect" );
    		}
    		case GROUP_TYPE_MULTIPLIER: {
    			String parms[] = { Integer.toString( device.getSataMultiplierPort() ) };
    			return JCRMUtil.nls( "sataGroupTypeMulti", parms );
    		}
    		default: {
    		    JCRMUtil.ErrorLog( "SATAID invalid group type." );
    			return JCRMUtil.nls( "sasGroupTypeOther" );
    		}
    	}
    }
    
    /**
     * Get the ID to display for this SATA drive
     */
    public String getDisplayID() {
    	switch( groupType ) {
    		case GROUP_TYPE_ENCLOSURE : 
    		case GROUP_TYPE_SES:
    		case GROUP_TYPE_SAFTE: {
				// An enclosure device is shown by its port; a drive inside an enclosure is shown
				// by its slot.
				return isEnclosure() ? portID : slotID;
			}
    		case GROUP_TYPE_DIRECT: 
			case GROUP_TYPE_MULTIPLIER: {
				return portID;
			}
    		default: {
    		    JCRMUtil.ErrorLog( "SATAID invalid group type." );
        		return portID;
    		}
    	}
    }
    
    /**
     * Get the key for the ID to display for this SATAID.
     */
    public String getIDKey() {
    	switch( groupType ) {
			case GROUP_TYPE_ENCLOSURE : 
			case GROUP_TYPE_SES:
			case GROUP_TYPE_SAFTE: {
	   			// Matches getDisplayID: an enclosure shows no key, while a drive in one is
	   			// labelled as a slot.
	   			return isEnclosure() ? "" : JCRMUtil.nls( "slot");
	   		}
			case GROUP_TYPE_DIRECT: 
			case GROUP_TYPE_MULTIPLIER: {
				return JCRMUtil.nls( "port");
			}
			default: {
    		    JCRMUtil.ErrorLog( "SATAID invalid group type." );
        		return JCRMUtil.nls( "port");
			}
    	}
    }

    /**
     * Get the NLSString that represents this object for binding to an event.
     * @return NLSString
     */
    public NLSString getEventID() {
		// An event ID is built only when the device has no StorageEnclosure; otherwise the method
		// returns null.
		StorageEnclosure storageEnc = device.getStorageEnclosure();
		if(storageEnc == null) {
		    switch( groupType ) {
		        case GROUP_TYPE_ENCLOSURE :
		        case GROUP_TYPE_SES:
		        case GROUP_TYPE_SAFTE: {
					Object [] enclArgs = 
						new Object [] {
							device.getAdapter().getDisplayID(), 
							String.valueOf( enclosure.getDeviceID() ), 
							slotID
						};
					return new NLSString("eventArgControllerSATADeviceEnclosure", enclArgs);
		        }
		        case GROUP_TYPE_DIRECT: {
					Object [] directArgs = 
				        new Object [] {device.getAdapter().getDisplayID(), portID};
					return new NLSString("eventArgControllerSATADevice", directArgs);					
		        }
		        case GROUP_TYPE_MULTIPLIER: {
					Object [] expArgs = new Object [] {
							device.getAdapter().getDisplayID(), 
					        String.valueOf( device.getSataMultiplierPort() ), 
					        portID
					};
					return new NLSString("eventArgControllerSATADeviceMultiplier", expArgs);					
		        }
		        default: { 
	    		    JCRMUtil.ErrorLog( "SATAID invalid group type." );
	        		return null;
		        }
		    }
		}
		
		return null;
    }
    
    public int compareTo(Object object) throws ClassCastException {
    	int dispIdComp;
    	int deviceComp;
    	
    	if( this == object )
    		return 0;
    
        if (!(object instanceof SATAID)) {
            throw new ClassCastException("Object of type " + object.getClass().getName() +
                    " may not be compared to " + this.getClass().getName());
        }
        
        SATAID that = (SATAID)object;
        
        // An ID with an empty display text sorts after any other.
        if( getDisplayID().equals( "" ) )
        	return 1;
        
        if( that.getDisplayID().equals( "" ) )
        	return -1;
        
    	if( groupType != that.groupType )
    		return groupType - that.groupType;
    	
    	// Numbers are compared first so "9" sorts before "10"; when either value is not an
    	// integer, displayIdDiff gives 0 and plain string order decides.
    	dispIdComp = displayIdDiff( getDisplayID(), that.getDisplayID() );
    	if( dispIdComp != 0 )
    		return dispIdComp;
    	
    	dispIdComp = getDisplayID().compareTo( that.getDisplayID() );
    	if( dispIdComp != 0 )
    		return dispIdComp;

    	if( device != null ) {
	    	deviceComp = getDevice().compareTo( that.getDevice() );
	    	if( deviceComp != 0 )
	    		return deviceComp;
	    }
        
        // Two distinct SATAIDs never compare equal, so a TreeSet keeps every one of them, even
        // with matching display IDs and devices.
        return -1;
    }
    
    ////
	//// ****** Private Methods ******
	////
	private int displayIdDiff( String left, String right ) {
		int thisId;
		int thatId;
		
		try {
			thisId = Integer.parseInt( left );
			thatId = Integer.parseInt( right );
			
			// For example, "3" against "7" gives -4, so the left ID sorts first.
			return thisId - thatId;
		} catch( Exception e ) {}
		
		return 0;
	}

	private boolean isEnclosure() {
		// Identity, not equals: true only when determineEnclosureMgmnt found the device itself
		// among the enclosures.
		return enclosure == device;
	}

    private boolean inManagedEnclosure() {
		return enclosure != null;
	}
}

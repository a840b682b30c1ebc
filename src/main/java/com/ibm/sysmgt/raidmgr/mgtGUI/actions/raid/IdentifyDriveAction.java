/*
 * Runs the drive-identify command on a RAID adapter for a target chosen by an action code. The
 * target can be one drive, a channel, an array, a spanned array, a logical drive, the hot spares
 * or disk sets. The constructor stores the code and IDs, builds the NLS menu label, marks the
 * action valid only when an enclosure can locate drives, and disables it when there is nothing to
 * identify. actionPerformedImpl blocks GUI input and dispatches to a private helper; every helper
 * ends in identifyPhysicalDrive, which sends one request through the data-proc object and sets the
 * drive's identify flag on success. After the result dialog, identifyDriveStop clears all flags
 * and stops identification on the adapter, and finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * This action identifies a physical drive, an array of drives, all drives 
 * controlled by an adapter,
 * or all logical drives associated with an array.
 */
public class IdentifyDriveAction extends AbstractRaidAction implements Constants
{
	//Constants for action codes
	
	public static final int ID_PHY_DRV = 1;
	/**
	 * Each code picks both the label built in the constructor and the helper called in
	 * actionPerformedImpl; several codes share one helper, and ID_LOG_DRV and ID_HLOG_DRV share a
	 * label.
	 */
	public static final int ID_ALL_PHY_DRVS = 2;
	public static final int ID_ALL_PHY_DRVS_IN_ARRAY = 3;
	public static final int ID_SCSI_CHN = 4;
	public static final int ID_SCSI_CHN_IN_ARRAY = 5;
	public static final int ID_HOT_SPARE_DRV = 6;
	public static final int ID_ALL_HOT_SPARE_DRVS = 7;
	public static final int ID_LOG_DRV = 8;
	public static final int ID_ALL_LOG_DRVS = 9;
	public static final int ID_ALL_LOG_DRVS_IN_ARRAY = 10;
	public static final int ID_ARRAY = 11;
	public static final int ID_ALL_ARRAYS = 12;
	public static final int ID_SPAN_ARRAY = 13;
	public static final int ID_ALL_PHY_DRVS_IN_HARRAY = 14;
	public static final int ID_HLOG_DRV = 15;
	public static final int ID_ALL_HLOG_DRVS_IN_ARRAY = 16;
	public static final int ID_DISKSET = 17;
	public static final int ID_ALL_DISKSETS = 18;
	
	/**
	 * A value of -1 acts as a wildcard: identifyChannel and identifyDriveSupported(int) then match
	 * every channel, and identifyArray, identifySpanArray and identifyDiskSet match every array.
	 */
	public static final int ANY_CHN = -1;
	public static final int ANY_ARRAY = -1;

	
	/**
	 * Holds the StorRet of the latest data-proc call, written by identifyPhysicalDrive and
	 * identifyDriveStop; identifyLogicalDrive returns its code, so it reports only the last
	 * request it sent.
	 */
	private StorRet retCode;				//Return code for Identify Function
	private Adapter adapter;				//Adapter containing the devices to identify
	/**
	 * Filled in at run time from the adapter, not in the constructor, and then used for every
	 * DeviceID and for the stop request.
	 */
	private int adapterID;
	/**
	 * The IDs below are set by the constructor according to the action code; an ID that a code
	 * does not use stays 0.
	 */
	private int channelID;
	private int deviceID;
	private int arrayID;
	private int logDriveID;
	private int actionCode;
	private GUIDataProc dp;					//Data Proc object to make JNI calls
	private Launch launch;					//Reference to Mgt GUI for repaints
	/**
	 * Collects the HardDrive objects that were sent identify requests.
	 */
	private java.util.Vector drives;
	
	/**
	 * @param adapter	Adapter containing device to be located
	 * @param theActionCode Integer indicating the proper action		
	 */
	public IdentifyDriveAction( Adapter adapter, int theActionCode )
	{
		// Delegates with both identifier keys set to 0, for codes that name no particular channel,
		// device or array.
		this( adapter, theActionCode, 0, 0 );
	}
	
	/**
	 * @param adapter	Adapter containing device to be located
	 * @param theActionCode Integer indicating the proper action		
	 * @param firstID First Identifier key
	 */
	public IdentifyDriveAction( Adapter adapter, int theActionCode, int firstID )
	{
		this( adapter, theActionCode, firstID, 0 );
	}
	
	/**
	 * Constructor for this object
	 * @param adapter	Adapter containing device to be located
	 * @param theActionCode Integer indicating the proper action	
	 * @param firstID First Identifier key
	 * @param secondID Second Identifier key	
	 */
	public IdentifyDriveAction( Adapter adapter, int theActionCode, int firstID, int secondID )
	{
		
		this.setMinimumPermission( 2 );
		this.setAsynchronous(true);
		
		this.adapter = adapter;
		// The adapter must belong to a RaidSystem whose GUI fields hold the data-proc and Launch
		// objects, since every later step uses them.
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// Message arguments for the NLS labels; two slots because ID_SCSI_CHN_IN_ARRAY needs both
		// a channel and an array.
		Object [] args = new Object[2];
		char num[] = new char[1];
		String name = " ";
		drives = new java.util.Vector();
		
		// Every case sets the IDs it needs, builds the label and sets validity through one of the
		// identifyDriveSupported overloads; some cases also disable the action when the adapter
		// has nothing to identify. An unknown code keeps the label " " and leaves validity as it
		// was.
		switch( theActionCode )
		{
			case ID_PHY_DRV:
				channelID = firstID;
				deviceID = secondID;
				name = JCRMUtil.getNLSString( "actionIdentifyPhysDrive" );
				setValidInContext( identifyDriveSupported(new DeviceID(adapter.getID(),channelID,deviceID)) );
				break;
			case ID_ALL_PHY_DRVS:
				name = JCRMUtil.getNLSString( "actionIdentifyAllPhysDrives" );
				setValidInContext( identifyDriveSupported() );
				setEnabled( !(adapter.getPhysicalDeviceCollection(null).isEmpty()) );
				
				break;
			case ID_ALL_PHY_DRVS_IN_HARRAY:
				// Turns a zero-based ID into a one-based ASCII digit, e.g. firstID 0 gives 0+1+48
				// = 49, the character '1'; it gives a single digit only for IDs 0 through 8.
				num[0] = (char)(firstID+1+48);
				args[0] = new String(num);
				arrayID = firstID;
				name = JCRMUtil.makeNLSString( "actionIdentifyPhysDrivesInHArray",args );
				setValidInContext( identifyDriveSupported() );
				break;
			case ID_ALL_PHY_DRVS_IN_ARRAY:
				// Basic arrays are labelled by the letter from Array.IDToLetter, while spanned
				// arrays use the digit built above.
				args[0] = Array.IDToLetter(firstID);
				arrayID = firstID;
				name = JCRMUtil.makeNLSString( "actionIdentifyPhysDrivesInArray",args );
				setValidInContext( identifyDriveSupported() );
				break;
			case ID_SCSI_CHN:
				channelID = firstID;
				// The label shows the channel's display ID, but the raw channelID is what gets
				// stored for the identify calls.
				args[0] = new Integer(adapter.getChannel(channelID).getDisplayID());
				name = JCRMUtil.makeNLSString( "actionIdentifyChannel", args );
				setValidInContext( identifyDriveSupported(channelID) );
				setEnabled( !adapter.getChannel(channelID).getPhysicalDeviceCollection(null).isEmpty() );
				break;
			case ID_SCSI_CHN_IN_ARRAY:
				channelID = firstID;
				args[0] = new Integer(adapter.getChannel(channelID).getDisplayID());
				args[1] = Array.IDToLetter(secondID);
				arrayID = secondID;
				name = JCRMUtil.makeNLSString( "actionIdentifyChannelInArray", args );
				setValidInContext( identifyDriveSupported(channelID) );
				break;
			case ID_HOT_SPARE_DRV:
				channelID = firstID;
				deviceID = secondID;
				name = JCRMUtil.getNLSString( "actionIdentifyHotSpareDrive" );
				setValidInContext( identifyDriveSupported(new DeviceID(adapter.getID(),channelID,deviceID)) );
				break;
			case ID_ALL_HOT_SPARE_DRVS:
				name = JCRMUtil.getNLSString( "actionIdentifyAllHotSpareDrives" );
				setValidInContext( identifyDriveSupported() );
				// Enabled when any drive is in state 133 or state 5, the same two states that
				// identifyAllHotSpareDrives selects.
				java.util.Vector hspDrives = adapter.getPhysicalDeviceCollection( new PhysicalDeviceStateFilter(133) );
				java.util.Vector shsDrives = adapter.getPhysicalDeviceCollection( new PhysicalDeviceStateFilter(5) );
				setEnabled( !hspDrives.isEmpty() || !shsDrives.isEmpty() );
				break;
			case ID_LOG_DRV:
			case ID_HLOG_DRV:
				// Both codes store the array and logical-drive IDs, but at run time ID_LOG_DRV
				// goes to identifyLogicalDrive(logDriveID) while ID_HLOG_DRV goes to
				// identifySpanArray(arrayID).
				args[0] = new Integer(secondID+1);
				arrayID = firstID;
				logDriveID = secondID;
				name = JCRMUtil.getNLSString( "actionIdentifyLogDrive" );
				setValidInContext( identifyDriveSupported()  );
				break;
			case ID_ALL_LOG_DRVS:
				name = JCRMUtil.getNLSString( "actionIdentifyAllLogDrives" );
				setValidInContext( identifyDriveSupported() );
				setEnabled( !(adapter.getLogicalDriveCollection(null).isEmpty()) );
				
				break;
			case ID_ALL_LOG_DRVS_IN_ARRAY:
				args[0] = Array.IDToLetter(firstID);
				arrayID = firstID;
				name = JCRMUtil.makeNLSString( "actionIdentifyLogDrivesInArray",args );
				setValidInContext( identifyDriveSupported()  );
				break;
			case ID_ARRAY:
				args[0] = Array.IDToLetter(firstID);
				arrayID = firstID;
				name = JCRMUtil.getNLSString( "actionIdentifyArray" );
				setValidInContext( identifyDriveSupported() );
				break;
			case ID_ALL_ARRAYS:
				name = JCRMUtil.getNLSString( "actionIdentifyAllArrays" );
				setValidInContext( identifyDriveSupported() );
				setEnabled( !(adapter.getArrayCollection(null).isEmpty()) );
				break;
			case ID_SPAN_ARRAY:
				num[0] = (char)(firstID+1+48);
				args[0] = new String(num);
				arrayID = firstID;
				name = JCRMUtil.getNLSString( "actionIdentifyArray" );
				// A spanned array is offered only when the adapter has at least one logical drive,
				// because identifySpanArray goes through a logical drive's members.
				if (adapter.getLogicalDriveCount() != 0) {
					setValidInContext( identifyDriveSupported() );	
				}
				else {
					setValidInContext( false );
				}
				break;
			case ID_ALL_HLOG_DRVS_IN_ARRAY:
				num[0] = (char)(firstID+1+48);
				args[0] = new String(num);
				arrayID = firstID;
				name = JCRMUtil.makeNLSString( "actionIdentifyHLogDrivesInArray", args );
				setValidInContext( identifyDriveSupported() );
				break;
			case ID_DISKSET:
				arrayID = firstID;
				name = JCRMUtil.getNLSString( "actionIdentifyDiskSet" );
				setValidInContext( identifyDriveSupported() );
				break;
			case ID_ALL_DISKSETS:
				name = JCRMUtil.getNLSString( "actionIdentifyAllDiskSets" );
				setValidInContext( identifyDriveSupported() );
				// Enablement checks the whole array collection, not only disk sets, so the action
				// can be enabled even when no DiskSet exists.
				setEnabled( !(adapter.getArrayCollection(null).isEmpty()) );
				break;
		}
			
		// The label and blank icons are set for every code; actionCode is stored last and read
		// only by actionPerformedImpl.
		putValue("Name", name );
		putValue("SmallIcon", JCRMImageIcon.getIcon("blank.gif") );
		putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif") );
		actionCode = theActionCode;
 	} //end constructor
 	
 	protected void actionPerformedImpl( ActionEvent evt ) 
 	{
 		adapterID = adapter.getID();
		int retCode = 0;
		
		// Input stays blocked through the identify calls and the dialogs; finallyImpl undoes it.
		launch.blockInput(true);
				
		switch( actionCode ) 
		{
			case ID_PHY_DRV:
			case ID_HOT_SPARE_DRV:
				retCode = identifyPhysicalDrive(channelID, deviceID);
				break;
			case ID_ALL_PHY_DRVS:
				retCode = identifyChannel(ANY_CHN);
				break;
			case ID_ALL_PHY_DRVS_IN_ARRAY:
				retCode = identifyAllPhysicalDrivesInArray();
				break;
			case ID_SCSI_CHN:
				retCode = identifyChannel(channelID);
				break;
			case ID_SCSI_CHN_IN_ARRAY:
				retCode = identifyChannelInArray();
				break;
			case ID_ALL_HOT_SPARE_DRVS:
				retCode = identifyAllHotSpareDrives();
				break;
			case ID_LOG_DRV:
				retCode = identifyLogicalDrive(logDriveID);				
				break;
			case ID_ALL_LOG_DRVS:
			case ID_ALL_ARRAYS:
			
				// With adapter feature 77, all arrays are identified through identifyArray;
				// without it, drives are chosen by state in identifyAllLogicalDrives.
				if( adapter.supports(77) ) retCode = identifyArray(ANY_ARRAY);
				else retCode = identifyAllLogicalDrives();
			
				break;
			case ID_ALL_LOG_DRVS_IN_ARRAY:
			case ID_ARRAY: 
				retCode = identifyArray(arrayID);
				break;
			case ID_SPAN_ARRAY:
			case ID_HLOG_DRV:
			case ID_ALL_HLOG_DRVS_IN_ARRAY:
				// All three spanned-array codes identify through identifySpanArray, using the
				// stored arrayID.
				retCode = identifySpanArray(arrayID);
				
				break;
				
			case ID_ALL_PHY_DRVS_IN_HARRAY:
				retCode = this.identifyAllPhysicalDrivesInHArray();
				break;
			case ID_DISKSET:
				retCode = this.identifyDiskSet(arrayID);
				break;
			case ID_ALL_DISKSETS:
				retCode = this.identifyDiskSet(ANY_ARRAY);
				break;
			// An unknown action code counts as a failure, so the failed-operation dialog is shown.
			default:
				retCode = -1;
				break;
				
		}
		// The first refresh shows the identify flags set during the requests; the second, after
		// the stop, clears them from the views.
		launch.refreshAllViews(	false );
		if( retCode == 0 )
		{
			JCRMDialog.showMessageDialog( launch,
							JCRMUtil.getNLSString( "confirmIdentifyDrive" ),
							JCRMUtil.getNLSString( "info" ),
							1 );
		}
		else
		{
			OpFailedDialog fd = new OpFailedDialog( launch, "opFailedIdentifyDrive1", null );
			fd.show();
		}

		// Runs whatever the result was, and only after the dialog call returns; it clears every
		// flag and stops identification on the whole adapter, and its return code is ignored.
		identifyDriveStop();
		launch.refreshAllViews(	false );
 	}
 	
 	protected void finallyImpl( )
 	{
 		launch.blockInput(false);
 	}
	 	
 	public String getHelpContext()
 	{
 		return "helpIdentifyDriveAction";
 	}
 	
 	/**
 	 * True only when the adapter has feature 13 and some matching channel (any channel for
 	 * ANY_CHN) holds a SAF-TE device and at least one physical drive.
 	 */
 	public boolean identifyDriveSupported( int thechannelID)
 	{
 		if( adapter.supports(13) )
		{
			Enumeration e = adapter.enumerateChannels();
			
			Channel channel;
			
			while ( e.hasMoreElements() ) {
			    channel = (Channel)e.nextElement();
			    if( ( thechannelID == ANY_CHN || thechannelID == channel.getID() ) && 
			    	channel.containsAnySAFTEDevice() && 
			    	channel.getPhysicalDriveCount() > 0 ) return true; 
			}
			
		}
		return false;
 	}
 	
 	/**
 	 * Checks one device in order: feature 13, then that the device exists, then, without feature
 	 * 134, that it is not in state 8 or 4, and finally that some enclosure device (type filter 3)
 	 * has it as a value in its drive map.
 	 */
 	public boolean identifyDriveSupported( DeviceID id)
 	{
 		if( adapter.supports(13) == false )
		{
		    return false;
		}
		
		PhysicalDevice device = adapter.getPhysicalDevice( id );
		    
		if( device == null ) return false;
		
		if( adapter.supports(134) == false ) {
		    if( device.getState() == 8 ||
			device.getState() == 4 ) {
			return false;
		    }
		}
		
		Vector enclosureDevices = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3));
		
		Enumeration e = enclosureDevices.elements();
		EnclosureDevice enclosure;
		Map deviceMap;
		
		while ( e.hasMoreElements() ) {
		    enclosure = (EnclosureDevice)e.nextElement();
		    
		    deviceMap = enclosure.getDriveMap();
		    
		    if( deviceMap.containsValue(device) ) {
			return true;
		    }
		}
		
		return false;
 	}
 	
 	/**
 	 * Checks adapter-wide: true only with feature 13 and at least one enclosure whose drive map is
 	 * not empty.
 	 */
 	public boolean identifyDriveSupported( )
 	{
		if( adapter.supports(13) == false ) return false;
		
		Vector enclosureDevices = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3));
		
		Enumeration e = enclosureDevices.elements();
		EnclosureDevice enclosure;
		Map deviceMap;
		
		while ( e.hasMoreElements() ) {
		    enclosure = (EnclosureDevice)e.nextElement();
		    
		    deviceMap = enclosure.getDriveMap();

		    if( deviceMap.isEmpty() == false ) {
			return true;
		    }
		}
		
		return false;
 	}
 	
 	
 	
 	/**
 	 * The drive is looked up by DeviceID and element 0 is taken, so a matching device must exist;
 	 * with no match, Vector.elementAt throws ArrayIndexOutOfBoundsException. The identify flag is
 	 * set only when the request returns 0.
 	 */
 	private int identifyPhysicalDrive(int thechannelID, int thedeviceID) 
 	{
 		DeviceID deviceId = new DeviceID(adapterID,thechannelID,thedeviceID);
		Vector  hardDrives = adapter.getPhysicalDeviceCollection( new PhysicalDevice_DeviceIDFilter(deviceId) );		
		HardDrive drive;
		
		drive = (HardDrive) hardDrives.elementAt( 0 );

		drives.addElement(drive);
		
		retCode = dp.identifyPhysicalDrive(new DeviceID(adapterID, thechannelID, thedeviceID), (short)1 );
		
		if( retCode.iReturnCode == 0 ) 
		{	
			drive.setIdentify(true);	
				
		}
		
		return retCode.iReturnCode;
 	}
 	
 	private int identifyLogicalDrive(int thelogDriveID) 
 	{		
		// Each member drive is looked up again through the adapter's collection by channel and
		// device ID, so the flag is set on the adapter's own HardDrive object; null entries are
		// skipped.
		Enumeration e = adapter.getLogicalDrive(thelogDriveID).getPhysicalDeviceCollection(null).elements();
		HardDrive drive, cloneDrive;
		
		while( e.hasMoreElements() )
		{
			cloneDrive = (HardDrive)e.nextElement();
			if( cloneDrive == null ) continue;
			
			DeviceID deviceId = new DeviceID(adapterID,cloneDrive.getChannelID(),cloneDrive.getDeviceID());
			Vector hardDrives = adapter.getPhysicalDeviceCollection( new PhysicalDevice_DeviceIDFilter(deviceId) );
				
			drive = (HardDrive)hardDrives.elementAt( 0 );
			drives.addElement(drive);
				
			retCode = dp.identifyPhysicalDrive(new DeviceID(adapterID, drive.getChannelID(), drive.getDeviceID())
											,(short)1 );
			
			if( retCode.iReturnCode == 0 ) { 
				drive.setIdentify(true); 
			 
			}
							
		} //end while loop
		
			
		return retCode.iReturnCode;
 	}
 	
 	private int identifyAllLogicalDrives( ) 
 	{
 		int rcTemp = 0;
 		int rc = 0;
 		// Uses only drives in states 137 or 139, plus state-8 drives whose channel type is not 5.
 		// rc keeps the last nonzero code, e.g. codes 0, 3, 0 return 3.
 		Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		HardDrive drive;
		
		while( e.hasMoreElements() )
		{
			drive = (HardDrive)e.nextElement();
			
			if( drive == null ) continue;
			
			if(		drive.getState() == 137 || 
					drive.getState() == 139 ||
					(drive.getState() == 8 && drive.getChannel().getType() != 5 ) )
			{
				rcTemp = identifyPhysicalDrive( drive.getChannelID(), drive.getDeviceID() );	
				if( rcTemp != 0 ) rc = rcTemp;
			}
			
		} 
		
		return rc;
 	}
 	
 	private int identifyChannel( int thechannelID )
 	{
 		int rcTemp = 0;
 		int rc = 0;
 		Enumeration e1 = adapter.enumerateChannels();
		Channel channel;
		Enumeration e2;
		HardDrive drive;
		
		while( e1.hasMoreElements() )
		{
			channel = (Channel)e1.nextElement();
			// The inverse of the check in identifyAllLogicalDrives: here, state-8 drives on a
			// type-5 channel are skipped.
			if( thechannelID != channel.getID() && thechannelID != ANY_CHN ) continue;
			
			e2 = channel.getPhysicalDrives();
			while( e2.hasMoreElements() )
			{
				drive = (HardDrive)e2.nextElement();
				
				if(			drive.getState() == 8 &&
							drive.getChannel().getType() == 5 ) continue;

				rcTemp = identifyPhysicalDrive( channel.getID(), drive.getDeviceID() );	
				if( rcTemp != 0 ) rc = rcTemp;	
				
			}
		}
		
		return rc;
 	}
 	
 	private int identifyChannelInArray() 
 	{
 		int rc = 0;
 		Enumeration e1 = adapter.enumerateChannels();
		Channel channel;
		Enumeration e2;
		HardDrive drive;
		
		while( e1.hasMoreElements() )
		{
			channel = (Channel)e1.nextElement();
			if( channel.getID() != channelID ) continue;
			
			e2 = channel.getPhysicalDrives();
			while( e2.hasMoreElements() )
			{
				drive = (HardDrive)e2.nextElement();
				
				// Unlike identifyChannel, this filter tests the drive's own interface type, and it
				// also drops drives outside arrayID.
				if(			drive.getState() == 8 &&
							drive.getInterfaceType() == 5 ) continue;
				
				if( drive.getArrayID() != arrayID ) continue;
				
				int rcTemp = identifyPhysicalDrive( channel.getID(), drive.getDeviceID() );	
				if( rcTemp != 0 ) rc = rcTemp;		
			}
			// Only the first channel whose ID matches is scanned.
			break;
		}
		
		return rc;
 	}
 	
 	/**
 	 * Identifies all of the physical devices in a basic array.
 	 */
 	private int identifyAllPhysicalDrivesInArray() 
 	{
 		int rc = 0;
 		Enumeration e1 = adapter.enumerateBasicArrays();
		BasicArray array;
		Enumeration e2;
		HardDrive drive;
		
		while( e1.hasMoreElements() )
		{
			array = (BasicArray)e1.nextElement();
			
			if( array.getID() != arrayID ) continue;
			
			e2 = array.getPhysicalDeviceCollection(null).elements();
			while( e2.hasMoreElements() )
			{
				drive = (HardDrive)e2.nextElement();
				// identifyPhysicalDrive already flags and records the drive it looks up; on
				// success this loop also flags this collection's object and appends it to drives
				// again.
				int rcTemp = identifyPhysicalDrive( drive.getChannelID(), drive.getDeviceID() );	
				
				if( rcTemp != 0 ) rc = rcTemp;
				else {
					drive.setIdentify(true);
					drives.addElement(drive);
				}
					
			}
			
			break;
		}
		
		return rc;
 	}
 	
 	/**
 	 * Identifies all of the physical devices in a spanned array.
 	 */
 	private int identifyAllPhysicalDrivesInHArray() 
 	{
 		int rc = 0;
 		
 		Enumeration e1 = adapter.enumerateSpannedArrays();
		SpannedArray array;
		Enumeration e2;
		HardDrive drive;
		
		while( e1.hasMoreElements() )
		{
			array = (SpannedArray)e1.nextElement();
			// Handles only the first spanned array with a matching ID; unlike
			// identifyAllPhysicalDrivesInArray, it sets no extra flags.
			if( array.getID() != arrayID ) continue;
			
			e2 = array.getPhysicalDeviceCollection(null).elements();
			while( e2.hasMoreElements() )
			{
				drive = (HardDrive)e2.nextElement();
				int rcTemp = identifyPhysicalDrive( drive.getChannelID(), drive.getDeviceID() );	
				if( rcTemp != 0 ) rc = rcTemp;			
			}
			
			break;
		}
		
		return rc;
 	}
 	
 	private int identifyAllHotSpareDrives( ) 
 	{
 		int rc = 0;
 		Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();		
		HardDrive drive;
		
		while( e.hasMoreElements() )
		{
			drive = (HardDrive)e.nextElement();
				
			// The state test matches the enablement check in the constructor, so these are the
			// drives that made the action available.
			if( drive.getState() != 133 && drive.getState() != 5 ) continue;
				
			int rcTemp = identifyPhysicalDrive( drive.getChannelID(), drive.getDeviceID() );
			if( rcTemp != 0 ) rc = rcTemp;	
		}
		
		return rc;
 	}
 	
 	private int identifyDiskSet(int diskSetID)
 	{
 		int rc = 0;
 		boolean normalArray = false;
 		// Walks every child of the arrays container and acts only on DiskSet instances; ANY_ARRAY
 		// takes every disk set.
 		Enumeration e = adapter.getArraysContainer().enumerateChildren();
 		
 		while( e.hasMoreElements() )
 		{
 			Array array = (Array)e.nextElement();
 			if( array instanceof DiskSet && ( array.getID() == diskSetID || diskSetID == ANY_ARRAY )  ) {
 				
 				Enumeration e1 = array.getPhysicalDeviceCollection(null).elements();
 				while( e1.hasMoreElements() )
				{
					HardDrive drive = (HardDrive)e1.nextElement();
					int rcTemp = identifyPhysicalDrive( drive.getChannelID(), drive.getDeviceID() );
				    if( rcTemp != 0 ) rc = rcTemp;

				}
 				
 			}
 		}
 		
 		return rc;
 	}
 	
 	private int identifyArray(int thearrayID) 
 	{
 		int rc = 0;
 		boolean normalArray = false;
 		
 		// For the wildcard, each spanned array is identified first through the members of its
 		// logical drive at index 0, and then the basic-array loop below runs on every basic array.
 		if( thearrayID == ANY_ARRAY ) {
 			Enumeration e = adapter.enumerateSpannedArrays();
		
			while( e.hasMoreElements() )
			{
				SpannedArray array = (SpannedArray)e.nextElement();
			
				int rcTemp = identifyLogicalDrive(array.getLogicalDriveAt(0).getID());
				if( rcTemp != 0 ) rc = rcTemp;
			
			}	
 		}
 		
		Enumeration e = adapter.enumerateBasicArrays();
		
		while( e.hasMoreElements() )
		{
			BasicArray array = (BasicArray)e.nextElement();
			if( array.getID() != thearrayID && thearrayID != ANY_ARRAY ) continue;
			
			normalArray = true;		
			Enumeration e1 = array.getPhysicalDeviceCollection(null).elements();
			while( e1.hasMoreElements() )
			{
				HardDrive drive = (HardDrive)e1.nextElement();

				int rcTemp = identifyPhysicalDrive( drive.getChannelID(), drive.getDeviceID() );
				if( rcTemp != 0 ) rc = rcTemp;	
			
			}
		}
		
		
		// When a specific ID matched no basic array, the search moves to sub-arrays of spanned
		// arrays, and that result replaces rc.
		if( normalArray == false && thearrayID != ANY_ARRAY ) 
		{
			return identifyArrayInSpannedArray(thearrayID);
		}
		
		return rc;
 	}
 	
 	private int identifyArrayInSpannedArray(int thearrayID)
 	{
 		int rc = 0;
 		Enumeration e1 = adapter.enumerateSpannedArrays();
		
		while( e1.hasMoreElements() )
		{
			SpannedArray array = (SpannedArray)e1.nextElement();
			BasicArray subArray;
			// contains returns the matching sub-array or null; every spanned array holding the ID
			// is processed, not just the first.
			if ( (subArray=array.contains(thearrayID)) != null ) {
				Enumeration e2 = subArray.getPhysicalDeviceCollection(null).elements();
				while( e2.hasMoreElements() )
				{
					HardDrive drive = (HardDrive)e2.nextElement();
				
					int rcTemp = identifyPhysicalDrive( drive.getChannelID(), drive.getDeviceID() );
					if( rcTemp != 0 ) rc = rcTemp;	
				
				}
			}			
		}	
		
		return rc;
 	}
 	
 	private int identifySpanArray(int thearrayID) 
 	{
 		int rc = 0;
 		Enumeration e = adapter.enumerateSpannedArrays();
		
		while( e.hasMoreElements() )
		{
			SpannedArray array = (SpannedArray)e.nextElement();
			
			if( array.getID() != thearrayID && thearrayID != ANY_ARRAY ) continue;
			
			// A spanned array is identified only through the member drives of its logical drive at
			// index 0.
			int rcTemp = identifyLogicalDrive( array.getLogicalDriveAt(0).getID() );
			if( rcTemp != 0 ) rc = rcTemp;
		}
		
		return rc;
 	}
 	
 	private int identifyDriveStop( ) 
 	{
 		
 		// Finds the RaidSystem shown in the tree for this data-proc object, then clears the
 		// identify flag on every hard drive of the adapter with the same ID in that system.
 		RaidSystem raidSystem = launch.getManagedSystems().findManagedSystemForDataProc(dp).getRaidSystemForTree();
 		Adapter driveAdapter = raidSystem.getAdapter(adapterID);
 		
 		Enumeration e = driveAdapter.enumerateHardDrives();
		HardDrive drive;
		
		while( e.hasMoreElements() ) {
			drive = (HardDrive)e.nextElement();
			drive.setIdentify(false);
		}
			
		// One stop request covers the whole adapter, whichever single drive or group was
		// identified.
		retCode = dp.identifyStop( adapterID );
		return retCode.iReturnCode;
 	}
 	
	
} //end IdentifyDriveAction

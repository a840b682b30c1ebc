/*
 * Models one RAID controller of a specific family for the management GUI. The constructor stores
 * the values reported for the controller, picks a message key for its type, and attaches new
 * array, logical, hot-spare and physical drive containers that point back to this adapter.
 * Capability questions from the rest of the program go through supports, hasEnabled and the
 * getValid...For methods, which answer from fixed tables, from the shared features object and from
 * inherited limits. Display code reads getActions, getRaidObjectPropertySet and the name methods,
 * while emptyClone and hasChangesRelativeTo serve updates by copying the adapter's state and
 * comparing logical drive counts.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.UnsupportedBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AlarmActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleUnattendedModeAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * ICPAdapter represents an ICP RAID adapter.
 */
 
public class ICPAdapter extends Adapter
{
    static final long serialVersionUID = -2881190417668866000L;
    // CIM class names
    public static final String 
        CIM_CREATION_CLASS_NAME = "IBMPSG_ICPController",
        CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDController",
        CIM_BIOS_CREATION_CLASS_NAME = "IBMPSG_ICPBIOS",
        CIM_FIRMWARE_CREATION_CLASS_NAME = "IBMPSG_ICPFirmware",
        CIM_DRIVER_CREATION_CLASS_NAME = "IBMPSG_ICPDriver";

//==============================================================================
//* Private Data Members
//==============================================================================
    
    private boolean unattended;
    /**
     * Message key chosen in the constructor from the adapter type; toString passes it to
     * JCRMUtil.getNLSString for display.
     */
    private String adapterTypeKey;
    /**
     * Capability counters, where supports and the migration methods treat a value above zero as
     * available; the object is shared by reference with clones made by emptyClone and can be
     * replaced through setFeatures.
     */
    private ICPAdapterFeatures features;
    private InitiatorIDs initiatorIDs;
    /**
     * Adapter-level progress, written out by getXMLElements and handed unchanged to clones.
     */
    private Progress progress;
    private String serialNumber;
    private String modelName;
    private String vendorName;
    private boolean batteryCacheInstalled;
    private int batteryChargeLevel;
    private String batteryStatusString, batteryFaultStatusString;
	private boolean cache, writeBack, immediateHDSpinUp, verifyRepair, ses;
	private int ramSize, biosInstalled;
	/**
	 * Set only by the constructor; when true, shouldBlockAllActions returns true and
	 * getBlockerAction returns a blocker instead of null.
	 */
	private boolean unsupported;
	/**
	 * While non-null, this replaces the status-based name that getDisplayName would otherwise
	 * build.
	 */
	private String displayName = null;
//==============================================================================
//* Constructors 
//==============================================================================
    
   /**
    * Constructor.  
    *
    */
    
    public ICPAdapter(RaidSystem        systemIN,
                      int               adapterTypeIN, 
                      int               adapterIDIN, 
                      int               adapterStatusIN,
                      String            biosVersionIN,
                      String            firmwareVersionIN,
                      String            driverVersionIN,
                      int               physicalSlotIN,
                      boolean           unattendedIN,
                      ICPAdapterFeatures	featuresIN,
                      InitiatorIDs      initiatorIDsIN, 
                      Progress          progressIN, 
                      AdapterLimits		limitsIN,
	                  String serialNumberIN,
					  String modelNameIN,
					  String vendorNameIN,
					  boolean batteryCacheInstalledIN,
					  int batteryChargeLevelIN,
					  String batteryStatusStringIN,
					  String batteryFaultStatusStringIN,
					  boolean cacheIN,
					  boolean writeBackIN,
					  boolean immediateHDSpinUpIN,
					  boolean verifyRepairIN,
					  boolean sesIN,
					  int ramSizeIN,
					  int biosInstalledIN,
					  boolean unsupportedIN )
    {
		// The superclass receives the identity, status, versions, slot and limits first, since the
		// inherited getters and getLimit used throughout this class read from there.
		super( systemIN, adapterTypeIN, adapterIDIN, adapterStatusIN, 
			biosVersionIN, firmwareVersionIN, driverVersionIN, physicalSlotIN, 
				limitsIN );
		unattended = unattendedIN;
		initiatorIDs = initiatorIDsIN;
		progress = progressIN;
		features = featuresIN;
		serialNumber = serialNumberIN;
		modelName = modelNameIN;
		vendorName = vendorNameIN;
		batteryCacheInstalled = batteryCacheInstalledIN;
		batteryChargeLevel = batteryChargeLevelIN;
		batteryStatusString = batteryStatusStringIN;
		batteryFaultStatusString = batteryFaultStatusStringIN;
		cache = cacheIN;
		writeBack = writeBackIN;
		immediateHDSpinUp = immediateHDSpinUpIN;
		verifyRepair = verifyRepairIN;
		ses = sesIN;
		ramSize = ramSizeIN;
		biosInstalled = biosInstalledIN;
		unsupported = unsupportedIN;
		
		// Only type 1792 gets its own key; every other type falls back to the unknown-controller
		// key, so toString still has a key to translate.
		switch ( adapterTypeIN )
		{
			case 1792:
				adapterTypeKey = "infoControllerICP";
				break;
			default:
				adapterTypeKey = "infoControllerWelralinUnknown";
				break;
		}
		
		// Containers are created last and each receives this adapter, so they see fully assigned
		// fields; every new instance, including one built by emptyClone, gets its own new
		// containers.
		setArraysContainer( new ICPArrays( this ) );
		setLogicalDrivesContainer( new ICPLogicalDrives( this ) );
		setHotSpareDrivesContainer( new ICPHotSpareDrives( this ) );
		setPhysicalDrivesContainer( new ICPPhysicalDrives( this ) );
    }
	
	/**
	 * Replaces the capability counters; later calls to supports, getValidRaidLevelsForMigration
	 * and supportsMigrationActionsFor answer from the new object.
	 */
	public final void setFeatures( ICPAdapterFeatures featuresIN )
	{
		features = featuresIN;
	}
	
//==============================================================================
//* Public Methods
//==============================================================================    

    public final String getAdapterTypeKey()
    {
        return adapterTypeKey;
    }
    
    /**
     * Joins vendor and model with a space, e.g. vendor "A" and model "B" give "A B"; a null part
     * appears as the text null.
     */
    public final String getAdapterTypeName()
	{
		return vendorName + " " + modelName;
	}
    
    public String getManufacturer()
    {
    	return JCRMUtil.getNLSString( "manufacturerICP" );
    }
    
    /**
     * Answers a capability query from a fixed table: some numbers are constant, some read a
     * features counter and are true when it is above zero, 68 defers to isAlarmSupported and 111
     * to getLimit(12). Numbers not listed, such as 3 or 200, fall through to false. Cases that
     * read features need it to be non-null.
     */
    public boolean supports( int featureIN )
    {
    	switch (featureIN)
    	{
    		case 1:
    		case 2:
    		case 4:
    		case 5:
				return false;
    		case 6:
				return features.migrate > 0;
    		case 7:
				return false;
    		case 8:
				return features.raid0 > 0;
    		case 9:
				return true;
    		case 10:
				return false;
    		case 11:
				return features.raid5 > 0;
    		case 12:
				return false;
    		case 13:
				return true;
    		case 14:
				return false;
    		case 18:
				return true;
    		case 19:
				return false;
    		case 20:
				return features.raid10 > 0;
    		case 21:
    		case 22:
				return false;
    		case 24:
				return features.ultra160scsi > 0;
    		case 25:
    		case 26:
    		case 27:
				return false;
    		case 28:
				return features.ultra320scsi > 0;
    		case 29:
    		case 31:
    		case 32:
    		case 33:
    		case 34:
				return false;
    		case 35:
    		case 36:
    		case 37:
    		case 38:
				return true;
    		case 39:
				return false;
    		case 42:
				return features.raid4 > 0;
    		case 43:
				return true;
    		case 47:
				return false;
    		case 48:
    		case 49:
				return true;
    		case 50:
    		case 51:
				return false;
    		case 55:
				return features.expand > 0;
    		case 65:
				return true;
    		case 66:
				return false;
    		case 68:
				return isAlarmSupported();
    		case 69:
    		case 70:
    		case 74:
    		case 75:
    		case 76:
    		case 78:
				return true;
    		case 81:
				return false;
    		case 84:
				return true;
    		case 86:
    		case 103:
				return false;
    		case 105:
    		case 106:
				return true;
    		case 107:
				return false;
    		case 110:
				return true;
    		case 111:
				return getLimit( 12 ) > 0;
    		case 112:
				return false;
    		case 113:
				return true;
		}
    	return false;
    }
    
    /**
     * Options 2, 3 and 101 are permanently on and 103 reflects the unattended flag changed by
     * setEnabled; every other option reads as off.
     */
    public boolean hasEnabled( int featureIN )
    {
    	switch (featureIN)
    	{
    		case 2:
    			return true;
    		case 3:
    			return true;
    		case 101:
    			return true;
    		case 103:
    			return unattended;
    	}
    	return false;
    }

    /**
     * Sets an adapter option; only the unattended mode option (103) is
     * stored, all others are ignored.
     *
     * @param		featureIN option to set
     * @param		b new state of the option
     */
    protected void setEnabled( int featureIN, boolean b )
    {
    	switch (featureIN)
    	{
    		case 103:
    			unattended = b;
    			break;
    	}
    }
	    
	public final InitiatorIDs getInitiatorIDs()
	{
		return initiatorIDs;
	}
	
	public String getSerialNumber()
	{
		return serialNumber;
	}
	
	public String getModelName()
	{
		return modelName;
	}
	
	public String getVendorName()
	{
		return vendorName;
	}

	public boolean getBatteryCacheInstalled()
	{
		return batteryCacheInstalled;
	}

	public int getBatteryChargeLevel()
	{
		return batteryChargeLevel;
	}

	public String getBatteryStatusString()
	{
		return batteryStatusString;
	}

	public String getBatteryFaultStatusString()
	{
		return batteryFaultStatusString;
	}

	public boolean getCache()
	{
		return cache;
	}

	public boolean getWriteBack()
	{
		return writeBack;
	}

	public boolean getImmediateHDSpinUp()
	{
		return immediateHDSpinUp;
	}
	
	public boolean getVerifyRepair()
	{
		return verifyRepair;
	}

	public boolean getSes()
	{
		return ses;
	}
	
	public int getRamSize()
	{
		return ramSize;
	}
	
	public int getBiosInstalled()
	{
		return biosInstalled;
	}
	
	public boolean isUnsupported()
	{
		return unsupported;
	}

    public int getMaxPhysicalDrivesPerArray()
    {
    	return getLimit( 6 );
    }
    
	public int getMinPhysicalDrivesPerArray()
	{
		return 2;
	}
	
	public int getMaxLogicalDrivesPerArray()
	{
		return 1;
	}
    
    public int getMaxLogicalDriveSize()
    {
    	return 2097151;
    }
    
    public int getMaxArrays()
    {
    	return getLimit( 2 );
    }
    
    public int getMaxLogicalDrives()
    {
    	return getLimit( 1 );
    }
    
    /**
     * Limited both by the drives ready to become spares and by the room left under the hot spare
     * maximum; e.g. 3 ready drives, a maximum of 8 and 6 existing spares give min(3, 2) = 2.
     */
    public int getMaxAdditionalHotSpares()
    {
    	return Math.min(
    		getReadyDriveCount(), getMaxHotSpares() - getHotSpareDriveCount() );
    }

	/**
	 * RAID level 1 allows two chunks and level 9 one; all other levels use the same limit as
	 * getMaxPhysicalDrivesPerArray.
	 */
	public int getMaxChunksAllowedIn( LogicalDrive driveIN )
	{
		switch ( driveIN.getRaidLevel() )
		{
			case 1 :
				return 2;
			case 9 :
				return 1;
			default :
				// fall back to the maximum number of member drives
				return getLimit( 6 );
		}
	}
     
	public int getMaxNameSize()
	{
		return 7;
	}
	
	/**
	 * True while at least one more logical drive fits under getMaxLogicalDrives.
	 */
	public boolean hasLogicalDriveSlotAvailable()
	{
		return getLogicalDriveCount() < getMaxLogicalDrives();	
	}
	
	/**
	 * Requires two free logical drive slots rather than one; e.g. with a maximum of 8 and 7
	 * drives, 8 - 7 = 1 gives false.
	 */
	public boolean hasHLogicalDriveSlotAvailable()
	{
		return (getMaxLogicalDrives() - getLogicalDriveCount()) >= 2;	
	}

	// only checks if any logical drive exists currently, 
	// not necessarily if there is an Array
	public boolean isConfigured()
	{
		return getLogicalDriveCount() > 0;
	}
    
	/**
	 * Looks the drive up by ID and returns its state, or 0 when no drive has that ID; the second
	 * argument does not change the result.
	 */
	public int getLogicalDriveState( int LDidIN, boolean sldIndexIN )
	{
		LogicalDrive drive = getBasicLogicalDrive( LDidIN );
		return (drive != null) ? drive.getState() : 0;	
	}
	
	public final Progress getProgress()
	{
		return progress;
	}
	
	public final void setProgress( Progress p )
	{
		progress = p;
	}
	
	// just for the controller-wide setting, not individual array
	public int getDefaultStripeUnitSize()
	{
		// 128 is also one of the sizes getValidStripeUnitSizesFor offers for a new striped drive.
		return 128;
	}
	
	/**
	 * Scans logical drives in collection order and returns the first progress that is present and
	 * active in the foreground, or null when none qualifies; the local variable hides the progress
	 * field, so the adapter-level progress is not consulted.
	 */
	private Progress getAnyForegroundProgress()
	{
		Vector logicalDrives = getLogicalDriveCollection( null );
		Enumeration e = logicalDrives.elements();
		LogicalDrive ld;
		Progress progress;
		
		while ( e.hasMoreElements() )
		{
			ld = (LogicalDrive) e.nextElement();
			progress = ld.getProgress();
			if ( progress != null &&
				 progress.isActiveAndForeground() )
				return( progress );
		}
		return( null );
	}
	
    public boolean shouldBlockAllActions()
    {
    	return unsupported;
    }
    
    /**
     * Builds the unsupported-firmware message on every call, but returns a blocker carrying it
     * only when the adapter was created as unsupported; otherwise null, matching
     * shouldBlockAllActions returning false.
     */
    public AbstractRaidAction getBlockerAction()
    {
		Object[] objs = new Object[]{ new String( "x.42.00" ) };
		String blocker = JCRMUtil.nls( "actionNoActionUnsupportedFW", objs );
		return unsupported ? new UnsupportedBlockerAction( blocker ) : null;
    }
    
    /**
     * Every input ID gives -1.
     */
    public int getHLogDrvId( int LogDrvIdIN )
    {
    	return -1;
    }
    
    /**
     * Non-LogicalDrive arguments throw IllegalArgumentException. A drive that already exists is
     * offered only its current stripe size, so that size cannot be changed; RAID levels 1, 9 and
     * 10 get an empty array.
     */
    public int[] getValidStripeUnitSizesFor( RaidObject objectIN )
    {
    	if ( !(objectIN instanceof LogicalDrive) )
    		throw new IllegalArgumentException();
    	LogicalDrive ld = (LogicalDrive)objectIN;
    	
    	if ( ld.exists() )
    	{
    		int[] i = new int[1];
    		i[0] = ld.getStripeSize();
    		return i;
    	}
    	
		int[] sizes;
    	if ( ld.getRaidLevel() == 1 ||
    		 ld.getRaidLevel() == 9 ||
    		 ld.getRaidLevel() == 10 )
    	{
    		sizes = new int[0];
    	}
    	else
    	{
    		// Candidate sizes are tried in ascending order and filtered through supports: with 34
    		// and 39 false and 35 to 38 true, the result is {16, 32, 64, 128}.
    		Vector stripeSizes = new Vector();
			if ( supports( 34 ) )
				stripeSizes.addElement( new Integer( 8 ) );
			if ( supports( 35 ) )
				stripeSizes.addElement( new Integer( 16 ) );
			if ( supports( 36 ) )
				stripeSizes.addElement( new Integer( 32 ) );
			if ( supports( 37 ) )
				stripeSizes.addElement( new Integer( 64 ) );
			if ( supports( 38 ) )
				stripeSizes.addElement( new Integer( 128 ) );
			if ( supports( 39 ) )
				stripeSizes.addElement( new Integer( 256 ) );
			// The Vector holds Integer objects, so they are unboxed into the int array the method
			// returns.
			sizes = new int[stripeSizes.size()];
			for ( int i = 0; i < stripeSizes.size(); ++i )
				sizes[i] = ((Integer)stripeSizes.elementAt( i )).intValue(); 
    	}
    	
    	return sizes;
	}
	
	/**
	 * Write cache modes 0 and 1 are offered for any object, without checking its type.
	 */
	public int[] getValidWriteCacheModesFor( RaidObject objectIN )
	{
		return new int[] {0, 1};
	}
	
	/**
	 * RAID levels 1, 4, 5 and 110 offer init method 0; any other level or a non-LogicalDrive
	 * object gets an empty array.
	 */
	public int[] getValidInitMethodsFor( RaidObject objectIN )
	{
		if ( objectIN instanceof LogicalDrive )
		{
			LogicalDrive ld = (LogicalDrive) objectIN;
			switch ( ld.getRaidLevel() )
			{
				case 1:
				case 4:
				case 5:
				case 110:
					return new int[] { 0 };
				default:
					break;
			}
		}
		return new int[0];
	}
	
	public int[] getValidInitPrioritiesFor( RaidObject objectIN )
	{
		return new int[] {0};
	}
	
	/**
	 * Non-drives, and adapters whose features report no migration, get an empty array. Otherwise
	 * the current level is always among the targets: level 0 gives {0, 4}, level 4 gives {0, 4,
	 * 5}, level 5 gives {4, 5}, and any other level gives only itself.
	 */
	public int[] getValidRaidLevelsForMigration( RaidObject objectIN )
	{
		if ( !(objectIN instanceof LogicalDrive) )
			return new int[0];
		if ( features.migrate == 0 ) 
			return new int[0];
			
		LogicalDrive ld = (LogicalDrive) objectIN;
		switch ( ld.getRaidLevel() )
		{
			case 0:
				return new int[] { 0, 4 };
			case 4:
				return new int[] { 0, 4, 5 };
			case 5:
				return new int[] { 4, 5 };
			default:
				return new int[] { ld.getRaidLevel() };
		}
	}
	
	/**
	 * Agrees with getValidRaidLevelsForMigration: true only for levels 0, 4 and 5, the levels that
	 * have a target other than their own.
	 */
	public boolean supportsMigrationActionsFor( RaidObject objectIN )
	{
		if ( !(objectIN instanceof LogicalDrive) )
    		return false;
    	if ( features.migrate == 0 ) 
			return false;
		switch ( ((LogicalDrive) objectIN).getRaidLevel() )
		{
			case 0:
			case 4:
			case 5:
				return true;
			default:
				return false;
		}		
	}
	
	/**
	 * The adapter check through supports(111) comes first, so when that limit is zero no object
	 * qualifies; after it, only logical drives at levels 4, 5 or 110 are accepted.
	 */
	public boolean supportsAssignedSparesFor( RaidObject objectIN )
	{
		if ( !supports( 111 ) )
			return false;
		if ( !(objectIN instanceof LogicalDrive) )
			return false;
		switch ( ((LogicalDrive) objectIN).getRaidLevel() )
		{
			case 4:
			case 5:
			case 110:
				return true;
			default:
				return false;
		}
	}
	

    /**
     * Returns the actions available for this adapter; the list is built
     * once and then cached.
     *
     * @return           Vector of available actions
     */
    
    public Vector getActions()
    {
    	// Built only on the first call and stored with setActions; later calls return that same
    	// Vector without rebuilding it, so the order set here is the order every caller sees.
    	if (getCachedActions() == null)
    	{
			Vector actions = new Vector();

			actions.addElement( new HelpNowAction( this ) ); 
			actions.addElement( new NullAction() );
			actions.addElement( new ConfigAdapterAction( this, false ) );
			actions.addElement( new NullAction() );
			actions.addElement( new IdentifyDriveAction( this, 2 ) );
		    actions.addElement( new ToggleUnattendedModeAction( this ) );
		    actions.addElement( new AlarmActions( this ) );
		    actions.addElement( new PropertiesAction( this ) );
			setActions( actions );
			
			return actions;
		}
		else
		{
			return getCachedActions();
		}
    }
    
    /**
     * Returns an RaidObjectPropertySet containing this RaidObject's  
     * properties.
     *
     * @return       A RaidObjectPropertySet object.    
     */
     
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
		// Object display name, display icon 
		RaidObjectPropertySet pSet = new RaidObjectPropertySet( 
			getDisplayName(),getLargeDisplayIconFilename() );
			
		// property grouping 
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(
			JCRMUtil.getNLSString( "device" ));
		RaidObjectPropertyGroup versionsGroup= new RaidObjectPropertyGroup(
			JCRMUtil.getNLSString( "versions" ));
		RaidObjectPropertyGroup statusGroup= new RaidObjectPropertyGroup( 
			JCRMUtil.getNLSString( "status" ));
			
		pSet.addGroup( deviceGroup );
		pSet.addGroup( versionsGroup );
		pSet.addGroup( statusGroup );
			
		deviceGroup.addElement(
			new Object[] { new ToolTipString( "infoDeviceType" ), 
						   JCRMUtil.getNLSString( "adapter" ) 
						 } );
					   
		// Status 1 shows just the controller number and a not-working status; every other status
		// shows the full device, version and status rows.
		if ( getStatus() == 1 )
		{
				deviceGroup.addElement(
					new Object[] { 	new ToolTipString( "infoControllerNumber" ),
									getDisplayID()
								 } );
				
				// StatusString wraps the not-working message with level 3, unlike the plain string
				// used for the optimal status.
				statusGroup.addElement(
					new Object[] {		new ToolTipString( "infoControllerStatus" ),
										new StatusString( JCRMUtil.getNLSString( "infoControllerNotWork" ),
										3 )
								  } );
		}
		else
		{
			statusGroup.addElement( new Object[] {
				new ToolTipString( "infoControllerStatus" ),	
				JCRMUtil.getNLSString( "valueControllerOptimal" ) } );
				
			deviceGroup.addElement( new Object[] {
				new ToolTipString( "infoControllerVendor" ),	
				getVendorName() } );

			deviceGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerModel" ),	
				getModelName() } );

			deviceGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerSerial" ),	
				getSerialNumber() } );
			
			// Each version row is added only when its version string is non-empty, so the versions
			// group can end up with no rows.
			if ( !getBIOSVersion().equals( "" ) )
				versionsGroup.addElement( new Object[] { 
					new ToolTipString( "infoControllerBios" ),	
					getBIOSVersion() } );
			if ( !getFirmwareVersion().equals( "" ) )
				versionsGroup.addElement( new Object[] { 
					new ToolTipString( "infoControllerFirmware" ),	
					getFirmwareVersion() } );
			if ( !getDriverVersion().equals( "" ) )
				versionsGroup.addElement( new Object[] { 
					new ToolTipString( "infoControllerDeviceDriver" ),	
					getDriverVersion() } );
				
			// Memory is shown as the stored RAM size followed by the translated megabytes unit,
			// e.g. 64 gives "64 " plus that unit.
			statusGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerInstalledMemory" ),	
				Integer.toString( getRamSize() ) + " " + 
					JCRMUtil.getNLSString( "megaBytes" ) } );
			statusGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerBatteryCacheInstalled" ),	
				getBatteryCacheInstalled() ? JCRMUtil.getNLSString( "yes" ) : 
											 JCRMUtil.getNLSString( "no" ) } );
			statusGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerCacheICP" ),	
				getCache() ? JCRMUtil.getNLSString( "enabled" ) : 
							 JCRMUtil.getNLSString( "disabled" ) } );
			statusGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerCacheMode" ),
				getWriteBack() ? 
				JCRMUtil.getNLSString( "infoControllerDiskCacheWriteBack" ) : 
				JCRMUtil.getNLSString( "infoControllerDiskCacheWriteThrough" ) } );
			// Unattended mode is read through hasEnabled(103), the same value that setEnabled
			// updates.
			statusGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerUnattend" ),	
				hasEnabled( 103 ) ? JCRMUtil.getNLSString( "enabled" ) : 
				 					JCRMUtil.getNLSString( "disabled" ) } );
			statusGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerImmediateHDSpinUp" ),	
				getImmediateHDSpinUp() ? JCRMUtil.getNLSString( "enabled" ) : 
				 					JCRMUtil.getNLSString( "disabled" ) } );
			statusGroup.addElement( new Object[] { 
				new ToolTipString( "infoControllerVerifyRepair" ),	
				getVerifyRepair() ? JCRMUtil.getNLSString( "enabled" ) : 
				 					JCRMUtil.getNLSString( "disabled" ) } );

				// These three rows use a plain String pair with an already translated label
				// instead of a ToolTipString key, and report the counts at the time the set is
				// built.
				statusGroup.addElement( 
					new String[] { JCRMUtil.getNLSString( "infoControllerLogDrives" ), 
                                       String.valueOf( getLogicalDriveCount() ) } );
				statusGroup.addElement( 
					new String[] { JCRMUtil.getNLSString( "infoControllerHotSpares" ), 
                                       String.valueOf( getHotSpareDriveCount() ) } );
				statusGroup.addElement( 
					new String[] { JCRMUtil.getNLSString( "infoControllerReadys" ), 
                                       String.valueOf( getReadyDriveCount() ) } );
			}
			
        	return pSet;
    }
    
	/**
	  * Returns the name set with setDisplayName, otherwise a
	  * "Controller <controller ID>" name depending on the status.
	  *
	  * @return      String Controller name
	  */
	public String getDisplayName()
	{
		// Passing null to setDisplayName restores the status-based name.
		if ( displayName != null )
			return displayName;
		else if ( getStatus() == 0 )
		    return JCRMUtil.makeNLSString( "treeController", new Object[] { getDisplayID() });
		else if ( getStatus() == 1 )
			return JCRMUtil.makeNLSString( "treeControllerNotRespond", new Object[] { getDisplayID() });
		else
			// other states display no name
			return "";
	}
	
	public final void setDisplayName( String nameIN )
	{
		displayName = nameIN;
	}
	
    /**
     * Unlike getDisplayName, this ignores both the stored name and the status and always uses the
     * plain controller pattern.
     */
    public String getShortDisplayName()
    {
    	return JCRMUtil.makeNLSString( "treeController", new Object[] { getDisplayID() });
    }
    
    public String getHelpContext()
    {
    	return "helpICPAdapter";
    }
    
    /**
     * Superclass entries go in first; the unattended flag and the progress object are then added
     * under their own keys, replacing any superclass entry with the same key.
     */
    protected void getXMLElements( HashMap hashMapIN )
    {
    	super.getXMLElements( hashMapIN );
    	hashMapIN.put( "unattended", 
    		XMLUtilities.makeBooleanArg( "unattended", unattended ) );
    	hashMapIN.put( "progress", 
    		XMLUtilities.makeObjectArg( progress ) );
    }
    
    protected String getXMLQType()
    {
		return "o:ICPAdapter";
    }
    
    
//==============================================================================
//* Update Methods
//==============================================================================

    /**
     * returns a copy of this adapter without its logical, hot-spare
     * and physical drive containers
     */
    public RaidObject emptyClone() 
    {
	    // The copy receives the same features, initiator IDs, progress and limits objects rather
	    // than copies of them, and its unattended flag comes from hasEnabled(103); going through
	    // the constructor also gives it containers of its own.
	    ICPAdapter emptyCopy = 
    		new ICPAdapter( 
	    		getRaidSystem(),
	    		getAdapterType(),
	    		getID(),
				getStatus(),
				getBIOSVersion(),
				getFirmwareVersion(),
				getDriverVersion(),
				getPhysicalSlot(),
				hasEnabled( 103 ),
				this.features,
				this.getInitiatorIDs(),
				this.getProgress(),
				this.getLimits(),
				
	            this.getSerialNumber(),
				this.getModelName(),
				this.getVendorName(),
				this.getBatteryCacheInstalled(),
				this.getBatteryChargeLevel(),
				this.getBatteryStatusString(),
				this.getBatteryFaultStatusString(),
				this.getCache(),
				this.getWriteBack(),
				this.getImmediateHDSpinUp(),
				this.getVerifyRepair(),
				this.getSes(),
				this.getRamSize(),
				this.getBiosInstalled(),
				this.isUnsupported()
				);

		// This adapter's logical, hot-spare and physical drive containers are handed to remove on
		// the copy; the arrays container is not among them.
		emptyCopy.remove( getLogicalDrivesContainer() );
		emptyCopy.remove( getHotSpareDrivesContainer() );
		emptyCopy.remove( getPhysicalDrivesContainer() );
		return( emptyCopy );
    }
    
    /**
	 * Reports a change when the given adapter equals this one but has a
	 * different number of logical drives.
     */
	public boolean hasChangesRelativeTo( RaidObject objectIN )
	{
		// Objects not equal to this adapter never count as changed; for equal ones only the
		// logical drive count is compared, so 3 versus 4 drives reports a change while other
		// differing fields do not.
		if ( !objectIN.equals( this ) )
			return false;
		
	    ICPAdapter otherAdapter = (ICPAdapter) objectIN;
    	if ( getLogicalDriveCount() != otherAdapter.getLogicalDriveCount() )
	    	return true;
		return false;
	}
	
	public String getConfigWizardName()
	{
		return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerConfigWizard";
	}

//==============================================================================
//* Overrides various methods in Object
//==============================================================================

    public String toString()
    {
        // Produces e.g. "Adapter 1 : type=<translated type> : slot=3", translating the key chosen
        // in the constructor.
        return "Adapter " + getDisplayID() + " : " 
        					+ "type="
        					+ JCRMUtil.getNLSString( adapterTypeKey )
        					+ " : "
        	                + "slot="
        	                + getPhysicalSlot();
	}

}

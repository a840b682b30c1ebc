package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.EventLogParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ProvisioningScheduleParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.SnapshotParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageClientParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.dataproc.util.MethodNotSupportedException;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.IntRet;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base data processor: every operation throws MethodNotSupportedException
 * unless a subclass overrides it.
 */
public abstract class AbstractDataProc implements Constants 
{
	
	/**
	 * Link to the paired DataProcIntf, set by setPeer and cleared by resetPeer. Being transient,
	 * it is not written out when this object is serialized, so after deserialization getPeer
	 * returns null until setPeer is called again.
	 */
	private transient DataProcIntf peer;
    /**
     * @param parms
     * @param cmdTaskTag
     */
    public StorRet abortTask( LogicalDriveParms parms, int cmdTaskTag )
    {
       // Every operation in this class follows the same rule: it throws
       // MethodNotSupportedException, so a subclass must override each operation it supports. A
       // caller cannot tell an unsupported operation from a supported one except by catching the
       // exception.
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param ipAddr
     * @param password
     */
    public Hashtable addEnclosure( String ipAddr, String password )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param userAccount
     */
    public StorRet addUserAccount( NimitzUserAccount userAccount )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterId
     */
    public StorRet blockBadAdapter( int adapterId )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterId
     */
    public FlashCopyProgressRet checkFlashCopyProgress( int adapterId )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterId
     */
    public ProgressRet checkProgress( int adapterId )
    {
       throw new MethodNotSupportedException();
    }
    
    /**
     * Each checkProgress overload is resolved at compile time by the static type of its argument,
     * so a subclass must override the exact overload its callers use.
     */
    public ProgressRet checkProgress( ArrayParms parms )
    {
       throw new MethodNotSupportedException();
    }


	/**
     * @param parms
     */
    public ProgressRet checkProgress( LogicalDriveParms parms )
    {
       throw new MethodNotSupportedException();
    }


	/**
     * @param parms
     * 
     * Checks the progress of a task on the specified hard drive.
     */
	public ProgressRet checkProgress( DeviceParms parms ) {
		throw new MethodNotSupportedException();
	}
    

    /**
     * Not overriding this leaves the event log uncleared and throws to the caller instead of
     * returning a StorRet.
     */
    public StorRet clearEventLog()
    {
    	throw new MethodNotSupportedException();
    }
    
    /**
     * @param parms
     * 
     * Creates a snapshot
     */
    public StorRet createSnapshot( SnapshotParms parms ) {
	    // This overload takes SnapshotParms. A second createSnapshot takes
	    // ProvisioningScheduleParms, and the two are overridden separately.
	    throw new MethodNotSupportedException();
    }


    /**
     * @param parms
     * 
     * Rescans the controller
     */
    public StorRet controllerRescan( StorageControllerParms parms ) {
	    throw new MethodNotSupportedException();
    }



	/**
     * @param parms
     */
    public StorRet diskSetAction( DiskSetParms parms )
    {
      throw new MethodNotSupportedException();
    }
    
    

    /**
     * @param parms
     */
    public IntRet getArrayBackoffPercentage( AdapterParms parms )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param parms
     * @param arrayFreeSpace
     */
    public IntRet getArrayBackoffSize( AdapterParms parms, int arrayFreeSpace )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @return iqn
     * @param parms
     * @param alias
     * 
     * Gets target iqn from alias 
     */
    public String getIqnFromAlias ( AdapterParms parms, String alias)
    {
       throw new MethodNotSupportedException();
    }


    /**
     * @param device 
     * 
     * Clears the RAID configuration from a specific device.
     */
    public StorRet clearDeviceRaidConfig( DeviceID device ) {
	    throw new MethodNotSupportedException();
    }


	/**
     * @param adapterId
     * @param arrayId
     * @param logDrvIDs
     * @param ldNum
     * @param ldSize
     */
    public StorRet createHldLogDrv( int adapterId, int arrayId, 
                                    Vector logDrvIDs, int ldNum, int ldSize
                                   )
    {
       // This overload takes separate ids and a Vector of logical drive ids.
       // createHldLogDrv(LogicalDriveParms) is a separate override.
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterId
     * @param arrayId
     * @param deviceIDs
     * @param ldNum
     * @param ldSize
     * @param raidLevel
     * @param option
     */
    public StorRet createLogDrv( 
                                int adapterId,
                                int arrayId,
                                Vector deviceIDs,
                                int ldNum, 
                                int ldSize,
                                int raidLevel,
                                int option
                               )
    {
       // createLogDrv has three overloads, taking raw ids, LogicalDriveParms or ContainerParms.
       // Overriding one does not make the others work.
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param parms
     */
    public StorRet createHldLogDrv( LogicalDriveParms parms)
    {
       throw new MethodNotSupportedException();
    }
    
    /**
     * This is the LogicalDriveParms form of createLogDrv and must be overridden on its own.
     */
    public StorRet createLogDrv( LogicalDriveParms parms ) 
    {
       throw new MethodNotSupportedException();
    }
    
    
    /**
     * This is the ContainerParms form of createLogDrv and must be overridden on its own.
     */
    public StorRet createLogDrv( ContainerParms parms ) 
    {
       throw new MethodNotSupportedException();
    }
    
    
    public StorRet createStoragePool( LogicalDriveParms parms ) 
    {
       throw new MethodNotSupportedException();
    }


    public StorRet createRemoteMirror( 
    	LogicalDriveParms managerParms, LogicalDriveParms remoteParms )
    {
        // Takes two parameter sets: the manager side first, then the remote side.
        throw new MethodNotSupportedException();
    }


    public StorRet breakRemoteMirror( LogicalDriveParms remoteParms )
    {
        throw new MethodNotSupportedException();
    }


    public StorRet modifyTargetInfo( LogicalDriveParms parms )
    {
        throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
	 */
	public StorRet createAssignedHotSpare( AssignedHotSpareParms parms ) 
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
	 * 
	 * Changes the name of a virtual device
	 */
	public StorRet changeLogicalDriveName( ChangeNameParms parms ) 
	{
        throw new MethodNotSupportedException();
	}


    /**
     * @param parms
     * @param zoneType
     * 
     * Changes the LUN zone type of a virtual device
     */
    public StorRet changeLunZoneType( LogicalDriveParms parms, int zoneType )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param parms
     * @param wwn
     * 
     * Adds a Fibre host to a virtual device
     */
    public StorRet addFibreHost( LogicalDriveParms parms, String wwn )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param parms
     * @param wwn
     * 
     * Removes a Fibre host from a virtual device
     */
    public StorRet removeFibreHost( LogicalDriveParms parms, String wwn )
    {
        throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
	 * 
	 * Changes the LUN of a virtual device
	 */
	public StorRet changeLogicalDriveLUN( LogicalDriveParms parms)
	{
        throw new MethodNotSupportedException();
	}


    public StorRet updateInitiatorMap( StorageControllerParms parms,
            InitiatorMap map )
    {
        throw new MethodNotSupportedException();
    }


    public StorRet updateAccessControlDirectory( StorageControllerParms parms,
            AccessControlDirectory directory )
    {
        throw new MethodNotSupportedException();
    }


    public StorRet updateTargetUserAccounts( StorageControllerParms parms,
            UserAccounts userAccounts )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param parms
     */
    public StorRet changeArrayName( ChangeNameParms parms )
    {
       throw new MethodNotSupportedException();
    }
    
    
    public StorRet switchArrayOwner( ArrayParms parms )
    {
       throw new MethodNotSupportedException();
    }
    


    /**
     * @param adapterId
     */
    public StorRet deleteAllArrays( int adapterId )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterId
     * @param arrayId
     */
    public StorRet deleteArray( int adapterId, int arrayId )
    {
       throw new MethodNotSupportedException();
    }
    


    /**
     * @param parms
     * @param filename
     * 
     * This deletes the specified diag file from the storage controller
     */
    public StorRet deleteDiagnosticsFile( StorageControllerParms parms, 
    	        String filename )
    {
        throw new MethodNotSupportedException();
    }



    /**
     * @param adapterID
     * @param sArrayID
     */
    public StorRet deleteSpannedArray( int adapterID, int sArrayID )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterId
     * @param ldNum
     */
    public StorRet deleteLogDrv( int adapterId, int ldNum )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterID
	 * @param toFactoryDefaults
	 */
    public StorRet resetAdapterRaidConfig( int adapterID, boolean toFactoryDefaults)
    {
  	    throw new MethodNotSupportedException();
    }


    /**
     * @param adapterId
     * @param ldNum
     * @param option
     */
    public StorRet deleteLogDrvOption( int adapterId, int ldNum,
                                       short option )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * Even a void operation throws by default, so callers cannot rely on this teardown being a
     * no-op when it is not overridden.
     */
    public void destructDllObject()
    {
       throw new MethodNotSupportedException();
    }
    


    /** Discovers the initiators 
     * @param parms
     */
    public Vector discoverInitiators( StorageControllerParms parms )
    {
	    throw new MethodNotSupportedException();
    }


    /** DRIVESTAT 
     * Performs the drive self test on the drives identified in the driveIDs
     * Vector.
     * 
     * @param driveIDs
     * @param controlByte
     * @param selfTestCode
     * @param selfTestType
     */
    public StorRet driveSelfTest( Vector driveIDs, 
                                  short controlByte, short selfTestCode, 
                                  short selfTestType
                                )
    {
       throw new MethodNotSupportedException();
    }
    

    /** DOWNLOADFILE: 
     * Downloads an image to a storage controller. 
     * 
     * @param parms
     */
    public StorRet downloadImageToController( StorageControllerParms parms) 
    {
        throw new MethodNotSupportedException();
    }


    /**
     * @param parms
     * @param featureKey
     *
     *   Activate adapter connections using a feature key.
     */
    public StorRet addFeatureKey( AdapterParms parms, String featureKey )
    {
        throw new MethodNotSupportedException();
    }


    /**
     * @param adapterID
     * @param logType
     */
    public StorRet eraseAdapterEventLog( int adapterID, short logType )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterID   logical number (from the OS) for the adapter
     * 
     */
    public StorRet failActiveToPassive( int adapterID )
    {
        throw new MethodNotSupportedException();
    }


    public HotPCISlots findHotPCISlots()
    {
       throw new MethodNotSupportedException();
    }

    
    
    

    /**
     * @param parms
     * 
     * failback to other controller
     */
    public StorRet failBack( StorageControllerParms parms) 
    {
        throw new MethodNotSupportedException();
    }		
	
	
	
    
    /**
     * @param parms 
     * @param serialNumber
     * @param subdir
     * @param filename
     * 
     * flashes the image on a device
     */
    public StorRet flashImage(
      DeviceParms parms, String serialNumber, String subdir, String filename)
    {
  	  throw new MethodNotSupportedException();
    }


    
	/**
     * @param adapterID
     * @param inSize
     * @param logType
     */
    public ByteBlkRet getAdapterEventLog( int adapterID, 
                                          int inSize, 
                                          short logType
                                         )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * Returns Object rather than ByteBlkRet, unlike the int-based overload, so callers must cast
     * according to what the overriding subclass returns.
     */
    public Object getAdapterEventLog( EventLogParms parms )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @return the Vector of events
	 */
	public Vector getAllEvents()
	{
        throw new MethodNotSupportedException();
	}
    

    /**
     * @param adapterID
     */
    public BBCacheInfo getBBCacheInfo( int adapterID )
    {
       throw new MethodNotSupportedException();
    }
    
    /**
     * Even this setter throws by default, so marking the cached configuration dirty has no effect
     * unless a subclass supports it.
     */
    public void setCachedConfigDirty(boolean dirty)
    {
       throw new MethodNotSupportedException();
    }


    public RaidSystem getConfig()
    {
       throw new MethodNotSupportedException();
    }
    

    public RaidSystem getConfigAll()
    {
    	throw new MethodNotSupportedException();
    }

    
    /**
	 * @param parms
     */
    public long getCurrentTime( StorageControllerParms parms )
    {
       throw new MethodNotSupportedException();
    }


    /**
	 * @param adapterId
     */
    public String getDeviceDriverVersion( int adapterId )
    {
       throw new MethodNotSupportedException();
    }
    
    
    /**
     * @param adapterID
     */
    public String getClusterDllVersion( int adapterID )
    {
        throw new MethodNotSupportedException();
    }
    
    

    /**
     * Returns the adapter change status.
     */
    public boolean getAdapterChangeStatus()
    {
        throw new MethodNotSupportedException();
    }
    

    /**
     * @param device 
     * 
     * DRIVESTAT:   
     * Gets the drive self test log
     */
    public ByteBlkRet getDriveSelfTestLog( DeviceID device )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param device 
     * 
     * DRIVESTAT  
     * Gets the progress of a drive self test.
     */
    public HardDriveSelfTestProgress getDriveSelfTestProgress( 
    		                                DeviceID device )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param device 
     * @param useCachedValue
     * 
     * Gets the result of the drive self test.
     * 
     * DRIVESTAT
     */
    public int getDriveSelfTestResult( DeviceID device, 
    		                           boolean useCachedValue
    		                          )
    {
       throw new MethodNotSupportedException();
    }
    
    
    /**
     * Returns the last sequence number. Used for querying 
     * for events.
     * 
     * @param subSystemIndex
     * 
     * @return long   The last sequence number.
     */
    public long getLastSequenceNumber( int subSystemIndex )
    {
       throw new MethodNotSupportedException();
    }


    /**
     * @param device 
     * 
     * Returns true if the drive self test is supported.
     */
    public boolean getDriveSelfTestSupported( DeviceID device )
    {
       throw new MethodNotSupportedException();
    }
    

	/**
     * Gets the events for the particular adapter.
     * 
     * @param  adapterID  The adapter for the events to pull.
     * 
     * @return Vector of events.
     */
	public Vector getEvents( int adapterID ) 
	{
		throw new MethodNotSupportedException();
	}


    /**
     * @param parms 
     * 
     * This queries the image upgrade progress.
     */
    public Vector getImageUpgradeProgress( StorageControllerParms parms )
    {
        throw new MethodNotSupportedException();
    }



	/**
     * Gets the events for the particular sub system, starting at the
     * given sequence number.
     * 
     * @param  subsystem	 	  The subsystem ID.
     * @param  startingSeqNum	  The starting sequence number.
     */
    public Vector getSubSystemEvents( 
                               int subsystem, long startingSeqNum )
    {
       throw new MethodNotSupportedException();
    }


	public Vector getSupportedManagementAddresses() {
        throw new MethodNotSupportedException();
	}


	/**
     * Returns true if the particular subsystem has detected some type of 
     * configuration change.
     * 
     * @param  subsystem    The subsystem ID to check for changes.
     * 
     * @return    boolean   True if a config change has occurred.
     */
    public boolean getChangeInfo( int subsystem )
    {
       throw new MethodNotSupportedException();
    }


    /** KILLOLDSC: 
     * Disables the other controller.
     * 
     * @param parms
     */
    public StorRet killOtherController( StorageControllerParms parms)
    {
        throw new MethodNotSupportedException();
    }
    

	/**
     * Scan for new subsystems.
     */
    public Vector scanForNewSubsystems()
    {
        throw new MethodNotSupportedException();
    }


    public void refreshConfig()
    {
        throw new MethodNotSupportedException();
    }

    
    /** GETDIAGST
     * Retrieves a diagnostics file from the storage controller.
     * 
     * @param parms
     * @param ipAddr
     * @param filenameTemp
     *   
     * @return    String   The target filename
     */
    public String getDiagnostics( StorageControllerParms parms, 
    		String ipAddr, String filenameTemp) 
    {
          throw new MethodNotSupportedException();
    }
   

    /**
     * Gets the current configuration of the email recipients
     */
     public Vector getEmailEventConfiguration()
     {
        throw new MethodNotSupportedException();
     }
     

     /**
      * @param adapterID
      */
     public FailoverInfo getFailoverInfo( int adapterID )
     {
        throw new MethodNotSupportedException();
     }
     

    /**
     * @param adapterId
     * @param arrayId
     */
    public AddrRet getFirstVirtDev( int adapterId, int arrayId )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param adapterId
     */
    public ProgressRet getFlashCopyStatus( int adapterId )
    {
        throw new MethodNotSupportedException();
    }


    /**
     * @param adapterID
     */
    public HardDriveStatus getHardDriveStatus( int adapterID )
    {
        throw new MethodNotSupportedException();
    }


    /**
     * @param device 
     */
    public int getHardDriveWriteCacheEnable( DeviceID device )
    {
        throw new MethodNotSupportedException();
    }
    
    
    
    /**
     * @param adapterID
     */
    public InitiatorIDs getInitiatorIDs( int adapterID )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param adapterID
     */
    public StorRet timeStampFirmware( int adapterID )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param adapterID
     */
    public int checkCodeVersions( int adapterID )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param adapterId
     * @param arrayId
     * 
     * @return Last Virtual Device
     */
    public AddrRet getLastVirtDev( int adapterId, int arrayId )
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @return number of Adapters
     */
    public int getNumAdapters()
    {
        throw new MethodNotSupportedException();
    }


	/**
     * This method returns the operating system name.
     */
    public String getOperatingSystem()
    {
        throw new MethodNotSupportedException();
    }


	/**
     * This method returns the operating system version.
     */
    public String getOperatingSystemVersion()
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param adapterID
     * @param inSize
     */
    public ByteBlkRet getRaidStatistics( int adapterID, int inSize )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @return Server's Name.
	 */
	public String getServerName() 
	{
		throw new MethodNotSupportedException();
	}


    /**
     * @param adapterId
     * 
     * Gets the shared device ID for the adapter.
     */
    public SharedDevRet getSharedDeviceId( int adapterId ) 
    {
    	throw new MethodNotSupportedException();
    }


    /**
	 * @param adapterId
	 * @param slotId
	 * 
	 * Queries a slot to determine slot power state
	 */
	public StorRet getSlotPowerState( int adapterId, int slotId )
	{
       throw new MethodNotSupportedException();
	}


	public Vector getSnmpTrapConfiguration()
	{
       throw new MethodNotSupportedException();
	}


    public String getVersion()
    {
	    throw new MethodNotSupportedException();
    }


	/**
     * @param adapterID
     * @param tableType
     */
    public Vector getVirtDevLdTable( int adapterID, int tableType )
    {
        throw new MethodNotSupportedException(); 
    }
    

    /**
     * @param adapterId
     * @param enabled
     */
    public StorRet hotSwapRebuild( int adapterId, boolean enabled )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterID
     * @param virtDevID
     * @param option
     */
    public StorRet identifyLogicalDrive( 
                             int adapterID, int virtDevID, short option )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param device
     * @param option
     */
    public StorRet identifyPhysicalDrive( DeviceID device, 
                                          short option )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterID
	 */
	public StorRet identifyStop( int adapterID )
	{
		throw new MethodNotSupportedException();
	}


	/**
	 * @param device
	 * @param controlByte
	 * 
	 * starts a task on the specified hard drive
	 */
	public StorRet startHardDriveTask( DeviceID device, int controlByte)
	{
       throw new MethodNotSupportedException();		
	}
	
	
	
	/**
	 * import/exports pool
	 * @param parms
	 * @param isImport if true imports the pool, else exports.
	 */
	public StorRet importExportPool ( ArrayParms parms, boolean isImport )
	{
		throw new MethodNotSupportedException();
	}
	

    /**
     * @param adapterId
     * @param arrayId
     * @param deviceIDs
     */
    public StorRet increaseArraySize( int adapterId, 
                                      short arrayId, Vector deviceIDs
                                     )
    {
       throw new MethodNotSupportedException();
    }
    


    /**
     * @param adapterId
     * @param arrayId
     * @param deviceIDs
     */
    public StorRet increaseVirtDevSizes( int adapterId, 
                                         short arrayId, Vector deviceIDs
                                        )
    {
       throw new MethodNotSupportedException();
    }
    

    /** 
     * @param parms
     * 
     * Increases the size of a virtual drive.
     */
    public StorRet increaseVirtDevSize( LogicalDriveParms parms) 
    {
        throw new MethodNotSupportedException();
    }


    
    
    /**
	 * @param parms
     * 
     * initializes the hard drive
     */
    public StorRet initializeHardDrive( DeviceParms parms )
    {
    	throw new MethodNotSupportedException();
	}
	
	
	
	
    /**
     * @param adapterId
     * @param virtDevId
     */
    public StorRet initializeVirtDev( int adapterId, int virtDevId)
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param device
     */
    public StorRet isDeviceResponding( DeviceID device )
    {
       throw new MethodNotSupportedException();
    }

    
	/**                                    
	 * @return true if email is enabled. 
	 */
	public boolean isEmailEnabled()
	{
		throw new MethodNotSupportedException();
	}


	/**                                    
	 * @return true if SNMP is enabled. 
	 */
	public boolean isSnmpEnabled()
	{
		throw new MethodNotSupportedException();
	}
    

    /**
     * @param adapterId
     * @param mergeGroupId
     * @param self
     */
    public StorRet mergeLogicalDrive( 
                                int adapterId, short mergeGroupId,
                                boolean self
                               )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param parms
     * @param newRaidLevel
     * @param stripeSize
     * @param driveIDs
     */
    public StorRet modifyArray( 
                                ArrayParms parms, 
                                int newRaidLevel,
                                int stripeSize,
                                Vector driveIDs
                               )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param adapterID
     * @param virtDevID
     * @param newRaidLevel
     * @param newDevices
     */
    public StorRet modifyArrayRaidLevel( int adapterID,
                                         int virtDevID,
                                         short newRaidLevel, 
                                         Vector newDevices
                                        )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param modifiedJob
     */
    public StorRet modifyJob( Job modifiedJob)
    {
       throw new MethodNotSupportedException();
    }
    
    
    /**
     * @param parms
     */
    public StorRet modifyLogDrv( ContainerParms parms )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param userAccount
     */
    public StorRet modifyUserPassword( NimitzUserAccount userAccount )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param parms
     */
    public StorRet moveArray( ArrayParms parms )
    {
       throw new MethodNotSupportedException();
    }
    


    /** PAUSECTL: 
     * This sends a command to a specified controller in the subsystem to 
     * pause it.
     * 
     * @param parms
     */
    public  StorRet pauseController( StorageControllerParms parms) 
    {
        throw new MethodNotSupportedException();
    }


    
    /**
     * Reads mode page pageNumber from the device into a buffer of the given size. The default
     * throws before either value is used.
     */
    public ByteBlkRet readDevModePage( DeviceID device, int size, int pageNumber)
    {
        throw new MethodNotSupportedException();
    }



	/** REBOOTSC: *
	 * Reboots the storage controller.
     * 
     * @param parms
     */
    public  StorRet rebootController( StorageControllerParms parms  ) 
    {
   	    throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
	 * Removes an adapter
	 */
	public StorRet removeAdapter( AdapterParms parms )
	{
	    throw new MethodNotSupportedException();
	}


	/**
	 * removes the enclosure
	 */
	public StorRet removeEnclosure( StorageControllerParms parms )
	{
       throw new MethodNotSupportedException();
	}


	/**
	 * @param jobName
	 */
	public StorRet removeJob(String jobName)
	{
        throw new MethodNotSupportedException();
	}


	public StorRet removeSnapshot( SnapshotParms parms )
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * This function removes the specified storage client from the target.
	 */
	public StorRet removeStorageClient( StorageClientParms nimitzServer )
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param userAccount
	 * 
	 * Deletes this from the list of Users
	 */
	public StorRet removeUserAccount( NimitzUserAccount userAccount )
	{
        throw new MethodNotSupportedException();
	}


     
	/**
     * @param parms
	 *  
     * This command shuts down the controller.
     */
	public StorRet shutDownController( StorageControllerParms parms  ) 
    {
        throw new MethodNotSupportedException();
    }
    
    

    /**
     * @param adapterId
     */
    public StorRet resetNewAdapter( int adapterId )
    {
       throw new MethodNotSupportedException();
    }

    

    /**
     * @param adapterId
     */
    public StorRet restartMigration( int adapterId )
    {
       throw new MethodNotSupportedException();
    }
    

    /**
     * @param parms
     */
    public StorRet restartEnclosure( AdapterParms parms )
    {
        throw new MethodNotSupportedException();
    }
	
	
	/**
	 * restart specified other storage controller
	 */
	public StorRet restartOtherController( StorageControllerParms parms )
	{
        throw new MethodNotSupportedException();
	}
	

	/**
     * @param parms
     * 
     * This resets the storage controller to factory defaults.
     */
    public StorRet restoreToFactoryDefaults( StorageControllerParms parms) 
    {
        throw new MethodNotSupportedException();
    }



   /**
	 * @param parent  parent LogicalDriveParms
	 * @param childIqn   String childIqn
	 * @param childLun    int childLun
	 * @param dynamicDiscovery  boolean 
	 * @param childiSCSIAddresses   New ip(s) added with dynamic discovery value.
	 * @param enableAsynch   boolean enable asynch Migration
	 */
    public  StorRet addRemoteMirrorChild(LogicalDriveParms parent, String childIqn, int childLun,
    		boolean dynamicDiscovery, Vector childiSCSIAddresses, boolean enableAsynch)
    {
    	throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
	 */
    public  StorRet scanForDrives( RescanParms parms)
    {
       throw new MethodNotSupportedException();
    }

    
    public StorRet selectBootImage( StorageControllerParms parms, int option)
    {
        throw new MethodNotSupportedException();
    }



	/**
	 * @param toAddress
	 * @param eventAction
	 * 
	 * sends a test event given the event type to the email address specified
	 */
	public StorRet sendTestEvent(String toAddress, int eventAction)
	{
        throw new MethodNotSupportedException();
	}

	/**
	 * @param adapterId
	 * @param channelId
	 * @param id
	 * 
	 * Sets the initiator ID on the specified channel for the specified 
	 * adapter.
	 */
	public StorRet setAdapChanInitID(int adapterId, int channelId,
			int id) 
	{
		throw new MethodNotSupportedException();
	}
	

	/**
	 * @param parms
	 * @param time
	 * 
	 * Sets the ITNexusLossTimeout value
	 */
	public StorRet setITNexusLossTime( DataProcParms parms, int time )
	{
		throw new MethodNotSupportedException();
	}
	

	/**
     * @param adapterId 
	 */
	public StorRet setAdapterRaidConfigFromDevice( int adapterId )
	{
   	    throw new MethodNotSupportedException();
	}
	

	/**
     * @param device 
	 * 
	 * Sets the adapter RAID configuration from a specific device.
	 */
	public StorRet setAdapterRaidConfigFromSpecificDevice( DeviceID device )
	{
   	    throw new MethodNotSupportedException();
	}
	

	/**
	 * @param adapterId
	 */
	public StorRet setAdapterDefective( int adapterId) 
	{
		throw new MethodNotSupportedException();
	}


	/**
     * @param parms
     */
    public StorRet setArrayOnline( ArrayParms parms )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterId
	 * @param copyBackEnable
     * 
     * this command sets the method the adapter will select to replace
     * a failed device in the array
	 */
	public StorRet setCopyBackMode( int adapterId, boolean copyBackEnable )
	{
	    throw new MethodNotSupportedException();
	}

    
    /**
     * @param adapterId
     * @param enabled
     * 
     * Enables and disables the "attendance" mode.
     */
    public StorRet setAttendanceMode( int adapterId, boolean enabled)
    {
        throw new MethodNotSupportedException();
    }
	
    
    /**
	 * @param parms
     * @param batteryAge
     * 
     * Sets the battery age value
     */
    public StorRet setBatteryAge( StorageControllerParms parms,
    		int batteryAge )
    {
        throw new MethodNotSupportedException();
    }
    
    /**
     * The adapter id and mode are passed through unchecked. The default throws before they are
     * used.
     */
    public StorRet setBiosMappingMode ( int adapterID, short mode )
    {
    	throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterId
	 * @param controllerId
	 * 
	 * this command sets the cluster partner id for an adapter
	 */
	public StorRet setClusterPartnerId( int adapterId, String controllerId )
	{
		throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
     * @param dynamicSpareState to be set 
     * 
     * Sets the dynamic spare configuration value.
	 */
	public StorRet setDynamicSpareConfig( StorageControllerParms parms, 
			int dynamicSpareState)
	{
        throw new MethodNotSupportedException();
	}


    /**
     * @param parms
     * @param enabled
	 */
	public StorRet setControllerAlarmEnabled( AdapterParms parms,
			boolean enabled )
	{
	    throw new MethodNotSupportedException();
    }


    /**
     * @param parms
     */
    public StorRet recalibrateBattery( AdapterParms parms )
    {
        throw new MethodNotSupportedException();
    }
	
	/**
	 * @param parms
	 * @param alarmON
	 */
	public StorRet setAlarmON( AdapterParms parms, int alarmON)
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
	 * @param alarmState
	 * 
	 * sets the alarm on/off
	 */
	public StorRet setAlarmON( DeviceParms parms, int alarmState)
	{
		throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
	 * @param lockCache
	 * lock the controller cache
	 */
	public StorRet setControllerCacheLock( 
			  StorageControllerParms parms, boolean lockCache )
	{
		throw new MethodNotSupportedException();
	}


	/**
     * @param parms
     * @param timeDate
     */
    public StorRet setControllerTimeDate( StorageControllerParms parms,
    		long timeDate )
    {
        // The two setControllerTimeDate overloads differ only by the time zone argument, and each
        // must be overridden separately.
        throw new MethodNotSupportedException();
    }


    /**
     * @param parms
     * @param timeDate
     * @param timeZone
     * 
     * Sets the time and date for the storage controller in the system.
     */
    public StorRet setControllerTimeDate( StorageControllerParms parms,  
    		long timeDate, String timeZone)
    {
        throw new MethodNotSupportedException();
    }


	/**
     * @param parms
     * @param policy
     * 
     * Sets the drive cache policy
	 */
	public StorRet setControllerDriveCachePolicy( 
			StorageControllerParms parms, int policy)
	{
       throw new MethodNotSupportedException();
	}


	/**
     * @param parms
     * @param mode
	 */
	public StorRet setDataScrubbingRate( StorageControllerParms parms,
            short mode )
	{
        throw new MethodNotSupportedException();
	}


	/** 
	 * @param adapterId
	 * @param port
     * @param devXferSpeed
     * 
     * Sets the device transfer speed
     */
    public StorRet setDevXferSpeed( int adapterId, int port,
            int devXferSpeed )
    {
        throw new MethodNotSupportedException();
    }


	/**
	 * Enables or disables email.
	 */
	public StorRet setEmailEnabled( boolean enabled )
	{
		throw new MethodNotSupportedException();
	}


	/**
	 * Sets the email recipients configuration.
	 */
	public StorRet setEmailEventConfiguration( Vector emailRecords )
	{
        throw new MethodNotSupportedException();
	}
    
    


    /**
     * @param device 
     * @param enabled
     * 
     * Sets the hard drive write cache enable
     */
    public StorRet setHardDriveWriteCacheEnable( DeviceID device, 
                                          int enabled )
    {
       throw new MethodNotSupportedException();
    }
    

	/**
	 * @param adapterId
	 * @param id
	 * 
	 * this command sets an adapter host config id for an adapter
	 */
	public StorRet setHostConfigId( int adapterId, String id )
	{
		throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
	 * Updates the host channel configuration on the adapter
	 */
	public StorRet setHostChannelConfig( HostChannelParms parms )
	{
	    throw new MethodNotSupportedException();
	}
    
    
    /**
     * @param adapterID
     * @param logicalSlotNumber
     * @param hotSwapState
     * 
     * Sets the hot swap mode for the given adapter and slot 
     */
    public StorRet setHotSwapState( 
    		  int adapterID, int logicalSlotNumber, boolean hotSwapState)
    {
        throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterId
	 * @param virtDevId
	 * @param mergeGroupId
     * @param sharedDev
     * 
     * Sets the merge group ID on the specified adapter and virtual 
     * device to the provided value. 
     */
    public StorRet setMergeGroupId( int adapterId,
            int virtDevId, short mergeGroupId, boolean sharedDev )
    {
        throw new MethodNotSupportedException();
    }
    

    /**
     * @param parms
     * @param mode
     */
    public StorRet setControllerMode( 
    		StorageControllerParms parms, int mode )
    {
       throw new MethodNotSupportedException();
    }


	
	/**
	 * Sets up an iSCSI ACL entry
	 */
	public StorRet addiScsiACLEntry( StorageControllerParms parms,
            String initiatorIqn, int accessRights, String targetIqn )
	{
        throw new MethodNotSupportedException();
	}


	/**
     * @param device
     * @param state
     */
    public StorRet setPhysDevState( DeviceID device, short state )
    {
       throw new MethodNotSupportedException();
    }


	/**
     * @param parms
     */
    public StorRet setRadiusAuthentication( LogicalDriveParms parms)
    {
        throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterId
	 * @param argument
	 * 
	 * Sets the read ahead mode on the controller
	 */
	public StorRet setReadAheadMode( int adapterId, boolean argument)
	{
	    throw new MethodNotSupportedException();
	}
    

    /**
     * @param adapterID
     * @param logicalID
     * @param mode
     */
    public StorRet setReadAheadModeLD( int adapterID, int logicalID,
            short mode )
    {
        throw new MethodNotSupportedException();
    }


    /**
     * @param adapterID
     * @param arrayID
     * @param mode
     */
    public StorRet setReadAheadModeArray( int adapterID, int arrayID,
            short mode )
    {
        throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterId
	 * @param rebuildRate
     * 
     * Sets the rebuild priority on the associated adapter to the 
     * provided value. 
     */
    public StorRet setRebuildPriority( int adapterId, 
            short rebuildRate )
    {
       throw new MethodNotSupportedException();
    }
    

	/**
     * @param device
     * @param option
     */
    public  StorRet setSharedDeviceId(DeviceID device, int option)
    {
  	    throw new MethodNotSupportedException();
    }


	/**
	 * @param adapterId
	 * @param logicalSlotNumber
	 * @param slotPowerState
	 */
	public StorRet setSlotPowerState( int adapterId, int logicalSlotNumber,
			boolean slotPowerState )
	{
		throw new MethodNotSupportedException();
	}


	public StorRet setSnmpEnabled( boolean enabled )
	{
		throw new MethodNotSupportedException();
	}


	public StorRet setSnmpTrapConfiguration( Vector snmpTrapRecords )
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param adapterId
	 * @param stripeSliceSize
	 */
	public StorRet setStripeSliceSize( int adapterId, int stripeSliceSize)
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param adapterID
	 * @param logicalDriveID
	 * @param size
	 */
	public StorRet setStripeSliceSizeLD( int adapterID, int logicalDriveID, int size )
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
     */
    public StorRet setTaskPriority( LogicalDriveParms parms )
    {
       // The LogicalDriveParms and ArrayParms forms of setTaskPriority are resolved by argument
       // type and must be overridden separately.
       throw new MethodNotSupportedException();
    }
    

	/**
	 * @param parms
     */
    public StorRet setTaskPriority( ArrayParms parms )
    {
       throw new MethodNotSupportedException();
    }

	/**
	 * Sets the write caching method
	 */
	public StorRet setWritePolicy(int adapterId, int objectID, short writeMethod)
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
	 * @return StorRet
	 */
	public StorRet shutdownEnclosure( AdapterParms parms )
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
	 */
	public StorRet synchronizeArray( ArrayParms parms )
	{
		throw new MethodNotSupportedException();
	}


	/**
	 * @param parms
	 */
	public StorRet synchronizeVirtDev( LogicalDriveParms parms )
	{
		throw new MethodNotSupportedException();
	}

	/**
	 * @param adapterId
	 * @param virtDevId
	 * @param syncOption
	 */
	public StorRet synchronizeVirtDev( 
	           int adapterId, int virtDevId, short syncOption )
	{
		// The int-based form of synchronizeVirtDev is independent of the LogicalDriveParms form
		// above it.
		throw new MethodNotSupportedException();
	}



    /** 
     * Transfers an image file to the adapter.
     * 
     * @param parms
     * @param subdir
     * @param filename
     * @param data
     */
    public StorRet transferImage( AdapterParms parms, 
    		String subdir, String filename, ByteBlk data)
    {
        throw new MethodNotSupportedException();
    }


    /** UPLDFILE: 
     * Uploads an image from the storage controller.
     * 
     * @param parms
     * @param localIP
     */
    public String uploadImage( StorageControllerParms parms,
            String localIP)
    {
        throw new MethodNotSupportedException();
    }



    /** 
     * @param adapterId
     */
    public StorRet unblockGoodAdapter( int adapterId)
    {
       throw new MethodNotSupportedException();
    }
    
    

    /**
     * @param adapterId
     * @param virtDevId
     */
    public StorRet unblockVirtDev( int adapterId, int virtDevId) 
    {
        throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
	 * 
	 * unkills controller
	 */
    public StorRet unkillOtherController( StorageControllerParms parms) 
	{
		throw new MethodNotSupportedException();
	}


    /**
     * @param adapterId
     * @param mergeGroupId
     * @param self
     */
    public StorRet unMergeLogicalDrive( 
    		int adapterId, short mergeGroupId, boolean self)
    {
       throw new MethodNotSupportedException();
    }

    
    /** UNPAUSECTL: 
     * This sends a command to a specified controller in the subsystem to 
     * un-pause it.
     * 
     * @param parms
     */
    public StorRet unpauseController( StorageControllerParms parms) 
    {
        throw new MethodNotSupportedException();
    }	


    /**
     * @param parms
     * @param initiatorIqn
     */
    public Boolean validateIqn( AdapterParms parms, String initiatorIqn)
    {
       // Returns a Boolean object rather than a primitive, so an override may return null, and
       // callers that unbox it need to check for that first.
       throw new MethodNotSupportedException();
    }



	/**
	 * @param parms
     */
    public StorRet verifyLogicalDrive( LogicalDriveParms parms )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
     */
    public StorRet verifyArray( ArrayParms parms )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
	 * 
	 * Tests all hot spares
	 */
	public StorRet testAllSpares( AdapterParms parms )
	{
       throw new MethodNotSupportedException();		
	}

	
	public StorRet writeDevModePage( DeviceID device, ByteBlk writeBlock, int modePage)
	{
        throw new MethodNotSupportedException();
	}


	/**
	 * @param adapterID
     */
    public StorRet rollbackBootImage( int adapterID )
    {
       throw new MethodNotSupportedException();
    }


	/**
	 * @param parms
     */
    public StorRet rollbackSnapshot( LogicalDriveParms parms )
    {
       throw new MethodNotSupportedException();
    }


    
    /**
     * @param adapterID
     * @param scrubRequest
     */
    public StorRet setDataScrubbing( int adapterID, boolean scrubRequest )
    {
  	    throw new MethodNotSupportedException();
    }

    
    /** NETWkCTL: 
     * This function allows changes to be made to the hostname, domain name,
     * DNS servers and default routing address of a storage controller.
     * 
     * @param parms
     * @param hostName
     * @param domainName
     * @param DNS1
     * @param DNS2
     * @param defaultRouteAddress
     */
    public StorRet setNetworkDetails( StorageControllerParms parms,
            String hostName, String domainName, String DNS1, String DNS2, String defaultRouteAddress)
    {
        throw new MethodNotSupportedException();
    }


	/** NETWkCTL: 
     * This function allows configuration of a storage controller ethernet
     * port
     * 
     * @param parms
     */
    public StorRet setEthernetPortConfig( StorageControllerParms parms
    		,int interfaceNumber
    		,boolean isLocallyOwned
    		,boolean vlanEnabled
            ,int vlanId
            ,boolean dhcpEnabled
            ,String ipAddress
            ,String subnetMask
            ,String broadcastAddress
            ,String mtuSize
            ,String etherphySpeed
    		)
    {
        // Network values such as the IP address, mask and MTU are passed as Strings with no
        // parsing at this level. Any validation is left to the override.
        throw new MethodNotSupportedException();
    }


    public StorRet setControllerNtpServer( StorageControllerParms parms, 
    		String ip )
    {
    	throw new MethodNotSupportedException();
    }


    public StorRet downgradeToSingleController( 
    		StorageControllerParms parms )
    {
    	throw new MethodNotSupportedException();
    }
    
    
    /**
     * Removes a Flash Copy Agent
     * 
     * @param ip    The ip  address of the machine hosting the Flash Copy Agent
     * @param port  The port of the Flash Copy Agent
     * 
     * @return   StorRet   
     */
    public StorRet removeFlashCopyAgent( String ip, Integer port )
    {
    	// The port is an Integer and may be null. The default throws before reading it.
    	throw new MethodNotSupportedException();
    }
    

    /**
     * Describes a request to create a single volume resource.
     *
     * @param volume  The volume to create
     */
	public StorRet createVolume(VolumeParms volume)
    {
		// The volume operations below take VolumeParms. reassignVolume takes the source volume
		// first and the target second.
		throw new MethodNotSupportedException();
    }

	/**
     * Describes a request to delete a storage volume
     *
     * @param volume  The volume to delete
     */
	public StorRet deleteVolume(VolumeParms volume)
    {
		throw new MethodNotSupportedException();
    }
	
	/**
     * Describes a request to extend an existing storage volume resource.
     *
     * @param volumeToExtend   The volume to change
     */
	public StorRet extendVolume(VolumeParms volumeToExtend)
    {
		throw new MethodNotSupportedException();
    }

	/**
     * Describes a request to reassign a volume.
     *
     * @param volume          The volume to reassign
     * @param toClientVolume  The volume to reassign it to
     */
	public StorRet reassignVolume(VolumeParms volume, VolumeParms toClientVolume)
    {
		throw new MethodNotSupportedException();
    }

	/**
	 * Describes a request to create a snapshot.
	 *
	 * @param parms
	 */
	public StorRet createSnapshot( ProvisioningScheduleParms parms )
	{
        throw new MethodNotSupportedException();
	}

	/**
	 * Describes a request to create a replica of a volume.
	 *
	 * @param parms
	 */
	public StorRet createReplica( ProvisioningScheduleParms parms )
	{
        throw new MethodNotSupportedException();
	}
	
	/**
	 * Package-private and final: only classes in this package can read the status, and subclasses
	 * cannot change how it is read.
	 */
	final int getLastOverallStatus() {
		return this.lastOverallStatus;
	}
	
	
	/**
	 * Public and final, so any caller can record a status but no subclass can intercept the write.
	 * Any int is accepted without a range check.
	 */
	public final void setLastOverallStatus( int stat )
	{
		this.lastOverallStatus = stat;
	}
	
	/**
	 * Starts at 1 rather than the int default of 0, so getLastOverallStatus returns 1 until
	 * setLastOverallStatus is first called.
	 */
	private int lastOverallStatus = 1;


	/**
	 * @param dataProcIntf
	 */
	public void setPeer( DataProcIntf dataProcIntf )
	{
	    // Replaces any previous peer without notifying it. Passing null has the same effect as
	    // resetPeer.
	    this.peer = dataProcIntf;		
	}
	
	
	/**
	 * Drops the reference to the peer, after which getPeer returns null.
	 */
	public void resetPeer( )
	{
	   this.peer = null;
	}
	
	
	/**
	 * May return null before setPeer is called, after resetPeer, or after deserialization, so
	 * callers need to check for null.
	 */
	public DataProcIntf getPeer( )
	{
	   return this.peer;
	}


}

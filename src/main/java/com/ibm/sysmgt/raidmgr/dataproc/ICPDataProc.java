package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPEventParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPTaskParser;
import com.ibm.sysmgt.raidmgr.dataproc.jni.ICPRet;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddrCollection;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/** Class which directly interfaces to ICPDLL
 */
public class ICPDataProc extends AbstractDataProc implements Constants
{
	
	/** 
	 * Does this platform have the ICPDLL
	 */
	private boolean DLLPresent;

	/**
	 * Host name and operating system of this server
	 */
	private String serverName, operatingSystem, operatingSystemVersion;
	
	// Device driver version
	private String devicedriverversion;

	/**
	 * Stores results of the getEvents ICPDLL call
	 */
	private String eventsBuffer;
	
	/**
	 * Stores result of the getSystemConfig ICPDDL call
	 */
	private String xmlConfigBuffer;
	
	/**
	 * Stores result of the getTasks ICPDDL call
	 */
	private String xmlTasksBuffer;
	
	/**
	 * How many adapters are there in the system
	 */
	private int numAdapters = 0;

	/**
	 * Vector to store events created from soft commands (e.g. deleteLogicalDrive)
	 */
	private Vector softEvents = null;

	/** True if cached config needs to be requeried */
	private boolean dirtyCachedConfig = true;
	
	/**
	 * A copy of the last configuration read. It is returned as long as
	 * the cached config is not dirty.
	 */
	private RaidSystem cachedRaidSystem;
	
	/**
	 * Parser to turn ServeRAID XML into meaningful configuration data
	 */
	private ICPConfigParser configParser;
	
	/**
	 * Parser to turn ServeRAID XML into meaningful event data
	 */
	private ICPEventParser eventParser;
	
	/**
	 * Parser to turn ServeRAID XML into meaningful task data
	 */
	private ICPTaskParser taskParser;

	/** Logger instance */
	private static Logger logger = Logger.getLogger(ICPDataProc.class);

	private native static ICPRet constructDLL();

	/**
	 * Constructor which loads ICPDLL if needed and creates the XML parsers. This does not imply
	 * that a call to getConfig() will return a current configuration.
	 */
	public ICPDataProc()
	{
		
		// Set static values
		operatingSystem = JCRMOS.getOsName();
		operatingSystemVersion = JCRMOS.getOsVersion();
		serverName = JCRMNet.getHostName();

		// For testing purposes, set this value to TRUE. We then read a
		// a file called "icp.xml" from the user directory to pass
		// back as return data. 
		if ( Boolean.getBoolean("enable.icp.xml") )
		{
			// In XML test mode the DLL is never loaded, so DLLPresent stays false. getConfig below
			// then reads icp.xml through the configParser created just before it.
			try
			{
			String xml = null;
			configParser = new ICPConfigParser( this );
			cachedRaidSystem = getConfig();
			eventParser = new ICPEventParser();
			taskParser = new ICPTaskParser();
			}
			catch (Exception e )
			{
				logger.error("Could not create parser", e );				
			}

		}
		else
		{

			// Attempt to load the ICPDLL.
		ICPRet ret = constructDLL(); 
		if( ret.iReturnCode != 0 )
		{
			logger.error( "constructDLL returned " + ret.toDebugString() );
			DLLPresent = false;
		}
		else
		{
			DLLPresent = true;
		}
		
		try
		{
			if( isDLLPresent() )
			{   // OK, only instantiate our parsers if DLL is there
				// and we found a controller.
				if (getControllerCount() > 0)
				{
				 	configParser = new ICPConfigParser( this );
				 	eventParser = new ICPEventParser();				
			 	 	taskParser = new ICPTaskParser();
				}
			}
		}
		catch (Exception e )
		{
			logger.error("Could not create parser", e );				
		}
		}
		
		// softEvents is created last, so an exception from the native load or the controller count
		// would leave it null.
		softEvents = new Vector();
		
		}


		/**
		 * Returns <code>true</code> if we successfully open the ICP DLL.
		 */
		public boolean isDLLPresent()
		{
			return DLLPresent;
		}
		
		/** Sets cached config dirty bit.
		 */
		public void setCachedConfigDirty(boolean dirty) { dirtyCachedConfig = dirty; }
		
		/** Gets cached config dirty bit.
		 */
		public boolean isCachedConfigDirty() { return dirtyCachedConfig; }

		
		/**
		 * Abort the given task on a logical drive after checking that the adapter and drive exist
		 * in the current config. Returns -2 if either is missing.
		 */
		public StorRet abortTask( LogicalDriveParms parms, int taskID )
		{
			RaidSystem raidSystem = getConfig();
			
			// Get the logical device to abort the task on.
			Adapter adapter = raidSystem.getAdapter( parms.getAdapterID() );
			if ( adapter == null )
			{
				return new StorRet( -2 );
			}

			LogicalDrive logicalDrive = adapter.getLogicalDrive( parms.getLogicalDriveID() );
			if ( logicalDrive == null )
			{
				return new StorRet( -2 );
			}

			// Abort the task on the specified logical device
			TAddr addr = new TAddr( adapter.getID() );
			addr.setLogicalDrive( logicalDrive.getID());
			StorRet ret = abortTask( addr, (long) taskID );

			// The cache is marked dirty even if the abort failed, so the next read always fetches
			// fresh data from the controller.
			setCachedConfigDirty(true);

			return ret;
		}

		/**
		 * Abort the appropriate task for the specified logical drive.
		 *
		 * @param addr - the address of the host drive we're concerned with
		 * @param taskID - the id of the task we want to abort
		 */
		private native ICPRet abortTask( TAddr addr, long taskID );


		/**
		 * Check the task progress for the specified logical drive.
		 */
		public ProgressRet checkProgress( LogicalDriveParms parms )
		{
			// Support check for the ICP.xml file
			if( Boolean.getBoolean( "enable.icp.xml" ) )
			{
				ProgressRet pRet = new ProgressRet();
				pRet.setRet( new StorRet( 0 ) );
				pRet.setProgress( new Progress() );
				return pRet;
			}
			
			// If the DLL isn't present, we're just SOL
			if( !isDLLPresent() )
			{
				ProgressRet pRet = new ProgressRet();
				pRet.setRet( new StorRet( -3 ) );
				return pRet;
			}
		
		// Get the tasks associated with the specified TAddr.
		TAddr addr = new TAddr( parms.getAdapterID() );
		addr.setLogicalDrive( parms.getLogicalDriveID() );
		
		StorRet ret = getTasks( addr );
		// getTasks is expected to fill xmlTasksBuffer. That read happens before the return code is
		// checked, so it also runs when the call failed.
		String xmlTasks = xmlTasksBuffer.toString();
		logger.debug( xmlTasks );
		Vector tasksVector = new Vector();
		if(ret.iReturnCode != 0)
		{
			ProgressRet pRet = new ProgressRet();
			pRet.setRet( ret );
			pRet.setProgress( new Progress() );
			return pRet;
		}
		else		// We have valid data . . .
		{
			try
			{
			if(taskParser != null)
				tasksVector = taskParser.parse(xmlTasks);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
		
	// If the parse failed, or taskParser is null, tasksVector is still empty here, and
	// an empty Progress is used instead.
	Progress progress = tasksVector.isEmpty() ? new Progress() : (Progress)tasksVector.firstElement();
	// For opcodes 15 and 5 the check option is forced. The cast to byte keeps the low 8 bits of
	// 0xFF80, giving 0x80, which is -128.
	if ((progress.bOpcode == 15) || (progress.bOpcode == 5))
	{
		progress.bCheckOption = (byte)0xFF80;
	}
	ProgressRet pRet = new ProgressRet();
	pRet.setRet( ret );
	pRet.setProgress( progress );
		return pRet;
	
	}

	/**
	 * Get the tasks of the specified logical drive.
	 *
	 * @param addr - the address of the host drive we're concerned with
	 */
	private native ICPRet getTasks( TAddr addr );

	/**
	 * Creates a dedicated hot spare for the logical drive. We must ensure that
	 * the property cachedConfigDirty is set to true...
	 * @param parms must specify the hot spare device and the logical drive it is assigned to.
	 * @return A <code>StorRet</code> object indicating success or type of error.
	 */
	public StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
	{
		TAddr tAddr = new TAddr( parms.getDeviceID() );
		tAddr.setLogicalDrive( parms.getLogicalDriveID() );
		
		/* The API requires a list of host drives this hot spare is associated
		with. Here it's only one.
		*/
		TAddrCollection targetDrives = new TAddrCollection();
		targetDrives.addAddr( tAddr );
		
		StorRet ret = createDedicatedSpare( tAddr, targetDrives );	
		
		setCachedConfigDirty( true );
		
		return ret;
	}
	
	private native ICPRet createDedicatedSpare( TAddr tAddr, TAddrCollection targetDrives );	

	/**
	 * Creates an array on an availiable controller in the system. We must ensure that
	 * the property cachedConfigDirty is set to true...
	 * <p><b>Example:</b><br><pre>
	 * <ip>
	 * MasterDataProc mdp = new MasterDataProc();
	 * // Create array
	 * containerParms = new ContainerParms();
	 * containerParms.setAdapterID( 0 );
	 * containerParms.setLogicalDriveID( 1 );
	 * containerParms.setLogicalDriveName( "My new array" );
	 * containerParms.setReadCacheMode( logicalDriveReadCache.ON );
	 * containerParms.setWriteCacheMode( logicalDriveWriteCache.ON );
	 * containerParms.setRaidLevel( RaidLevel.RAID_5 );
	 * containerParms.setStripeUnitSize( 8192 );
	 * containerParms.setInitMethod( LogicalDriveInitMethod.BACKGROUND );
	 * containerParms.setInitPriority( PriorityLevel.MEDIUM );
	 * containerParms.setChunkSpecs( blah );
	 * mdp.createLogDrv (containerParms);
	 * </ip></pre><br>
	 * @param containerParms must specify the name, level, stripeUnit size,
	 * read and write cache mode, and the specifications for all drives to be added
	 * to this array. (i.e. amount of space from each device to be used.)
	 * @return A <code>StorRet</code> object indicating success or type of error.
	 */
	public StorRet createLogDrv( ContainerParms containerParms )
	{
		if( !isDLLPresent())
		{
			return new StorRet( -3 );
		}
	// This address carries only the adapter and logical drive. Integer.MAX_VALUE fills the other
	// three positions.
	TAddr tAddr = new TAddr(containerParms.getAdapterID(),Integer.MAX_VALUE,containerParms.getLogicalDriveID(),Integer.MAX_VALUE,Integer.MAX_VALUE);
	StorRet ret=null;
	ret = createLogicalDrive(tAddr,DataProcConstants.raidLevel_JCRMToRaidLib(containerParms.getRaidLevel()),containerParms.getStripeUnitSize(),containerParms.getLogicalDriveName(),containerParms.getChunkSpecs().toArray(),DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(containerParms.getReadCacheMode()),DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(containerParms.getWriteCacheMode()),containerParms.getInitMethod(),DataProcConstants.taskPriority_JCRMToRaidLib(containerParms.getInitPriority()));
	setCachedConfigDirty(true);
	return ret;
	}
	private native ICPRet createLogicalDrive(TAddr tAddr, int raidLevel, int stripeUnitSize, String logicalDriveName, Object[] sizesInBlocksOfContributingDrives, int readCacheMode, int writeCacheMode, int initializationMethod, int initializationTaskPriority);

	/*
	 * Modify an existing logical drive to be of a specified RAID level and of a 
	 * certain size.
	 */
	public StorRet modifyLogDrv( ContainerParms containerParms )
	{
		if( !isDLLPresent())
		{
			return new StorRet( -3 );
		}
	// The address is built the same way as in createLogDrv, with Integer.MAX_VALUE in the unused
	// positions.
	TAddr tAddr = new TAddr(containerParms.getAdapterID(),Integer.MAX_VALUE,containerParms.getLogicalDriveID(),Integer.MAX_VALUE,Integer.MAX_VALUE);
	StorRet ret=null;
	ret = modifyLogicalDrive(tAddr,DataProcConstants.raidLevel_JCRMToRaidLib(containerParms.getRaidLevel()),containerParms.getStripeUnitSize(),containerParms.getLogicalDriveName(),containerParms.getChunkSpecs().toArray(),DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(containerParms.getReadCacheMode()),DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(containerParms.getWriteCacheMode()),containerParms.getInitMethod(),DataProcConstants.taskPriority_JCRMToRaidLib(containerParms.getInitPriority()));
	setCachedConfigDirty(true);
	return ret;
	}
	
	private native ICPRet modifyLogicalDrive(TAddr tAddr, int raidLevel, int stripeUnitSize, String logicalDriveName, Object[] sizesInBlocksOfContributingDrives, int readCacheMode, int writeCacheMode, int initializationMethod, int initializationTaskPriority);

	/**
	 * Delete the given logical drive. On success a soft event is queued
	 * that is returned by the next getEvents call.
	 */
	public StorRet deleteLogDrv( int adapterID, int logicalDriveID )
	{	
		if( !isDLLPresent() ) return new StorRet( -3 );
		
		RaidSystem raidSystem = getConfig();
	
		Adapter raidController = raidSystem.getAdapter( adapterID );
		if( raidController == null )
		{
			return new StorRet( -2, 1 );
		}
		
		LogicalDrive logicalDrive = raidController.getLogicalDrive( logicalDriveID );
		if( logicalDrive == null )
		{
			return new StorRet( -2, 2 );
		}
		
		TAddr tAddr = new TAddr( adapterID );
		tAddr.setLogicalDrive( logicalDriveID );
		
		StorRet ret = deleteLogicalDrive( tAddr );
		setCachedConfigDirty(true);		
	
		// A soft event is queued only on success, because the native layer reports no event for
		// this change. It is returned by the next getEvents call.
		if ( ret.iReturnCode == 0 )
		{
			// The event source and severity are fixed values. Each -1 leaves an event field unset.
			int source = 65536;
			int severity = 2;
	
			ICPEvent event =
					 new ICPEvent(
						source,
						raidController.getID(),
						logicalDrive.getID(),
						logicalDrive.getID(),
						severity,
						-1,
						-1,
						-1,
						-1,
						-1,
						"Host Drive " + logicalDrive.getID() + " removed" );
	
			softEvents.addElement( event );
		}
	
		return ret;
	}
		
	/**
	 * Delete the appropriate logical drive.
	 *
	 * @param tAddr - address of the logical drive to delete
	 */
	private native ICPRet deleteLogicalDrive( TAddr tAddr );

		
	/**
	 * Returns a <code>Vector</code> object containing all the <code>Adapter</code> objects on this system.
	 * @return A <code>Vector</code> object of all Adapter-level nodes.
	 */
	public Vector getAdapters()
	{
		return getConfig().cloneChildrenVector();
	}
	
	/**
	 * Returns a <code>RaidSystem</code> object which will produce a listing of the system's RAID arrays and devices.
	 * @return This function returns a RaidSystem.
	 */
	public RaidSystem getConfig()
	{
		return getConfiguration( false );
	}
	
	/**
	 * Returns a RaidSystem object which will produce a listing of the system's RAID arrays and devices.
	 * Returns all channel device information (if available) irrespective of how the adapter is configured.
	 * @return This function returns a RaidSystem.
	 */
	public RaidSystem getConfigAll()
	{
		return getConfiguration( true );
	}

	/**
	 * Return the config hierarchy, from the cache if it is not dirty.
	 * The showAll flag is currently not used.
	 */
	private synchronized RaidSystem getConfiguration(boolean showAll)
	{	
		String xmlConfig;
		// While the cache is clean, a clone of the cached system is returned, so callers can
		// change their copy without touching the cache.
		if (!isCachedConfigDirty())
		{

			return (RaidSystem)cachedRaidSystem.clone();
		}
		
		RaidSystem raidSystem = new RaidSystem( serverName, operatingSystem, operatingSystemVersion );
		
		if( isDLLPresent() )
		{   // OK, the driver is present. Let's get data!
			StorRet ret = getSystemConfig();
			if( ret.iReturnCode == 0 )
			{
				xmlConfig = xmlConfigBuffer.toString();        
				logger.debug(xmlConfig);
				try
					{
					if(configParser != null)
						configParser.parse(xmlConfig, raidSystem);
					}
					catch( Exception e)
					{
						e.printStackTrace();
					}
			}
		}
		else
		{   // No ICPDLL, read the configuration from the test file if there is one
			// The dirty flag is cleared at the start of this branch, so even the early return
			// without a test file leaves the empty system counted as current.
			dirtyCachedConfig = false;
			File testFile = new File(System.getProperty("user.dir"), "icp.xml");
			if(!testFile.exists())
			{
				this.cachedRaidSystem = (RaidSystem)raidSystem.clone();
				return raidSystem;
			}
			else
			{   
				// The test file is read with one call into a 64K buffer, so only its first 65536
				// characters are parsed. An empty file makes read return -1, and the String
				// constructor then throws, which is caught below.
				char data[] = new char[65536];
				
				try
				{
					FileReader reader = new FileReader(testFile);
					int count = reader.read(data, 0, data.length);
					reader.close();
					String xmlFileContent = new String(data, 0, count);  
					try
					{
						if(configParser != null)
							configParser.parse(xmlFileContent, raidSystem);
					}
					catch( Exception e)
					{
						e.printStackTrace();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		this.numAdapters = raidSystem.getAdapterCount();
		setLastOverallStatus( raidSystem.getOverallStatus() );
		// The cache keeps its own clone rather than the returned object, so changes a caller makes
		// to the result never reach later reads.
		this.cachedRaidSystem = (RaidSystem)raidSystem.clone();
		setCachedConfigDirty(false);
		
		return raidSystem;
	}
	
	/**
	 * Read the system configuration as XML into xmlConfigBuffer.
	 */
	private native ICPRet getSystemConfig();
		
	/**
	 * Return a Vector of the events of the specified adapter, followed by
	 * the events created from soft commands.
	 *
	 * @param adapterID - the adapter to read the events from
	 */
	public synchronized Vector getEvents( int adapterID )
	{
		Vector eventVector=null;
		if( isDLLPresent() )
		{
			StorRet ret = getEvents( new TAddr( adapterID ), 0 );
			if( ret.iReturnCode == 0 )
			{
				String events = eventsBuffer.toString();
				logger.debug(events);			
				try
					{
					if(eventParser != null)
						eventVector = eventParser.parse(adapterID, events);
					}
					catch( Exception e)
					{
						e.printStackTrace();
					}
			}
		}
	
		// Append the events created from soft commands.
		if( eventVector == null)
			eventVector = new Vector();
			Enumeration e = softEvents.elements();
			while( e.hasMoreElements() )
			{
			ICPEvent event = (ICPEvent)e.nextElement();
			eventVector.addElement( event );   
		}						
		// The soft events are cleared whether or not the adapter query succeeded, so they are
		// handed out once even when the native call fails.
		softEvents.removeAllElements();

		// If any event was reported, we most certainly
		// need to re get the config.
		if( !eventVector.isEmpty() ) 
			setCachedConfigDirty(true);
							
		return eventVector;
	}
		
	/**
	 * Read the events of the specified adapter as XML into eventsBuffer.
	 *
	 * @param addr - the adapter to read the events from
	 * @param sequenceNumber - the sequence number to start from
	 */
	private native ICPRet getEvents( TAddr addr, long sequenceNumber );

	/**
	 * Returns the current write cache enable status of the drive
	 *
	 * @param DeviceID
	 * @return the write cache enable status, or 3 if the adapter or drive is not found
	 */
	public int getHardDriveWriteCacheEnable( DeviceID device )
	{
		
		RaidSystem raidSystem = getConfig();
		
		Adapter adapter = raidSystem.getAdapter( device.getAdapterID() );
		if( adapter == null )
		{
			return 3;
		}

		Vector v = adapter.getPhysicalDeviceCollection( new PhysicalDevice_DeviceIDFilter( device, new PhysicalDeviceTypeFilter( 0 ) ) );
		if( v.isEmpty() )
		{
			return 3;
		}
		
		HardDrive hardDrive = ( HardDrive ) v.firstElement();
		
		return hardDrive.getWriteCacheEnableStatus();
	}

	/**
	 * Set the transfer speed of the specified device.
	 *
	 * @param adapterID: the adapter ID of the ServeRAID adapter on which to set the device speed
	 * @param channel - The channel number on which to set the device speed
	 * @param speed - the transfer speed to set.
	 */
	public StorRet setDevXferSpeed( int adapterID, int channel, int speed)
	{
		if( !isDLLPresent() )
		{
			return new StorRet( -3 );
		}
	
		TAddr tAddr = new TAddr(adapterID);
		tAddr.setChannel(channel);
		StorRet ret = setDeviceTransferSpeed(tAddr,speed);	
		setCachedConfigDirty(true);
	
		return ret;
	}
		
	private native ICPRet setDeviceTransferSpeed( TAddr tAddr, int speed );

	/**
	 * Either enable or disable the "Attendance mode" on the specified controller (if applicable).
	 *
	 * @param adapterID - the adapter to set the mode on
	 * @param enabled - whether or not the attendance mode is enabled
	 */
	public StorRet setAttendanceMode( int adapterID, boolean enabled )
	{
		if( !isDLLPresent() )
		{
			return new StorRet( -3 );
		}
	
		TAddr tAddr = new TAddr( adapterID );
		StorRet ret = setAttendanceMode(tAddr, enabled);	
		setCachedConfigDirty(true);
	
		return ret;
		}
		
		private native ICPRet setAttendanceMode( TAddr tAddr, boolean enabled );
		
		/**
		 * Returns the number of adapters found by the last configuration read. */
		public int getNumAdapters()
		{ 
			return numAdapters; 
		}

		public final String getOperatingSystem()
		{
			return operatingSystem;
		}

		public final String getOperatingSystemVersion()
		{
			return operatingSystemVersion;
		}

		public final String getServerName()
		{
			return serverName;
		}
		
		/**
		 * Returns the version string. Format is:<br> 
		 * JCRM Version "*" build number<p>
		 */
		public String getVersion()
		{
			// Result: JCRM_USER_VERSION, then "*", then the fixed build number "700".
			return new StringBuffer().append(Constants.JCRM_USER_VERSION).append("*").append("700").toString();
		}

	/**
	 * No DLL check and no cache invalidation are done here, unlike the other commands.
	 */
	public StorRet scanForDrives( RescanParms rescanParms )
	{
		TAddr addr = new TAddr( rescanParms.getAdapterID() );
		return scanForDrives( addr, rescanParms.getAsynchronous() );
	}
		 
	/**
	 * Rescan the channels on the specified ServeRAID controller.
	 *
	 * @param tAddr - the adapter to rescan
	 * @param asynch - whether the scan runs asynchronously
	 */
	private native ICPRet scanForDrives( TAddr tAddr, boolean asynch );
		
	/**
	 * Set the state of the specified physical device.
	 */
	public StorRet setPhysDevState(DeviceID device, short newState)
	{
	if(!isDLLPresent())
	{
		return new StorRet(-3);
	}

	TAddr tAddr = new TAddr(device);
	StorRet ret = setDeviceState(tAddr, DataProcConstants.physicalDeviceState_JCRMToRaidLib(newState));

	setCachedConfigDirty(true);

	return ret;
	}

	private native ICPRet setDeviceState( TAddr tAddr, int newState );
	

	/**
     * Turns on or off the physical hard drive write cache.
     * @param device contains adapterID, channel and SCSIID
     */
	public StorRet setHardDriveWriteCacheEnable(DeviceID device, int newState)
	{
	if(!isDLLPresent())
	{
		return new StorRet(-3);
	}

	RaidSystem raidSystem = getConfig();

	Adapter adapter = raidSystem.getAdapter(device.getAdapterID());
	if(adapter == null)
	{
		return new StorRet(-2);
	}

	TAddr tAddr = new TAddr(device);
	StorRet ret = setPhysicalDriveCache(tAddr, DataProcConstants.hardDriveCacheMode_JCRMToRaidLib(newState));
	setCachedConfigDirty(true);

	return ret;
	}
	
	private native ICPRet setPhysicalDriveCache( TAddr tAddr, int newState );
	

	/**
	 * Synchronize the specified logical drive.
	 */
	public StorRet synchronizeVirtDev( int adapterID, int LDID, short option )
	{
		RaidSystem raidSystem = getConfig();

		Adapter raidController = raidSystem.getAdapter( adapterID );
		if ( raidController == null )
		{
			return new StorRet( -2 );
		}

		LogicalDrive logicalDrive = raidController.getLogicalDrive( LDID );
    	if ( logicalDrive == null )
		{
			return new StorRet( -2 );
		}

		TAddr tAddr = new TAddr( adapterID );
		tAddr.setLogicalDrive( LDID );
	
		// This always passes true, so it synchronizes; option is ignored. verifyLogicalDrive
		// passes false to run a verify instead.
		StorRet ret = synchronizeLogicalDrive( tAddr, true );
		setCachedConfigDirty(true);
		
		return ret;
	}

	/**
	 * Synchronize redundant information in the arrays.
	 *
	 * @param tAddr - the address of the host drive we're concerned with
	 * @param synchronize - whether we are performing a synchronization or a verify (part of the CheckConsistency call)
	 */
	private native ICPRet synchronizeLogicalDrive( TAddr tAddr, boolean synchronize );
		
	/**
	 * Flash the leds on the specified logical drive.
	 */
	public StorRet identifyLogicalDrive( int adapterID, int LDID, short option )
	{
	if( !isDLLPresent())
	{
		return new StorRet( -3 );
	}

	RaidSystem raidSystem = getConfig();
	Adapter raidController = raidSystem.getAdapter( adapterID );
	if( raidController == null )
	{
		return new StorRet( -2 );
	}

	LogicalDrive logicalDrive = raidController.getLogicalDrive( LDID );
	if( logicalDrive == null )
	{
		return new StorRet( -2 );
	}

	TAddr tAddr = new TAddr( adapterID );
	tAddr.setLogicalDrive( LDID );
	
	// Map the JCRM option to the logical drive identify option
	option = ( option == 0 ) ? (short) 3 : (short) 2;

	return identifyDevice( tAddr, DataProcConstants.identifyOption_JCRMToRaidLib( option ) );
	}

	/**
	 * Flash the leds on the specified physical drive.
	 *
	 * @param option - identify on or off
	 * @param deviceID - the device to identify 
	 */
	public StorRet identifyPhysicalDrive( DeviceID device, short option )
	{
	if( !isDLLPresent())
	{
		return new StorRet( -3 );
	}

		TAddr tAddr = new TAddr( device );

		// Map the JCRM option to the physical drive identify option
		option = ( option == 0 ) ? (short) 1 : (short) 0;

	return identifyDevice( tAddr, DataProcConstants.identifyOption_JCRMToRaidLib( option ) );
	}

	private native ICPRet identifyDevice( TAddr tAddr, short option );

	/**
	 * Stop all devices on the Adapter from flashing.
	 *
	 * @param adapterID - all devices on the specified adapter will stop flashing
	 */
	public StorRet identifyStop( int adapterID )
	{
	if( !isDLLPresent())
	{
		return new StorRet( -3 );
	}
	TAddr tAddr = new TAddr( adapterID );
		// Option 4 addressed to the adapter alone stops identification on all its devices.
		return identifyDevice( tAddr, DataProcConstants.identifyOption_JCRMToRaidLib( (short) 4 ) );
	}


	/**
	 * Verify the specified host drive.
	 * 
	 * @param logicalDriveParms - the adapter ID and logical drive ID of the drive to verify
	 */
	public StorRet verifyLogicalDrive( LogicalDriveParms logicalDriveParms )
	{
	RaidSystem raidSystem = getConfig();

	Adapter raidController = raidSystem.getAdapter( logicalDriveParms.getAdapterID() );
	if( raidController == null )
	{
		return new StorRet( -2 );
	}

	LogicalDrive logicalDrive = raidController.getLogicalDrive( logicalDriveParms.getLogicalDriveID() );
	if( logicalDrive == null )
	{
		return new StorRet( -2 );
	}

	TAddr tAddr = new TAddr( raidController.getID() );
	tAddr.setLogicalDrive( logicalDrive.getID() );
	
	StorRet ret = synchronizeLogicalDrive( tAddr, false );
	setCachedConfigDirty(true);
	
	return ret;
	}


	/* Set the audible alarm state on the ServeRAID adapter. */
	public StorRet setAlarmON( AdapterParms advancedRaidParms, int updatedAlarmValue )
	{		
	int adapterID = advancedRaidParms.getAdapterID();
	RaidSystem raidSystem = getConfig();
	Adapter raidController = raidSystem.getAdapter( adapterID );
	int alarmState = DataProcConstants.alarm_JCRMToRaidLib( updatedAlarmValue );
	
	// An unknown adapter here returns -3, while the other lookups in this class return -2. The
	// cache is not marked dirty after setting the alarm.
	if ( raidController == null )
	{
		return new StorRet( -3 );
	}

		
	ICPRet ret = setAlarmState(raidController.getAddr(), alarmState);
	return ret;
	}

	private native ICPRet setAlarmState( TAddr tAddr, int alarmState );		
	
	/**
	 *  Releases the DLL object if the DLL is present.
	 */
	public void destructDllObject() 
	{ 
	if (isDLLPresent())
	{
		ICPRet ret = destructDLL();
		if (ret.iReturnCode != 0)
			logger.warn("destructDLL returned " + ret.toDebugString() );
	}
	}	
	private native ICPRet destructDLL();


	/**
	 * Gets number of ServeRAID controllers present in the machine.
	 * @return number of controllers present, or 0 on error.
	 */
	private int getControllerCount()
	{
		
		if ( !isDLLPresent() )
		{
			return 0;
		}
		
		// The count is passed in a Long, which is immutable, so from Java code this returns 0
		// unless the native side changes the object in place.
		Long aLong = new Long(0);
		StorRet ret = getControllerCount( aLong );
		
		if ( ret.iReturnCode != 0 )
		{
			return 0;
		}
		
		return aLong.intValue();
	}
	
	private native ICPRet getControllerCount( Long aLong );
	
	public static void main(String args[])
	{
	try
	{
		// The native methods need the STORICP library loaded first. If it fails to load, the
		// process exits with status 0.
		System.loadLibrary("STORICP");
	}
	catch( Exception ex )
	{
		ex.printStackTrace();
		System.exit(0);
	}
	catch( UnsatisfiedLinkError err )
	{
		err.printStackTrace();
		System.exit(0);
	}
	
	ICPDataProc dp = new ICPDataProc();

	dp.getConfig();
	
	System.out.println("main is done");
	}


}

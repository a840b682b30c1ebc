/*
 * Turns storage-management requests from the GUI layer into XML-RPC calls to a management agent.
 * Each public method looks up the enclosure, controller, pool or drive objects it needs in the
 * current RaidSystem model. It packs their handles and names into ordered Vector payloads and
 * sends them through the private execute helper, with a timeout chosen per call. getCurrentConfig
 * prefers a config installed through setCurrentConfig and otherwise asks the agent's GUI data
 * processor; createLogDrv installs the cached config, so later calls use it. Many methods pass
 * DataProcException through unchanged and wrap any other exception in a DataProcException that
 * carries the stack trace. Some flows chain calls, such as creating a pool before its first
 * logical drive, or refreshing the initiator map before applying changes to it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.FcInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.jni.NimitzRet;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ProvisioningScheduleParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ProvisioningSnapshotParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageClientParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.ExternalConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDsFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProcXmlRpc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;

import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcClientTimeout;
import org.apache.xmlrpc.XmlRpcException;

/**
 * This class builds command strings for the Nimitz protocol.
 */
public class NimitzCommandBuilder implements Serializable
{
    /** Serial version */
    static final long serialVersionUID = -3007773417959019871L;

    /** XmlRpc timeout value in seconds */
    public static final int DEFAULT_XMLRPC_TIMEOUT = 60;
    
	// reference to the management agent
    private GUIManagementAgentXmlRpc managementAgent = null;
    
    // client that will perform the xml-rpc calls
    private transient XmlRpcClientTimeout client;

    // the current state of the RaidSystem
    private RaidSystem currentConfig = null;
	
	// static reference to the RAID logger
	private static Logger logger = Logger.getLogger(NimitzCommandBuilder.class);

	/**
	 * Constructs a NimitzCommandBuilder object.
	 */
	public NimitzCommandBuilder(GUIManagementAgentXmlRpc managementAgent)
	{
		// The agent is kept for two things: its GUI data processor, which getCurrentConfig and
		// createLogDrv use to find configurations, and its session ID, which getDiagnostics and
		// uploadImage send. The XML-RPC client is fetched from the agent once, here. This is the
		// only place in the class that assigns the transient client field, so the field is not
		// written when the builder is serialized, and nothing in the class sets it again
		// afterwards.
		this.managementAgent = managementAgent;
        client = managementAgent.getXmlRpcClient();
	}
	
	/**
	 * Add an enclosure to the Management Console.
	 *
	 * @param  ipAddress  String containing ip address of enclosure.
	 */
	public Hashtable addEnclosure(String ipAddress, String password) throws Exception
	{
		Hashtable agentInfo = null;

        try
        {
            // The agent is registered by position: address, the fixed port 8080, then the
            // password. The synchronous add call returns a table describing the agent, and that
            // table is handed back to the caller.
            Vector params = new Vector();
    	    params.addElement(ipAddress);   
    	    params.addElement(new Integer(8080));
    	    params.addElement(password);    	    
    	    
    	    agentInfo = (Hashtable) execute("add_static_agent_sync", params);            
    	    // The two-second pause comes after the agent has answered and before the result is
    	    // returned, so every successful call takes at least that long. An interrupt during the
    	    // sleep is caught by the general handler below and wrapped like any other failure.
    	    Thread.sleep(2000);    	    
    		return agentInfo;            
        }
        catch (DataProcException dp)
        {
            // DataProcException is caught and rethrown first so the general handler below does not
            // wrap it a second time. Any other exception is logged at debug level and wrapped with
            // its full stack trace. The same two-handler pattern recurs through most public
            // methods of this class.
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("add_static_agent_sync: Error adding static agent", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error adding static agent = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}
	
	/**
	 * Add new user account with specified privilege level.
	 *
	 * @param  NimitzUserAccount object.
	 */
	public void addUser(NimitzUserAccount userAccount) throws Exception
	{
        try
        {
            // user_add takes its parameters in a fixed order: user name, password, the privilege
            // level boxed as an Integer, and a constant false flag. The account's fields are read
            // as they are, with no checks here.
            Vector params = new Vector();
            params.addElement(userAccount.getUsername());
            params.addElement(userAccount.getPassword());
            params.addElement(new Integer(userAccount.getPrivilegeLevel()));
            params.addElement(new Boolean(false));
            execute("user_add", params);            
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("user_add: Error adding a new user", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error adding a new user = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Modify the properties of a storage pool on the Management Agent.
	 */
	public NimitzRet modifyArray(ArrayParms parms, int newRaidLevel, int stripeSize, Vector driveIDs) throws Exception
	{
        // The enclosure, a working controller and the pool are looked up before the try block. A
        // failed lookup therefore reaches the caller as it is, not wrapped in a DataProcException.
        // The controller is whichever working controller the enclosure offers, not one chosen by
        // the parms.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool array = (NimitzStoragePool) enclosure.getArray(parms.getArrayID());

        // A target RAID level of 1 forces the stripe size to 0, whatever the caller asked for.
        // Every other level keeps the caller's stripe size.
        if (newRaidLevel == 1)
            stripeSize = 0;
		
		try
        {
            Vector payLoad = new Vector();            
            payLoad.addElement(controller.getHandle());
            payLoad.addElement(array.getArrayName());
            payLoad.addElement(ExternalConstants.raidLevel_JCRMToExternal(newRaidLevel));
            // The stripe size is doubled when sent. createStoragePool halves stripe_depth when it
            // reads the value back, so the two stay consistent. For example, a stripe size of 64
            // goes out as 128, and RAID 1 goes out as 0.
            payLoad.addElement(new Integer(stripeSize*2));
            // The ArrayParms overload of createDriveList resolves each DeviceID to a drive handle.
            // For levels 110 and 150 it groups the handles into legs, and for every other level it
            // builds a flat list.
            payLoad.addElement(createDriveList(parms, driveIDs, newRaidLevel));
            // Migration gets a 180-second timeout instead of the 60-second default. Here the
            // catch-all handler also wraps DataProcException, so every failure reaches the caller
            // as a new DataProcException tagged with the enclosure.
            execute("pool_migrate", payLoad, 180);        
        }
	    catch (Exception e)
        {
            logger.debug("pool_migrate: Error modifying array", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error modifying array = " + NimitzConfigBuilder.getStackTrace(e));
        }            
		
		// Success is always reported as code 0. A failed migration shows up only as a thrown
		// exception, never as a nonzero return code.
		return new NimitzRet(0);
	}	


	/**
	 * Checks the progress of modify logical device
	 */
	public ProgressRet checkProgress(LogicalDriveParms parms)
	{
        // checkProgress never throws. The return code starts at -3, and every failed lookup or
        // agent call returns that default together with a blank Progress already tagged with the
        // requested IDs.
        ProgressRet pRet = new ProgressRet();
        pRet.setRet(new NimitzRet(-3)); // for default

        Progress progress = new Progress();
        // The blank Progress takes the parms' controller ID as its adapter ID. The logical drive
        // ID is narrowed to a byte, so IDs above 127 wrap to negative values.
        progress.setAdapterID(parms.getControllerID());
        progress.setLogicalDriveID((byte) parms.getLogicalDriveID());
        pRet.setProgress(progress);

        NimitzStorageEnclosure enclosure = null;
        try
        {
            // A missing enclosure and a failing lookup both end in the same default return, so the
            // caller cannot tell them apart.
            enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
            if (enclosure == null)
                return pRet;
        }
        catch (Exception e)
        {
            return pRet;
        }

        // A missing logical drive, or a drive with no parent pool, also ends in the default -3
        // result.
        NimitzVirtualDisk disk = (NimitzVirtualDisk) enclosure.getLogicalDrive(parms.getLogicalDriveID());
        if (disk == null)
            return pRet;

        NimitzStoragePool pool = (NimitzStoragePool) disk.getArray();
        if (pool == null)
            return pRet;

		// Pool details are requested with the enclosure handle, not a controller handle, plus the
		// pool name. getFreePoolSpace makes the same call with a controller handle instead.
		Vector params = new Vector();		
	    params.addElement(enclosure.getHandle());
        params.addElement(pool.getArrayName());        
        Progress arrayProgress = null;
        
        try
        {
            Hashtable poolDetailsParent = (Hashtable) execute("get_pool_details", params);            
    		// The pool's raw state_n and progress values are combined into a Progress object by
    		// NimitzConfigBuilder.getProgress. Any failure while fetching or parsing the details
    		// falls back to the default result.
    		int arrayState = NimitzConfigBuilder.getIntegerValue("state_n", poolDetailsParent);
    		arrayProgress = NimitzConfigBuilder.getProgress(arrayState, NimitzConfigBuilder.getIntegerValue("progress", poolDetailsParent));
        }
        catch (Exception e)
        {
            return pRet;
        }
        
        // Tag the array progress with the enclosure, array and drive it belongs to.
        arrayProgress.setAdapterID(enclosure.getID());
        // The pool's progress is re-tagged with this enclosure, pool and disk so that it
        // identifies the logical drive that was asked about.
        arrayProgress.setArrayID(pool.getID());
        arrayProgress.setLogicalDriveID((byte) disk.getID());

        // Once the pool details have been read, the return code becomes 0 even if no operation is
        // running. In that case the caller gets the blank Progress.
        pRet.setRet(new NimitzRet(0));

        // For snapshot parents and children, a rollback in progress takes precedence over the
        // pool. The blank Progress is then reported with a fixed opcode 8, status 48 and percent
        // -1. Otherwise, for snapshot and plain disks alike, pool progress replaces the blank one
        // only when its opcode is nonzero.
        if (disk.isSnapshotChild() || disk.isSnapshotParent())
        {
            if (disk.getSnapshotInfo().isRollbackInProgress())
            {
                progress.bOpcode = 8;
                progress.bStatus = 48;
                progress.bPercentComplete = -1;
                progress.setAdapterID(parms.getAdapterID());
                progress.setLogicalDriveID((byte) parms.getLogicalDriveID());
                pRet.setProgress(progress);
            }
            else if (arrayProgress.bOpcode != 0)
            {
                pRet.setProgress(arrayProgress);
            }
        }
        else if (arrayProgress.bOpcode != 0)
        {
            pRet.setProgress(arrayProgress);
        }
        
		return pRet;
	}


	/**
	 * Creates an assigned hot spare.
	 */
	public void createAssignedHotSpare(AssignedHotSpareParms parms) throws Exception
	{
        // The enclosure, working controller, pool and drive are all looked up outside the try
        // block. The drive is cast to NimitzHardDrive, so the device ID must name a hard drive.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool array = (NimitzStoragePool) enclosure.getArray(parms.getArrayID());
        NimitzHardDrive drive = (NimitzHardDrive) enclosure.getPhysicalDevice(parms.getDeviceID());
        
		try
        {
            Vector params = new Vector();
    		params.addElement(controller.getHandle());
    		params.addElement(array.getArrayName());
    		// pool_device_add takes two lists. The first, for data devices, is left empty. The
    		// second holds only this drive's handle, so the drive joins the pool as a spare and
    		// not as capacity. The call gets 120 seconds.
    		params.addElement(new Vector());
    		Vector spareDevice = new Vector();
    		spareDevice.addElement(drive.getHandle());
    		params.addElement(spareDevice);
    		execute("pool_device_add", params, 120);            
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("pool_device_add: Error assigning a hot spare", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error assigning a hot spare = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Create a Hidden or Array Member Logical device
	 */
	public NimitzRet createHldLogDrv(LogicalDriveParms parms) throws Exception
	{
        try
        {
            // Creation is handed entirely to createLogDrv. The catch only rethrows
            // DataProcException, and any other exception propagates as the method declares.
            return createLogDrv(parms);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	}


    /**
     * Used to create a logical device.
     */
	public NimitzRet createLogDrv(LogicalDriveParms parms) throws Exception
	{
        String poolName = new String("");
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());

        try
        {
            // Installs the GUI data processor's cached config. From this point getCurrentConfig
            // returns it, for the rest of this call and for every later call on this builder,
            // until setCurrentConfig is called again.
            setCurrentConfig(((GUIDataProcXmlRpc) managementAgent.getGUIDataProc()).getCachedConfig());
            // isFirstVirtualDrive is true when the first selected drive is not yet in any existing
            // array, and then a new pool is created. An empty pool name returned from
            // createStoragePool ends the call with code -9 before any logical drive is created.
            // Otherwise the array name in the parms names an existing pool.
            if (isFirstVirtualDrive(parms)) // First vd - means create pool
            {
                poolName = createStoragePool(parms);
                if (poolName.equals("")) // Failed to create pool
                    return new NimitzRet(-9);
            }
            else
            {
                poolName = parms.getArrayName();
            }
            
            // Free space is measured in the same units as the requested drive size. A larger
            // request is clamped: asking for 5000 with 3000 free creates a drive of 3000. A
            // request within the free space is kept as it is.
            int availablePoolSpace = getFreePoolSpace(poolName, controller.getHandle());
            int logicaDriveSize = parms.getLogicalDriveSize();

            if (parms.getLogicalDriveSize() > availablePoolSpace)
                logicaDriveSize = availablePoolSpace;

            // An empty logical drive name is replaced with the literal "Device-xx" and written
            // back into the caller's parms, so later steps see that name.
            if (parms.getLogicalDriveName().equals(""))
                parms.setLogicalDriveName("Device-xx");

            // A remote-mirror child only writes a line to standard error. No agent call is made,
            // and the method still returns code 0.
            if (parms.isRemoteMirrorChild())
            {
                System.err.println("create remote mirror");
            }
            else if (parms.isSnapshotChild())
            {
                // The snapshot parent is found by the parent ID in the parms. Its target friendly
                // name and LUN, sent last, tell snapshot_create which disk to copy. The pool name
                // is trimmed, and nblocks and LUN go out as -1, so the clamped size computed above
                // plays no part on this path.
                NimitzVirtualDisk parentDrive = (NimitzVirtualDisk) getCurrentConfig().getEnclosure(parms.getAdapterID())
                    .getLogicalDrive(parms.getSnapshotParentLogicalDriveID());

                Vector payLoad = new Vector();
                payLoad.add(controller.getHandle());
                payLoad.add(parms.getLogicalDriveName());
                payLoad.add(""); //password
                payLoad.add(ExternalConstants.authMethod_JCRMToExternalString(parms.getTargetInfo().getAuthenticationMethod()));
                payLoad.add(new Integer(1)); //enabled
                payLoad.add(new Vector()); //initiator alias
                payLoad.add(parms.getTargetInfo().getScopeName()); //scope
                payLoad.add(new Integer(0));          //max_seg_size     
                payLoad.add(new String(""));            //remote mirror id
                payLoad.add(new String(""));  //iqn
                payLoad.add(poolName.trim()); //pool name
                payLoad.add(new Integer(-1));             //nblocks
                payLoad.add(new Integer(-1));             //lun
                payLoad.add(new Boolean(parms.isSnapshotAccessReadonly()));
                payLoad.add(parentDrive.getiScsiTarget().getFriendlyName());
                payLoad.add(new Integer((int)parentDrive.getLUN()));
                execute("snapshot_create", payLoad);
            }
            else
            {
                enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
                // Host-side interface type 0 takes the iSCSI target path and type 1 the FC volume
                // path. Any other type sends nothing and still returns code 0.
                if (enclosure.getHostSideInterfaceType() == 0)
                {
                    Vector payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(parms.getLogicalDriveName());
                    payLoad.add(""); //password
                    payLoad.add(ExternalConstants.authMethod_JCRMToExternalString(parms.getTargetInfo().getAuthenticationMethod()));
                    payLoad.add(new Integer(1)); //enabled
                    payLoad.add(new Vector()); //initiator alias
                    payLoad.add(parms.getTargetInfo().getScopeName()); //scope

                    // The target is created with exactly one LU. Its table holds the requested
                    // LUN, the trimmed pool name and a block count.
                    Vector luList = new Vector();
                    Hashtable luDetails = new Hashtable();
                    luDetails.put("LUN", new Integer((int)parms.getLUN()));
                    luDetails.put("pool_name", poolName.trim());

                    // Multiplying by the long literal 2048L makes the arithmetic 64-bit, so large
                    // sizes do not overflow int. For example, a size of 3000 gives 6144000 blocks,
                    // which getXmlRpcLong wraps because the value may exceed 32 bits.
                    long driveSize = logicaDriveSize * 2048L;
                    luDetails.put("nblocks", getXmlRpcLong(driveSize));

                    luList.add(luDetails);
                    payLoad.add(luList);

                    payLoad.add(new String("")); //remote mirror id
                    payLoad.add(new String("")); //iqn
                    payLoad.add(new Integer(0));  //max_seg_size
                    // The logical drive name is sent a second time after max_seg_size, followed by
                    // the logical drive ID. target_create relies on the order of its parameters,
                    // so they must keep this order.
                    payLoad.add(parms.getLogicalDriveName()); 
                    payLoad.add(new Integer(parms.getLogicalDriveID()));

                    execute("target_create", payLoad, 120);
                }
                else if (enclosure.getHostSideInterfaceType() == 1)
                {
                    Vector payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(parms.getLogicalDriveName());
                    payLoad.add(new Integer(parms.getLogicalDriveID()));
                    payLoad.add(poolName.trim()); //pool name

                    long driveSize = logicaDriveSize * 2048L;
                    payLoad.add(getXmlRpcLong(driveSize));

                    Vector aclList = new Vector();
                    payLoad.add(aclList);

                    // The FC volume is created with an empty ACL list and a 120-second timeout.
                    // The volume_identifier in the reply is stored in the enclosure's map under
                    // the drive name. updateAccessControlDirectory reads that map when the config
                    // does not yet hold a NimitzVirtualDisk with a volume handle.
                    Hashtable volumeInfo = (Hashtable)execute("create_fc_volume", payLoad, 120);
                    if (volumeInfo != null)
                    {   // Keep a map of volume names to their volume identifiers
                        Hashtable ht = enclosure.getFCvolumeIDHashtable();
                        ht.put(parms.getLogicalDriveName(), volumeInfo.get("volume_identifier"));
                        enclosure.setFCvolumeIDHashtable(ht);
                    }
                }
            }

            return new NimitzRet(0);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("createLogDrv: Error creating Logical drive", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error creating Logical drive = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


    /**
     * Create an xml-rpc long (8 byter)
     * Build string like: "256429909917L"
     */
    private Hashtable getXmlRpcLong(long longValue)
    {
        // Standard XML-RPC integers are 32-bit, so a 64-bit value is sent as a tagged table
        // instead. "type" is set to "long" and "repr" to the decimal text with a trailing L. For
        // example, 6144000 becomes repr "6144000L".
        Hashtable longTable = new Hashtable();
        String longString = (new Long(longValue)).toString() + "L";
        longTable.put("type", "long");
        longTable.put("repr", longString);
        return longTable;
    }


	/**
	 * Create the remote mirror.
	 */
	public void createRemoteMirror(LogicalDriveParms managerParms, LogicalDriveParms remoteParms) throws Exception
	{   
		System.out.println("createRemoteMirror\nmanager: "+managerParms.toDebugString());
	    System.out.println("child: "+remoteParms.toDebugString());
	}
	

	/**
	 * Break the remote mirror.
	 */
	public void breakRemoteMirror(LogicalDriveParms remoteParms) throws Exception
	{
	    System.out.println("breakRemoteMirror\nparms:"+remoteParms.toDebugString());
	}
	

	/**
	 * Deletes all the arrays on this configuration.
	 * All logical devices are also deleted.
	 */
	public void deleteAllArrays(int adapterID) throws Exception
	{
        // The enclosure and working controller are looked up before the try block. The pools are
        // taken from the enclosure model as it stands, not reread from the agent.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(adapterID);
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();

        try
        {
            NimitzStoragePool array;
            NimitzVirtualDisk logicalDrive;
            // Each pool is torn down in a fixed order. First every logical drive in it is deleted,
            // then every scope the enclosure reports as unused, and only then is the pool
            // destroyed, after its drives are gone.
            Enumeration arrays = enclosure.enumerateBasicArrays();
            Enumeration logicalDrives;
            Enumeration scopes;
            // A single params vector is reused for every call and cleared before each one, so no
            // argument from an earlier call is carried into the next.
            Vector params = new Vector();

            while (arrays.hasMoreElements())
            {
                array = (NimitzStoragePool) arrays.nextElement();
    
                // Each logical drive is removed according to its controller's interface type. Type
                // 0 deletes the iSCSI target by its trimmed friendly name, type 1 deletes the FC
                // volume by its handle, and any other type removes nothing.
                logicalDrives = array.getLogicalDriveCollection(null).elements();
                while (logicalDrives.hasMoreElements())
                {
                    logicalDrive = (NimitzVirtualDisk) logicalDrives.nextElement();
    
                    if (controller.getHostSideInterfaceType() == 0)
                    {
                        params.clear();
                        params.addElement(controller.getHandle());
                        params.addElement(logicalDrive.getiScsiTarget().getFriendlyName().trim());
                        execute("target_delete", params);
                    }
                    else if (controller.getHostSideInterfaceType() == 1)
                    {
                        params.clear();
                        params.addElement(controller.getHandle());
                        params.addElement(logicalDrive.getFcVolumeHandle());
                        execute("volume_delete", params);
                    }
                }
    
                // The unused-scope list is fetched from the enclosure model again for each pool,
                // so scope deletion runs once per pool.
                scopes = enclosure.getUnusedScopes().elements();
                while (scopes.hasMoreElements())
                {
                    String scopeName = (String) scopes.nextElement();
                    params.clear();
                    params.addElement(controller.getHandle());
                    params.addElement(scopeName);
                    execute("scope_delete", params);
                }
    
                params.clear();
                params.addElement(controller.getHandle());
                params.addElement(array.getArrayName().trim());
                // Destroying a pool gets 300 seconds. A failure partway through leaves earlier
                // pools destroyed and later ones untouched.
                execute("pool_destroy", params, 300); //5 minutes
            }
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("createLogDrv: Error deleting all arrays", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error deleting all arrays = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Deletes a specific array on this configuration
	 */
	public void deleteArray(int adapterID, int arrayID) throws Exception
	{
        // A missing enclosure fails before the try block. A missing pool, by contrast, is handled
        // further down by making no call at all.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(adapterID);
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool array = (NimitzStoragePool) enclosure.getArray(arrayID);
        

        try
        {
            Vector params = new Vector();
            // When the array ID does not resolve to a pool, the method returns normally without
            // contacting the agent.
            if (array != null)
            {
                // A pool whose overall status is 7 is destroyed through the alien-pool call, using
                // its alien ID. Pools with any other status go through the normal teardown.
                if (array.getOverallStatus() != 7)
                {            
                    // remove the hot spares assigned to this array
                    Enumeration e = enclosure.enumerateHardDrives();
                    // Only drives flagged as assigned spares whose array ID equals this pool's ID
                    // are released. Each one gets its own remove_global_spares call carrying a
                    // one-handle list, before the pool is destroyed.
                    while (e.hasMoreElements())
                    {
                        NimitzHardDrive drive = (NimitzHardDrive) e.nextElement();
                        if (drive.isAssignedSpare() && (drive.getArrayID() == array.getID()))
                        {
                            Vector payLoad;
                            payLoad = new Vector();
                            payLoad.add(controller.getHandle());
                            Vector spareList = new Vector();
                            spareList.add(drive.getHandle());
                            payLoad.add(spareList);
                            execute("remove_global_spares", payLoad);
                        }
                    }
        
        			// Scopes the enclosure reports as unused are deleted before the pool is
        			// destroyed, one call per scope, reusing the cleared params vector.
        			Enumeration scopes = enclosure.getUnusedScopes().elements();
        			while (scopes.hasMoreElements())
        			{
        				String scopeName = (String) scopes.nextElement();
        				params.clear();
        				params.addElement(controller.getHandle());
        				params.addElement(scopeName);
        				execute("scope_delete", params);
        			}
        
        			params.clear();
        			params.addElement(controller.getHandle());
                    params.addElement(array.getArrayName().trim());
                    execute("pool_destroy", params, 300); //5 minutes
                }
                else
                {
                    params.clear();
                    params.addElement(controller.getHandle());
                    // Alien pools are addressed by alien ID instead of pool name and skip the
                    // spare and scope cleanup. They still get the 300-second timeout.
                    params.addElement(array.getAlienID());
                    execute("alien_pool_destroy", params, 300); //5 minutes
                }
			}
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("deleteArray: Error deleting array", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error deleting array = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}

	/**
	 * Deletes a specific logical drive.
	 */
	public void deleteLogDrv(int adapterID, int ldID) throws Exception
	{
        // The logical drive is looked up outside the try block. For type 0 it must have an iSCSI
        // target, and for type 1 an FC volume handle.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(adapterID);
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzVirtualDisk logicalDrive = (NimitzVirtualDisk) enclosure.getLogicalDrive(ldID);

        try
        {
            Vector params = new Vector();            
            // Type 0 deletes the iSCSI target by friendly name, with an explicit 60-second
            // timeout, then deletes every scope the enclosure reports as unused. Type 1 deletes
            // the FC volume by handle and does no scope cleanup. Other types make no call.
            if (controller.getHostSideInterfaceType() == 0)
            {
                params.addElement(controller.getHandle());
                params.addElement(logicalDrive.getiScsiTarget().getFriendlyName());
                execute("target_delete", params, 60);

                Enumeration scopes = enclosure.getUnusedScopes().elements();
                while (scopes.hasMoreElements())
                {
                    String scopeName = (String) scopes.nextElement();
                    params.clear();
                    params.addElement(controller.getHandle());
                    params.addElement(scopeName);
                    execute("scope_delete", params);
                }
            }
            else if (controller.getHostSideInterfaceType() == 1)
            {
                params.addElement(controller.getHandle());
                params.addElement(logicalDrive.getFcVolumeHandle());
                execute("volume_delete", params, 60);
            }
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("createLogDrv: Error deleting logical drive", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error deleting logical drive = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Discover the initiators of the RAID controller ports.
	 */
	public Vector discoverInitiators(StorageControllerParms parms) throws Exception
	{
	    // Initiators are discovered from every controller's FC ports, and any failure is wrapped
	    // with the enclosure in its message.
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
	    
	    try
        {
            // Discover initiators
    		Hashtable discoveredInitiators = new Hashtable();
    		NimitzStorageController controller;
    		// Every controller in the enclosure is asked, because each one reports only its own
    		// ports.
    		Enumeration controllers = enclosure.enumerateControllers();
    		while (controllers.hasMoreElements())
    		{
    			controller = (NimitzStorageController) controllers.nextElement();
    			Vector params = new Vector();
    			params.addElement(controller.getHandle());
    			Vector fcInterfaceList = (Vector) execute("ftm_all_port_info", params);
    			Enumeration fcPorts = fcInterfaceList.elements();
    			while (fcPorts.hasMoreElements())
    			{
    				Hashtable portDetails = (Hashtable) fcPorts.nextElement();
    				Hashtable currentPortInfo = (Hashtable) portDetails.get("current");
    				// Only initiators listed under each port's "current" sub-table are counted.
    				Enumeration initiators = ((Vector) currentPortInfo.get("initiators")).elements();
    				while (initiators.hasMoreElements())
    				{
    					Hashtable initiator = (Hashtable) initiators.nextElement();
    					String initiatorWWN = NimitzConfigBuilder.getStringValue("port_name", initiator);
    					// Initiators are keyed by their port_name WWN, so one seen on several
    					// ports or on both controllers is kept once. A later sighting replaces the
    					// earlier table, so its "port" value wins.
    					discoveredInitiators.put(initiatorWWN, initiator);
    				}
    			}
    		}
      		// buildDiscoveredInitiators drops every WWN already in the enclosure's initiator map,
      		// so only initiators not yet mapped come back.
      		return buildDiscoveredInitiators(parms, discoveredInitiators);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("discoverInitiators: Error discovering initiators", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error discovering initiators = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}
	
    /**
     * Download an image.
     */
    public void downloadImageToController(StorageControllerParms parms) throws Exception
    {        
        // The controller is taken from the controller ID in the parms, not a working controller.
        // The agent receives its handle and the fixed name "uploadFile".
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());

        try
        {
            Vector params = new Vector();            
            params.addElement(controller.getHandle());
            params.addElement(new String("uploadFile"));
            execute ("download_firmware_to_controller", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("download_firmware_to_controller: Error downloading image", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error downloading image = " + NimitzConfigBuilder.getStackTrace(e));
        }
    }


	/**
	 * Fail-back the target controller.
	 */
	public NimitzRet failBack(StorageControllerParms parms) throws Exception
	{
		// Failback is sent to a working controller, not the one named in the parms, and gets a
		// 600-second timeout. Success always returns code 0.
		NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
		NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
    		Vector params = new Vector();
    		params.addElement(controller.getHandle());
    		execute("failback", params, 600); // 10 minutes
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("failback: Error failing back the controller", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error failing back the controller = " + NimitzConfigBuilder.getStackTrace(e));
        }
        
		return new NimitzRet(0);
		
	}
	
	/**
	 * Get the current time
	 */
	public long  getCurrentTime(StorageControllerParms parms) throws Exception
	{		
		// The handle comes from the controller ID in the parms and is resolved outside the try
		// block. The agent's time table is turned into a Date by NimitzConfigBuilder and returned
		// as epoch milliseconds.
		String controllerHandle = ((NimitzStorageController) getCurrentConfig().getEnclosure(
		    parms.getAdapterID()).getController(parms.getControllerID())).getHandle();

        try
        {
            Vector localParams = new Vector();
            localParams.addElement(controllerHandle);
            Hashtable systemTimeAsDict = (Hashtable) execute("get_system_time_as_dict", localParams);
            Date systemDate = NimitzConfigBuilder.getSystemTimeFromDict(systemTimeAsDict);
            return systemDate.getTime();
        }
        catch (DataProcException dp)
        {
            // Only DataProcException is caught here. Any other exception from the call or the
            // conversion propagates unwrapped, as the throws clause allows.
            throw dp;
        }
	}


	/**
	 * Get free pool space.
	 */
	private int getFreePoolSpace(String poolName, String controllerID) throws Exception
	{
		// The second parameter receives a controller handle from both callers, createLogDrv and
		// increaseVirtDevSize.
		int availablePoolSpace = 0;

        try
        {
            Vector localParams = new Vector();
            localParams.add(controllerID);
            localParams.add(poolName);

            Hashtable poolDetailsParent = (Hashtable) execute("get_pool_details", localParams);
            // Free space is computed from the nested "evm" table as (total_blocks - used_blocks) /
            // 2048, truncated to int. For example, 8192000 total and 2048000 used gives 3000. The
            // 2048 matches the factor createLogDrv and increaseVirtDevSize use to turn sizes back
            // into blocks, so results compare directly with requested sizes.
            Hashtable poolDetails = (Hashtable) poolDetailsParent.get("evm");
            availablePoolSpace = (int)((NimitzConfigBuilder.getLongValue("total_blocks", poolDetails) - 
                NimitzConfigBuilder.getLongValue("used_blocks", poolDetails))/2048);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("getFreePoolSpace: Error getting free pool space", e);
            throw new DataProcException("Exception thrown on controller with id" + controllerID + "\n" +
                    "Error getting free pool space = " + NimitzConfigBuilder.getStackTrace(e));
        }

		return availablePoolSpace;
	}


	/**
	 * Get image upgrade progress.
	 */
	public Vector getImageUpgradeProgress(StorageControllerParms parms) throws Exception
	{
		// The progress vector is returned exactly as the agent sent it. Failures are wrapped with
		// the enclosure in the message.
		Vector upgradeProgress = null;
		
		NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
		NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        
        try
        {
    		Vector params = new Vector();
    		params.addElement(controller.getHandle());
    
    		upgradeProgress = (Vector) execute("image_upgrade_progress", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("uploadImage: Error uploading image", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error uploading image = " + NimitzConfigBuilder.getStackTrace(e));
        }
		
		return upgradeProgress;
	}


	/**
	 * Creates a storage pool.
     * @return the name of the created pool
	 */
	public String createStoragePool(LogicalDriveParms parms) throws Exception
	{	   
	    // The enclosure and controller come from the IDs in the parms. The controller's handle
	    // addresses pool_create, and the controller becomes the parent of the pool object built
	    // from the reply.
	    String returnPoolName = new String("");
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        
        try
        {
            // An empty array name is replaced with "Array-xx" and written back into the caller's
            // parms. The name actually created is read from the agent's reply.
            if (parms.getArrayName().equals(""))
                parms.setArrayName("Array-xx");

            Vector payLoad = new Vector();
            payLoad.add(controller.getHandle());
            payLoad.add(parms.getArrayName());
            // The external RAID type depends on both the level and the number of selected drives.
            payLoad.add(ExternalConstants.raidLevel_JCRMToExternal(parms.getRaidLevel(), parms.getDeviceIDs().size())); //type
            payLoad.add(new Integer(512)); //fs_tune_units
            // The drive list comes from the LogicalDriveParms overload, which builds sub-array
            // groups for levels 110 and 150.
            payLoad.add(createDriveList(parms));//devices

            payLoad.add(new Vector()); //hot spares
            // The stripe unit size is doubled on the way out, so 64 is sent as 128. Further down
            // the pool object halves stripe_depth to get it back.
            payLoad.add(new Integer(parms.getStripeUnitSize() * 2));   //stripe_depth
            // When the enclosure reports support for capability 118, the read-caching value 9 is
            // sent. Otherwise -1 takes that place in the payload.
            if (enclosure.supports(118))
            {   
                // turn on read caching
                payLoad.add(new Integer(9)); //read-caching
            }
            else
            {
                payLoad.add(new Integer(-1));
            }   
            payLoad.add(parms.getArrayName()); //pool name
            // The array name is sent again as the pool name, the array ID as the index, and the
            // controller ID twice, the second time as the preferred controller.
            payLoad.add(new Integer(parms.getArrayID()));  //index
            payLoad.add(new Integer(parms.getControllerID()));
            payLoad.add(new Integer(parms.getControllerID())); //preferred ID
            // Pool creation gets 300 seconds. The reply's outer table holds preferred_id, devices,
            // state_n, device_groups and stripe_depth, while the name and pool_id are in its
            // nested "evm" table.
            Hashtable poolDetailsParent = (Hashtable) execute("pool_create", payLoad, 300); // 5 minutes

            Hashtable poolDetails = (Hashtable) poolDetailsParent.get("evm");
            returnPoolName = NimitzConfigBuilder.getStringValue("name", poolDetails);
            int preferredControllerNumber = NimitzConfigBuilder.getIntegerValue("preferred_id", poolDetailsParent);
			String preferredControllerID;
			// A preferred_id of 0 maps to the localized slot A label. Any other value maps to the
			// slot B label.
			if (preferredControllerNumber == 0)
				preferredControllerID = JCRMUtil.getNLSString("valueControllerSlotA");
			else
				preferredControllerID = JCRMUtil.getNLSString("valueControllerSlotB");
			Vector hardDrives = (Vector) poolDetailsParent.get("devices");
			int hardDriveCount = hardDrives.size();
			int arrayState = NimitzConfigBuilder.getIntegerValue("state_n", poolDetailsParent);
			int subArrayCount = ((Vector) poolDetailsParent.get("device_groups")).size();
            // A NimitzStoragePool is built from the reply. pool_id fills both ID positions,
            // stripe_depth is halved back (128 becomes 64), and the drive count is the size of the
            // devices list. The other arguments are fixed literals.
            NimitzStoragePool array = new NimitzStoragePool(NimitzConfigBuilder.getIntegerValue("pool_id", poolDetails),
                                                            0, 0, 
                                                            NimitzConfigBuilder.getStringValue("name", poolDetails), 
                                                            preferredControllerID,
                                                            NimitzConfigBuilder.getIntegerValue("stripe_depth", poolDetailsParent)/2,
                                                            Integer.MAX_VALUE,
                                                            controller,
                                                            9,
                                                            1,  // queue depth
                                                            hardDriveCount,
                                                            0,  //replica
                                                            NimitzConfigBuilder.getIntegerValue("pool_id", poolDetails),
                                                            1,  //write policy
                                                            1);  //read policy
            // The raw pool state, the derived progress and the sub-array count are stored. The
            // pool is then attached to both the enclosure's and the controller's array containers.
            array.setRawSpitfirePoolState(arrayState);
            array.setProgress(NimitzConfigBuilder.getProgress(arrayState,
                NimitzConfigBuilder.getIntegerValue("progress", poolDetailsParent)));
            array.setSubArrayCount(subArrayCount);
            array.setParent(enclosure.getArraysContainer(), true);
            array.setParent(controller.getArraysContainer(), true);

            // Attach the first drive to the new pool
            DeviceID deviceID = (DeviceID) parms.getDeviceIDs().elementAt(0);
            HardDrive arrayHardDrive = (HardDrive) enclosure.getPhysicalDevice(deviceID);
            if (arrayHardDrive != null)
            {
                arrayHardDrive.setArray(array);
                array.add(arrayHardDrive);
            }
		}
	    catch (Exception e)
        {
            logger.debug("createStoragePool: Error creating Storage pool", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error creating Storage pool = " + NimitzConfigBuilder.getStackTrace(e));
        }
               
        return returnPoolName;
	}

	/**
     * Create the list of nimitz drive handles.  
     * If a raid level of 150 or 110 is specified, then sub arrays are created using the Vector of 
     * sub arrays.  Otherwise a single dimension list of drive handles (Strings) is created.
	 */
	private Vector createDriveList( LogicalDriveParms parms )
	{		
	    // The drives are the enclosure's physical devices that match any of the DeviceIDs in the
	    // parms, and each is cast to NimitzHardDrive.
	    Vector driveNameList = new Vector();
        Vector deviceIDs = parms.getDeviceIDs();
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
	    Vector drivesVector = enclosure.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDsFilter(deviceIDs));
	    // For levels 150 and 110 the drives are split into equal sub-arrays of drives / sub-array
	    // count each. For example, 6 drives with a count of 2 give [[h1,h2,h3],[h4,h5,h6]].
	    if (parms.getRaidLevel() == 150 || parms.getRaidLevel() == 110)
	    {
	        int subArrayElementCount = drivesVector.size() / parms.getSubArrayCount();
	        for (int driveCount = 0; driveCount < drivesVector.size(); )
	        {
	            Vector subArray = new Vector();
	            for (int subArrayCount = 0; subArrayCount < subArrayElementCount; subArrayCount++)
	            {
	                // driveCount advances inside the inner loop, which is why the outer for
	                // statement has no increment of its own.
	                NimitzHardDrive hardDrive = (NimitzHardDrive) drivesVector.elementAt(driveCount++);
	                subArray.add(hardDrive.getHandle());
	            }	                                              
                driveNameList.add(subArray);
	        }
	    }
	    else
	    {
            // Every other level sends a flat list of drive handles, in the order the filtered
            // collection returns them.
            Enumeration drives = drivesVector.elements();
            NimitzHardDrive hardDrive;
            while (drives.hasMoreElements())
            {
                hardDrive = (NimitzHardDrive)drives.nextElement();
                driveNameList.add(hardDrive.getHandle());
            }
        }

        return driveNameList;
    }

    /**
     * Create the list of nimitz drive handles.  
     * If a raid level of 150 or 110 is specified, then sub arrays are created using the Vector of 
     * sub arrays.  Otherwise a single dimension list of drive handles (Strings) is created.
     */
    private Vector createDriveList(VolumeParms parms)
    {       
        // The VolumeParms device list already holds NimitzHardDrive objects, so no DeviceID lookup
        // is needed.
        Vector driveNameList = new Vector();

        if (parms.getRaidLevel() == 150 || parms.getRaidLevel() == 110)
        {
            // Dividing by 1 makes one sub-array hold every drive. For levels 150 and 110, 4 drives
            // become [[h1,h2,h3,h4]], and any other level gets a flat list.
            int subArrayElementCount = parms.getDeviceList().size() / 1;
            for (int driveCount = 0; driveCount < parms.getDeviceList().size(); )
            {
                Vector subArray = new Vector();
                for (int subArrayCount = 0; subArrayCount < subArrayElementCount; subArrayCount++)
                {
                    NimitzHardDrive hardDrive = (NimitzHardDrive) parms.getDeviceList().elementAt(driveCount++);
                    subArray.add(hardDrive.getHandle());
                }                                                 
                driveNameList.add(subArray);
            }
        }
        else
        {
            Enumeration drives = parms.getDeviceList().elements();
            NimitzHardDrive hardDrive;
            while (drives.hasMoreElements())
            {
                hardDrive = (NimitzHardDrive)drives.nextElement();
                driveNameList.add(hardDrive.getHandle());
            }
        }

        return driveNameList;
    }


	/**
     * Create the list of nimitz drive handles.  
     * If a raid level of 150 or 110 is specified, then sub arrays are created using the Vector of 
     * sub arrays.Otherwise a single dimension list of drive handles (Strings) is created.
	 */
	private Vector createDriveList(ArrayParms parms, Vector drivesVector, int newRaidLevel)
	{	    
	    Vector driveNameList = new Vector();
        // drivesVector holds DeviceIDs, and each one is resolved to a NimitzHardDrive through the
        // enclosure of the array parms.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());

        int driveTotal = drivesVector.size();
	    int subArrayElementCount = driveTotal;
	    int numberLegs = 1;
	    // Level 110 makes legs of two drives, with total / 2 legs. For example, 6 drives give 3
	    // legs of 2.
	    if (newRaidLevel == 110)
        {
            numberLegs = driveTotal / 2;
            subArrayElementCount = 2;
        }
	    // For example, 8 drives at level 150 give 2 legs of 4, and 9 drives give 3 legs of 3.
	    if (newRaidLevel == 150)
	    {
	        // An even drive count is split into two legs, otherwise into three.
	        if ((driveTotal / 2) * 2 == driveTotal)
	        {
	            subArrayElementCount = (driveTotal / 2);
	            numberLegs = 2;
	        }
	        else
	        {
	            subArrayElementCount = (driveTotal / 3);
	            numberLegs = 3;
	        }
	    }
        // With a single leg the list stays flat. That covers every level other than 110 and 150,
        // and also level 110 with 2 or 3 drives, since 2 / 2 and 3 / 2 both give 1.
        if (numberLegs > 1)
        {
            for (int driveCount = 0; driveCount < driveTotal; )
            {
                Vector subArray = new Vector();
                for (int subArrayCount = 0; subArrayCount < subArrayElementCount; subArrayCount++)
                {
                    NimitzHardDrive hardDrive = (NimitzHardDrive)enclosure.getPhysicalDevice(
                        (DeviceID) drivesVector.elementAt(driveCount++));
                    subArray.add(hardDrive.getHandle());
                }                                                 
                driveNameList.add(subArray);
            }
        }
        else
        {
            NimitzHardDrive hardDrive;
            Enumeration drives = drivesVector.elements();
            while (drives.hasMoreElements())
            {
                hardDrive = (NimitzHardDrive)enclosure.getPhysicalDevice((DeviceID)drives.nextElement());
                driveNameList.add(hardDrive.getHandle());
            }
        }
            
        return driveNameList;
	}


	/**
	 * Delete the diagnostics/server support archive dump file.
	 * 
	 */
	public NimitzRet deleteDiagnosticsFile(StorageControllerParms parms, String fileName) throws Exception
	{	    
        // Only the file name is sent, with no enclosure or controller handle. A failure is wrapped
        // without naming an enclosure, and success returns code 0.
        try
        {
    		Vector params = new Vector();
    		params.addElement(fileName);
            execute("delete_diag_dump", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("delete_diag_dump: Error deleting diagnostics dump", e);
            throw new DataProcException("Error deleting diagnostics dump = " + NimitzConfigBuilder.getStackTrace(e));
        }

	    return new NimitzRet(0);
	}


	/**
	 * Add feature key.
	 * 
	 */
	public void addFeatureKey(AdapterParms parms, String featureKey) throws Exception
	{	    
	    // The feature key is sent to whichever working controller the enclosure offers, not to a
	    // controller named in the parms.
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
            Vector params = new Vector();
            params.addElement(controller.getHandle());
    		params.addElement(featureKey);
            execute("controller_feature_enable", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("controller_feature_enable: Error enabling feature", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error enabling feature = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Identify a specified logical device.
	 * 
	 */
	public NimitzRet identifyLogicalDrive(int adapterID, int virtDevID, short option) throws DataProcException
	{
        // The controller is taken from the logical drive itself, not from the enclosure, so the
        // request reaches the controller that owns the drive.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(adapterID);
        NimitzVirtualDisk logicalDrive = (NimitzVirtualDisk) enclosure.getLogicalDrive(virtDevID);
        NimitzStorageController controller = (NimitzStorageController) logicalDrive.getController();
        
        try
        {
            Vector payLoad = new Vector();
            payLoad.add(controller.getHandle());
            payLoad.add(logicalDrive.getLogicalDriveName());
            // Identification goes through pool_identify with the logical drive's name. An option
            // of 1 sends 1, and every other option sends 0, with no timeout beyond the default.
            payLoad.add(option == 1 ? (Object) new Integer(1) : (Object) new Integer(0)); //blink on and off
            execute("pool_identify", payLoad);

		}
        catch (Exception e)
        {
            logger.debug("identifyLogicalDrive: Error identifying logical drive", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error identifying logical drive = " + NimitzConfigBuilder.getStackTrace(e));
        }
		return new NimitzRet(0);
	}
	
	
	/**
	 * Identify a hard drive or an enclosure.
	 * 
	 */
	public NimitzRet identifyPhysicalDrive(DeviceID device, short option) throws DataProcException
	{
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(device.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
            // The device is resolved once and checked against two types. Only the variable
            // matching its runtime type is set, and the other stays null.
            PhysicalDevice physicalDevice = enclosure.getPhysicalDevice(device);
    	    NimitzHardDrive hardDrive = null;
            if (physicalDevice instanceof NimitzHardDrive)
            {
                hardDrive = (NimitzHardDrive) physicalDevice;
            }
    		EnclosureDevice enclosureDevice = null;
            if (physicalDevice instanceof EnclosureDevice)
            {
                enclosureDevice = (EnclosureDevice) physicalDevice;
            }
            
    		// Options 5 and 6 address the enclosure by its handle and its Elise enclosure ID,
    		// sending true for 5 and false for 6. Every other option makes the drive blink, with 1
    		// sending 1 and anything else 0. The device must be an EnclosureDevice for 5 and 6 and
    		// a NimitzHardDrive otherwise.
    		if (option == 5 || option == 6)
    		{
    		    Vector payLoad = new Vector();            
    		    payLoad.clear();
                payLoad.addElement(enclosure.getHandle());
                payLoad.addElement(new Integer(enclosureDevice.getEliseEnclosureID()));
                payLoad.addElement(new Boolean(option == 5));
    			execute("enclosure_identify", payLoad);
    		}
    		else // drive identify
    		{
    		    Vector payLoad = new Vector(); 
    		    payLoad.add(controller.getHandle());
    		    payLoad.add(hardDrive.getHandle());
                payLoad.add(option == 1 ? (Object) new Integer(1) : (Object) new Integer(0)); //blink on and off
                execute("device_identify", payLoad);
    		}
        }
        catch (Exception e)
        {
            logger.debug("identifyPhysicalDrive: Error identifying physical drive", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error identifying physical drive = " + NimitzConfigBuilder.getStackTrace(e));
        }
        
		return new NimitzRet(0);
	}
	
	
	/**
	 * Turn off identify for all drives.
	 * 
	 */
	public NimitzRet identifyStop(int adapterID) throws DataProcException
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(adapterID);
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
    		// Every device the type-0 filter returns is treated as a NimitzHardDrive and gets its
    		// own identify call with 0. A failure stops the loop, so later drives keep blinking.
    		Vector hardDriveVector = enclosure.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
    		Enumeration hardDrives = hardDriveVector.elements();
    		NimitzHardDrive hardDrive;
    		while (hardDrives.hasMoreElements())
    		{
    		    hardDrive = (NimitzHardDrive) hardDrives.nextElement();
                Vector payLoad = new Vector();
                payLoad.add(controller.getHandle());
                payLoad.add(hardDrive.getHandle());
                payLoad.add(new Integer(0));
                execute("device_identify", payLoad);
    		}
        }
        catch (Exception e)
        {
            logger.debug("identifyStop: Error during identify stop", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error during identify stop = " + NimitzConfigBuilder.getStackTrace(e));
        }
        
        return new NimitzRet(0);
    }
	
	/**
	 * Import or export a pool.   
	 * 
	 */
	public void importExportPool(ArrayParms parms, boolean importPool) throws Exception
	{
        // The enclosure, working controller and pool are looked up before either branch. Both
        // branches send the same pair: controller handle and pool name.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool array = (NimitzStoragePool) enclosure.getArray(parms.getArrayID());
        Vector params = new Vector();

		if (importPool)
		{
            try
            {
                params.addElement(controller.getHandle());
                params.addElement(array.getArrayName());
                execute("pool_import", params);
            }
            catch (DataProcException dp)
            {
                throw dp;
            }
            catch (Exception e)
            {
                logger.debug("pool_import: Error importing the pool", e);
                throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                        "Error importing the pool = " + NimitzConfigBuilder.getStackTrace(e));
            }
		}
		else
		{
            try
            {
                params.addElement(controller.getHandle());
                params.addElement(array.getArrayName());
                execute("pool_export", params);
            }
            catch (DataProcException dp)
            {
                throw dp;
            }
            catch (Exception e)
            {
                logger.debug("pool_export: Error exporting the pool", e);
                throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                        "Error exporting the pool = " + NimitzConfigBuilder.getStackTrace(e));
            }
		}
    }

	
	/**
	 * Determine if the device is the first virtual drive
	 */		
	private boolean isFirstVirtualDrive(LogicalDriveParms parms)
	{
		boolean isFirstDrive = true; // initialize it
		// Only the first selected device is tested, and the parms must hold at least one device
		// ID.
		DeviceID device = (DeviceID)parms.getDeviceIDs().elementAt(0);
		Vector arrayVector = getCurrentConfig().getEnclosure(parms.getAdapterID()).getArrayCollection(null);
		
		if (device != null && arrayVector != null)
		{
			Enumeration arrays = arrayVector.elements();
			while (arrays.hasMoreElements())
			{
				BasicArray array = (BasicArray) arrays.nextElement();
                // NewBasicArray entries are skipped, so only arrays of other types can make this
                // return false.
                if (array instanceof NewBasicArray)
                    continue;
				Vector drives = array.getPhysicalDeviceCollection(
						new PhysicalDevice_DeviceIDFilter(device));
				// Any counted array that contains the device sets the flag to false. The loop
				// keeps running, but nothing sets the flag back to true.
				if (drives.size() > 0) 
				{	
					isFirstDrive = false;
				}
			}
			
			return isFirstDrive;
		}
		
		// A null device or a null array collection falls through to here and counts as the first
		// drive.
		return isFirstDrive;
	}

    /**
     * Get diagnostics
     * 
     */
    public String getDiagnostics(StorageControllerParms parms, String localIP, String fileName) throws Exception
    {
        String url = new String();
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        String controllerHandle;
        // A controller ID of Integer.MAX_VALUE selects the enclosure's diagnostics handle. Any
        // other ID selects that controller's handle.
        if (parms.getControllerID() == Integer.MAX_VALUE)
        {
            controllerHandle = enclosure.getDiagHandle();
        }
        else
        {
            controllerHandle =
                ((NimitzStorageController) enclosure.getController(parms.getControllerID())).getHandle();
        }

        try
        {
            Vector params = new Vector();
            params.addElement(controllerHandle);
            params.addElement(fileName);
            // The dump is collected with a 480-second timeout. Only reason_n values 0 and 7 count
            // as usable results.
            Hashtable result = (Hashtable) execute("upload_dump_and_wait", params, 480); // 8 minutes
            int status = NimitzConfigBuilder.getIntegerValue("reason_n", result);
            // Any other reason code is written to the error log together with reason_msg, and null
            // is returned without attempting the download.
            if (status != 0 && status != 7)
            {
                JCRMUtil.ErrorLog("upload_dump_and_wait result: " + status + " message: " +
                            NimitzConfigBuilder.getStringValue("reason_msg", result) + ".");
                return null;                
            }

            // The second step sends the agent session ID, the local IP and the file name. A null
            // or empty URL from the agent is logged and turned into null.
            params.clear();
            params.addElement(managementAgent.getSessionID());
            params.addElement(localIP);
            params.addElement(fileName);
            url = (String) execute("download_dump_to_browser", params);
            if (url == null || url.length() == 0)
            {
                JCRMUtil.ErrorLog("download_dump_to_browser returned an invalid url,");
                url = null;
            }
        }
        catch (Exception e)
        {
            // An exception whose text contains "Diagnostic dump already in progress" is logged and
            // turned into null. Every other exception is wrapped and thrown.
            if (e.toString().indexOf("Diagnostic dump already in progress") != -1)
            {
                JCRMUtil.ErrorLog("Diagnostic dump already in progress");
                return null;                
            }
            logger.debug("getDiagnostics: Error", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error getting support archive = " + NimitzConfigBuilder.getStackTrace(e));
        }
        return url;
    }

    /**
     * Get IQN form nickname
     * 
     */
    public String getIqnFromAlias(AdapterParms parms, String alias) throws Exception
    {
        String iqn = new String();
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());        
        try
        {
            Vector payLoad = new Vector();
            payLoad.add(enclosure.getHandle());
            payLoad.add(alias);
            // The IQN is generated by the agent from the alias and the enclosure handle. Any
            // failure is wrapped with the enclosure in its message.
            iqn = (String) execute("generate_iqn", payLoad);
        }
        catch (Exception e)
        {
            logger.debug("getIqnFromAlias: Error creating iqn", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error creating iqn = " + NimitzConfigBuilder.getStackTrace(e));
        }
        return iqn;
    }

    /**
     * Validate IQN
     * 
     */
    public Boolean validateIqn(AdapterParms parms, String iqn) throws Exception
    {
        // The Boolean starts as false and is replaced by the agent's reply. A failed call throws
        // and does not return that false.
        Boolean isValid = new Boolean(false);
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());        
        try
        {
            Vector payLoad = new Vector();
            payLoad.add(enclosure.getHandle());
            payLoad.add(iqn);
            isValid = (Boolean) execute("validate_iqn", payLoad);
        }
        catch (Exception e)
        {
            logger.debug("validateIqn: Error validating iqn", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error validating iqn = " + NimitzConfigBuilder.getStackTrace(e));
        }
        return isValid;
    }

    /**
     * getCurrentConfig
     * 
     */
    private RaidSystem getCurrentConfig()
    {
        // A config installed by setCurrentConfig takes precedence. Only when none is set is the
        // agent's live configuration fetched through its GUI data processor.
        if (currentConfig == null)
            return ((GUIDataProcXmlRpc)managementAgent.getGUIDataProc()).getConfig();
        else
            return currentConfig;
    }

    /**
     * Modify a diary job.
     */
    public void modifyJob(Job modifiedJob) throws Exception
    {        
        Vector params = new Vector();
        
        try
        {            
            // convert date
            Calendar calendar = new GregorianCalendar();
            // Calendar fields are read in the JVM's default time zone.
            calendar.setTime(modifiedJob.getScheduledStartTime());
            int year;
            int month;
            int dayOfMonth;
            int dayOfWeek;
            int hour;
            int minute;
            
            // Each schedule field becomes a one-element vector. The day of week is computed but is
            // added only for interval 2.
            Vector years = new Vector();
            year = calendar.get(Calendar.YEAR);
            years.addElement(new Integer(year));
            Vector months = new Vector();
            month = calendar.get(Calendar.MONTH) + 1; // calendar.get begins with JANUARY = 0; Nimitz starts with JANUARY = 1
            months.addElement(new Integer(month));
            Vector daysOfWeek = new Vector();
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            Vector daysOfMonth = new Vector();
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            daysOfMonth.addElement(new Integer(dayOfMonth));
            Vector hours = new Vector();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            hours.addElement(new Integer(hour));
            Vector minutes = new Vector();
            minute = calendar.get(Calendar.MINUTE);
            minutes.addElement(new Integer(minute));

            // Interval 3 empties years and months, leaving day of month, hour and minute.
            if (modifiedJob.getRecurringInterval() == 3)
            {
                years = new Vector();
                months = new Vector();
            }

            // Interval 2 also empties the month days and adds the day of week, leaving weekday,
            // hour and minute.
            if (modifiedJob.getRecurringInterval() == 2)
            {
                years = new Vector();
                months = new Vector();
                daysOfMonth = new Vector();
                daysOfWeek.addElement(new Integer(dayOfWeek));
            }

            // Interval 1 keeps only hour and minute. For example, a start at 14:30 sends hours
            // [14] and minutes [30] with every other list empty. Any other interval sends the full
            // start time.
            if (modifiedJob.getRecurringInterval() == 1)
            {
                years = new Vector();
                months = new Vector();
                daysOfMonth = new Vector();
                daysOfWeek = new Vector();
                daysOfMonth = new Vector();
            }

            Hashtable jobDetails = new Hashtable();            
            // The job's description is sent as the appointment name. removeJob deletes an
            // appointment by name through a matching diary call.
            jobDetails.put("name", modifiedJob.getDescription());
            jobDetails.put("years", years);
            jobDetails.put("months", months);
            jobDetails.put("month_days", daysOfMonth);
            jobDetails.put("week_days", daysOfWeek);
            jobDetails.put("hours", hours);
            jobDetails.put("minutes", minutes);            
            
            params.addElement(jobDetails);
            execute("diary_update_appointment", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("diary_update_appointment: Error updating appointment", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error updating appointment = " + NimitzConfigBuilder.getStackTrace(e));
        }
    }
    
    /**
     * Modify general information of a target.
     */
    public NimitzRet modifyTargetInfo(LogicalDriveParms parms) throws Exception
    {
        // The enclosure, controller and current logical drive are looked up outside the try block.
        // The current drive's iSCSI target supplies the old scope and the target name.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        NimitzVirtualDisk currentLogicalDrive = (NimitzVirtualDisk) enclosure.getLogicalDrive(parms.getLogicalDriveID());

        try
        {
            Vector payLoad = new Vector();
            payLoad.add(controller.getHandle());
            payLoad.add(currentLogicalDrive.getiScsiTarget().getFriendlyName());

            Hashtable details = new Hashtable();
            details.put("alias", parms.getTargetInfo().getFriendlyName());
            details.put("iqn", parms.getTargetInfo().getWWN());
            details.put("use_acl", parms.getTargetInfo().isACLinforce() ? (Object) new Integer(1) : (Object) new Integer(0));
            details.put("method", ExternalConstants.authMethod_JCRMToExternalString(
                parms.getTargetInfo().getAuthenticationMethod()));
            details.put("admin_down", new Integer(0));
            payLoad.add(details);
            
            // check for scope name change
            if (!currentLogicalDrive.getiScsiTarget().getScopeName().equals(parms.getTargetInfo().getScopeName()))
            {
                // check if scope name currently exists, and if not then create it
                boolean scopeNameExists = false;
                // The new scope is created only if it is missing from the enclosure's SLP scope
                // list. The search stops at the first match.
                Enumeration scopes = enclosure.enumerateSlpScopes();
                while (scopes.hasMoreElements())
                {
                    String scopeName = (String) scopes.nextElement();
                    if (scopeName.equals(parms.getTargetInfo().getScopeName()))
                    {
                        scopeNameExists = true;
                        break;
                    }
                }
                if (!scopeNameExists)
                {
                    payLoad.clear();
                    payLoad.add(controller.getHandle());
                    payLoad.add(parms.getTargetInfo().getScopeName());
                    execute("scope_create", payLoad);
                }

                // add target to new scope
                payLoad.clear();
                // The target is added to the new scope under the friendly name given in the parms.
                payLoad.add(controller.getHandle());
                payLoad.add(parms.getTargetInfo().getScopeName());
                payLoad.add(parms.getTargetInfo().getFriendlyName());
                execute("scope_add_target", payLoad);
                
                // remove target from old scope
                if (!currentLogicalDrive.getiScsiTarget().getScopeName().equals("DEFAULT"))
                {
                    // The target is removed from its old scope unless that scope is "DEFAULT".
                    // DEFAULT is never left or deleted by this method.
                    payLoad.clear();
                    payLoad.add(controller.getHandle());
                    payLoad.add(currentLogicalDrive.getiScsiTarget().getScopeName());
                    payLoad.add(parms.getTargetInfo().getFriendlyName());
                    execute("scope_remove_target", payLoad);
                }
                
                // check if old scope name is still in use and if not then delete it
                if (!currentLogicalDrive.getiScsiTarget().getScopeName().equals("DEFAULT"))
                {
                    // The old scope counts as in use if any other logical drive, one with a
                    // different ID, has its target in the same scope. Only a scope found unused is
                    // deleted.
                    boolean scopeInUse = false;
                    NimitzVirtualDisk logicalDrive;
                    Enumeration logicalDrives = enclosure.enumerateBasicLogicalDrives();
                    while (logicalDrives.hasMoreElements())
                    {
                        logicalDrive = (NimitzVirtualDisk)logicalDrives.nextElement();
                        if (logicalDrive.getiScsiTarget().getScopeName().equals(
                            currentLogicalDrive.getiScsiTarget().getScopeName()) && logicalDrive.getID() != parms.getLogicalDriveID())                        
                        {
                            scopeInUse = true;
                        }
                    }
                    if (!scopeInUse)
                    {
                        payLoad.clear();
                        payLoad.add(controller.getHandle());
                        payLoad.add(currentLogicalDrive.getiScsiTarget().getScopeName());
                        execute("scope_delete", payLoad);
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger.debug("modifyTargetInfo: Error modifying target", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error modifying target = " + NimitzConfigBuilder.getStackTrace(e));
        }
        return new NimitzRet(0);
    }
    
    
	/**
	 * Modify user password.
	 */
	public void modifyUserPassword(NimitzUserAccount userAccount) throws Exception
	{
        // Only the user name and the new password are sent. The old password is not part of the
        // request.
        Vector params = new Vector();        
        params.addElement(userAccount.getUsername());
        params.addElement(userAccount.getPassword()); // new password
        
        try
        {
            execute("user_change_password", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("user_change_password: Error changing the user password", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error changing the user password = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}
	

	/**
	 * Reboot the target controller.
	 */
	public NimitzRet rebootController(StorageControllerParms parms) throws DataProcException
	{
	    // Reboot is sent to a working controller, not to the controller ID in the parms.
	    // restartEnclosure sends the same call.
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
            Vector payLoad = new Vector();
            payLoad.add(controller.getHandle());
            execute("reboot", payLoad);
        }
	    catch (Exception e)
        {
            logger.debug("rebootController: Error rebooting controller", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error rebooting controller = " + NimitzConfigBuilder.getStackTrace(e));
        }
	    
		return new NimitzRet(0);				
		
	}

	/**
	 * Remove an enclosure from the Management Console.
	 */
	public void removeEnclosure(StorageControllerParms parms) throws Exception
	{
        // The enclosure is removed by its handle through remove_agent_by_eid.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        
        try
        {
            Vector payLoad = new Vector();
    	    payLoad.addElement(enclosure.getHandle());
    	    execute("remove_agent_by_eid", payLoad);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("remove_agent_by_guid: Error removing agent", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error removing agent = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}
	
    /**
     * Remove an storage client from system referenced as a management station
     */
    public void removeStorageClient(StorageClientParms parms) throws Exception
    {
        // The current config is cast to SAN, and the storage client is removed by its UID through
        // remove_agent_by_guid.
        StorageClient storageClient = ((SAN)getCurrentConfig()).getStorageClient(parms.getStorageClientID());
        
        try
        {
            Vector payLoad = new Vector();
            payLoad.addElement(storageClient.getUID());
            execute("remove_agent_by_guid", payLoad);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("remove_agent_by_guid: Error removing agent", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error removing agent = " + NimitzConfigBuilder.getStackTrace(e));
        }
    }
	

    /**
     * Remove the SEClient agent service from MC.
     */
    public void removeFlashCopyAgent(String ipAddress, Integer port) throws Exception
    {
        try
        {
            // The agent is removed by address and port, with a constant false flag last.
            Vector payLoad = new Vector();
            payLoad.addElement(ipAddress);
            payLoad.addElement(port);
            payLoad.addElement(new Boolean(false));
            execute("remove_static_agent", payLoad);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("remove_static_agent: Error removing agent", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error removing agent = " + NimitzConfigBuilder.getStackTrace(e));
        }
    }
	

	/**
	 * Move the pool's preferred controller assignment.
	 */
	public NimitzRet moveArray(ArrayParms parms) throws DataProcException
	{
		NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController currentController = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool pool = (NimitzStoragePool) enclosure.getArray(parms.getArrayID());
        
        try
        {
            Vector poolList = new Vector();
            poolList.addElement(pool.getArrayName());
            
            Vector payLoad = new Vector();
            payLoad.add(currentController.getHandle());
            payLoad.add(poolList); //pools to move
    
            // The pool's current controller ID decides where it moves: 0 sends preferred slot 1,
            // and 1 sends slot 0, each value twice. Any other ID sends only the handle and pool
            // list. The call gets 180 seconds.
            if (pool.getController().getID() == 0)
            {
                payLoad.add(new Integer(1)); //set pref assign for slot 1
                payLoad.add(new Integer(1));
            }
            else if (pool.getController().getID() == 1)
            {
                payLoad.add(new Integer(0)); //set pref assign for slot 0
                payLoad.add(new Integer(0));
            }
    
            execute("pool_move", payLoad, 180); // 3 minutes
        }
        catch (Exception e)
        {
            logger.debug("moveArray: Error moving array", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error moving array = " + NimitzConfigBuilder.getStackTrace(e));
        }
		return new NimitzRet(0);		
	}
	

	/**
	 * Remove a diary job.
	 */
	public void removeJob(String jobName) throws Exception
	{   
        try
        {
    		Vector params = new Vector();
    		// The job name is sent on its own, as the only parameter of diary_delete_appointment.
    		params.addElement(jobName);
    		execute("diary_delete_appointment", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("diary_delete_appointment: Error deleting appointment", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error deleting appointment = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}
	

	/**
	 * Remove user account.
	 */
	public void removeUser(NimitzUserAccount userAccount) throws Exception
	{
        try
        {
    		Vector params = new Vector();            
    		// The account is removed by user name alone.
    		params.addElement(userAccount.getUsername());
    		execute("user_remove", params);
		}
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("user_remove: Error removing user", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error removing user = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}

	
	/**
	 * Restart enclosure.
	 * 
	 */
	public void restartEnclosure(AdapterParms parms) throws Exception
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
            Vector payLoad = new Vector();
            // The payload is identical to rebootController's. Both send the reboot call to a
            // working controller.
            payLoad.add(controller.getHandle());
            execute("reboot", payLoad);
        }
        catch (Exception e)
        {
            logger.debug("restartEnclosure: Error restarting enclosure", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error restarting enclosure = " + NimitzConfigBuilder.getStackTrace(e));
        }				
	}

	/**
	 * Rollback the snapshot logical device.
	 * 
	 */
	public void rollbackSnapshot(LogicalDriveParms parms) throws Exception
	{	    
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzVirtualDisk snapshotDrive = (NimitzVirtualDisk) enclosure.getLogicalDrive(parms.getLogicalDriveID());
        // The snapshot is rolled back through its own controller, identified by its target
        // friendly name and LUN. checkProgress reports a rollback in progress for snapshot disks.
        NimitzStorageController controller = (NimitzStorageController) snapshotDrive.getController();
        
        try
        {
            Vector params = new Vector();
            params.addElement(controller.getHandle());            
            params.addElement(snapshotDrive.getiScsiTarget().getFriendlyName());
            params.addElement(new Integer((int)snapshotDrive.getLUN()));
            execute("snapshot_rollback", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("snapshot_rollback: Error rolling back the snapshot", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error rolling back the snapshot = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}

	/**
	 * Select boot position.
	 * 
	 */
	public void selectBootImage(StorageControllerParms parms, int bootPosition) throws Exception
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
		NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        
        try
        {
            Vector params = new Vector();            
            params.addElement(controller.getHandle());
            // The boot position is sent as an Integer, exactly as the caller passed it.
            params.addElement(new Integer(bootPosition));
            execute("set_boot_position", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("user_remove: Error selecting boot position", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error selecting boot position = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}

	
	/**
	 * Set the current configuration of the RAID system.
	 *
	 * @param system - RaidSystem of the RAID system.
	 */
	synchronized public void setCurrentConfig(RaidSystem system)
	{
		// Once a non-null config is set, getCurrentConfig returns it instead of asking the agent.
		// Setting null restores the live lookup.
		this.currentConfig = system;
	}

	/**
	 * Set the Time and Zone on the Management Agent.
	 */
	public void setControllerTimeDate(StorageControllerParms parms, long timeDate, String timeZone) throws Exception
	{        
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
		NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        Vector params = new Vector();

        try
        {
            params.addElement(controller.getHandle());
            // The time zone is converted by ExternalConstants and set in a separate call before
            // the time. If this call fails, the time is never sent.
            params.addElement(ExternalConstants.timeZone_JCRMToExternal(timeZone));
            execute("set_system_timezone", params);
		}
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("set_system_timezone: Error setting time zone", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting time zone = " + NimitzConfigBuilder.getStackTrace(e));
        }
	    
        try
        {
            params.clear();
            params.addElement(controller.getHandle());
            
            // convert date and time to raw data
            GregorianCalendar calendar = new GregorianCalendar();
            // The calendar uses the JVM's default time zone, so the fields sent are local
            // wall-clock values for the given epoch milliseconds.
            calendar.setTime(new Date(timeDate));
            
            // Adding 12 for PM turns the 0–11 HOUR field into a 0–23 hour. For example, 12:30 PM
            // has HOUR 0 and is sent as 12, and 11 PM is sent as 23.
            int hour = calendar.get(Calendar.HOUR);
            if (calendar.get(Calendar.AM_PM) == Calendar.PM)
            {
            	hour += 12;
            }

            Hashtable newDate = new Hashtable();
            newDate.put("year", new Integer(calendar.get(Calendar.YEAR)));
            // The month is shifted to start at 1. Seconds are always sent as 0, so any seconds in
            // timeDate are dropped.
            newDate.put("month", new Integer(calendar.get(Calendar.MONTH) + 1));
            newDate.put("day", new Integer(calendar.get(Calendar.DAY_OF_MONTH)));
            newDate.put("hours", new Integer(hour));
            newDate.put("minutes", new Integer(calendar.get(Calendar.MINUTE)));
            newDate.put("seconds", new Integer(0));
	        
            params.addElement(newDate);
    		execute("set_system_time_from_dict", params);            
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("set_system_time: Error setting time", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting time = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}

	/**
	 * Set the Data Scrubbing Rate on the Management Agent.
	 */
	public void setDataScrubbingRate(StorageControllerParms parms, short rate) throws Exception
	{		        
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
		NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        
        try
        {
            Vector localParms = new Vector();
            // A rate of 3 only disables background checking and is never passed to
            // set_raid_verify_rate.
            if (rate == 3) // Disable background parity checking
            { // By calling verify_raid(handle, FALSE), verification will be disabled
                localParms.addElement(controller.getHandle());
                localParms.addElement(new Boolean(false));
                execute("verify_raid", localParms);
            }
            else
            {
                // Moving away from rate 3 first re-enables checking and then sets the new rate.
                // For example, going from 3 to 1 calls verify_raid with true and then sets rate 1,
                // while going from 2 to 1 sends only the rate.
                if (controller.getDataScrubRate() == 3)
                { // Enable background parity checking by calling verify_raid(handle, TRUE)
                    localParms.addElement(controller.getHandle());
                    localParms.addElement(new Boolean(true));
                    execute("verify_raid", localParms);
                }
                localParms.clear();
                localParms.addElement(controller.getHandle());
                localParms.addElement(new Integer(rate));
                execute("set_raid_verify_rate", localParms);
            }
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("set_raid_verify_rate: Error setting data scrub rate", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting data scrub rate = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Set the state of a physical device.
	 * 
	 */
	public NimitzRet setPhysDevState(DeviceID device, short stateIN) throws DataProcException
	{
        // The drive must resolve to a NimitzHardDrive. The working controller serves every case
        // except failing a drive.
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(device.getAdapterID());
        NimitzHardDrive hardDrive = (NimitzHardDrive) enclosure.getPhysicalDevice(device);
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();

        try
        {
            Vector payLoad;
    		// Each case acts only when the drive's current state matches the state that case
    		// expects: 129 becomes 133, 133 becomes 129, 137 becomes 8, and 8 returns through 137
    		// or 139. A mismatch, or any other requested state, sends nothing and still returns
    		// code 0.
    		switch (stateIN)
    		{
    		case 8: // fail the drive through its own controller
    			if (hardDrive.getState() == 137)
    			{
                    payLoad = new Vector();
                    controller = (NimitzStorageController) enclosure.getController(hardDrive.getControllerID());
                    payLoad.add(controller.getHandle());
                    payLoad.add(hardDrive.getHandle());
                    execute("device_fail", payLoad);
			    }
    			break;
    
    		case 129: // remove a hot spare
                if (hardDrive.getState() == 133)
                {
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    Vector spareList = new Vector();
                    spareList.add(hardDrive.getHandle());
                    payLoad.add(spareList);
                    execute("remove_global_spares", payLoad);
                }
                break;
    
    		case 133: // make a hot spare
    			if (hardDrive.getState() == 129)
    			{
                    payLoad = new Vector();
    				payLoad.add(controller.getHandle());
                    Vector spareList = new Vector();
    				spareList.add(hardDrive.getHandle());
    				payLoad.add(spareList);
    				// Adding a global spare gets 120 seconds, while removing one uses the default
    				// 60.
    				execute("add_global_spares", payLoad, 120); //2 minutes
                }
    			break;
    
    		case 137: // fall through
    		case 139:
                // Requests for 137 and 139 both recover a drive currently in state 8, with the
                // same call.
                if (hardDrive.getState() == 8)
                {
                    payLoad = new Vector();
    				payLoad.add(controller.getHandle());
    				payLoad.add(hardDrive.getHandle());
    				execute("device_recover", payLoad);
    			}
    			break;
    		}
        }
        catch (Exception e)
        {
            logger.debug("setPhysDevState: Error setting device state", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting device state = " + NimitzConfigBuilder.getStackTrace(e));
        }


		return new NimitzRet(0);		 
	}


	/**
	 * Set radius server authentication.
	 */
	public void setRadiusAuthentication(LogicalDriveParms parms) throws Exception
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
            // The new primary and secondary RADIUS servers and ports come from the target info in
            // the parms.
            Hashtable radiusInfo = new Hashtable();            
            radiusInfo.put("primary_server", parms.getTargetInfo().getPrimaryRadiusServerHostname());
            radiusInfo.put("primary_port", new Integer(parms.getTargetInfo().getPrimaryRadiusServerPort()));
            radiusInfo.put("secondary_server", parms.getTargetInfo().getSecondaryRadiusServerHostname());
            radiusInfo.put("secondary_port", new Integer(parms.getTargetInfo().getSecondaryRadiusServerPort()));

            Vector oldSettingsParams = new Vector();
            oldSettingsParams.addElement(controller.getHandle());
            // The current RADIUS settings are read first and sent as the third parameter, next to
            // the new ones. setNetworkDetails and setEthernetPortConfig use the same read-then-set
            // pattern.
            Hashtable oldSettings = (Hashtable) execute("get_radius_server_details", oldSettingsParams);
            
            Vector params = new Vector();
    		params.addElement(controller.getHandle());
            params.addElement(radiusInfo);
            params.addElement(oldSettings);
    		execute("set_radius_server_details", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("set_radius_server_details: Error setting radius server details", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting radius server details = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Updates the write cache for an altered logical device.
	 */  
	public void setWritePolicy(int adapterID, int arrayID, short writeMethod) throws Exception
	{	    
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(adapterID);
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool array = (NimitzStoragePool) enclosure.getArray(arrayID);

		try
        {
            // pool_set_cache needs both flags at once. Write caching is on when writeMethod is 1,
            // and the read flag keeps the pool's current mode (true when its read cache mode is
            // 0). For example, writeMethod 1 on a pool in read mode 0 sends write true and read
            // true.
            Boolean writePolicy = new Boolean(writeMethod == 1);
    		Boolean readPolicy = new Boolean(array.getReadCacheMode() == 0);
    		Vector params = new Vector();
    		params.addElement(controller.getHandle());
    		params.addElement(array.getArrayName());
            Hashtable cacheSettings = new Hashtable();
            cacheSettings.put("write", writePolicy);
            cacheSettings.put("read", readPolicy);
            params.addElement(cacheSettings);
            execute("pool_set_cache", params);            
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("pool_set_cache: Error setting pool write cache", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting pool write cache = " + NimitzConfigBuilder.getStackTrace(e));
        }	
	}

    /**
     * Updates the read ahead cache option for an altered logical device.
     */  
    public void setReadAheadModeArray(int adapterID, int arrayID, short readMethod) throws Exception
    {
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(adapterID);
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool array = (NimitzStoragePool) enclosure.getArray(arrayID);

        try
        {
            // This mirrors setWritePolicy. The write flag keeps the pool's current mode (true when
            // its write cache mode is 1), and read-ahead is on when readMethod is 0.
            Boolean writePolicy = new Boolean(array.getWriteCacheMode() == 1);
            Boolean readPolicy = new Boolean(readMethod == 0);
            Vector params = new Vector();
            params.addElement(controller.getHandle());
            params.addElement(array.getArrayName());
            Hashtable cacheSettings = new Hashtable();
            cacheSettings.put("write", writePolicy);
            cacheSettings.put("read", readPolicy);
            params.addElement(cacheSettings);
            execute("pool_set_cache", params);            
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("pool_set_cache: Error setting pool read cache", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting pool read cache = " + NimitzConfigBuilder.getStackTrace(e));
        }   
    }

	/**
	 * Shut down the target controller.
	 */
	public NimitzRet shutDownController(StorageControllerParms parms) throws DataProcException
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
		
        try
        {
            Vector payLoad = new Vector();
            // Shutdown goes to a working controller. shutdownEnclosure sends the identical call.
            payLoad.add(controller.getHandle());
            execute("shutdown", payLoad);
        }
	    catch (Exception e)
        {
            logger.debug("shutDownController: Error shutting down controller", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error shutting down controller = " + NimitzConfigBuilder.getStackTrace(e));
        }
		return new NimitzRet(0);		
		
	}


	/**
	 * Shut down the enclosure.
	 */
	public void shutdownEnclosure(AdapterParms parms) throws Exception
	{        
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
		
        try
        {
            Vector payLoad = new Vector();
            payLoad.add(controller.getHandle());
            // The payload is the same as shutDownController's: the working controller's handle
            // with the shutdown call.
            execute("shutdown", payLoad);
        }
	    catch (Exception e)
        {
            logger.debug("shutdownEnclosure: Error shutting down enclosure", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error shutting down enclosure = " + NimitzConfigBuilder.getStackTrace(e));
        }				
	}

	
	/**
	 * Synchronize the redundant data contained in all redundant logical devices in an array.
	 *
	 */
	public NimitzRet synchronizeArray(ArrayParms parms) throws DataProcException 
	{	     
		NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        NimitzStoragePool array = (NimitzStoragePool) enclosure.getArray(parms.getArrayID());
		
        try
        {
            Vector payLoad = new Vector();
            payLoad.addElement(controller.getHandle());
            payLoad.addElement(array.getArrayName());
            // The pool is verified with the fixed priority string "high". Success returns code 0.
            payLoad.addElement(new String("high"));
            execute("pool_verify", payLoad);
        }
	    catch (Exception e)
        {
            logger.debug("pool_verify: Error synchronizing array", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error synchronizing array = " + NimitzConfigBuilder.getStackTrace(e));
        }
		
		return new NimitzRet(0);		
	}


	/**
	 * Update access control.
	 */
	public NimitzRet updateAccessControlDirectory(StorageControllerParms parms, AccessControlDirectory directory) throws Exception
	{			
		NimitzRet ret = new NimitzRet(0);
		try
        {
            // A directory with change status 0 returns a default NimitzRet at once, without any
            // agent call.
            if (directory.getChangeStatus() == 0)
            {
                return new NimitzRet();
            }

            Enumeration lists = directory.enumerateAccessControlLists();
            while (lists.hasMoreElements())
            {
                AccessControlList list = (AccessControlList) lists.nextElement();
                // Only lists that changed and have a virtual disk are sent. Other lists are
                // skipped silently.
                if (list.getChangeStatus() != 0)
                {
                    LogicalDrive disk = list.getVirtualDisk();
                    if (disk != null)
                    {
                        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
                        NimitzStorageController controller =
                        		(NimitzStorageController) enclosure.getController(parms.getControllerID());
                        // A null enclosure returns -2 at once and abandons any remaining lists.
                        // Lists handled before that point have already been sent.
                        if (enclosure == null)
                        {
                            return new NimitzRet(-2);
                        }
                        NimitzRet localRet = new NimitzRet(0);
                        if (enclosure.getHostSideInterfaceType() == 0)
                        {
                            // This is a bit tricky.  When the disk create was initiated from the wizard, the disk object 
                            // does not have the iscsi friendly name or host name filled in.  The update of the disk and
                            // friendly name only takes place at completion time.  So in this case, we must
                            // use the host level name.
                            // If the disk was created earlier, the NimitzVirtualDisk object will have been created and the
                            // hostname and name were correctly supplied.
                            String targetName;
                            NimitzVirtualDisk nimitzDisk = (NimitzVirtualDisk) enclosure.getLogicalDriveByName(disk.getLogicalDriveName());
                            if (nimitzDisk == null)
                            {                    
                                targetName = disk.getLogicalDriveName();
                            }
                            else
                            {
                                try
                                {
                                    targetName = nimitzDisk.getiScsiTarget().getFriendlyName();
                                }
                                catch (Exception e)
                                {   
                                    targetName = null;
                                }
                                if (targetName == null)
                                {
                                    targetName = disk.getLogicalDriveName();
                                }
                            }
                            // A list whose target name cannot be determined is skipped, and
                            // processing continues with the next list.
                            if (targetName == null)
                                continue;
                            
                            // Use XML-RPC to communicate with the management agent directly
                            Vector payLoad = new Vector();
                            payLoad.add(controller.getHandle());
                            payLoad.add(targetName);
                            Vector acls = new Vector();
                            Vector acl;
                            // Add new entries.
                            BaseAccessControlEntry entry;
                            // New entries are sent as pairs of WWN and access-rights string in one
                            // target_initiators_add call.
                            Enumeration entries = list.getNewEntries().elements();
                            while (entries.hasMoreElements())
                            {
                                entry = (BaseAccessControlEntry) entries.nextElement();
                                // Skip the Unrestricted entry
                                if (entry.getFriendlyName().equals(JCRMUtil.nls("externalUnrestricted")))
                                    continue;
                                acl = new Vector();
                                acl.add(entry.getWWN());
                                acl.add(ExternalConstants.accessRights_JCRMToExternalString(entry.getAccessRights()));
                                acls.add(acl);
                            }
                            payLoad.add(acls);
                            // The size test counts the raw list, including the skipped
                            // Unrestricted entry, so a list holding only that entry still sends an
                            // empty add.
                            if (list.getNewEntries().size() > 0)
                            {
                                execute ("target_initiators_add", payLoad);
                            }

                            // Modify changed entries.
                            payLoad.clear();
                            // Modified entries are sent through the same add call, in the same
                            // pair format, with their current access rights.
                            payLoad.add(controller.getHandle());
                            payLoad.add(targetName);
                            acls.clear();
                            entries = list.getModifiedEntries().elements();
                            while (entries.hasMoreElements())
                            {
                                entry = (BaseAccessControlEntry) entries.nextElement();
                                // Skip the Unrestricted entry                        
                                if (entry.getFriendlyName().equals(JCRMUtil.nls("externalUnrestricted")))
                                    continue;
                                acl = new Vector();
                                acl.add(entry.getWWN());
                                acl.add(ExternalConstants.accessRights_JCRMToExternalString(entry.getAccessRights()));
                                acls.add(acl);
                            }
                            payLoad.add(acls);
                            if (list.getModifiedEntries().size() > 0)
                            {
                                execute ("target_initiators_add", payLoad);
                            }

                            // remove deleted entries
                            payLoad.clear();
                            payLoad.add(controller.getHandle());
                            payLoad.add(targetName);
                            acls.clear();
                            entries = list.getDeletedEntries().elements();
                            while (entries.hasMoreElements())
                            {
                                entry = (BaseAccessControlEntry) entries.nextElement();
                                // Skip the Unrestricted entry
                                if (entry.getFriendlyName().equals(JCRMUtil.nls("externalUnrestricted")))
                                    continue;
                                // Deleted entries are sent by WWN only, since removing them needs
                                // no access rights.
                                acls.add(entry.getWWN());
                            }
                            payLoad.add(acls);
                            if (list.getDeletedEntries().size() > 0)
                            {
                                execute ("target_initiators_remove", payLoad);
                            }

                            // Update the enforce option
                            payLoad.clear();
                            payLoad.add(controller.getHandle());
                            payLoad.add(targetName);
                            boolean restricted;
                            // The enforce flag comes from the UI disk's own iSCSI target and is
                            // sent every time the list has changed, even when no entries were
                            // sent.
                            if ((((VirtualDiskIntf) disk).getiScsiTarget().isACLinforce() == true))
                                restricted = true;
                            else
                                restricted = false;
                            payLoad.add(new Boolean(restricted));
                            execute ("target_use_acl", payLoad);
                        }
                        else if (enclosure.getHostSideInterfaceType() == 1)
                        {
                            // See explanation in the iscsi case block above
                            Hashtable fcVolumeHandle;
                            // The FC volume handle comes from the disk in the config. When that is
                            // missing, it comes from the map createLogDrv fills after
                            // create_fc_volume. A list with neither is skipped.
                            NimitzVirtualDisk nimitzDisk = (NimitzVirtualDisk) enclosure.getLogicalDriveByName(disk.getLogicalDriveName());
                            if (nimitzDisk == null)
                            {
                                Hashtable ht = enclosure.getFCvolumeIDHashtable();
                                fcVolumeHandle = (Hashtable)ht.get(disk.getLogicalDriveName());
                            }
                            else
                            {
                                fcVolumeHandle = nimitzDisk.getFcVolumeHandle();
                                if (fcVolumeHandle == null)
                                {
                                    Hashtable ht = enclosure.getFCvolumeIDHashtable();
                                    fcVolumeHandle = (Hashtable)ht.get(disk.getLogicalDriveName());
                                }
                            }
                            if (fcVolumeHandle == null)
                                continue;
                            Vector payLoad = new Vector();
                            payLoad.add(controller.getHandle());
                            payLoad.add(fcVolumeHandle);
                            
                            Vector acls = new Vector();
                            Hashtable acl;
                            // For FC, we set the ACLs to exactly what is listed in the UI list
                            BaseAccessControlEntry entry;
                            // Each FC entry becomes a table with type "FC", access string, LUN,
                            // active as 1 or 0, and WWN. The Unrestricted entry is not filtered
                            // out here, and volume_set_acl gets 60 seconds.
                            Enumeration entries = list.enumerateEntries();
                            while (entries.hasMoreElements())
                            {
                                entry = (BaseAccessControlEntry) entries.nextElement();
                                acl = new Hashtable();
                                acl.put("type", "FC");
                                acl.put("access", ExternalConstants.accessRights_JCRMToExternalString(entry.getAccessRights()));
                                acl.put("lun", new Integer(entry.getLUN()));
                                acl.put("active", entry.isActive() ? (Object) new Integer(1) : (Object) new Integer(0));
                                acl.put("wwn", entry.getWWN());
                                acls.add(acl);
                            }
                            payLoad.add(acls);
                            execute ("volume_set_acl", payLoad, 60);
                        }
                        
                        if (localRet.iReturnCode != 0)
                            ret = localRet;
                    }
                }
            }
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("updateAccessControlDirectory: Error updating ACL", e);
            throw new DataProcException("Error updating ACL = " + NimitzConfigBuilder.getStackTrace(e));
        }

		return ret;
	}
	
	
	/**
	 * Increase the size of a virtual device.
	 * 
	 */
	public NimitzRet increaseVirtDevSize(LogicalDriveParms parms) throws DataProcException
	{	    
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
		NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        NimitzVirtualDisk logicalDrive = (NimitzVirtualDisk) enclosure.getLogicalDrive(parms.getLogicalDriveID());
        // The pool comes from the logical drive, so its name, together with the controller handle
        // from the parms, gives the free space.
        NimitzStoragePool array = (NimitzStoragePool) logicalDrive.getArray();        

        try
        {
    		long additionalDriveSize = 0;
    		long availablePoolSpace = getFreePoolSpace(array.getArrayName(), controller.getHandle());
    
    		// The extra space is clamped to what the pool has free. For example, a drive of 1000
    		// asking for 500 more with 300 free grows to 1300.
    		if (parms.getAdditionalSpace() > availablePoolSpace)
    			additionalDriveSize = availablePoolSpace;
    		else
    			additionalDriveSize = parms.getAdditionalSpace();
            // The new total is converted to blocks with the same 2048 factor. (1000 + 300) * 2048
            // gives 2662400, sent as an XML-RPC long.
            long adjustedSize = (parms.getLogicalDriveSize() + additionalDriveSize) * 2048L;

            Vector payLoad = new Vector();
            payLoad.add(controller.getHandle());

            // Type 0 resizes the iSCSI target by friendly name and LUN, and type 1 resizes the FC
            // volume by handle. Other types make no call, and the result is still code 0.
            if (controller.getHostSideInterfaceType() == 0)
            {
                payLoad.add(logicalDrive.getiScsiTarget().getFriendlyName());
                payLoad.add(new Integer((int)logicalDrive.getLUN()));
                payLoad.add(getXmlRpcLong(adjustedSize));
                execute("target_resize", payLoad);
            }
            else if (controller.getHostSideInterfaceType() == 1)
            {
                payLoad.add(logicalDrive.getFcVolumeHandle());
                payLoad.add(getXmlRpcLong(adjustedSize));
                execute("volume_resize", payLoad);
            }
        }
        catch (Exception e)
        {
            logger.debug("increaseVirtDevSize: Error increasing logical drive size", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error increasing logical drive size = " + NimitzConfigBuilder.getStackTrace(e));
        }
		return new NimitzRet(0);
		
	}
    
    /**
     * buildInitiatorMap
     *
     * @param list - Initiator list that is received from the controller;
     * @return InitiatorMap received from the controller
     */
	private InitiatorMap buildInitiatorMap(Vector list, String enclosureID, AccessControlDirectory accessControlDirectory)
	{
        // One params vector is reused for every initiator and cleared before each lookup. The
        // enclosureID parameter receives the enclosure handle from updateInitiatorMap.
        Vector params = new Vector();
	    InitiatorMap initiatorMap = new InitiatorMap();
	    // The new map is linked to its access-control directory before any entries are added.
	    initiatorMap.setParent(accessControlDirectory);
	    
		Enumeration initiatorNames = list.elements();
		while (initiatorNames.hasMoreElements())
		{
            String initiatorName = (String) initiatorNames.nextElement();
            params.clear();
            params.add(enclosureID);
            params.add(initiatorName);
            Hashtable initiatorDetails = null;
            try
            {
                // An initiator whose details cannot be read is left out of the map. The remaining
                // initiators are still processed.
                initiatorDetails = (Hashtable) execute("get_initiator_details", params);
            }
            catch (Exception e)
            {   // skip initiators whose details can't be read
                continue;
            }
            if (NimitzConfigBuilder.getBoolValue("fc_node", initiatorDetails))
            {
                // The FC port is decoded from two flags: only port_a gives 0, only port_b gives 1,
                // and both give 2. Neither flag set falls back to the initial 0.
                // updateInitiatorMap maps these values back to the two flags.
                int port = 0;
                if (NimitzConfigBuilder.getBoolValue("port_a", initiatorDetails) && 
                        !NimitzConfigBuilder.getBoolValue("port_b", initiatorDetails))
                    port = 0;
                else if (!NimitzConfigBuilder.getBoolValue("port_a", initiatorDetails) && 
                        NimitzConfigBuilder.getBoolValue("port_b", initiatorDetails))
                    port = 1;
                else if (NimitzConfigBuilder.getBoolValue("port_a", initiatorDetails) && 
                        NimitzConfigBuilder.getBoolValue("port_b", initiatorDetails))
                    port = 2;
                // The "iqn" value is used as the FC entry's WWN, and "host" as its friendly name.
                FcInitiatorMapEntry entry = new FcInitiatorMapEntry(
                    NimitzConfigBuilder.getStringValue("iqn", initiatorDetails),
                    NimitzConfigBuilder.getStringValue("host", initiatorDetails),
                    port);
                initiatorMap.addEntry(entry);
                continue;
            }
            // A non-FC initiator becomes an iSCSI entry carrying its PDU-alignment, ping and
            // no-piggyback flags.
            iScsiInitiatorMapEntry entry = new iScsiInitiatorMapEntry (
                NimitzConfigBuilder.getStringValue("iqn", initiatorDetails),
                NimitzConfigBuilder.getStringValue("host", initiatorDetails), 
                NimitzConfigBuilder.getBoolValue("align_pdu", initiatorDetails),
                NimitzConfigBuilder.getBoolValue("supports_iscsi_ping", initiatorDetails),
                NimitzConfigBuilder.getBoolValue("no_piggyback", initiatorDetails));
            initiatorMap.addEntry(entry);
		}
        // Change tracking is reset once the map has been loaded from the agent.
        initiatorMap.resetInitiatorMapChangeStatus();
		return initiatorMap;
	}


    /**
     * Update the initiator map.
     */
    public NimitzRet updateInitiatorMap(StorageControllerParms parms, InitiatorMap map) throws Exception
    {
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        // The controller comes from the controller ID in the parms. The enclosure handle is used
        // to list initiators.
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        
        try
        {
            // Before updating the initiator map, get the initiator map again
            // so that we have an up to date initiator map.
            Vector params = new Vector();
            params.add(enclosure.getHandle());
            Vector initiatorList = (Vector) execute("get_initiator_list", params, 60);
            // A fresh directory with capacity 256 replaces the enclosure's directory, and its map
            // is rebuilt from the live initiator list. The FC branch below reads this refreshed
            // map, so this must happen first.
            AccessControlDirectory currentAccessControlDirectory = new AccessControlDirectory(256);
            enclosure.setAccessControlDirectory(currentAccessControlDirectory);
            InitiatorMap currentInitiatorMap = buildInitiatorMap(initiatorList, enclosure.getHandle(), currentAccessControlDirectory);
            currentAccessControlDirectory.setInitiatorMap(currentInitiatorMap);
    
            // Create entries in controller.
            Vector payLoad;
            // iSCSI changes are applied in a fixed order: deletions, then creations, then
            // modifications, each as a separate 60-second call per entry.
            if (enclosure.getHostSideInterfaceType() == 0)
            {
                // delete entries
                Enumeration deletedEntries = map.getDeletedEntries().elements();
                iScsiInitiatorMapEntry entry;
                while (deletedEntries.hasMoreElements())
                {
                    entry = (iScsiInitiatorMapEntry) deletedEntries.nextElement();
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(entry.getWWN());
                    execute("initiator_delete", payLoad, 60);
                }
    
                Enumeration newEntries = map.getNewEntries().elements();
                while (newEntries.hasMoreElements())
                {
                    entry = (iScsiInitiatorMapEntry) newEntries.nextElement();
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(entry.getWWN());
                    payLoad.add(entry.getFriendlyName());
                    // The os type is hard-coded to "Unknown".
                    payLoad.add(new String("Unknown"));
                    // The three flags follow the OS type in this order: separate status PDU, PDU
                    // alignment, iSCSI ping, each as 1 or 0.
                    payLoad.add(entry.getSeperateStatusPduEnabled() ? (Object) new Integer(1) : 
                        (Object) new Integer(0));
                    payLoad.add(entry.getPduAlignmentEnabled() ? (Object) new Integer(1) : 
                        (Object) new Integer(0));
                    payLoad.add(entry.getiScsiPingEnabled() ? (Object) new Integer(1) : (Object) new Integer(0));
                    execute("initiator_create", payLoad, 60);
                }
    
                // Modify entries
                Enumeration modifiedEntries = map.getModifiedEntries().elements();
                while (modifiedEntries.hasMoreElements())
                {
                    entry = (iScsiInitiatorMapEntry) modifiedEntries.nextElement();                    
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(entry.getWWN());

                    Hashtable details = new Hashtable();
                    details.put("host", entry.getFriendlyName());
                    details.put("ostype", new String("Unknown"));
                    // The separate-status-PDU flag is stored under "no_piggyback", the same key
                    // buildInitiatorMap reads back into an entry.
                    details.put("no_piggyback", entry.getSeperateStatusPduEnabled() ? (Object) new Integer(1) : (Object) new Integer(0));
                    details.put("align_pdu", entry.getPduAlignmentEnabled() ? (Object) new Integer(1) : 
                        (Object) new Integer(0));
                    details.put("supports_iscsi_ping", entry.getiScsiPingEnabled() ? (Object) new Integer(1) : 
                        (Object) new Integer(0));
                    payLoad.add(details);
                    execute("set_initiator_properties", payLoad, 60);
                }
            }
            else if (enclosure.getHostSideInterfaceType() == 1)
            {
                // delete entries for FC
                Enumeration deletedEntries = map.getDeletedEntries().elements();
                BaseInitiatorMapEntry entry;
                while (deletedEntries.hasMoreElements())
                {
                    // FC deletions use the base entry type, since only the WWN is needed.
                    entry = (BaseInitiatorMapEntry) deletedEntries.nextElement();
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(entry.getWWN());
                    execute("initiator_delete", payLoad, 60);
                }
                
                Enumeration newEntries = map.getNewEntries().elements();
                FcInitiatorMapEntry newEntry;
                while (newEntries.hasMoreElements())
                {
                    newEntry = (FcInitiatorMapEntry) newEntries.nextElement();
                    // If the entry already exists in the current map, update it instead of creating it.
                    if (enclosure.getAccessControlDirectory().getInitiatorMap().getTable().containsKey(newEntry.getWWN().toLowerCase()))
                    {
                        // The existence test looks up the lowercased WWN in the refreshed map's
                        // table. An initiator that is already known is updated with
                        // set_initiator_properties instead of being created.
                        payLoad = new Vector();
                        payLoad.add(controller.getHandle());
                        payLoad.add(newEntry.getWWN());
                        Hashtable details = new Hashtable();
                        details.put("ostype", new String("Unknown"));
                        details.put("host", newEntry.getFriendlyName());
                        int portA = 0;
                        int portB = 0;
                        // The port maps back to the two flags: 2 sets both, 0 sets only port_a,
                        // and 1 sets only port_b. For example, port 1 sends port_a 0 and port_b 1.
                        // Any other value leaves both at 0.
                        if (newEntry.getPort() == 2) { portA = 1; portB = 1; }
                        else if (newEntry.getPort() == 0) { portA = 1; }
                        else if (newEntry.getPort() == 1) { portB = 1; }
                        details.put("port_a", new Integer(portA));
                        details.put("port_b", new Integer(portB));
                        payLoad.add(details);
                        execute("set_initiator_properties", payLoad, 60);
                    }
                    else
                    {
                        payLoad = new Vector();
                        payLoad.add(controller.getHandle());
                        payLoad.add(newEntry.getWWN());
                        payLoad.add(newEntry.getFriendlyName());
                        payLoad.add("Unknown");
                        // A truly new FC initiator is created with a port mask from
                        // ExternalConstants and a 120-second timeout.
                        payLoad.add(new Integer(ExternalConstants.portMask_JCRMToExternal(newEntry.getPort())));
                        execute("initiator_create_flags", payLoad, 120);
                    }
                }

                // Modify entries
                Enumeration modifiedEntries = map.getModifiedEntries().elements();
                FcInitiatorMapEntry modifiedEntry;
                while (modifiedEntries.hasMoreElements())
                {
                    modifiedEntry = (FcInitiatorMapEntry) modifiedEntries.nextElement();
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(modifiedEntry.getWWN());

                    Hashtable details = new Hashtable();
                    details.put("ostype", new String("Unknown")); 
                    details.put("host", modifiedEntry.getFriendlyName());
                    int portA = 0;
                    int portB = 0;
                    // Modified FC entries use the same port-to-flag mapping as new entries that
                    // already exist.
                    if (modifiedEntry.getPort() == 2) { portA = 1; portB = 1; }
                    else if (modifiedEntry.getPort() == 0) { portA = 1; }
                    else if (modifiedEntry.getPort() == 1) { portB = 1; }
                    details.put("port_a", new Integer(portA));
                    details.put("port_b", new Integer(portB));
                    payLoad.add(details);
                    execute("set_initiator_properties", payLoad, 60);
                }
            }
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("updateInitiatorMap: Error updating initiator map", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error updating initiator map = " + NimitzConfigBuilder.getStackTrace(e));
        }
		return new NimitzRet(0);
    }
    
	/**
	 * Updates the user accounts.
	 */
	public NimitzRet updateTargetUserAccounts(StorageControllerParms parms, UserAccounts userAccounts) throws Exception
	{	    
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID()); 
        
        try
        {
            // The current accounts come from the enclosure model, not from the agent, so the
            // comparison uses what the model last held.
            UserAccounts currentUserAccounts = enclosure.getUserAccounts();
            Enumeration currentUserAccountsEnum = currentUserAccounts.enumerateUserAccounts();
            boolean deleteUserAccount;
            UserAccount currentUserAccount;
            UserAccount deletedUserAccount;
            Enumeration deletedAccountsEnum;
            Vector payLoad;
            boolean addUserAccount;
            UserAccount newUserAccount;
            Enumeration newAccountsEnum;
            
    		// First pass: an account on the enclosure is deleted unless the requested set holds
    		// the same login and password pair.
    		while (currentUserAccountsEnum.hasMoreElements())
    		{
    		    currentUserAccount = (UserAccount) currentUserAccountsEnum.nextElement();
    			deleteUserAccount = true;
    			deletedAccountsEnum = userAccounts.enumerateUserAccounts();
    			while (deletedAccountsEnum.hasMoreElements())
    			{
    			    deletedUserAccount = (UserAccount) deletedAccountsEnum.nextElement();
    				if (deletedUserAccount.getLoginName().equals(currentUserAccount.getLoginName()) &&
    					deletedUserAccount.getPassword().equals(currentUserAccount.getPassword()))
    				{
    					deleteUserAccount = false;
    					break;
    				}
    			}				
    			if (deleteUserAccount)
    			{
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(currentUserAccount.getLoginName());
                    execute("delete_iscsi_user", payLoad);
    			}
    		}
    
    		// Second pass: each requested pair missing from the current accounts is created.
    		// Changing the password of "a" from p1 to p2 therefore deletes "a" and then creates
    		// ("a", p2), in that order.
    		newAccountsEnum = userAccounts.enumerateUserAccounts();
    		while (newAccountsEnum.hasMoreElements())
    		{
    		    newUserAccount = (UserAccount) newAccountsEnum.nextElement();
    			addUserAccount = true;
    			currentUserAccountsEnum = currentUserAccounts.enumerateUserAccounts();
    			while (currentUserAccountsEnum.hasMoreElements())
    			{
    			    currentUserAccount = (UserAccount) currentUserAccountsEnum.nextElement();
    				if (newUserAccount.getLoginName().equals(currentUserAccount.getLoginName()) &&
    					newUserAccount.getPassword().equals(currentUserAccount.getPassword()))
    				{
    					addUserAccount = false;
    					break;
    				}
    			}				
    			if (addUserAccount)
    			{
                    payLoad = new Vector();
                    payLoad.add(controller.getHandle());
                    payLoad.add(newUserAccount.getLoginName());
                    payLoad.add(newUserAccount.getPassword());
                    execute("create_iscsi_user", payLoad);
    			}
    		}
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("updateTargetUserAccounts: Error updating user accounts", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error updating user accounts = " + NimitzConfigBuilder.getStackTrace(e));
        }
		return new NimitzRet(0);
	}

	/**
     * Upload the new image.
	 */
	public String uploadImage(StorageControllerParms parms, String localIP) throws Exception
	{
	    String url = null;

        try
        {
            Vector params = new Vector();
            // The session ID is sent twice, followed by the local IP and two empty strings. The
            // returned URL is passed back unchanged.
            params.addElement(managementAgent.getSessionID());
            params.addElement(managementAgent.getSessionID());
            params.addElement(localIP);
            params.addElement(new String(""));
            params.addElement(new String(""));            
            url = (String) execute("upload_iCS_firmware_to_staging", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("uploadImage: Error uploading image", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error uploading image = " + NimitzConfigBuilder.getStackTrace(e));
        }
        
        return url;
	}


	/**
	 * Scan for hard drives
	 * 
	 */
	public void scanForDrives(RescanParms parms) throws Exception
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
		NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();
        
        try
        {
            Vector params = new Vector();
            // The scan is sent to a working controller. Failures are wrapped with the enclosure in
            // their message.
            params.addElement(controller.getHandle());
            execute("device_scan", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
	    catch (Exception e)
        {
            logger.debug("scanForDrives: Error scanning for drives", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error scanning for drives = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Lock a device.
     * 
	 */
	public void lockDevice(DeviceID device, int timeout) throws Exception
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(device.getAdapterID());
        NimitzHardDrive hardDrive = (NimitzHardDrive) enclosure.getPhysicalDevice(device);
		// The controller is the drive's own, found from the drive's controller ID. If it is
		// missing, a DataProcException is thrown before any agent call.
		NimitzStorageController controller = (NimitzStorageController) 
                enclosure.getController(hardDrive.getControllerID());
        if (controller == null)
        {
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error unlocking device. Controller " + 
                    hardDrive.getControllerID() + " not found.");
        }
				
        try
        {
            Vector lockPayLoad = new Vector();
            lockPayLoad.add(controller.getHandle());
            // The payload carries the drive's controller ID as an integer and the timeout, not the
            // drive handle. unlockDevice sends the same call with 0.
            lockPayLoad.add(new Integer(hardDrive.getControllerID()));
            lockPayLoad.add(new Integer(timeout));  // Unlock is 0
            execute ("device_scsi_passthru_batch", lockPayLoad);
        }
        catch (Exception e)
        {
            logger.debug("unlockDevice: Error locking device", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error unlocking device = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


    /**
     * Unlock a device
     * 
     */
    public void unlockDevice(DeviceID device) throws Exception
    {
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(device.getAdapterID());
        NimitzHardDrive hardDrive = (NimitzHardDrive) enclosure.getPhysicalDevice(device);
        // The controller lookup and its null check match lockDevice.
        NimitzStorageController controller = (NimitzStorageController) 
                enclosure.getController(hardDrive.getControllerID());
        if (controller == null)
        {
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error unlocking device. Controller " + 
                    hardDrive.getControllerID() + " not found.");
        }

        try
        {
            Vector lockPayLoad = new Vector();
            lockPayLoad.add(controller.getHandle());
            lockPayLoad.add(new Integer(hardDrive.getControllerID()));
            // Unlocking is the lock call with a timeout of 0.
            lockPayLoad.add(new Integer(0));  // Unlock is 0
            execute ("device_scsi_passthru_batch", lockPayLoad);
        }
        catch (Exception e)
        {
            logger.debug("unlockDevice: Error locking device", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error unlocking device = " + NimitzConfigBuilder.getStackTrace(e));
        }
    }
	

	/**
	 * Send a scsi passthru.
     * 
	 */
	public Hashtable scsiPassthru(DeviceID device, int tranfserType, byte[] cdb,
						   byte[] writeData, int readDataSize, int senseDataSize) throws Exception
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(device.getAdapterID());
        NimitzHardDrive hardDrive = (NimitzHardDrive) enclosure.getPhysicalDevice(device);
        // The controller is again the drive's own, checked for null before the try block.
        NimitzStorageController controller = (NimitzStorageController) 
                enclosure.getController(hardDrive.getControllerID());
        if (controller == null)
        {
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error unlocking device. Controller " + 
                    hardDrive.getControllerID() + " not found.");
        }

        try
        {
            Vector payLoad = new Vector();
            payLoad.add(controller.getHandle());
            Hashtable dictionary = new Hashtable();
            dictionary.put("id", hardDrive.getHandle());
            // Which fields are included depends on the transfer type. Types 2 and 3 carry the
            // write data, types 0 and 1 the read size, and types 1 and 3 the sense size. For
            // example, type 1 sends datasize and sensesize but no data, and a type outside 0–3
            // sends only id, dir and cdb.
            dictionary.put("dir", ExternalConstants.cdbTransferType_JCRMToExternal(tranfserType));
            dictionary.put("cdb", cdb);
            if (tranfserType == 2 || tranfserType == 3)
            {
                dictionary.put("data", writeData);
            }
            if (tranfserType == 0 || tranfserType == 1)
            {
                dictionary.put("datasize", new Integer(readDataSize));
            }
            if (tranfserType == 1 || tranfserType == 3)
            {
                dictionary.put("sensesize", new Integer(senseDataSize));
            }
            payLoad.add(dictionary);
    
            // The passthru gets 60 seconds, and the agent's reply table is returned as it is.
            Hashtable returnInfo = (Hashtable)execute ("device_scsi_passthru", payLoad, 60);
            return returnInfo;
        }
        catch (Exception e)
        {
            logger.debug("scsiPassthru: Error sending scsiPassthru", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error sending scsiPassthru = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}
		
	
	/**
	 * Builds a vector of FcInitiatorMapEntry objects
	 */
	private Vector buildDiscoveredInitiators(StorageControllerParms parms, Hashtable discoveredInitiators)
	{
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());    	
	    // The enclosure must already have an access-control directory with an initiator map, as
	    // updateInitiatorMap sets up.
	    InitiatorMap initiatorMap = enclosure.getAccessControlDirectory().getInitiatorMap();
		String initiatorWWN;
		FcInitiatorMapEntry entry;
		Vector initiators = new Vector();
		Enumeration e = discoveredInitiators.elements();
		int i = 1;
		while (e.hasMoreElements())
		{
		    Hashtable initiator = (Hashtable) e.nextElement();
		    initiatorWWN = NimitzConfigBuilder.getStringValue("port_name", initiator);
			// WWNs already in the map are skipped. Each new entry uses the WWN as both its WWN and
			// its friendly name, with the port from the discovered "port" value.
			if (initiatorMap.getEntry(initiatorWWN) == null)
			{
				entry = new FcInitiatorMapEntry(initiatorWWN, initiatorWWN, NimitzConfigBuilder.getIntegerValue("port", initiator));
				initiators.addElement(entry);				
			}                    
			i++;
		}
		return initiators;
	}
	

	/**
	 * Executes xmlrpc with deafult timeout of 60 seconds.
	 */
	private Object execute(String method, Vector params)  throws XmlRpcException, IOException
	{
	    // Every call without an explicit timeout gets 60 seconds.
	    return execute(method, params, DEFAULT_XMLRPC_TIMEOUT);
	}
	

	/**
	 * Executes xmlrpc.
	 */
	private Object execute(String method, Vector params, int timeout) throws XmlRpcException, IOException
	{
	    try
	    {
	        // The elapsed time of each call is logged at debug level, in milliseconds, with the
	        // method name.
	        long startTime = System.currentTimeMillis();
    	    // The timeout goes straight to the client. Callers choose values from 60 to 600
    	    // seconds depending on the operation.
    	    Object ret = client.execute(method, params, timeout);
            logger.debug("time(ms) " + method + " = " + (System.currentTimeMillis() - startTime));
    	    return ret;
	    }
        catch (XmlRpcException ex)
        {
            throw ex;
        }
        catch (IOException ex)
        {
            throw ex;
        }
	}


	/**
	 * Set controller network details
	 */
	public void setNetworkDetails(StorageControllerParms parms, String hostName, String domainName, 
		String DNS1, String DNS2, String defaultGateway) throws Exception
	{
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        Vector params = new Vector();
        Hashtable networkDetails;

        try
        {
            params.addElement(controller.getHandle());
            // The current network details are read first and sent later as the third parameter,
            // next to the new ones.
            networkDetails = (Hashtable) execute("get_network_details", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("get_network_details: Error getting host information", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error getting host information = " + NimitzConfigBuilder.getStackTrace(e));
        }

        // Only these five keys are sent as new values. The DNS servers go under nameserver_0 and
        // nameserver_1.
        Hashtable newNetworkDetails = new Hashtable();
        newNetworkDetails.put("hostname", hostName);
        newNetworkDetails.put("domainname", domainName);
        newNetworkDetails.put("nameserver_0", DNS1);
        newNetworkDetails.put("nameserver_1", DNS2);
        newNetworkDetails.put("default_gateway", defaultGateway);

        params.clear();
        try
        {
            params.addElement(controller.getHandle());
            params.addElement(newNetworkDetails);
            params.addElement(networkDetails);        
            execute("set_network_details", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("set_network_details: Error setting host information", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting host information = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Set controller ethernet port config
	 */
	public void setEthernetPortConfig(StorageControllerParms parms, int interfaceNumber, boolean isLocallyOwned,
		boolean vlanEnabled, int vlanID, boolean dhcpEnabled, String ipAddress, 
		String subnetMask, String broadcastAddress, String mtuSize, String etherphySpeed) throws Exception
	{
		NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
	    NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());

		Hashtable interf = new Hashtable(); // interface, which is a reserved word
        Hashtable details = new Hashtable();

		// A VLAN interface is addressed by type 2 and its VLAN number, a plain port by type 1.
		// Both also carry the physical interface number and the home controller.
		if (vlanEnabled)
		{
			interf.put("type", new Integer(2)); // CONFIG_INTERFACE_TYPE_VLAN 
			interf.put("vlan_number", new Integer(vlanID));
		}
		else
		{
			interf.put("type", new Integer(1)); // CONFIG_INTERFACE_TYPE_ETHERPHY
		}
		interf.put("phys_interface", new Integer(interfaceNumber)); // PHY0 or PHY1
		interf.put("home_controller", new Integer(parms.getControllerID()));  // this must be controller slot number

		// With DHCP only the flag is sent. A static setup also sends address, netmask and
		// broadcast. MTU and speed are always sent, as strings.
		if (dhcpEnabled)
        {
            details.put("dhcp", new Integer(1));
        }
        else
        {
            details.put("dhcp", new Integer(0));
	        details.put("ip_address", ipAddress);
	        details.put("netmask", subnetMask);
	        details.put("broadcast", broadcastAddress); 
        }
        details.put("mtu", mtuSize);
        details.put("speed", etherphySpeed);        
		
		Vector params = new Vector();
		
		// get the old details
		Hashtable oldDetails;
		try
		{
			params.addElement(controller.getHandle());
			params.addElement(interf);
			// The current details are fetched for the same interface descriptor. The set call then
			// gets the descriptor, the new details and the old details, in that order, with 60
			// seconds.
			oldDetails = (Hashtable) execute("get_interface_details", params);
		}
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("get_network_details: Error getting inerface details", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error getting interface details = " + NimitzConfigBuilder.getStackTrace(e));
        }

        params.clear();
        try
        {
            params.addElement(controller.getHandle());
            params.addElement(interf);
            params.addElement(details);
            params.addElement(oldDetails);        
            execute("set_interface_details", params, 60);
		}
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("set_interface_details: Error setting host information", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting interface details = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}


	/**
	 * Set controller NTP server
	 */
    public void setControllerNtpServer(StorageControllerParms parms, String ntpServer) throws Exception
	{
	    NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        Vector params = new Vector();
        Hashtable networkDetails;

        try
        {
            params.addElement(controller.getHandle());
            // The full current network table is read so it can be sent as the old settings next to
            // a new table holding only ntp_server.
            networkDetails = (Hashtable) execute("get_network_details", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("get_network_details: Error getting host information", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error getting host information = " + NimitzConfigBuilder.getStackTrace(e));
        }

		Hashtable newNetworkDetails = new Hashtable();
        newNetworkDetails.put("ntp_server", ntpServer);

        params.clear();
        try
        {
            params.addElement(controller.getHandle());
            params.addElement(newNetworkDetails);
            params.addElement(networkDetails);        
            execute("set_network_details", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("set_network_details: Error setting host information", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error setting host information = " + NimitzConfigBuilder.getStackTrace(e));
        }
	}

	/**
	 * Revert the enclosure to a single controller and reboot it.
	 */
	public void downgradeToSingleController(StorageControllerParms parms)
	{
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getAdapterID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getController(parms.getControllerID());
        Vector params = new Vector();
        try
        {
            // The controller comes from the controller ID in the parms. The method declares no
            // exception, and the empty catch swallows every failure.
            params.addElement(controller.getHandle());
            execute("revert_to_single_and_reboot", params);
        }
        catch (Exception e)
        { // for now ignore all errors
        }
	}


	/**
	 * Lock management station.
     * 
	 */
	public int lockManagementStation(String name, int timeout) throws Exception
	{
        int handle;
	    try
        {
    		Vector params = new Vector();
    		params.addElement(name);
    		params.addElement(new Integer(timeout));
    		// The lock call returns an Integer handle. unlockManagementStation must be given that
    		// handle and the same name.
    		handle = ((Integer) execute("lock", params)).intValue();
        }
	    catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("lockManagementStation: Error:", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error locking management = " + NimitzConfigBuilder.getStackTrace(e));
        }
        return handle;
	}
    
    /**
     * Unock management station.
     * 
     */
    public void unlockManagementStation(String name, int handle) throws Exception
    {        
        try
        {
            Vector params = new Vector();
            params.addElement(name);
            // The name and handle from lockManagementStation are sent back as the two parameters.
            params.addElement(new Integer(handle));
            execute("unlock", params);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("unlockManagementStation: Error:", e);
            throw new DataProcException("Exception thrown on management station\n" +
                    "Error unlocking management = " + NimitzConfigBuilder.getStackTrace(e));
        }
    }
    
    /**
     * Create a volume.
     */
    public NimitzRet createVolume(VolumeParms parms) throws Exception
    {
        SAN san = (SAN)getCurrentConfig();
        StorageClient storageClient = san.getStorageClient(parms.getStorageClientID());
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(parms.getEnclosureID());
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();

        try
        {
            Vector payLoad = new Vector();
            payLoad.addElement(storageClient.getUID());
            Vector localPayLoad = new Vector();
            localPayLoad.addElement(storageClient.getUID());
            // The client's current storage_info is fetched from its host config and passed through
            // as the second parameter.
            Hashtable storageClientConfig = (Hashtable) execute("get_host_config", localPayLoad);
            payLoad.addElement(storageClientConfig.get("storage_info"));

            payLoad.addElement(parms.getVolumeLabel());
            payLoad.addElement(ExternalConstants.authMethod_JCRMToExternalString(parms.getAuthMethod()));
            payLoad.addElement(parms.getMountPoint());
            payLoad.addElement(ExternalConstants.fileSystemType_JCRMToExternal(parms.getFileSystemType()));

            // The size in bytes is converted to whole megabytes, truncating. For example,
            // 5368709120 bytes gives 5120, and 1.5 MB gives 1.
            int sizeMB = (int)(parms.getSize() / 1024 / 1024);
            payLoad.addElement(new Integer(sizeMB));
            
            payLoad.addElement("Simple");
            
            // A single storage descriptor is sent. It holds the working controller's handle, the
            // pool name, the RAID type, the size in MB, and the drives from the VolumeParms
            // overload of createDriveList.
            Vector storageInfo = new Vector();
            Hashtable storageDetails = new Hashtable();
            storageDetails.put("id", controller.getHandle());
            storageDetails.put("pool", parms.getArrayName());
            storageDetails.put("type", ExternalConstants.raidLevel_JCRMToExternal(parms.getRaidLevel()));
            storageDetails.put("size", new Integer(sizeMB));
            storageDetails.put("devices", createDriveList(parms));
            storageInfo.addElement(storageDetails);

            payLoad.addElement(storageInfo);
            payLoad.addElement("");
            payLoad.addElement("");
            payLoad.addElement("basic");
            execute("volume_create", payLoad);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("createVolume: Error creating volume", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error creating volume = " + NimitzConfigBuilder.getStackTrace(e));
        }

        return new NimitzRet(0);
    }

    /**
     * Delete a volume
     */
    public NimitzRet deleteVolume(VolumeParms parms) throws Exception
    {
        SAN san = (SAN)getCurrentConfig();
        StorageClient storageClient = san.getStorageClient(parms.getStorageClientID());
        // The volume is found through the storage client from the parms and removed by its UID,
        // alongside the client's current storage_info.
        Volume volume = storageClient.getVolume(parms.getVolumeID());

        try
        {
            Vector payLoad = new Vector();
            payLoad.addElement(storageClient.getUID());
            Vector localPayLoad = new Vector();
            localPayLoad.addElement(storageClient.getUID());
            Hashtable storageClientConfig = (Hashtable) execute("get_host_config", localPayLoad);
            payLoad.addElement(storageClientConfig.get("storage_info"));
            payLoad.addElement(volume.getUID());
            payLoad.addElement("");
            execute("volume_remove", payLoad);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("deleteVolume: Error deleting volume", e);
            throw new DataProcException("Exception thrown on storage client " + storageClient + "\n" +
                    "Error deleting volume = " + NimitzConfigBuilder.getStackTrace(e));
        }

        return new NimitzRet(0);
    }

    /**
     * Extend a volume
     */
    public NimitzRet extendVolume(VolumeParms parms) throws Exception
    {
        SAN san = (SAN)getCurrentConfig();
        StorageClient storageClient = san.getStorageClient(parms.getStorageClientID());
        Volume volume = storageClient.getVolume(parms.getVolumeID());
        // The enclosure comes from the first disk's logical drive, so the volume must have at
        // least one disk.
        Disk disk = (Disk)volume.getDisks().firstElement();
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) disk.getLogicalDrive().getAdapter();
        NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();

        try
        {
            Vector payLoad = new Vector();
            payLoad.addElement(storageClient.getUID());
            Vector localPayLoad = new Vector();
            localPayLoad.addElement(storageClient.getUID());
            Hashtable storageClientConfig = (Hashtable) execute("get_host_config", localPayLoad);
            payLoad.addElement(storageClientConfig.get("storage_info"));
            payLoad.addElement(volume.getUID());

            // The extension size is sent exactly as given in the parms, and the storage descriptor
            // carries only the controller handle.
            payLoad.addElement(new Integer(parms.getExtendBySize()));

            Vector storageInfo = new Vector();
            Hashtable storageDetails = new Hashtable();
            storageDetails.put("id", controller.getHandle());
            storageInfo.addElement(storageDetails);
            payLoad.addElement(storageInfo);

            execute("volume_extend", payLoad);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("extendVolume: Error extending volume", e);
            throw new DataProcException("Exception thrown on storage client " + storageClient + "\n" +
                    "Error extending volume = " + NimitzConfigBuilder.getStackTrace(e));
        }

        return new NimitzRet(0);
    }

    /**
     * Reassign a volume - from one host to another
     */
    public NimitzRet reassignVolume(VolumeParms fromParms, VolumeParms toParms) throws Exception
    {
        SAN san = (SAN)getCurrentConfig();
        // The host config and volume come from the source client. The destination client's UID and
        // mount point follow them in the payload.
        StorageClient storageClient = san.getStorageClient(fromParms.getStorageClientID());
        Volume volume = storageClient.getVolume(fromParms.getVolumeID());
        StorageClient toStorageClient = san.getStorageClient(toParms.getStorageClientID());
        try
        {
            Vector payLoad = new Vector();
            payLoad.addElement(storageClient.getUID());
            Vector localPayLoad = new Vector();
            localPayLoad.addElement(storageClient.getUID());
            Hashtable storageClientConfig = (Hashtable) execute("get_host_config", localPayLoad);
            payLoad.addElement(storageClientConfig.get("storage_info"));
            payLoad.addElement(volume.getUID());
            payLoad.addElement(toStorageClient.getUID());
            payLoad.addElement(toParms.getMountPoint());

            execute("volume_reassign", payLoad);
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("reassignVolume: Error reassigning volume", e);
            throw new DataProcException("Exception thrown on storage client " + storageClient + "\n" +
                    "Error reassigning volume = " + NimitzConfigBuilder.getStackTrace(e));
        }

        return new NimitzRet(0);
    }
        
    /**
     * Create a snapshot
     */
    public NimitzRet createSnapshot(ProvisioningScheduleParms parms) throws Exception
    {
        SAN san = (SAN)getCurrentConfig();
        NimitzStorageEnclosure enclosure = null;
        StorageClient storageClient = san.getStorageClient(parms.getStorageClientID());
System.out.println(parms.toDebugString());
        Vector v = parms.getItems();

        try
        {
            // Each item builds its own payload, looking up its enclosure, a working controller and
            // the client's host config.
            Enumeration e = v.elements();
            while (e.hasMoreElements())
            {
                ProvisioningSnapshotParms ps = (ProvisioningSnapshotParms)e.nextElement();
                enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(ps.getEnclosureID());
                NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();

                Vector payLoad = new Vector();
                payLoad.addElement(storageClient.getUID());
                Vector localPayLoad = new Vector();
                localPayLoad.addElement(storageClient.getUID());
                Hashtable storageClientConfig = (Hashtable) execute("get_host_config", localPayLoad);
                payLoad.addElement(storageClientConfig.get("storage_info"));
                payLoad.addElement(new Integer(ps.getVolumeID()));
                payLoad.addElement(ps.getVolumeLabel());
                payLoad.addElement(ps.getSnapshotServer());
                payLoad.addElement(ps.getMountPoint());
                // The flag is sent as the string "false" when getReadWrite is true, and as "true"
                // otherwise.
                payLoad.addElement(ps.getReadWrite() ? (Object)new String("false") : (Object)new String("true"));
    
                Vector storageInfo = new Vector();
                Hashtable storageDetails = new Hashtable();
                storageDetails.put("id", controller.getHandle());
                String arrayName;
                Vector deviceList;
                String raidLevel;
                // With no array name, pool, type and devices are empty. With a name but no device
                // list, only the name is kept. With both, the RAID level is converted.
                if (ps.getArrayName() == null)
                {
                    arrayName = "";
                    deviceList = new Vector();
                    raidLevel = "";
                }
                else
                {
                    arrayName = ps.getArrayName();
                    if (ps.getDeviceList() == null)
                    {
                        deviceList = new Vector();
                        raidLevel = "";
                    }
                    else
                    {
                        deviceList = ps.getDeviceList();
                        raidLevel = ExternalConstants.raidLevel_JCRMToExternal(ps.getRaidLevel());
                    }
                }
                storageDetails.put("pool", arrayName);
                storageDetails.put("type", raidLevel);
                storageDetails.put("devices", deviceList);

                Hashtable snapshotDetails = new Hashtable();
                snapshotDetails.put("alias", ps.getSnapshotAlias());
                snapshotDetails.put("parent_alias", ps.getParentAlias());
                // The snapshot size is converted from bytes to whole megabytes, the same way
                // createVolume converts sizes.
                int sizeMB = (int)(ps.getSize() / 1024 / 1024);
                snapshotDetails.put("size", new Integer(sizeMB));
                storageDetails.put("snapshots", snapshotDetails);

                storageInfo.addElement(storageDetails);
                payLoad.addElement(storageInfo);

                payLoad.addElement("");
                payLoad.addElement("");

System.out.println(ps.toDebugString());
// The finished payload is printed to standard output.
System.out.println("payLoad: " + payLoad);
            }
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("createSnapshot: Error creating snapshot", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error creating snapshot = " + NimitzConfigBuilder.getStackTrace(e));
        }

        return new NimitzRet(0);
    }

    /**
     * Create a replica
     */
    public NimitzRet createReplica(ProvisioningScheduleParms parms) throws Exception
    {
        SAN san = (SAN)getCurrentConfig();
        NimitzStorageEnclosure enclosure = null;
        StorageClient storageClient = san.getStorageClient(parms.getStorageClientID());
System.out.println(parms.toDebugString());
        Vector v = parms.getItems();

        try
        {
            Enumeration e = v.elements();
            while (e.hasMoreElements())
            {
                // Each item's payload is built exactly as in createSnapshot: host config, volume
                // and snapshot fields, then the storage descriptor with its nested snapshot table.
                ProvisioningSnapshotParms ps = (ProvisioningSnapshotParms)e.nextElement();
                enclosure = (NimitzStorageEnclosure) getCurrentConfig().getEnclosure(ps.getEnclosureID());
                NimitzStorageController controller = (NimitzStorageController) enclosure.getAWorkingController();

                Vector payLoad = new Vector();
                payLoad.addElement(storageClient.getUID());
                Vector localPayLoad = new Vector();
                localPayLoad.addElement(storageClient.getUID());
                Hashtable storageClientConfig = (Hashtable) execute("get_host_config", localPayLoad);
                payLoad.addElement(storageClientConfig.get("storage_info"));
                payLoad.addElement(new Integer(ps.getVolumeID()));
                payLoad.addElement(ps.getVolumeLabel());
                payLoad.addElement(ps.getSnapshotServer());
                payLoad.addElement(ps.getMountPoint());
                payLoad.addElement(ps.getReadWrite() ? (Object)new String("false") : (Object)new String("true"));
    
                Vector storageInfo = new Vector();
                Hashtable storageDetails = new Hashtable();
                storageDetails.put("id", controller.getHandle());
                String arrayName;
                Vector deviceList;
                String raidLevel;
                if (ps.getArrayName() == null)
                {
                    arrayName = "";
                    deviceList = new Vector();
                    raidLevel = "";
                }
                else
                {
                    arrayName = ps.getArrayName();
                    if (ps.getDeviceList() == null)
                    {
                        deviceList = new Vector();
                        raidLevel = "";
                    }
                    else
                    {
                        deviceList = ps.getDeviceList();
                        raidLevel = ExternalConstants.raidLevel_JCRMToExternal(ps.getRaidLevel());
                    }
                }
                storageDetails.put("pool", arrayName);
                storageDetails.put("type", raidLevel);
                storageDetails.put("devices", deviceList);

                Hashtable snapshotDetails = new Hashtable();
                snapshotDetails.put("alias", ps.getSnapshotAlias());
                snapshotDetails.put("parent_alias", ps.getParentAlias());
                int sizeMB = (int)(ps.getSize() / 1024 / 1024);
                snapshotDetails.put("size", new Integer(sizeMB));
                storageDetails.put("snapshots", snapshotDetails);

                storageInfo.addElement(storageDetails);
                payLoad.addElement(storageInfo);

                payLoad.addElement("");
                payLoad.addElement("");

System.out.println(ps.toDebugString());
// As in createSnapshot, the finished payload is printed to standard output.
System.out.println("payLoad: " + payLoad);
            }
        }
        catch (DataProcException dp)
        {
            throw dp;
        }
        catch (Exception e)
        {
            logger.debug("createSnapshot: Error creating snapshot", e);
            throw new DataProcException("Exception thrown on enclosure " + enclosure + "\n" +
                    "Error creating snapshot = " + NimitzConfigBuilder.getStackTrace(e));
        }

        return new NimitzRet(0);
    }
}

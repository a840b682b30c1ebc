/*
 * Builds a SAN object, the RaidSystem model, by querying a management agent over XML-RPC.
 * buildConfig first reads the SAN name and version. When a session exists it also reads users,
 * flash copy agents and the schedule, then builds storage enclosures and hosts with one worker
 * thread per enclosure or per host, and waits for each group to finish before going on. Each
 * enclosure thread fills in controllers, drive channels and drives, pools with their logical
 * drives, chunks and snapshot data, foreign and alien pools, drive-enclosure devices and SAS phys,
 * in an order where later steps look up objects made by earlier ones. Workers share the san field
 * and two Hashtables keyed by each thread's toString, which hold that thread's current object
 * (quoted in error messages) and its last controller handle; once all enclosure threads end,
 * mirror partners are cross-linked and reserved drive space is adjusted.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.agent.scheduler.CreateSnapshotJob;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SASChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.EnclosureDeviceFactory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.EthernetInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.FcAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.FcInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.MirrorInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SnapshotInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageComponents;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcException;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.ExternalConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProcXmlRpc;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc;
import com.ibm.sysmgt.raidmgr.util.Base64;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.ProductInfo;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.FRUdata;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.io.IOException;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcClientTimeout;
import org.apache.xmlrpc.XmlRpcException;

/**
 * The builder holds the management agent and its XML-RPC client. The client field is transient, so
 * it is not written when the builder is serialized, and only the constructor assigns it.
 */
public class NimitzConfigBuilder implements Serializable
{
	static final long serialVersionUID = 6355387657135358335L;
	/**
	 * Timeout handed to client.execute by the two-argument execute. Heavier queries pass their own
	 * values, such as 90, 120 or 180.
	 */
	private static final int DEFAULT_XMLRPC_TIMEOUT = 60;
	/**
	 * Model substrings searched for in lowercased, trimmed model text, which is why they are
	 * written in lowercase. The runs of spaces inside some of them must appear in the reported
	 * model exactly as written.
	 */
	static final String controllerEnclosureModelNameFC      = "ds300    s320";
	static final String controllerEnclosureModelNameiSCSI   = "ds400    s320";
	static final String controllerEnclosureModelNameEnzo    = "sanbloc 5000";
	static final String controllerEnclosureModelNameBlade   = "blade    europa";
	static final String controllerEnclosureModelNameDemoFC  = "welralin fc";
	static final String controllerEnclosureModelNameDemoiSCSI  = "welralin iscsi";

	/**
	 * Source of the XML-RPC client, the session ID, the server name and the GUI data processor
	 * that receives the finished SAN.
	 */
	private GUIManagementAgentXmlRpc managementAgent;
    /**
     * Assigned once in the constructor; every RPC in this class goes through it.
     */
    private transient XmlRpcClientTimeout client;
	/**
	 * Created by buildConfig and read concurrently by the enclosure and host threads, which attach
	 * their results to it as children.
	 */
	private SAN san;
	/**
	 * Maps a thread's toString to the object that thread is building, so concurrent workers each
	 * report their own context in DataProcException messages. It is cleared at the start of
	 * buildConfig.
	 */
	private Hashtable currentObject = new Hashtable();
    /**
     * Maps a thread's toString to the last controller handle that thread recorded.
     * buildEnclosure's failure path uses it to choose the placeholder sub-state and the diagnostic
     * handle.
     */
    private Hashtable currentControllerHandle = new Hashtable();
    
	private static Logger logger = Logger.getLogger(NimitzConfigBuilder.class);

	public NimitzConfigBuilder (GUIManagementAgentXmlRpc managementAgent)
	{
		this.managementAgent = managementAgent;
		client = managementAgent.getXmlRpcClient();
	}

    /**
     * Rebuilds the whole model from scratch on each call and returns it. On success the new SAN
     * also becomes the command builder's current configuration.
     */
    public RaidSystem buildConfig() throws Exception
    {
    	// Drops per-thread entries left from a previous build, so the placeholder logic cannot
    	// pick up an old controller handle.
    	currentObject.clear();
        currentControllerHandle.clear();
        try
        {
            Vector params = new Vector();

		    // Both calls use an empty parameter list and the default timeout.
		    String sanName = (String)execute("get_mgmt_san_name", params);
		    Hashtable versionInfo = (Hashtable)execute("get_version_info", params);
			// The server name comes from the local GUI data processor, not from the agent.
			String serverName = managementAgent.getGUIDataProc().getServerName();
	
	        san = new SAN(sanName, serverName);
	        // Recorded for the calling thread, so errors raised before any enclosure thread starts
	        // name the SAN.
	        setCurrentObject(san);

			// Must follow the assignment of san, because setSanVersionInfo writes into that field.
			setSanVersionInfo(versionInfo);
			
	        // Without a session only the name and version are filled in. This early return also
	        // skips the status update, the sorting and the hand-off to the command builder below.
	        if(managementAgent.getSessionID() == null)
	        {
	        	// return empty san object
	        	return san;
	        }
			
			// Users, flash copy agents and the schedule are read on the calling thread before any
			// worker starts.
			san.setUsers(getUsers());
	
			san.setFlashCopyAgents(getFlashCopyAgents());

			san.setSchedule(getSchedule());
	
			// Enclosures are built first and fully waited for, because buildDisks matches host
			// disks against the logical drives of enclosures already in the SAN.
			buildEnclosures();
			buildServers();
        }
        catch(Exception e){
            // Rethrown unchanged. Nothing below runs, so the last overall status and the command
            // builder keep their previous values.
            throw (e);
        }
        
		// Computed only after every enclosure and host thread has finished attaching its children.
		san.updateOverallStatus(true);
		managementAgent.getGUIDataProc().setLastOverallStatus(san.getOverallStatus());

		// Sort
		san.sortAllChildren();
		
		// associate new san with command builder object
		GUIDataProcXmlRpc guiDataProcXmlRpc = (GUIDataProcXmlRpc)managementAgent.getGUIDataProc();
		// Either object may be absent; in that case the new SAN is returned without being handed
		// on.
		if (guiDataProcXmlRpc != null && guiDataProcXmlRpc.getCommandBuilder()!=null){
            guiDataProcXmlRpc.getCommandBuilder().setCurrentConfig(san);
        }
		

		return san;
	}
	
	/**
	 * Fetches the enclosure summary list, builds each enclosure on its own thread, then runs the
	 * cross-enclosure passes once all workers are done.
	 */
	private void buildEnclosures() throws Exception
	{
		// Guards against a call made before buildConfig has created the SAN.
		if(san == null)
		{
			return;
		}

		try
		{
	        long startTime = System.currentTimeMillis();
	        logger.debug("buildEnclosures starting threads.");
    		Vector params = new Vector();
		    // Uses a longer timeout of 180 for the summary list. Each list entry is a Hashtable
		    // that also carries the enclosure's controllers.
		    Vector enclosureSummaryList = (Vector)execute("get_enclosure_summary_list", params, 180);
			
	        int enclosureIndex = 0;
	        // A dedicated group lets the wait loop below count only these workers.
	        ThreadGroup tg = new ThreadGroup("buildEnclosures");
	        for(Enumeration enclosureList = enclosureSummaryList.elements(); enclosureList.hasMoreElements();)
	        {
	        	Hashtable enclosureDetails = (Hashtable)enclosureList.nextElement();
		
			    // The index becomes the enclosure's position. Failures inside the worker are
			    // logged by its run method and never reach this method.
			    NimitzGetConfigThread ngft = new NimitzGetConfigThread(enclosureDetails, enclosureIndex);
			    Thread t = new Thread(tg, ngft,
				    "Thread"+enclosureIndex);
			    t.start();
			    
	        	enclosureIndex++;
	        }
			
			// waits for all threads to finish
		    while(tg.activeCount()>0)
		    {
	    		// Polls the group every 500 ms instead of joining individual threads; the loop
	    		// ends once no worker in the group is alive.
	    		Thread.sleep(500);
		    }
		    logger.debug("buildEnclosures last thread stopped time(ms) ="+(System.currentTimeMillis()-startTime));

			// Runs only after every worker has ended, because a mirror manager and its children
			// may sit in different enclosures.
			updateMirrorInfo(san);
			updateHardDriveMetaData(san);
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e)
		{
			// a rebooting or shutting down subsystem is not reported as an error
			if(e.toString().indexOf("rebooting") != -1 || e.toString().indexOf("shutting down") != -1 || e.toString().indexOf("Bad file descriptor") != -1  || e.toString().indexOf("get_hw_mainboard_details")!=-1)
			{
				return;
			}
			logger.debug("buildEnclosures: Error retrieving enclosure information", e);
			// The message quotes the calling thread's current object, which is normally the SAN.
			throw new DataProcException( 
				"Exception thrown "+ getCurrentObject() +"\n"+ "Error retrieving enclosure information = "+ getStackTrace(e));
		}
	}

	/**
	 * Runs on a worker thread. On a failure it tries to attach a placeholder enclosure in a failed
	 * state instead of throwing.
	 */
	private void buildEnclosure(Hashtable enclosureDetails, int enclosureIndex) throws Exception
    {
        // The enclosure ID is the handle passed as the first parameter of most calls below.
        String enclosureID = getStringValue("enclosure_id", enclosureDetails);
		
		Vector params = new Vector();
		params.add(enclosureID);
		
		try
		{
			// A failure here is the case the catch below does not log; it is recognized by the
			// method name in the exception text.
			Vector mainBoardDetails = (Vector)execute("get_hw_mainboard_details", params);
			Hashtable firstElement = (Hashtable)mainBoardDetails.elementAt(0);
			// Divides the reported size by 1048576, e.g. 268435456 gives 256.
			int processorMemorySize = getIntegerValue("memory_size", firstElement)/(1024*1024);
			
		    // Odd results are bumped by one, e.g. 255 becomes 256.
		    if ((processorMemorySize %2)!=0){
		        processorMemorySize +=1;    // round up to an even number
		    }
			Vector enclosureIDs = new Vector();
		    // If the sub-enclosure list cannot be read the vector stays empty, so no model is
		    // found and the platform later becomes "unknown".
		    try { enclosureIDs = (Vector)execute("enclosure_list", params);} catch (Exception ignore) {};
			String partNumber = null;
			String enclosureModel = null;
			String manufacturer= null;
			String serialNumber = null;
			// Default channel type when no sub-enclosure reports das_n. Later sub-enclosures
			// override earlier ones.
			int currentControllerChannelType = 1;
			String platform = null;
			for(Enumeration ids = enclosureIDs.elements(); ids.hasMoreElements();)
			{
				Vector localParms = new Vector();
				localParms.add(enclosureID);
				localParms.add((Integer)ids.nextElement());
				// Each sub-enclosure ID is queried with a timeout of 90.
				Hashtable enclosureInfo = (Hashtable)execute("get_raid_enclosure_info", localParms, 90);
				String testEnclosureModel = getStringValue("model", enclosureInfo);
                
                // das_n selects the drive channel type (SCSI, SATA or SAS)
                if(getIntegerValue("das_n", enclosureInfo) == 0)
                    currentControllerChannelType = 1;
                else if(getIntegerValue("das_n", enclosureInfo) == 1)
                    currentControllerChannelType = 2;
                else if(getIntegerValue("das_n", enclosureInfo) == 4) 
                    currentControllerChannelType = 5;
                
				// The channel type above is taken from every sub-enclosure, but product data only
				// from those whose model matches a controller-enclosure name. When several match,
				// the last one's values win.
				if(testEnclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameFC)!=-1 || 
					testEnclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameiSCSI)!=-1 ||
					testEnclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameDemoiSCSI)!=-1 ||
					testEnclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameDemoFC)!=-1 ||
					testEnclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameEnzo)!=-1 ||
					testEnclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameBlade)!=-1 )
				{
                    // Part number and serial have their three-character FRU prefix removed by
                    // trimFRUInfo.
                    partNumber = trimFRUInfo(getStringValue("fru", enclosureInfo));
                    serialNumber = trimFRUInfo(getStringValue("serial", enclosureInfo));
                    manufacturer = getStringValue("vendor", enclosureInfo).trim();
					enclosureModel = testEnclosureModel;
				}
			}
			// A null agent name is replaced by an empty string, so setHostName never receives null
			// from this path.
			String hostName = (String)execute("get_agent_name", params);
			if (hostName == null){
				hostName = new String();
			}
    
     		Vector storageHeadParams = new Vector();
     		storageHeadParams.add(enclosureID);
     		// Only the text ISCSI, in any case, selects interface type 0. Any other value selects
     		// type 1.
     		String interfaceType = (String)execute("get_storage_head_type", storageHeadParams);

     		int hostsideInterface;
   			if (interfaceType.toUpperCase().equals("ISCSI"))
				hostsideInterface = 0;
			else
				hostsideInterface = 1;

            // AdapterLimits object with default values
			AdapterLimits limits = new AdapterLimits();
			
        	// Read before the enclosure object exists and consumed by buildInitiatorMap below.
        	Vector initiatorList = (Vector)execute("get_initiator_list", params);

			// Create adapterInfo for StorageEnclosure
			ProductInfo info = new ProductInfo(partNumber, enclosureModel, manufacturer, serialNumber);
			// The ProductInfo fields are still null here when no sub-enclosure model matched.
			NimitzStorageEnclosure currentEnclosure = new NimitzStorageEnclosure(san,
			                                    Integer.MAX_VALUE,
                                                enclosureIndex,
                                                0,
                                                limits,
                                                info,
                                                new StorageComponents(),
                                                hostsideInterface);
			// From here on, errors raised on this thread name this enclosure.
			setCurrentObject(currentEnclosure);
			currentEnclosure.setHostName(hostName);
			currentEnclosure.setHandle(enclosureID);
			currentEnclosure.setControllerChannelType(currentControllerChannelType);
			
    		// The platform is derived from the model with the same substring tests. The FC, iSCSI
    		// and two demo names give "callisto", the Enzo name gives "midway", the Blade name
    		// gives "europa", and anything else or no model at all gives "unknown".
    		if(enclosureModel == null)
    		{
    			platform = "unknown";
    		}
    		else if(enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameFC)!=-1 ||
    		        enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameiSCSI)!=-1  ||
    		        enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameDemoFC)!=-1  ||
    		        enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameDemoiSCSI)!=-1 )
    		{
    			platform = "callisto";
    		}
    		else if(enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameEnzo)!=-1)
    		{
    			platform = "midway";
    		}
    		else if(enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameBlade)!=-1)
    		{
    			platform = "europa";
    		}
    		else
    		{
    			platform = "unknown";
    		}
    		currentEnclosure.setPlatform(platform);

	    	// The directory is created before the initiator map. buildInitiators later looks up
	    	// friendly names in this map and adds its lists to this directory.
	    	AccessControlDirectory currentAccessControlDirectory = new AccessControlDirectory(256);
	    	currentEnclosure.setAccessControlDirectory(currentAccessControlDirectory);
     		InitiatorMap currentInitiatorMap = buildInitiatorMap(initiatorList, enclosureID, currentAccessControlDirectory);
     		currentAccessControlDirectory.setInitiatorMap(currentInitiatorMap); 
     		// Only interface type 0 loads user accounts; type 1 enclosures get none from here.
     		if(currentEnclosure.getHostSideInterfaceType()==0)
     		{
				Vector iScsiUserList = (Vector)execute("get_iscsi_user_list", params);
				currentEnclosure.setUserAccounts(buildiScsiUserList(iScsiUserList));
     		}

			Hashtable enabledFeatures = (Hashtable)execute("controller_features_that_are_enabled", params);
			
			// The controller table comes from the summary entry, not from a separate call.
			Hashtable controllerTable = (Hashtable)enclosureDetails.get("controllers");

			// Order matters here. Controllers set the channel count and the platform-based limits
			// that buildDriveChannels uses, and channels and drives must exist before pools look
			// drives up. Normal pools come before foreign and alien ones so that getFreeArrayID
			// skips their IDs, and drive-enclosure devices need the channels and drives already in
			// place.
			buildEnclosureControllers(controllerTable, currentEnclosure, enabledFeatures, processorMemorySize);
			buildDriveChannels(currentEnclosure);
			buildArrays(currentEnclosure);
			buildForeignArrays(currentEnclosure);
			buildAlienArrays(currentEnclosure);
			buildDriveEnclosure(currentEnclosure, enclosureIDs);
			buildSASPhys(currentEnclosure, enclosureIDs);

			// The enclosure joins the SAN only after every step has succeeded. A failure before
			// this point leaves it unattached, and the catch adds a placeholder instead.
			currentEnclosure.setParent(san, true);
		
			// Clears the change flags raised while the directory was filled, so freshly read data
			// is not reported as a pending change.
			currentAccessControlDirectory.resetDirectoryChangeStatus(); 
		}
		catch(Exception ex)
		{
			// Placeholder with empty product data and an interface type of Integer.MAX_VALUE, so
			// the tests for 0 and 1 in this class match neither path.
			NimitzStorageEnclosure currentEnclosure = new NimitzStorageEnclosure(san,
			                                    Integer.MAX_VALUE,
                                                enclosureIndex,
                                                1,
                                                new AdapterLimits(),
                                                new ProductInfo("", "", "", ""),
                                                new StorageComponents(),
                                                Integer.MAX_VALUE);
			setCurrentObject(currentEnclosure);
			// Sub-state 1 when this thread recorded a controller handle before failing, meaning
			// the controller step was reached; otherwise 2.
			currentEnclosure.setSubState((isCurrentControllerHandleValid())?
			        1 : 2);
			currentEnclosure.setDiagHandle(getCurrentControllerHandle());
			currentEnclosure.setParent(san, true);
			// This call runs after the placeholder was attached. If it fails, the exception leaves
			// the method and is logged by the worker.
			currentEnclosure.setHostName((String)execute("get_agent_name", params));
			currentEnclosure.setHandle(enclosureID);

	    	AccessControlDirectory currentAccessControlDirectory = new AccessControlDirectory(256);
	    	currentEnclosure.setAccessControlDirectory(currentAccessControlDirectory);

    		InitiatorMap currentInitiatorMap = new InitiatorMap();
	    	currentAccessControlDirectory.setInitiatorMap(currentInitiatorMap);
	    	currentAccessControlDirectory.resetDirectoryChangeStatus(); 
	    	// Mainboard failures are not logged, matching buildEnclosures, which treats them as
	    	// expected.
	    	if(ex.toString().indexOf("get_hw_mainboard_details")==-1) logger.error("Error retrieving enclosure information", ex);
		}
	}
    
    /**
     * The key is Thread.toString, which contains the thread's name, priority and group name.
     * Enclosure and host workers share names like Thread0 but sit in different groups, so their
     * keys differ.
     */
    private void setCurrentControllerHandle(String controllerHandle)
    {
        currentControllerHandle.put(Thread.currentThread().toString(), controllerHandle);
    }
    /**
     * Returns null when this thread has not yet reached a controller.
     */
    private String getCurrentControllerHandle()
    {
        String s = (String)currentControllerHandle.get(Thread.currentThread().toString());
        return s;
    }
    /**
     * buildEnclosure's failure path uses this to tell a failure before the controllers from one
     * after.
     */
    private boolean isCurrentControllerHandleValid()
    {
        return(getCurrentControllerHandle()!=null);
    }
	/**
	 * Same pattern as buildEnclosures, with one worker per host summary entry. Hosts whose build
	 * fails are handled inside the worker.
	 */
	private void buildServers() throws Exception
	{
		if(san == null)
		{
			return;
		}

		try
		{
	        long startTime = System.currentTimeMillis();
	        logger.debug("buildServers starting threads.");

	        int storageClientIndex = 0;
    		Vector params = new Vector();
		    // Default timeout. Each entry is a Hashtable read for uid, hostname and state_n.
		    Vector hostSummaryList = (Vector)execute("get_host_summary_list", params );
	        ThreadGroup tg = new ThreadGroup("buildServers");
	        for(Enumeration storageClientsEnum = hostSummaryList.elements(); storageClientsEnum.hasMoreElements();)
	        {
	        	Hashtable storageClientHashtable = (Hashtable)storageClientsEnum.nextElement();
		
			    // The index becomes the host's position in the SAN.
			    NimitzGetStorageClientConfigThread storageClientConfigThread = new NimitzGetStorageClientConfigThread(storageClientHashtable, storageClientIndex);
			    Thread t = new Thread(tg, storageClientConfigThread,
				    "Thread"+storageClientIndex);
			    t.start();
			    
	        	storageClientIndex++;
	        }

			// waits for all threads to finish
		    while(tg.activeCount()>0)
		    {
	    		// Polling wait, as in buildEnclosures.
	    		Thread.sleep(500);
		    }
		    logger.debug("buildServers last thread stopped time(ms) ="+(System.currentTimeMillis()-startTime));
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e)
		{
			logger.debug("buildServers: Error retrieving server information", e);
			// Unlike buildEnclosures, no error text is treated as harmless here.
			throw new DataProcException( "Error retrieving server information = "+ getStackTrace(e));
		}

	}

	// Called by NimitzGetStorageClientConfigThread threads
	private void buildServer(Hashtable storageClientHashtable, int storageClientIndex) throws Exception
    {
        // Read before the try, so a malformed summary entry throws out of the method and no
        // placeholder host is added.
        String storageClientUID = getStringValue("uid", storageClientHashtable);
        String hostName = getStringValue("hostname", storageClientHashtable);
			// Converted to the model's agent state; the placeholder below uses a fixed state
			// instead.
			int state = ExternalConstants.agentState_ExternalToJCRM(getIntegerValue("state_n", storageClientHashtable));
		try
		{
    		Vector params = new Vector();
			params.addElement(storageClientUID);
			// Timeout of 120 for the host configuration.
			Hashtable storageClientConfig = (Hashtable)execute("get_host_config", params , 120);
			// Positional layout: element 0 of storage_info holds the disks table and element 1 the
			// volumes table.
			Vector storageInfo = (Vector)storageClientConfig.get("storage_info");
				Hashtable diskInfo = (Hashtable)storageInfo.elementAt(0);
				Hashtable volumeInfo = (Hashtable)storageInfo.elementAt(1);
			Vector systemInfo = (Vector)storageClientConfig.get("system_info");
				// The first element of system_info is the OS type code.
				Integer osTypeInteger = (Integer) systemInfo.firstElement();
				int osType = osTypeInteger.intValue();

			// The host is constructed with the mount points taken straight from the reply.
			StorageClient storageClient = new StorageClient(san, storageClientIndex, hostName, state, 
			ExternalConstants.osType_ExternalToJCRM(osType), (Vector)storageClientConfig.get("mount_points"), storageClientUID);
			storageClient.setParent(san, true);
			
			// Disks come before volumes, because buildVolumes asks the host for the disks
			// belonging to each volume.
			buildDisks(storageClient, diskInfo);
			buildVolumes(storageClient, volumeInfo);
		}
		catch(DataProcException dp)
		{
			// A DataProcException from disks or volumes propagates to the worker, which logs it;
			// no placeholder host is created in that case.
			throw dp;
		}
		catch(Exception ex)
		{
		    // Other failures attach a placeholder host with state 1, OS type 0 and no mount
		    // points.
		    StorageClient storageClient = new StorageClient(san, storageClientIndex, hostName, 
		            1, 0, new Vector(), storageClientUID);
		    storageClient.setParent(san, true);
	    	logger.error("Error retrieving storageClient information", ex);
		}
	}
	
	/**
	 * Creates one Disk per entry and links it to the logical drive whose iSCSI target WWN equals
	 * the disk's iqn, ignoring case.
	 */
	private void buildDisks(StorageClient storageClient, Hashtable diskInfo) throws Exception
	{
		try
		{
			for ( Enumeration disks = diskInfo.elements(); disks.hasMoreElements(); )
			{
				Hashtable diskDetails = (Hashtable)disks.nextElement();
					String diskNumber = getStringValue("disknumber", diskDetails);
					Hashtable iScsiHashtable = (Hashtable)diskDetails.get("iscsi");
					// Disks without an iscsi table keep an empty iqn.
					String iqn = "";
					if(iScsiHashtable!=null){
					    iqn = getStringValue("iqn", iScsiHashtable);
					}
					String partitionStyle = getStringValue("partitionstyle", diskDetails);
		
				Disk disk = new Disk(storageClient, Integer.valueOf(diskNumber), iqn, ExternalConstants.partitionStyle_ExternalToJCRM(partitionStyle), (Vector)diskDetails.get("volumes"));
				disk.setParent(storageClient.getDisksContainer(), true);
				
				LogicalDrive logicalDrive = null;
				// Scans every logical drive of every enclosure already in the SAN. There is no
				// break, so if several drives match, the last one wins.
				for ( Enumeration enclosures = san.enumerateEnclosures(); enclosures.hasMoreElements(); )
				{
					NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)enclosures.nextElement();
					for ( Enumeration logicalDrives = enclosure.enumerateLogicalDrives(); logicalDrives.hasMoreElements(); )
					{
						NimitzVirtualDisk virtualDisk = (NimitzVirtualDisk)logicalDrives.nextElement();
						if( disk.getIqn() != null && disk.getIqn().equalsIgnoreCase(virtualDisk.getiScsiTarget().getWWN()))
						{
							logicalDrive = virtualDisk;
						}
					}
				}
				
				// The link is null when no enclosure exposes a matching target.
				disk.setLogicalDrive(logicalDrive);
			}
		}
		catch(Exception e)
		{
			logger.debug("buildDisks: Error retrieving disk information", e);
			throw new DataProcException( "Error retrieving disk information = "+ getStackTrace(e));
		}
	}

	/**
	 * Creates one Volume per entry except optical ones and attaches each to the host's volume
	 * container.
	 */
	private void buildVolumes(StorageClient storageClient, Hashtable volumeInfo) throws Exception
	{
		try
		{
			// Incremented only for volumes that are created, so skipped CD-ROM and DVD-ROM entries
			// leave no gap. For example, entries disk, DVD, disk get indexes 0 and 1.
			int volumeIndex = 0;
			
			for ( Enumeration volumes = volumeInfo.elements(); volumes.hasMoreElements(); )
			{
				Hashtable volumeDetails = (Hashtable)volumes.nextElement();
					String type = getStringValue("type", volumeDetails);
					
					if( type.equals("CD-ROM") || type.equals("DVD-ROM"))
					{
						continue;
					}
					
					// Labels arrive Base64-encoded and are decoded as UTF-8 bytes.
					String label = new String(Base64.decode(getStringValue("label", volumeDetails)), "UTF8");		
					
				Volume volume = new Volume(storageClient, volumeIndex++, ExternalConstants.fileSystemType_ExternalToJCRM(getStringValue("fs", volumeDetails)),
									(Vector)volumeDetails.get("mountpoints"), getStringValue("driveletter", volumeDetails), getLongValue("size", volumeDetails), label, true, getStringValue("volume", volumeDetails));
				volume.setParent(storageClient.getVolumesContainer(), true);
				// Looks up disks by the volume's UID, which works because buildDisks has already
				// run for this host.
				volume.setDisks(storageClient.getDisksForVolume(volume.getUID()));

			}
		}
		catch(Exception e)
		{
			logger.debug("buildVolumes: Error retrieving volume information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving volume information = "+ getStackTrace(e));
		}
	}

	/**
	 * Lengthens the leading metadata chunk of each member drive of every basic array, then has
	 * each array rebuild its chunk list.
	 */
	private void updateHardDriveMetaData(SAN san)
	{
		for(Enumeration enclosures = san.enumerateEnclosures(); enclosures.hasMoreElements();)
		{
			NimitzStorageEnclosure nimitzEnclosure = (NimitzStorageEnclosure)enclosures.nextElement();
			for(Enumeration arrays = nimitzEnclosure.enumerateBasicArrays(); arrays.hasMoreElements();)
			{
				NimitzStoragePool array = (NimitzStoragePool)arrays.nextElement();
				Enumeration hardDrives = array.getPhysicalDeviceCollection(null).elements(); //by default get all
				while(hardDrives.hasMoreElements())
				{
					HardDrive hardDrive = (HardDrive)hardDrives.nextElement();
					// Drives in state 133 or 4 are left untouched.
					if (hardDrive.getState()!= 133 && hardDrive.getState() != 4)
					{
						Vector chunkVector = hardDrive.getReservedSpace();
						for(Enumeration chunks = chunkVector.elements(); chunks.hasMoreElements();)
						{
							Chunk chunk = (Chunk)chunks.nextElement();
							// Type 1 chunks are the reserved-space chunks added in
							// buildDriveChannels. The leading one has reserved -1 and the trailing
							// one 1, so only the leading one passes the test below.
							if(chunk.getType() == 1)
							{
								if(chunk.getReserved() <= 0)
								{
									// Adds 20480 divided by the array's drive count, using integer
									// division; for example, 4 drives add 5120 sectors.
									// buildLogicalDriveChunks has already started the first
									// logical-drive chunk after this same extra.
									long adjustedSectorCount = chunk.getLongSectorCount() + (20480 / array.getHardDriveCount());
									chunk.setSectorCount(adjustedSectorCount);
								}
							}	
						}
					}
				}
				
				// Called once per array, after all its drives have been adjusted.
				array.setChunks();
			}
		}
	}
    
    /**
     * Sets snapshot info on every snapshot parent of the enclosure and on the children it can
     * resolve. The first resolved child also gets the snapshot's table and copy-on-write space.
     */
    private void buildSnapshotInfo(NimitzStorageEnclosure currentEnclosure) throws Exception
    {
        try
        {
        	// Group IDs start at 100 and rise by one per parent. buildArrays calls this method
        	// after every pool, so each call walks all parents known so far and numbers them again
        	// from 100.
        	int groupID = 100;
        	for(Enumeration parents = currentEnclosure.getSnapshotParents().elements(); parents.hasMoreElements();)
        	{
        		NimitzVirtualDisk parent = (NimitzVirtualDisk)parents.nextElement();
				String parentTargetName;
				Hashtable snapshotDetails = null;
				Vector localParams = new Vector();
				localParams.add(currentEnclosure.getHandle());
				// iSCSI parents are addressed by target friendly name and LUN; FC parents by their
				// stored volume handle table.
				if(currentEnclosure.getHostSideInterfaceType() == 0)
				{
					parentTargetName = parent.getiScsiTarget().getFriendlyName();
					localParams.add(parentTargetName);
					localParams.add(new Integer((int)parent.getLUN()));
					snapshotDetails = (Hashtable)execute("get_snapshot_details", localParams);
					
				}
				else
				{
					localParams.add(parent.getFcVolumeHandle());
					snapshotDetails = (Hashtable)execute("get_snapshot_details_fc", localParams);
				}
				
				// children is a Vector of Hashtables, and parent is a Hashtable describing the
				// parent side.
				Vector snapshotChildInfo = (Vector)snapshotDetails.get("children");
			
				Hashtable snapshotParentInfo = (Hashtable)snapshotDetails.get("parent");
				boolean rollbackInProgress = getBoolValue("rollback_in_progress", snapshotParentInfo);
				// Block counts become MB by dividing by 2048, e.g. 4194304 blocks give 2048. The
				// third argument is the negation of the parent's state flag.
				SnapshotInfo parentInfo = new SnapshotInfo(groupID, (int)(getLongValue("nblocks", snapshotParentInfo)/2048),
					!getBoolValue("state", snapshotParentInfo),
                    rollbackInProgress, false, 0L);
				parent.setSnapshotInfo(parentInfo);
				
				// Only the first child that resolves to a logical drive gets the space figures;
				// later children get zero.
				boolean addSnapshotSpaceToFirstDrive = true;
				Enumeration children = snapshotChildInfo.elements();
				while(children.hasMoreElements())
				{
					Hashtable childDetails = (Hashtable)children.nextElement();
					NimitzVirtualDisk childLogicalDisk = null;
					
					// use target name to get the correct virtual disk 
					if(currentEnclosure.getHostSideInterfaceType() == 0)
					{
						// For iSCSI the child id is a Vector whose first element is the target
						// name.
						String childTargetName = (String)(((Vector)childDetails.get("id")).elementAt(0));
						childLogicalDisk = currentEnclosure.getLogicalDriveByTargetName(childTargetName); 
					}
					else
					{
						// For FC the child id is a Hashtable, passed on as is.
						Hashtable childTargetName = (Hashtable)childDetails.get("id");
						childLogicalDisk = currentEnclosure.getLogicalDriveByFcVolumeID(childTargetName);
					}
					if(childLogicalDisk != null)
					{
					    // Size, state and rollback flag are taken from the parent; the read-only
					    // flag and the snapshot time are the child's own.
					    SnapshotInfo childInfo = new SnapshotInfo(groupID,
					        (int)(getLongValue("nblocks", snapshotParentInfo)/2048),
							!getBoolValue("state", snapshotParentInfo),
		                    rollbackInProgress,
		                    getBoolValue("readonly", childDetails), getIntegerValue("snaptime", childDetails));
		                childLogicalDisk.setSnapshotInfo(childInfo);
		                
		                long logicalDriveDataSpace = 0;
		                long logicalDriveParitySpace = 0;

		                // snapshot space is added to the first child only
						if (addSnapshotSpaceToFirstDrive) {
							// Doubles table_available, adds cow_available and converts the total
							// to MB. For example, 1024 and 20480 give (2048 + 20480) / 2048 = 11.
							logicalDriveDataSpace  = ((2*getIntegerValue("table_available", snapshotDetails)) + getLongValue("cow_available", snapshotDetails)) / 2048;	// convert blocks to MB
		                	int driveCount = childLogicalDisk.getPhysicalDeviceCollection(null).size();
		                	try {
								logicalDriveParitySpace = RaidLevel.calculateParitySizeFromData(logicalDriveDataSpace, driveCount, childLogicalDisk.getRaidLevel());
		                	} catch (Exception e) {
		                		// Parity space falls back to 1 when the RAID calculation throws.
		                		logicalDriveParitySpace = 1;
		                	}
		                	addSnapshotSpaceToFirstDrive = false;
		                }
		                // Set for every resolved child, so later children are given 0 data and 0
		                // parity.
		                childLogicalDisk.setDataSpace((int)logicalDriveDataSpace);
		                childLogicalDisk.setParitySpace((int)logicalDriveParitySpace);
                     
						// A synthetic progress entry is created only when a rollback is in
						// progress and no other operation is already recorded on the child.
						if(((childLogicalDisk.getProgress() == null || childLogicalDisk.getProgress().bOpcode == 0) &&
                              childLogicalDisk.getSnapshotInfo().isRollbackInProgress()))
						{
						    // The same Progress object is set on the child, its parent and the
						    // child's array, so all three show the rollback.
						    Progress progress = new Progress();
				            progress.bOpcode = 8;
				            progress.bStatus = 48;
				            progress.bPercentComplete = -1;

				            progress.setAdapterID(childLogicalDisk.getAdapterID());
				            progress.setLogicalDriveID((byte)childLogicalDisk.getID());
				            childLogicalDisk.setProgress(progress);
				            parent.setProgress(progress);
				            childLogicalDisk.getArray().setProgress(progress);
						}
					}
				}
				// Advanced even for parents without resolved children.
				groupID++;
        	}
        }
		catch(DataProcException dp)
		{
			throw dp;
		}        
        catch(Exception e) 
        {
			logger.debug("buildSnapshotInfo: Error retrieving snapshot information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving snapshot information = "+ getStackTrace(e));
        }
    }
	/**
	 * Links mirror managers and mirror children across all enclosures in two passes, and gives any
	 * child still without partners a default entry.
	 */
	private void updateMirrorInfo(SAN san)
	{
		// Reads the SAN-wide lists, which is why this runs only after every enclosure thread has
		// ended.
		Vector mirrorManagers = san.getMirrorManagers();
		for(Enumeration managers = mirrorManagers.elements(); managers.hasMoreElements();)
		{
			NimitzVirtualDisk logicalDrive = (NimitzVirtualDisk)managers.nextElement();
			// Children are found by the manager's serial number.
			Vector children = san.getMirrorChildren(logicalDrive.getSerialNumber());
			for(Enumeration mirrorInfoEntries = logicalDrive.getMirrorPartnersInfo().elements(); mirrorInfoEntries.hasMoreElements();)
			{
				MirrorInfo mirrorManagerEntry = (MirrorInfo)mirrorInfoEntries.nextElement();
				for(Enumeration mirrorKids = children.elements(); mirrorKids.hasMoreElements();)
				{
					NimitzVirtualDisk childLogicalDrive  = (NimitzVirtualDisk)mirrorKids.nextElement();
					// A child matches when both its target friendly name and its array name
					// appear, ignoring case, inside the partner WWN. The entry then records the
					// child's host name, controller and ID.
					if(mirrorManagerEntry.getPartnerWWN().toLowerCase().indexOf(childLogicalDrive.getiScsiTarget().getFriendlyName().toLowerCase())!=-1 && 
					   mirrorManagerEntry.getPartnerWWN().toLowerCase().indexOf(childLogicalDrive.getArray().getArrayName().toLowerCase())!=-1)
					{
						mirrorManagerEntry.setPartnerInfo(((NimitzStorageEnclosure)childLogicalDrive.getStorageEnclosure()).getHostName(), childLogicalDrive.getControllerID(), childLogicalDrive.getID());
					}
				}
			}
		}

		// Second pass, working from the child side.
		Vector mirrorChildren = san.getMirrorChildren();
		for(Enumeration children = mirrorChildren.elements(); children.hasMoreElements();)
		{
			NimitzVirtualDisk childLogicalDrive = (NimitzVirtualDisk)children.nextElement();
			NimitzVirtualDisk mirrorManager = (NimitzVirtualDisk)san.getMirrorManager(childLogicalDrive.getSerialNumber());
			if(mirrorManager != null)
			{
				for(Enumeration mirrorManagerEntries = mirrorManager.getMirrorPartnersInfo().elements(); mirrorManagerEntries.hasMoreElements();)
				{
					MirrorInfo mirrorEntry = (MirrorInfo)mirrorManagerEntries.nextElement();
					// Keeps the text after the last dot; for example, a partner WWN ending in
					// ".vol1" gives "vol1". The comparison ignores case and surrounding spaces.
					String childWWN = mirrorEntry.getPartnerWWN().substring(mirrorEntry.getPartnerWWN().lastIndexOf(".")+1);
					if(childLogicalDrive.getiScsiTarget().getFriendlyName().trim().toLowerCase().equals(childWWN.trim().toLowerCase()))
					{
						// Mirror type 1 is copied; any other value becomes 5.
						int mirrorType = (mirrorEntry.getMirrorType() == 1)? 1:5;
						MirrorInfo childMirrorInfo = new MirrorInfo("", mirrorEntry.getLun(),mirrorEntry.getSyncState(), mirrorEntry.isOnline(), mirrorType, mirrorEntry.getSyncPercentage());
						childMirrorInfo.setPartnerInfo(((NimitzStorageEnclosure)mirrorManager.getStorageEnclosure()).getHostName(), mirrorManager.getControllerID(), mirrorManager.getID());
						
						childLogicalDrive.addMirrorPartnerInfo(childMirrorInfo);
					}
				}
			}
			
			// Children with no matching manager entry still get one partner entry of type 5, with
			// the flag set only when the child's state is 3.
			if(childLogicalDrive.getMirrorPartnersInfo().size() == 0)
			{
				MirrorInfo childMirrorInfo = new MirrorInfo(5, (childLogicalDrive.getState() == 3));
				childLogicalDrive.addMirrorPartnerInfo(childMirrorInfo);
			}
		}
	}

	/**
	 * Builds the enclosure's initiator map from initiator names, making one details query per name
	 * and creating an FC or iSCSI entry for each.
	 */
	private InitiatorMap buildInitiatorMap(Vector list, String enclosureID, AccessControlDirectory accessControlDirectory)
	{
		// One Vector is reused for every query and cleared before each refill.
		Vector params = new Vector();
		InitiatorMap initiatorMap = new InitiatorMap();
		initiatorMap.setParent(accessControlDirectory);


		for(Enumeration initiatorNames = list.elements(); initiatorNames.hasMoreElements();)
		{
			String initiatorName = (String)initiatorNames.nextElement();

				params.clear();
				params.add(enclosureID);
				params.add(initiatorName);
				
				Hashtable initiatorDetails = null;
				try{
			    	// An initiator whose details cannot be read is left out of the map rather than
			    	// failing the enclosure.
			    	initiatorDetails = (Hashtable)execute("get_initiator_details", params);
				}catch (Exception ignore){continue;} // skip initiators whose details can't be read
				
				if(getBoolValue("fc_node", initiatorDetails))
				{
					// Port 0 for port A only, 1 for port B only, 2 for both. With neither flag set
					// it stays 0.
					int port = 0;
					if(getBoolValue("port_a", initiatorDetails) && !getBoolValue("port_b", initiatorDetails))
					{
						port = 0;
					}
					else if(!getBoolValue("port_a", initiatorDetails) && getBoolValue("port_b", initiatorDetails))
					{
						port = 1;
					}
					else if(getBoolValue("port_a", initiatorDetails) && getBoolValue("port_b", initiatorDetails))
					{
						port = 2;
					}
					// The FC entry uses the iqn key as its world-wide name.
					FcInitiatorMapEntry entry = new FcInitiatorMapEntry(getStringValue("iqn", initiatorDetails),
																		getStringValue("host", initiatorDetails),
																		port);
					initiatorMap.addEntry(entry);
				}								
				else
				{
					iScsiInitiatorMapEntry entry = new iScsiInitiatorMapEntry(getStringValue("iqn", initiatorDetails),
																				getStringValue("host", initiatorDetails),
																				getBoolValue("align_pdu", initiatorDetails),
																				getBoolValue("supports_iscsi_ping", initiatorDetails),
																				getBoolValue("no_piggyback", initiatorDetails));

					initiatorMap.addEntry(entry);
				}				
			
				
		}

		// Clears the change flags raised by addEntry, so the freshly read map starts unchanged.
		initiatorMap.resetInitiatorMapChangeStatus();
		return initiatorMap;
     }
	 
     /**
      * Wraps each iSCSI user name in an account with empty remaining fields, then clears the
      * change flags so nothing counts as edited.
      */
     private UserAccounts buildiScsiUserList( Vector table)
     {
		 UserAccounts accounts = new UserAccounts();

		 for(Enumeration users = table.elements(); users.hasMoreElements();)
		 {
			 String user = (String)users.nextElement();
			 UserAccount account = new UserAccount(user, "", "", "");
			 accounts.addUserAccount(account);
		 }
			 
		 accounts.resetChangeStatus();
		 return accounts;
    }
	
	/**
	 * Handles each controller in the summary table. It gathers time, product, boot image, network,
	 * license, RADIUS, scrub rate, RAID firmware, limits and battery data, builds the controller,
	 * sets the enclosure's limits and features from it, and adds the controller's network
	 * interfaces.
	 */
	private void buildEnclosureControllers(Hashtable controllersHashtable, NimitzStorageEnclosure currentEnclosure, Hashtable enclosureFeatures, int processorMemorySize) throws Exception
	{
		try
		{
			for ( Enumeration controllers = controllersHashtable.elements(); controllers.hasMoreElements(); )
			{
				Hashtable controllerHashtable = (Hashtable)controllers.nextElement();
					Hashtable controllerSummary = (Hashtable)controllerHashtable.get("summary");
						// The uid string is the handle used for every per-controller call;
						// controller_id is the numeric ID.
						String controllerID = getStringValue("uid", controllerSummary);
						int controllerState = getIntegerValue("state_n", controllerSummary);
				int controllerNumberID = getIntegerValue("controller_id", controllerHashtable);

	    		Vector params = new Vector();
	    		params.add(controllerID);

				// All per-controller queries use a timeout of 90.
				Hashtable systemTimeAsDict = (Hashtable)execute("get_system_time_as_dict", params, 90);
				Date systemDate = getSystemTimeFromDict(systemTimeAsDict);
				String timeZone = (String)execute("get_system_timezone", params, 90);
				
				
				Hashtable productDetails = (Hashtable)execute("get_product_details", params, 90);
				String hostName = (String)execute("get_agent_name", params, 90);
				Vector bootImage = (Vector)execute("get_boot_image_details", params, 90);
				Hashtable networkDetails = (Hashtable)execute("get_network_details", params, 90);
				String licenseKey = (String)execute("controller_get_license_key", params, 90);
				Hashtable radiusSettings = (Hashtable)execute("get_radius_server_details", params, 90);
				String internalIqn = (String)execute("get_internal_initiator_iqn", params, 90);
				// The cast expects an Integer. Anything else throws, and the whole controller step
				// fails.
				int dataScrubRate = ((Integer)execute("get_raid_verify_rate", params, 90)).intValue();
				
				Hashtable raidControllerInfo = (Hashtable)execute("get_raid_controller_version_info", params, 90);
				
				// need total cache size & max_channels
				Hashtable limitsHashtable = (Hashtable)execute("get_raid_controller_info", params, 90);

				Hashtable batteryInfo = (Hashtable)execute("battery_info", params, 90);
				
				// StorageController
				Object[] args =
					{
						String.valueOf(getIntegerValue("build", raidControllerInfo))
					};
				// Firmware text followed by the build number, wrapped through the inParentheses
				// NLS pattern.
				String raidAdapterFirmwareVersion = getStringValue("firmware", raidControllerInfo) + " " + JCRMUtil.makeNLSString("inParentheses", args);
				String raidAdapterDriverVersion = getStringValue("driver", raidControllerInfo);

   	   	        // Controller product data comes from the midplane FRU record here. buildFruInfo
   	   	        // later replaces it with the I/O card's part, vendor and serial.
   	   	        Hashtable controllerFruInfo = (Hashtable)productDetails.get("midplane_data");
   	   	        String enclosureModel = getStringValue("product_name", productDetails);
				String partNumber = trimFRUInfo(getStringValue("part", controllerFruInfo));
				String serialNumber = trimFRUInfo(getStringValue("serial", controllerFruInfo));
				String manufacturer = trimFRUInfo(getStringValue("vendor", controllerFruInfo));
				ProductInfo info = new ProductInfo(partNumber, enclosureModel, manufacturer, serialNumber);
		
				// Positional boot image reply: element 0 is the image used at next boot, element 1
				// the active partition, and element 2 a Vector holding the two image tables.
				Vector bootImageTables = (Vector)bootImage.elementAt(2);
				Hashtable bootImage1Table = (Hashtable)bootImageTables.elementAt(0);
				Hashtable bootImage2Table = (Hashtable)bootImageTables.elementAt(1);

				CodeVersion codeVersion = new CodeVersion(getStringValue("firmware_version", productDetails));
				CodeVersion bootImage1 = new CodeVersion(getStringValue("version", bootImage1Table), new String(""), getStringValue("date", bootImage1Table), getStringValue("name", bootImage1Table));
				CodeVersion bootImage2 = new CodeVersion(getStringValue("version", bootImage2Table), new String(""), getStringValue("date", bootImage2Table), getStringValue("name", bootImage2Table));
				Integer imageAtNextBoot = (Integer)bootImage.elementAt(0);
				Integer activeBootPartition = (Integer)bootImage.elementAt(1);
				// Same conversion and even rounding as the processor memory, e.g. 511 becomes 512.
				int totalCacheMemory = getIntegerValue("memory_size", limitsHashtable)/(1024*1024);
                if ((totalCacheMemory %2)!=0){
                    totalCacheMemory +=1;    // round up to an even number
                }
		
				String domainName = getStringValue("domainname", networkDetails);
				String dnsServer1 = getStringValue("nameserver_0", networkDetails);
				String dnsServer2 = getStringValue("nameserver_1", networkDetails);
				String defaultGateway = getStringValue("default_gateway", networkDetails);
				String ntpServer = getStringValue("ntp_server", networkDetails);
		
				// Platform codes are chosen from the platform string set in buildEnclosure. An
				// unknown platform keeps Integer.MAX_VALUE.
				int platform = Integer.MAX_VALUE;
				if(currentEnclosure.getPlatform().equals("callisto")){
					platform = 1536;
				}
				if(currentEnclosure.getPlatform().equals("midway")){
					platform = 1537;
				}
				if(currentEnclosure.getPlatform().equals("europa")){
					platform = 1538;
				}

				NimitzStorageController currentController = null;
		
				// Battery figures come from status_n, capacity.full, capacity.remain and load.
				int batteryStatus = ExternalConstants.batteryStatus_ExternalToJCRM(getIntegerValue("status_n", batteryInfo));
				Hashtable capacity = (Hashtable)batteryInfo.get("capacity");
				int batteryFullCapacity = getIntegerValue("full", capacity);
				int batteryRemainingCapacity = getIntegerValue("remain", capacity);
				// load is divided by 10 with integer division, e.g. 2005 gives 200.
				int batteryCurrentDraw = getIntegerValue("load", batteryInfo)/10;
				double chargeAmount = batteryRemainingCapacity;
				// The integer division happens before 0.5 is added. For example, 37 of 40 gives
				// 3700 / 40 = 92, then 92.5, then 92 after the cast. A full capacity of 0 gives 0.
				chargeAmount = ((batteryFullCapacity!=0)? (((100*batteryRemainingCapacity)/batteryFullCapacity) + 0.5):0);
				int batteryPercentCharged = (int)chargeAmount;  
				// Capped at 100 when remain exceeds full.
				if (batteryPercentCharged>100) batteryPercentCharged=100;
									
				double batteryHoursLeft = batteryRemainingCapacity;
				// Hours left are remain divided by the current draw. For example, 500 and 200 give
				// 2.5 hours, which is 150 minutes; a draw of 0 gives 0 minutes.
				batteryHoursLeft = ( (batteryCurrentDraw!=0)? ((double)batteryRemainingCapacity/batteryCurrentDraw):0);
				int batteryMinutesLeft = (int)(batteryHoursLeft*60);
			
				currentController = new NimitzStorageController(san,
												platform, 
												controllerNumberID,
												ExternalConstants.agentState_ExternalToJCRM(controllerState),
												info,
												codeVersion,
												0,
												processorMemorySize,
												totalCacheMemory,
												systemDate,
												true,
												bootImage1,
												bootImage2,
												imageAtNextBoot,
												activeBootPartition,
												timeZone,
												internalIqn,
                                                licenseKey,
												raidAdapterFirmwareVersion,
                                                raidAdapterDriverVersion,
                                                batteryStatus,
                                                batteryPercentCharged,
                                                batteryMinutesLeft);
				
				currentController.setHandle(controllerID);
				// Remembered per thread for buildEnclosure's failure path. With two controllers,
				// the second overwrites the first.
				setCurrentControllerHandle(controllerID);
				currentController.setPrimaryRadiusServerHostname(getStringValue("primary_server", radiusSettings));
				currentController.setPrimaryRadiusServerPort(getIntegerValue("primary_port", radiusSettings));
				currentController.setSecondaryRadiusServerHostname(getStringValue("secondary_server", radiusSettings));
				currentController.setSecondaryRadiusServerPort(getIntegerValue("secondary_port", radiusSettings));
				currentController.setDataScrubRate(dataScrubRate);
				
				// Set from every controller, so the last controller's channel count is the one
				// buildDriveChannels uses.
				currentEnclosure.setControllerChannelCount(getIntegerValue("channels", limitsHashtable));
				// Must come before the interface step, which reaches the enclosure through the
				// controller. It must also come before updateControllersPresent, which enumerates
				// the enclosure's controllers.
				currentController.setParent(currentEnclosure, true);

				// get the version of the active boot partition (needed by NimitzEnclosureLimits & NimitzEnclosureFeatures)
				int version;
				try{
				    // Takes the version of the active partition's image: partition 0 means image
				    // 1, anything else image 2. Any failure, including a version without a dot,
				    // gives 0.
				    CodeVersion versionStruct = (currentController.getActivePartition() == 0)? currentController.getBootImage1() : currentController.getBootImage2();
				    version = getVersionAsInt(versionStruct.getFirmwareBootVersion());
				}
				catch(Exception e){
				    version = 0;
				}

				// build up all EnclosureFeatures & EnclosureLimits
				NimitzEnclosureLimits limits = buildEnclosureLimits(currentEnclosure, platform, version, limitsHashtable);
				limits.tweak(platform, version);
				
				NimitzEnclosureFeatures features = buildEnclosureFeatures(currentEnclosure, platform, version, limitsHashtable, enclosureFeatures, limits.iMinStripeSize, limits.iMaxStripeSize);
				features.tweak(platform, version);
				
				// Enclosure-wide values are rewritten for every controller, so the last
				// controller's limits, features and network settings remain.
				currentEnclosure.setEnclosureFeatures(features);
				currentEnclosure.setLimits(limits);

				logger.debug("Limits: " + limits.toDebugString());
				logger.debug("Features: " + features.toDebugString());

				currentEnclosure.setHostName(hostName);
				currentEnclosure.setdomainName(domainName);
				currentEnclosure.setDefaultGateway(defaultGateway);
				currentEnclosure.setDNS1(dnsServer1);
				currentEnclosure.setDNS2(dnsServer2);
				currentEnclosure.setNtpServerName(ntpServer);
				// Called per controller with its handle, after the controller has been attached.
				buildNetworkInterfaces(currentController, controllerID);
			}

			// Runs once after the loop, because each controller's report also updates its partner.
			updateControllersPresent(currentEnclosure);
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e) 
		{
			logger.debug("buildEnclosureControllers: Error retrieving controller information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving controller information = "+ getStackTrace(e));
		}
	}
	
	/**
	 * For each sub-enclosure, creates drive-enclosure devices on the enclosure's channels
	 * according to the model. Each device gets SAFTE status, a slot-to-drive map and FRU records.
	 */
	private void buildDriveEnclosure(NimitzStorageEnclosure currentEnclosure, Vector enclosureIDs) throws Exception
	{
		// create EnclosureDevice
		try
		{
			for ( Enumeration ids = enclosureIDs.elements(); ids.hasMoreElements(); )
			{
				Integer enclosureSubID = (Integer)ids.nextElement();
				Vector localParms = new Vector();
				localParms.add(currentEnclosure.getHandle());
				localParms.add(enclosureSubID);

				// Queried again here with a timeout of 90. The model text has any FRU prefix
				// trimmed first.
				Hashtable enclosureInfo = (Hashtable)execute("get_raid_enclosure_info", localParms, 90);
				String enclosureModel = trimFRUInfo(getStringValue("model", enclosureInfo));
				String enclosureSerialNumber = trimFRUInfo(getStringValue("serial", enclosureInfo));
				String enclosureFirmware = trimFRUInfo(getStringValue("revision", enclosureInfo));
					
				// data structures + flags used to copy data from master enclosure device to peer enclosure devices
				boolean fruSeen = false;
				EnclosureDevice fruSeenEnclosureDevice = null;
				boolean safteSeen = false;
				EnclosureDevice safteSeenEnclosureDevice = null;

				// The four model tests below are separate ifs, not an else chain, so a model text
				// matching more than one name would get devices from each matching branch.
				if(enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameFC)!=-1 || 
					enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameiSCSI)!=-1 ||
					enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameDemoFC)!=-1 ||
					enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameDemoiSCSI)!=-1)
				{
					// Peer enclosures
					currentEnclosure.setEnclosureSubID(enclosureSubID);
					
					// create peer enclosures
					Vector enclosureChannels = new Vector();

					// Makes one device for each of channels 0 and 1, which must already exist from
					// buildDriveChannels.
					for(int internalChannelIndex = 0; internalChannelIndex < 2; internalChannelIndex++)
					{
						Channel channel = currentEnclosure.getChannel(internalChannelIndex);
						
						EnclosureDevice driveEnclosureChannel = EnclosureDeviceFactory.createEnclosure(currentEnclosure,
																									channel,
																									Integer.MAX_VALUE,
																									currentEnclosure.getProductInfo().getManufacturer(),
																									enclosureModel.trim(), 
																									enclosureSerialNumber,
																									enclosureFirmware);
						// The sub-enclosure's own ID, also used below to match drives.
						driveEnclosureChannel.setEliseEnclosureID(getIntegerValue("id", enclosureInfo));

						// The first device queries SAFTE data; the second copies it and resets the
						// flags. With two channels, only one round of queries is made.
						if(!safteSeen)
						{
							buildSafteStatus(driveEnclosureChannel, enclosureInfo, enclosureSubID, currentEnclosure);
							safteSeen = true;
							safteSeenEnclosureDevice = driveEnclosureChannel;
						}
						else
						{
							if(safteSeenEnclosureDevice != null)
							{
								copySafteInfo(safteSeenEnclosureDevice, driveEnclosureChannel, currentEnclosure);
							}
							safteSeen = false;
							safteSeenEnclosureDevice = null;
						}	
						
						// Every slot starts at -1, meaning no drive; only drives matched below
						// overwrite their slot.
						for (int index = 0; index < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount; index++)
						{
							driveEnclosureChannel.getSafteStatus().bSlotScsiId[index] = -1;
						}

						for(Enumeration enclosureDrives = currentEnclosure.enumerateHardDrives(); enclosureDrives.hasMoreElements();)	
						{
							NimitzHardDrive hardDrive = (NimitzHardDrive)enclosureDrives.nextElement();
							// A drive matches when its enclosure ID is 0 or 1, it sits on this
							// channel, and its zero-based slot is inside the slot count.
							if((hardDrive.getEliseEnclosureID() == 1 || hardDrive.getEliseEnclosureID() == 0) && channel.getID() == hardDrive.getChannel().getID() &&
							hardDrive.getEnclosureSlot() < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount)
							{
								driveEnclosureChannel.getSafteStatus().bSlotScsiId[hardDrive.getEnclosureSlot()] = (byte)hardDrive.getDeviceID();
							}
						}

						// FRU data follows the same build-once, copy-once pattern, with the OEM
						// string passed to buildFruInfo.
						if(!fruSeen)
						{
							buildFruInfo(driveEnclosureChannel, currentEnclosure, enclosureSubID, "ibm");
							fruSeen = true;
							fruSeenEnclosureDevice = driveEnclosureChannel;
						}
						else
						{
							if(fruSeenEnclosureDevice != null)
							{
								copyFruInfo(fruSeenEnclosureDevice, driveEnclosureChannel, currentEnclosure);
							}
							fruSeen = false;
							fruSeenEnclosureDevice = null;
						}
						
						// Each device is attached under its channel.
						driveEnclosureChannel.setParent(channel, true); 
						enclosureChannels.add(driveEnclosureChannel);
					}
					// The two devices become each other's peers.
					EnclosureDevice driveEnclosureChannel1 = (EnclosureDevice)enclosureChannels.elementAt(0);
					EnclosureDevice driveEnclosureChannel2 = (EnclosureDevice)enclosureChannels.elementAt(1);
					
					// tie the two together
					driveEnclosureChannel1.addPeer(driveEnclosureChannel2);
					driveEnclosureChannel2.addPeer(driveEnclosureChannel1);
				}
				
				
				// Single-channel variant: one device on channel 0.
				if(enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameEnzo)!=-1)
				{
					// Peer enclosures
					currentEnclosure.setEnclosureSubID(enclosureSubID);
					
					// create peer enclosures
					Vector enclosureChannels = new Vector();

					{
						Channel channel = currentEnclosure.getChannel(0);
						
						EnclosureDevice driveEnclosureChannel = EnclosureDeviceFactory.createEnclosure(currentEnclosure,
																									channel,
																									Integer.MAX_VALUE,
																									currentEnclosure.getProductInfo().getManufacturer(),
																									enclosureModel.trim(), 
																									enclosureSerialNumber,
																									enclosureFirmware);
						driveEnclosureChannel.setEliseEnclosureID(getIntegerValue("id", enclosureInfo));

						if(!safteSeen)
						{
							buildSafteStatus(driveEnclosureChannel, enclosureInfo, enclosureSubID, currentEnclosure);
							safteSeen = true;
							safteSeenEnclosureDevice = driveEnclosureChannel;
						}
						else
						{
							if(safteSeenEnclosureDevice != null)
							{
								copySafteInfo(safteSeenEnclosureDevice, driveEnclosureChannel, currentEnclosure);
							}
							safteSeen = false;
							safteSeenEnclosureDevice = null;
						}	
						
						for (int index = 0; index < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount; index++)
						{
							driveEnclosureChannel.getSafteStatus().bSlotScsiId[index] = -1;
						}

						for(Enumeration enclosureDrives = currentEnclosure.enumerateHardDrives(); enclosureDrives.hasMoreElements();)	
						{
							NimitzHardDrive hardDrive = (NimitzHardDrive)enclosureDrives.nextElement();
							// Slots are one-based here, so slot n goes to array index n - 1.
							if((hardDrive.getEliseEnclosureID() == 1 || hardDrive.getEliseEnclosureID() == 0) && channel.getID() == hardDrive.getChannel().getID() &&
							hardDrive.getEnclosureSlot() - 1 < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount)
							{
								driveEnclosureChannel.getSafteStatus().bSlotScsiId[hardDrive.getEnclosureSlot() - 1] = (byte)hardDrive.getDeviceID();
							}
						}

						if(!fruSeen)
						{
							// A different OEM string is used for this model's FRU queries.
							buildFruInfo(driveEnclosureChannel, currentEnclosure, enclosureSubID, "welralin");
							fruSeen = true;
							fruSeenEnclosureDevice = driveEnclosureChannel;
						}
						else
						{
							if(fruSeenEnclosureDevice != null)
							{
								copyFruInfo(fruSeenEnclosureDevice, driveEnclosureChannel, currentEnclosure);
							}
							fruSeen = false;
							fruSeenEnclosureDevice = null;
						}
						
						driveEnclosureChannel.setParent(channel, true); 
						enclosureChannels.add(driveEnclosureChannel);
					}
				}
				
				// One device on channel 0.
				if(enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameBlade)!=-1)
				{
					// Peer enclosures
					currentEnclosure.setEnclosureSubID(enclosureSubID);
					
					// create peer enclosures
					Vector enclosureChannels = new Vector();

					for(int internalChannelIndex = 0; internalChannelIndex < 1; internalChannelIndex++)
					{
						Channel channel = currentEnclosure.getChannel(internalChannelIndex);
						
						EnclosureDevice driveEnclosureChannel = EnclosureDeviceFactory.createEnclosure(currentEnclosure,
																									channel,
																									Integer.MAX_VALUE,
																									currentEnclosure.getProductInfo().getManufacturer(),
																									enclosureModel.trim(), 
																									enclosureSerialNumber,
																									enclosureFirmware);
						driveEnclosureChannel.setEliseEnclosureID(getIntegerValue("id", enclosureInfo));
						// Forces a slot count of 6 into the reply before the SAFTE config is built
						// from it.
						enclosureInfo.put("slots", new Integer(6));
						
						if(!safteSeen)
						{
							buildSafteStatus(driveEnclosureChannel, enclosureInfo, enclosureSubID, currentEnclosure);
							safteSeen = true;
							safteSeenEnclosureDevice = driveEnclosureChannel;
						}
						else
						{
							if(safteSeenEnclosureDevice != null)
							{
								copySafteInfo(safteSeenEnclosureDevice, driveEnclosureChannel, currentEnclosure);
							}
							safteSeen = false;
							safteSeenEnclosureDevice = null;
						}	
						
						for (int index = 0; index < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount; index++)
						{
							driveEnclosureChannel.getSafteStatus().bSlotScsiId[index] = -1;
						}
						
						for(Enumeration enclosureDrives = currentEnclosure.enumerateHardDrives(); enclosureDrives.hasMoreElements();)	
						{
							NimitzHardDrive hardDrive = (NimitzHardDrive)enclosureDrives.nextElement();
							// && binds tighter than ||, so a drive also matches whenever this
							// channel's ID equals the drive's channel ID shifted right by 8,
							// whatever its enclosure ID. For example, 0x0100 gives 1. The slot
							// range is checked separately.
							if((hardDrive.getEliseEnclosureID() == 1 ||  hardDrive.getEliseEnclosureID() == 0) && channel.getID() == hardDrive.getChannel().getID() || (channel.getID() == ((hardDrive.getChannel().getID() >> 8))))
							{
								if( hardDrive.getEnclosureSlot() < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount)
								{
									driveEnclosureChannel.getSafteStatus().bSlotScsiId[hardDrive.getEnclosureSlot()] = (byte)hardDrive.getDeviceID();
								}
							}
						}

						if(!fruSeen)
						{
							buildFruInfo(driveEnclosureChannel, currentEnclosure, enclosureSubID, "ibm");
							fruSeen = true;
							fruSeenEnclosureDevice = driveEnclosureChannel;
						}
						else
						{
							if(fruSeenEnclosureDevice != null)
							{
								copyFruInfo(fruSeenEnclosureDevice, driveEnclosureChannel, currentEnclosure);
							}
							fruSeen = false;
							fruSeenEnclosureDevice = null;
						}
						
						driveEnclosureChannel.setParent(channel, true); 
						enclosureChannels.add(driveEnclosureChannel);
					}
				}
				
				// Convergent enclosures
				if(enclosureModel.trim().toUpperCase().indexOf("EXP400") != -1)
				{
					// Expansion enclosures sit on the channel named by bus. A bus without a
					// channel skips this sub-enclosure.
					Channel channel = currentEnclosure.getChannel(getIntegerValue("bus", enclosureInfo));
					if(channel == null){
						continue;	
					}
					
					EnclosureDevice driveEnclosureChannel = EnclosureDeviceFactory.createEnclosure(currentEnclosure,
																channel, 
																Integer.MAX_VALUE, 
																"IBM",
																enclosureModel, 
																enclosureSerialNumber, 
																enclosureFirmware);

					// Unlike the peer branches, SAFTE and FRU data are always queried directly
					// here.
					driveEnclosureChannel.setEliseEnclosureID(getIntegerValue("id", enclosureInfo));
		
					buildSafteStatus(driveEnclosureChannel, enclosureInfo, enclosureSubID, currentEnclosure);
					
					for (int index = 0; index < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount; index++)
					{
						driveEnclosureChannel.getSafteStatus().bSlotScsiId[index] = -1;
					}
			
					for(Enumeration enclosureDrives = currentEnclosure.enumerateHardDrives(); enclosureDrives.hasMoreElements();)
					{
						NimitzHardDrive hardDrive = (NimitzHardDrive)enclosureDrives.nextElement();
						// Drives match when their enclosure ID equals this sub-enclosure ID and
						// they are on this channel; slots are zero-based.
						if(hardDrive.getEliseEnclosureID() == enclosureSubID.intValue() && channel.getID() == hardDrive.getChannel().getID() &&
						hardDrive.getEnclosureSlot() < driveEnclosureChannel.getSafteConfig().sDeviceSlotCount)
						{
							driveEnclosureChannel.getSafteStatus().bSlotScsiId[hardDrive.getEnclosureSlot()] = (byte)hardDrive.getDeviceID();
						}
					}	
					
					// midplane
					Vector fruParms = new Vector();
					// Fetches five FRU records, the midplane, two I/O slots and two power
					// supplies, with the default timeout, and stores them without prefix trimming.
					fruParms.add(currentEnclosure.getHandle());
					fruParms.add(enclosureSubID);
					fruParms.add("midplane");
					fruParms.add("ibm");
					
					Hashtable midInfo = (Hashtable)execute("get_fru_info", fruParms);
					FRUdata midData = new FRUdata();
					// Types are fixed text here, whereas buildFruInfo reads them from vendor_type.
					midData.FRUtype = "CARD";
					midData.FRUpn = getStringValue("part", midInfo);
					midData.FRUserNum = getStringValue("serial", midInfo);
					midData.FRUvendor = getStringValue("vendor", midInfo);
					midData.FRUdate = getStringValue("mfrdate", midInfo);
					midData.FRUdataValid = true;
					driveEnclosureChannel.addFRUData(midData);						

					// io_option_slot0
					fruParms.clear();
					fruParms.add(currentEnclosure.getHandle());
					fruParms.add(enclosureSubID);
					fruParms.add("io_option_slot0");
					fruParms.add("ibm");
					
					Hashtable card1Info = (Hashtable)execute("get_fru_info", fruParms);
					FRUdata card1Data = new FRUdata();
					card1Data.FRUtype = "CARD";
					card1Data.FRUpn = getStringValue("part", card1Info);
					card1Data.FRUserNum = getStringValue("serial", card1Info);
					card1Data.FRUvendor = getStringValue("vendor", card1Info);
					card1Data.FRUdate = getStringValue("mfrdate", card1Info);
					card1Data.FRUdataValid = true;
					driveEnclosureChannel.addFRUData(card1Data);						

					// io_option_slot1
					fruParms.clear();
					fruParms.add(currentEnclosure.getHandle());
					fruParms.add(enclosureSubID);
					fruParms.add("io_option_slot1");
					fruParms.add("ibm");
					
					Hashtable card2Info = (Hashtable)execute("get_fru_info", fruParms);
					FRUdata card2Data = new FRUdata();
					card2Data.FRUtype = "CARD";
					card2Data.FRUpn = getStringValue("part", card2Info);
					card2Data.FRUserNum = getStringValue("serial", card2Info);
					card2Data.FRUvendor = getStringValue("vendor", card2Info);
					card2Data.FRUdate = getStringValue("mfrdate", card2Info);
					card2Data.FRUdataValid = true;
					driveEnclosureChannel.addFRUData(card2Data);						

					// psu1
					fruParms.clear();
					fruParms.add(currentEnclosure.getHandle());
					fruParms.add(enclosureSubID);
					fruParms.add("psu1");
					fruParms.add("ibm");
					
					Hashtable pus1Info = (Hashtable)execute("get_fru_info", fruParms);
					FRUdata pus1Data = new FRUdata();
					pus1Data.FRUtype = "Power";
					pus1Data.FRUpn = getStringValue("part", pus1Info);
					pus1Data.FRUserNum = getStringValue("serial", pus1Info);
					pus1Data.FRUvendor = getStringValue("vendor", pus1Info);
					pus1Data.FRUdate = getStringValue("mfrdate", pus1Info);
					pus1Data.FRUdataValid = true;
					driveEnclosureChannel.addFRUData(pus1Data);						

					// psu2
					fruParms.clear();
					fruParms.add(currentEnclosure.getHandle());
					fruParms.add(enclosureSubID);
					fruParms.add("psu2");
					fruParms.add("ibm");
					
					Hashtable pus2Info = (Hashtable)execute("get_fru_info", fruParms);
					FRUdata pus2Data = new FRUdata();
					pus2Data.FRUtype = "Power";
					pus2Data.FRUpn = getStringValue("part", pus2Info);
					pus2Data.FRUserNum = getStringValue("serial", pus2Info);
					pus2Data.FRUvendor = getStringValue("vendor", pus2Info);
					pus2Data.FRUdate = getStringValue("mfrdate", pus2Info);
					pus2Data.FRUdataValid = true;
					driveEnclosureChannel.addFRUData(pus2Data);						

					// Marks the FRU list complete after all five records have been added.
					driveEnclosureChannel.setFRUDataValid(true);
				
					driveEnclosureChannel.setParent(channel, true); 
				}
			}
		}
		catch(DataProcException dp)
		{
			// Errors already wrapped by buildFruInfo or buildSafteStatus pass through unchanged.
			throw dp;
		}
		catch(Exception e) 
		{
			logger.debug("buildDriveEnclosure: Error building drive enclosures", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error building drive enclosures = "+ getStackTrace(e));
		}
	}
	
	/**
	 * Removes one of five three-character prefixes, e.g. "SN 12345" becomes "12345". Other text is
	 * returned unchanged.
	 */
	private String trimFRUInfo(String info)
	{
        // Strings shorter than three characters, including "", are returned as they are, which
        // avoids substring errors.
        if (info.length()<3) return info; //safety
		String subString = info.substring(0,3);
		if(subString.equals("SN ") || subString.equals("PN ") || subString.equals("DT ") || subString.equals("VN ") || subString.equals("FT "))
		{
			return info.substring(3);
		}
		
		return info;
	}

	/**
	 * Queries the midplane, both power supplies and both I/O option slots for one sub-enclosure,
	 * trimming each field. Each I/O card's data is also copied into controller 0 or 1.
	 */
	private void buildFruInfo(EnclosureDevice driveEnclosureChannel, NimitzStorageEnclosure currentEnclosure, Integer enclosureSubID, String oem) throws Exception
	{
		// Built for the first enclosure device; peer enclosure devices get a copy
		try
		{
			// Parameters: enclosure handle, sub-enclosure ID, FRU name and OEM string.
			Vector fruParms = new Vector();
			fruParms.add(currentEnclosure.getHandle());
			fruParms.add(enclosureSubID);
			fruParms.add("midplane");
			fruParms.add(oem);
			
			// Each FRU query uses a timeout of 60.
			Hashtable midInfo = (Hashtable)execute("get_fru_info", fruParms, 60);
	
			FRUdata midData = new FRUdata();
			// Every field goes through trimFRUInfo to drop its prefix.
			midData.FRUtype = trimFRUInfo(getStringValue("vendor_type", midInfo));
			midData.FRUpn = trimFRUInfo(getStringValue("part", midInfo));
			midData.FRUserNum = trimFRUInfo(getStringValue("serial", midInfo));
			midData.FRUvendor = trimFRUInfo(getStringValue("vendor", midInfo));
			midData.FRUdate = trimFRUInfo(getStringValue("mfrdate", midInfo));
			midData.FRUdataValid = true;
			driveEnclosureChannel.addFRUData(midData);
								
			// psu1
			fruParms.clear();
			fruParms.add(currentEnclosure.getHandle());
			fruParms.add(enclosureSubID);
			fruParms.add("psu1");
			fruParms.add(oem);
			
			Hashtable pus1Info = (Hashtable)execute("get_fru_info", fruParms, 60);
	
			FRUdata pus1Data = new FRUdata();
			pus1Data.FRUtype = trimFRUInfo(getStringValue("vendor_type", pus1Info));
			pus1Data.FRUpn = trimFRUInfo(getStringValue("part", pus1Info));
			pus1Data.FRUserNum = trimFRUInfo(getStringValue("serial", pus1Info));
			pus1Data.FRUvendor = trimFRUInfo(getStringValue("vendor", pus1Info));
			pus1Data.FRUdate = trimFRUInfo(getStringValue("mfrdate",midInfo));
			pus1Data.FRUdataValid = true;
			driveEnclosureChannel.addFRUData(pus1Data);						
	
			// psu2
			fruParms.clear();
			fruParms.add(currentEnclosure.getHandle());
			fruParms.add(enclosureSubID);
			fruParms.add("psu2");
			fruParms.add(oem);
			
			Hashtable pus2Info = (Hashtable)execute("get_fru_info", fruParms, 60);
			
			FRUdata pus2Data = new FRUdata();
			pus2Data.FRUtype = trimFRUInfo(getStringValue("vendor_type", pus2Info));
			pus2Data.FRUpn = trimFRUInfo(getStringValue("part", pus2Info));
			pus2Data.FRUserNum = trimFRUInfo(getStringValue("serial", pus2Info));
			pus2Data.FRUvendor = trimFRUInfo(getStringValue("vendor", pus2Info));
			pus2Data.FRUdate = trimFRUInfo(getStringValue("mfrdate",midInfo));
			pus2Data.FRUdataValid = true;
			driveEnclosureChannel.addFRUData(pus2Data);						

			fruParms.clear();			
			fruParms = new Vector();
			fruParms.add(currentEnclosure.getHandle());
			fruParms.add(enclosureSubID);
			fruParms.add("io_option_slot0");
			fruParms.add(oem);
			
			Hashtable card1Info = (Hashtable)execute("get_fru_info", fruParms, 60);
			
			FRUdata card1Data = new FRUdata();
			card1Data.FRUtype = trimFRUInfo(getStringValue("vendor_type", card1Info));
			card1Data.FRUpn = trimFRUInfo(getStringValue("part", card1Info));
			card1Data.FRUserNum = trimFRUInfo(getStringValue("serial", card1Info));
			card1Data.FRUvendor = trimFRUInfo(getStringValue("vendor", card1Info));
			card1Data.FRUdate = trimFRUInfo(getStringValue("mfrdate",card1Info));
			card1Data.FRUdataValid = true;
			driveEnclosureChannel.addFRUData(card1Data);						

			// copy the card's part number/vendor info into the controller
			StorageController controller1 = currentEnclosure.getControllerByIndex(0);
			// Controller 0 gets the slot 0 card's part number, vendor and serial while keeping its
			// product ID. A missing controller is skipped.
			if(controller1 != null)
			{
				ProductInfo info1 = new ProductInfo(card1Data.FRUpn, controller1.getProductInfo().getProductId(), card1Data.FRUvendor, card1Data.FRUserNum);
				controller1.setProductInfo(info1);		
			}
			
			fruParms.clear();							
			fruParms = new Vector();
			fruParms.add(currentEnclosure.getHandle());
			fruParms.add(enclosureSubID);
			fruParms.add("io_option_slot1");
			fruParms.add(oem);
			
			Hashtable card2Info = (Hashtable)execute("get_fru_info", fruParms, 60);
		
			FRUdata card2Data = new FRUdata();
			card2Data.FRUtype = trimFRUInfo(getStringValue("vendor_type", card2Info));
			card2Data.FRUpn = trimFRUInfo(getStringValue("part", card2Info));
			card2Data.FRUserNum = trimFRUInfo(getStringValue("serial", card2Info));
			card2Data.FRUvendor = trimFRUInfo(getStringValue("vendor", card2Info));
			card2Data.FRUdate = trimFRUInfo(getStringValue("mfrdate",card2Info));
			card2Data.FRUdataValid = true;
			driveEnclosureChannel.addFRUData(card2Data);						

			// copy the card's part number/vendor info into the controller
			StorageController controller2 = currentEnclosure.getControllerByIndex(1);
			// The same is done for controller 1 with the slot 1 card.
			if(controller2 != null)
			{
				ProductInfo info2 = new ProductInfo(card2Data.FRUpn, controller2.getProductInfo().getProductId(), card2Data.FRUvendor, card2Data.FRUserNum);
				controller2.setProductInfo(info2);		
			}

			// Reached only when all five queries have succeeded.
			driveEnclosureChannel.setFRUDataValid(true);
		}
		catch(Exception e) 
		{
			logger.debug("buildFruInfo: Error building FRU info", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error building FRU info = "+ getStackTrace(e));
		}
	}
	
	/**
	 * Adds the source device's FRU entries to the destination in order and marks the destination
	 * complete.
	 */
	private void copyFruInfo(EnclosureDevice source, EnclosureDevice destination, NimitzStorageEnclosure currentEnclosure)
	{
		// get all FRUdata objects
		Vector v = source.getFRUdata();
		int index = 0;
		Enumeration e = v.elements();
		while(e.hasMoreElements())
		{
			FRUdata f = (FRUdata)e.nextElement();
			destination.addFRUData(f);
			index++;
		}
		// Marked complete even when the source list is empty.
		destination.setFRUDataValid(true);
	}
	
	/**
	 * Builds the SAFTE config and status for one device from the sub-enclosure reply plus alarm,
	 * fan, power supply and temperature queries.
	 */
	private void buildSafteStatus(EnclosureDevice driveEnclosureChannel, Hashtable enclosureInfo, Integer enclosureSubID, NimitzStorageEnclosure currentEnclosure) throws Exception
	{
		try
		{
			// Counts come from nfan, npsu, slots and ntemp; missing keys give 0.
			SafteConfig config = new SafteConfig();
			config.sFanCount = (short)getIntegerValue("nfan", enclosureInfo);
			config.sPowerSupplyCount = (short)getIntegerValue("npsu", enclosureInfo);
			config.sDeviceSlotCount = (short)getIntegerValue("slots", enclosureInfo);
			// No door lock is reported.
			config.sDoorLockPresent = 0;
			config.sTempSensorCount = (short)getIntegerValue("ntemp", enclosureInfo);
			// audible alarm
			
			Vector alarmParms = new Vector();
			alarmParms.add(currentEnclosure.getHandle());
			// The alarm is queried with the enclosure handle only, so every sub-enclosure gets the
			// same alarm state.
			int alarmState = ((Integer)(execute("get_raid_alarm", alarmParms))).intValue();
			// The alarm counts as present for any state other than 0.
			config.sAudibleAlarmPresent = (short)((alarmState == 0)?0:1);
			
			driveEnclosureChannel.setSafteConfig(config);
			
			SafteStatus status = new SafteStatus(config);
			status.bDoorLockStatus = 0;
			// Speaker status is 1 only for alarm state 4.
			status.bSpeakerStatus = (byte)((alarmState == 4)?1:0);
			status.bTempOutOfRangeFlag1 = 0;
			status.bTempOutOfRangeFlag2 = 0;
	
			driveEnclosureChannel.setSafteStatus(status);
	
			// fans
			Vector fanParms = new Vector();
			fanParms.add(currentEnclosure.getHandle());
			fanParms.add(enclosureSubID);
			
			// Fan entries fill bFanStatus in reply order, starting at index 0.
			Vector enclosureFans = (Vector)execute("enclosure_fans", fanParms);
	
			int fanIndex = 0;
			for(Enumeration fans = enclosureFans.elements(); fans.hasMoreElements();)
			{
				Hashtable fanInfo = (Hashtable)fans.nextElement();
				status.bFanStatus[fanIndex++] = (byte)getIntegerValue("status_n", fanInfo);
			}
			
			// power supplies
	
			Vector powerSupplyParms = new Vector();
			powerSupplyParms.add(currentEnclosure.getHandle());
			powerSupplyParms.add(enclosureSubID);
			
			// Power supply entries fill bPowerSupplyStatus the same way.
			Vector enclosurePowerSupply = (Vector)execute("enclosure_psus", powerSupplyParms);
	
			int powerSupplyIndex = 0;
			for(Enumeration powerSupplies = enclosurePowerSupply.elements(); powerSupplies.hasMoreElements();)
			{
				Hashtable powerSupplyInfo = (Hashtable)powerSupplies.nextElement();
				status.bPowerSupplyStatus[powerSupplyIndex++] = (byte)getIntegerValue("status_n", powerSupplyInfo);
			}
	
			// temperatures
			Vector tempParms = new Vector();
			tempParms.add(currentEnclosure.getHandle());
			tempParms.add(enclosureSubID);
			
			Vector enclosureTemp = (Vector)execute("enclosure_temperatures", tempParms);
	
			int tempIndex = 0;
			for(Enumeration tempSensors = enclosureTemp.elements(); tempSensors.hasMoreElements();)
			{
				Hashtable tempValues = (Hashtable)tempSensors.nextElement();
				boolean outOfRange = getBoolValue("oor", tempValues);
	
				// Each sensor becomes 1 when its oor flag is set, otherwise 0.
				status.bTempSensorStatus[tempIndex++] = (byte)(outOfRange? 1:0);
			}
		}
		catch(Exception e) 
		{
			logger.debug("buildSafteStatus: Error building SAFTE status", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error building SAFTE status = "+ getStackTrace(e));
		}
	}
	
	/**
	 * Gives the destination the source's config and a new status. The status flags and per-item
	 * arrays are copied up to the config's counts.
	 */
	private void copySafteInfo(EnclosureDevice source, EnclosureDevice destination, NimitzStorageEnclosure currentEnclosure)
	{
		// The config object itself is shared, not copied.
		SafteConfig config = source.getSafteConfig();
		destination.setSafteConfig(config);
		
		// A fresh status is built from that shared config.
		SafteStatus status = new SafteStatus(config);
		
		SafteStatus srcStatus = source.getSafteStatus();
			
		status.bDoorLockStatus = srcStatus.bDoorLockStatus;
		status.bSpeakerStatus = srcStatus.bSpeakerStatus; 
		status.bTempOutOfRangeFlag1 = srcStatus.bTempOutOfRangeFlag1;
		status.bTempOutOfRangeFlag2 = srcStatus.bTempOutOfRangeFlag2;
		
		// Fans
		for(int index = 0; index < config.sFanCount; index++)
		{
			// Copies only as many entries as the config counts, e.g. 3 fans copy indexes 0 to 2.
			status.bFanStatus[index] = srcStatus.bFanStatus[index];
		}
		
		// Power
		for(int index = 0; index < config.sPowerSupplyCount; index++)
		{
			status.bPowerSupplyStatus[index] = srcStatus.bPowerSupplyStatus[index];
		}
		
		// Temps
		for(int index = 0; index < config.sTempSensorCount; index++)
		{
			status.bTempSensorStatus[index] = srcStatus.bTempSensorStatus[index];
		}
		
		// Slot IDs are not copied; buildDriveEnclosure fills them itself after this call.
		destination.setSafteStatus(status);
	}
	
	/**
	 * Creates the enclosure's drive channels, then reads every device and stores all details for
	 * later lookups. For each device of type 1 it also creates a hard drive with reserved-space
	 * chunks.
	 */
	private void buildDriveChannels(NimitzStorageEnclosure currentEnclosure) throws Exception
	{
		// Defaults: two channels of type 1.
		int channelType = 1;
		int numberOfChannels = 2;
		
		// Used when both values are known. They come from buildEnclosure's das_n mapping and the
		// controller's channels key.
		if(currentEnclosure.getControllerChannelCount()!=Integer.MAX_VALUE && currentEnclosure.getControllerChannelType()!=Integer.MAX_VALUE)
		{
			numberOfChannels = currentEnclosure.getControllerChannelCount();
			channelType = currentEnclosure.getControllerChannelType();
		}
		else if(currentEnclosure.getHostSideInterfaceType()==1)
		{
			// Otherwise a type 1 host side gets four channels of the default type.
			numberOfChannels = 4;	
		}
		
		for ( int channelIndex = 0; channelIndex < numberOfChannels; channelIndex++ )
		{
			Channel channel = null;
			
			// Types 1, 2 and 5 create SCSI, SATA and SAS channels. Any other type creates none,
			// and drives on those buses are skipped below.
			if(channelType == 1)
			{
				channel = new SCSIChannel(currentEnclosure, channelIndex, 7, 160);
				channel.setAdapter(currentEnclosure);
				channel.setParent(currentEnclosure.getPhysicalDrivesContainer(), true); 
			}
			else if ( channelType == 2 )
			{
				channel = new SATAChannel(currentEnclosure, channelIndex, 150, 4 );
				channel.setAdapter(currentEnclosure);
				channel.setParent(currentEnclosure.getPhysicalDrivesContainer(), true); 
			}
			else if(channelType == 5)
			{
                channel = new SASChannel(currentEnclosure, channelIndex, 151);
                channel.setAdapter(currentEnclosure);
				channel.setParent(currentEnclosure.getPhysicalDrivesContainer(), true); 
			}
		}
		
		try
		{
     		Vector params = new Vector();  
     		params.add(currentEnclosure.getHandle());
        	// Timeout of 120. Each element is a Vector whose first item is the device name.
        	Vector deviceList = (Vector)execute("get_device_list", params, 120);
        	Hashtable currentDeviceList = new Hashtable();
    		for(Enumeration devices = deviceList.elements(); devices.hasMoreElements();)
    		{
        		Vector device = (Vector)devices.nextElement();
        		String deviceName = (String)device.elementAt(0);
        		
        		Vector localParams = new Vector();
        		localParams.add(currentEnclosure.getHandle());
        		localParams.add(deviceName);
        		Hashtable deviceDetails = (Hashtable)execute("get_device_details", localParams, 120);

	        	// On the "europa" platform the reported slot is remapped before anything reads it.
	        	if(currentEnclosure.getPlatform().equals("europa"))
	        	{
					// remap the reported slot to the physical slot number
					int slot = getIntegerValue("enclosure_slot", deviceDetails);
					// The slot is in the upper byte, e.g. 0x0200 gives 2.
					slot = slot >> 8;
					int bus = getIntegerValue("bus", deviceDetails);
					// Bus 0 maps 0 to 2, 1 to 0 and anything else to 1. Any other bus maps 0 to 4,
					// 1 to 5 and anything else to 3.
					switch(bus)
					{
						case 0: switch(slot)
								{
									case 0: slot = 2;
											break;
									case 1: slot = 0;
											break;
									default: slot = 1;
								}
								break;
									
						default:switch(slot)
								{
									case 0: slot = 4;
											break;
									case 1: slot = 5;
											break;
									default: slot = 3;
								}
					}
					
					// Written back so that the drive constructor and later readers see the
					// remapped value.
					deviceDetails.put("enclosure_slot", new Integer(slot));
	        	}
        		
        		// Every device is stored, drives and others alike. addHardDrivesToArray looks up
        		// pool members here before falling back to a query.
        		currentDeviceList.put(deviceName, deviceDetails);
        		
        		// just for drives - not LUNs
        		if(getIntegerValue("type_n", deviceDetails) == 1)
        		{
		
					// Overwritten by the chain below, which covers every flag combination.
					int driveState = 8; //default
					int driveSubState  = Integer.MAX_VALUE;
		
					// Flags are read as Boolean or as 1/0 integers through getBoolValue.
					boolean driveInUse = getBoolValue("in_use", deviceDetails);
					boolean driveIsHotSpare = getBoolValue("hotfix", deviceDetails);
					boolean driveIsOnline = getBoolValue("online", deviceDetails);
					boolean driveIsForeign = getBoolValue("foreign", deviceDetails);
					boolean driveIsAlien = getBoolValue("alien", deviceDetails);
				
					// Order matters: alien wins over everything, then a foreign drive gets state 16;
					// otherwise offline gives 8, an in-use hot spare 133, an in-use drive 137 and
					// an online unused drive 129.
					if (driveIsAlien)
					{
						driveState = 17;
					}
					else if (driveIsForeign)
					{
						driveState = 16;
					}
					else if (!driveIsOnline)
					{
						driveState = 8;
					}
					else if (driveInUse && driveIsHotSpare)
					{
						driveState = 133;
					}
					else if (driveInUse)
					{
						driveState = 137;
					}
					else if (driveIsOnline)
					{
						driveState = 129;
					}
				
		        	// Drives on a bus with no channel are left out of the model, though their
		        	// details stay in the table.
		        	Channel channel = currentEnclosure.getChannel(getIntegerValue("bus", deviceDetails));
					if(channel == null){
						continue;	
					}
					// Usable size excludes both metadata areas, e.g. 1000000 - 2048 - 4096 =
					// 993856 blocks.
					int driveSize = getIntegerValue("nblocks", deviceDetails) - ((getIntegerValue("meta_start", deviceDetails))) - ((getIntegerValue("meta_end", deviceDetails)));
	        		boolean pfaError = false;
	        		// The PFA error flag is read only when PFA support is reported; any failure
	        		// leaves it false.
	        		try{
	        		    boolean pfaSupported= getBoolValue("pfa_support",deviceDetails);
	        		    if (pfaSupported){
	        		        pfaError = getBoolValue("pfa_error",deviceDetails);	
	        		    }
	        		}
	        		catch (Exception e) {;}
	        		
					NimitzHardDrive hardDrive = new NimitzHardDrive(currentEnclosure, 
																	channel, 
																	getIntegerValue("scsi_id", deviceDetails), 
																	driveSize, 
																	driveState, 
																	driveSubState,
																	getStringValue("vendor", deviceDetails), 
																	getStringValue("product_id", deviceDetails), 
																	getStringValue("serial", deviceDetails), 
																	getStringValue("revision", deviceDetails), 
																	pfaError,
                                                                    0,
					                                                false,		// isReconstructing
					                                                false,		// isRebuilding
                                                                    getStringValue("fru", deviceDetails),
																	deviceName,
																	getIntegerValue("enclosure_slot", deviceDetails),
																	getIntegerValue("enclosure_id", deviceDetails));
					hardDrive.setWorldWideName(getStringValue("wwn", deviceDetails));
					// WWN and interface type are set after construction.
					hardDrive.setInterfaceType(ExternalConstants.driveInterfaceType_ExternalToJCRM(getIntegerValue("interface_type_n", deviceDetails)));

					hardDrive.setAdapter(currentEnclosure);
                    // Attached under its channel, so getPhysicalDevice can later find it by bus
                    // and SCSI ID.
                    hardDrive.setParent(channel, true);
					hardDrive.setControllerID(getIntegerValue("controller_id", deviceDetails));
		        	hardDrive.setReportUnsupportedDrives(false);
					
					// A clone, not the drive itself, is placed in the hot spare container, so the
					// channel keeps the original object.
					if(driveState == 133)
					{
						((HardDrive)hardDrive.clone()).setParent(currentEnclosure.getHotSpareDrivesContainer(), true);
					}
					// Leading reserved chunk, starting at block 0, with length meta_start and
					// reserved value -1. updateHardDriveMetaData and buildLogicalDriveChunks find
					// this chunk by its non-positive reserved value.
					hardDrive.addReservedSpace(new Chunk(channel, hardDrive, 0L, getIntegerValue("meta_start", deviceDetails), -1, 1));
					// Trailing reserved chunk starting at nblocks - meta_end, with length meta_end
					// and reserved value 1. For example, 1000000 and 4096 give a start of 995904.
					hardDrive.addReservedSpace(new Chunk(channel, hardDrive, getIntegerValue("nblocks", deviceDetails) - (getIntegerValue("meta_end", deviceDetails)), getIntegerValue("meta_end", deviceDetails), 1, 1));

					// Only address, type and negotiated rate come from the reply; the other phy
					// fields are filled with -1 or false.
					Vector sasPhys = (Vector)deviceDetails.get("sasinfo");
					if(sasPhys != null)
					{
					    for(Enumeration e = sasPhys.elements(); e.hasMoreElements();)
					    {
					        Hashtable sasInfo = (Hashtable)e.nextElement();
					        hardDrive.addPhy(new SASPhy( (short)-1,
					            getStringValue("address", sasInfo),
                                (short)-1,  // ready state
                                (short)-1,  // Link error=0
                                (short)-1,  // Link Status=0
                                "eeeeeeeeeeeeeeee", // SATA secondary status=0
                                (short)-1,      // SAS given status=0
                                (short)-1,      // SATA device state
                                (short)getIntegerValue("type", sasInfo),
                                (short)getIntegerValue("negotiated", sasInfo),
                                (short)-1,      // handle
                                (short)-1,      // Handle slot num
                                (short)-1,      // Dha
                                (short)-1,      // Sata Port num
                                (short)-1,      // Chn Int Num
                                false,        // Slot Dis Support
                                (short)-1,      // DA slot num
                                (short)-1         // Start Da Slot
                                ));
					    }
					}
        		}
        	}
			
			// Stored only after every device has been read; an exception earlier skips this.
			currentEnclosure.setDeviceHashtable(currentDeviceList);
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e)
		{
			logger.debug("buildDriveChannels: Error retrieving channel information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving channel information = "+ getStackTrace(e));
		}
	}

	/**
	 * Adds each SLP scope name reported for the enclosure.
	 */
	private void buildScopeList(NimitzStorageEnclosure currentEnclosure) throws Exception
	{
		try
		{
			Vector params = new Vector();
			params.add(currentEnclosure.getHandle());
			// Default timeout; each element is a scope name.
			Vector poolList = (Vector)execute("get_scope_list", params);
			for(Enumeration scopeNames = poolList.elements(); scopeNames.hasMoreElements();)
			{
				String scopeName = (String)scopeNames.nextElement();
				currentEnclosure.addSlpScope(scopeName);
			}
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e)
		{
			logger.debug("buildScopeList: Error retrieving scope information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving scope information = "+ getStackTrace(e));
		}
	}

	/**
	 * For each pool, builds a NimitzStoragePool from its details and cache settings and assigns
	 * member and spare drives. It then builds the pool's logical drives and their chunks and
	 * refreshes snapshot info.
	 */
	private void buildArrays(NimitzStorageEnclosure currentEnclosure) throws Exception
	{
		try
		{
			Vector params = new Vector();
			params.add(currentEnclosure.getHandle());
			// Timeout of 180; each element is a pool name.
			Vector poolList = (Vector)execute("get_pool_list", params, 180);
			for(Enumeration pools = poolList.elements(); pools.hasMoreElements();)
			{
				Hashtable poolDetails;
				String poolName = (String)pools.nextElement();
				Vector localParams = new Vector();
				localParams.add(currentEnclosure.getHandle());
				localParams.add(poolName);
				Hashtable poolDetailsParent = null;
				// Pools whose details cannot be read, or come back null, are skipped rather than
				// treated as errors.
				try{
					poolDetailsParent = (Hashtable)execute("get_pool_details", localParams);
				}
				catch (Exception ignore){continue;}
				if (poolDetailsParent == null){	continue; }
				
				// The evm sub-table supplies pool_id, name and total_blocks; the outer table
				// supplies the rest.
				poolDetails = (Hashtable)poolDetailsParent.get("evm");

				int controllerNumberID = getIntegerValue("controller_id", poolDetailsParent);
				// Preferred ID 0 names controller slot A; any other value names slot B.
				String preferredControllerID = getControllerStringID(getIntegerValue("preferred_id", poolDetailsParent));
				NimitzStorageController controller = (NimitzStorageController)currentEnclosure.getController(controllerNumberID);

				int raidLevel = ExternalConstants.raidLevel_ExternalToJCRM(getIntegerValue("raid_level_n", poolDetailsParent));
				Vector hardDrives = (Vector)poolDetailsParent.get("devices");
				int hardDriveCount = hardDrives.size();
				Vector hotspares = (Vector)poolDetailsParent.get("spares");
				Vector logicalDrives = (Vector)poolDetailsParent.get("volumes");
				
				int arrayState = getIntegerValue("state_n", poolDetailsParent);

				// Blocks to MB, e.g. 4194304 blocks give 2048.
				long arrayDataSize = getLongValue("total_blocks", poolDetails)/2048;	// convert blocks to MB
				int subArrayCount = ((Vector)poolDetailsParent.get("device_groups")).size();

				// read & write cache modes
				Hashtable cacheSettings = (Hashtable)execute("pool_get_cache", localParams);
				// Write caching enabled maps to 1.
				int writeCacheMode = (getBoolValue("write", cacheSettings)?1:0);
				// The read mapping is inverted: enabled maps to 0 and disabled to 1.
				int readCacheMode = (getBoolValue("read", cacheSettings)?0:1);
				
				// Stripe depth is halved, e.g. 128 becomes 64. pool_id is passed both as the array
				// ID and as a later argument.
				NimitzStoragePool array = new NimitzStoragePool(getIntegerValue("pool_id", poolDetails),
												0,
												0,
												getStringValue("name", poolDetails),
												preferredControllerID,
												getIntegerValue("stripe_depth", poolDetailsParent)/2,
												Integer.MAX_VALUE,
												controller,
												raidLevel,
												getEmptyArrayState(arrayState),
												hardDriveCount, 
												0,
												getIntegerValue("pool_id", poolDetails),
												writeCacheMode,
												readCacheMode);

				// The raw pool state is kept alongside the mapped one from getEmptyArrayState.
				array.setRawSpitfirePoolState(arrayState);
				// Progress is derived from the raw state and the reported percentage.
				array.setProgress(getProgress(arrayState, getIntegerValue("progress", poolDetailsParent)));
				array.setSubArrayCount(subArrayCount);	
				// Attached under both the enclosure's and the controller's array containers.
				array.setParent(currentEnclosure.getArraysContainer(), true);
				array.setParent(controller.getArraysContainer(), true);
				
				// Members are added first, then spares, both resolved through the device table
				// built by buildDriveChannels.
				addHardDrivesToArray(array, hardDrives, currentEnclosure);
				addHardDrivesToArray(array, hotspares, currentEnclosure);
				
				// For iSCSI enclosures the scope list is refreshed here, once per pool.
				if(currentEnclosure.getHostSideInterfaceType()==0){
					buildScopeList(currentEnclosure);	
				}
				// Logical drives must exist before their chunks are laid out and before snapshot
				// info can find them.
				buildLogicalDrives(currentEnclosure, controller, array, logicalDrives, hardDrives, hotspares, arrayState);
				buildLogicalDriveChunks(currentEnclosure, array, hardDrives, arrayDataSize, subArrayCount);
				
				// snapshot info
				buildSnapshotInfo(currentEnclosure);
			}
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e)
		{
			logger.debug("buildArrays: Error retrieving array information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving array information = "+ getStackTrace(e));
		}
	}
	
    /**
     * 0 maps to the localized slot A text; every other value maps to slot B.
     */
    private String getControllerStringID(int id){
        return((id==0)? JCRMUtil.nls("valueControllerSlotA") : JCRMUtil.nls("valueControllerSlotB"));
    }
    
    /**
     * Adds one placeholder pool for each foreign pool, with a free ID, the reported label, RAID
     * level 0, state 6 and no drives.
     */
    private void buildForeignArrays(NimitzStorageEnclosure currentEnclosure) throws Exception
    {
        try
        {
            Vector params = new Vector();
            params.add(currentEnclosure.getHandle());
            Vector poolList = (Vector)execute("get_foreign_pool_list", params, 180);
            for(Enumeration pools = poolList.elements(); pools.hasMoreElements();)
            {
                Hashtable foreignPoolDetails = (Hashtable)pools.nextElement();

                int controllerNumberID = getIntegerValue( "controller_id", foreignPoolDetails);
                NimitzStorageController controller = (NimitzStorageController)currentEnclosure.getController(controllerNumberID);
                // getFreeArrayID picks the highest ID that no pool of this enclosure uses yet, so
                // these IDs avoid the normal pools read earlier.
                NimitzStoragePool array = new NimitzStoragePool(getFreeArrayID(currentEnclosure),
                                                0,
                                                0,
                                                getStringValue("label", foreignPoolDetails),
                                                "",
                                                64,    // default stripe = 64 K
                                                Integer.MAX_VALUE,
                                                controller,
                                                0,
                                                6,
                                                0, 
                                                0,
                                                getIntegerValue("pool_id", foreignPoolDetails),
                                                1,    // default write/read cache modes
                                                0);
                // Attached under both the enclosure and the owning controller, like normal pools.
                array.setParent(currentEnclosure.getArraysContainer(), true);
                array.setParent(controller.getArraysContainer(), true);
            }
        }
        catch(DataProcException dp)
        {
            throw dp;
        }
        catch(Exception e)
        {
            logger.debug("buildForeignArrays: Error retrieving (foreign) logical drive information", e);
            throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving (foreign) logical drive information = "+ getStackTrace(e));
        }
    }
    
    /**
     * Adds one placeholder pool per alien pool, named from the localized word for array plus the
     * alien ID, with state 7 and no drives.
     */
    private void buildAlienArrays(NimitzStorageEnclosure currentEnclosure) throws Exception
    {
        try
        {
            Vector params = new Vector();
            params.add(currentEnclosure.getHandle());
            Vector poolList = (Vector)execute("get_alien_pool_list", params, 60);
            for(Enumeration pools = poolList.elements(); pools.hasMoreElements();)
            {
				Hashtable alienPoolTable = (Hashtable)pools.nextElement();
				// The alien ID arrives either as a Hashtable with a repr string or as an Integer;
				// any other type leaves the name suffix empty.
				Object alienPoolObject = alienPoolTable.get("alien_id");
				String alienStringID = new String();
				int controllerNumberID = getIntegerValue( "controller_id", alienPoolTable);
                NimitzStorageController controller = (NimitzStorageController)currentEnclosure.getController(controllerNumberID);

            	if(alienPoolObject instanceof Hashtable)
            	{
            		Hashtable id = (Hashtable)alienPoolObject;
            		alienStringID = (String)id.get("repr");
					// A trailing L is dropped, e.g. "123L" becomes "123". indexOf finds the first
					// L, which for a plain number is the trailing one.
					if (alienStringID.endsWith("L")){
	            		alienStringID = alienStringID.substring(0, alienStringID.indexOf("L"));
					}		            		
            	}
				else if(alienPoolObject instanceof Integer)
            	{
            		// Integer IDs are used as their decimal text.
            		Integer id = (Integer)alienPoolObject;
            		alienStringID = id.toString();
            	}

                NimitzStoragePool array = new NimitzStoragePool(getFreeArrayID(currentEnclosure),
                                                0,
                                                0,
                                                JCRMUtil.getNLSString("array")+"-"+ alienStringID,
                                                "",
                                                64,    // default stripe = 64 K
                                                Integer.MAX_VALUE,
                                                controller,
                                                0,
                                                7,
                                                0, 
                                                0,
                                                Integer.MAX_VALUE,
                                                1,    // default write/read cache modes
                                                0);
                array.setParent(currentEnclosure.getArraysContainer(), true);
                array.setParent(controller.getArraysContainer(), true);
                // The raw ID object is stored as received.
                array.setAlienID(alienPoolObject);
            }
        }
        catch(DataProcException dp)
        {
            throw dp;
        }
        catch(Exception e)
        {
            logger.debug("buildAlienArrays: Error retrieving (alien) logical drive information", e);
            throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving (alien) logical drive information = "+ getStackTrace(e));
        }
    }
	
	// highest array ID (counting down from 10000) not yet in use
	private int getFreeArrayID(NimitzStorageEnclosure currentEnclosure){
		// Scans downward from 10000 and returns the first ID that no pool of the enclosure uses,
		// e.g. 10000 when it is free, otherwise 9999. Each candidate rescans all pools.
		for (int i=10000; i>0; i--){
			Enumeration arrays = currentEnclosure.enumerateArrays();
			boolean idInUse = false;
			while(arrays.hasMoreElements()) {
				Array array = (Array)arrays.nextElement();
				if (array.getID()==i){
					idInUse = true;
					break;
				}
			}
			if (!idInUse){
				return(i);
			}
		}
		// Returned only when every ID from 1 to 10000 is taken.
		return(Integer.MAX_VALUE);
	}
	
	/**
	 * Builds one NimitzVirtualDisk per volume entry of a pool. It follows the iSCSI target path or
	 * the FC volume path, depending on the enclosure's host-side interface type.
	 */
	private void buildLogicalDrives(NimitzStorageEnclosure currentEnclosure, NimitzStorageController currentController, NimitzStoragePool array, Vector logicalDrivesIN, Vector hardDrivesIN, Vector hotsparesIN, int arrayStateIN) throws Exception
	{
		try
		{
			for ( Enumeration logicalDrives = logicalDrivesIN.elements(); logicalDrives.hasMoreElements(); )
			{
				// Interface type 0 expects each entry to be a Vector whose first element is a
				// target handle.
				if(currentEnclosure.getHostSideInterfaceType() == 0)
				{
    				Vector logicalDriveInfo = (Vector)logicalDrives.nextElement();
    				String logicalDriveHandle = (String)logicalDriveInfo.elementAt(0);
    	    		Vector params = new Vector();
    				params.add(currentEnclosure.getHandle());
    				params.add(logicalDriveHandle);
    				// One details query per target, with the default timeout.
    				Hashtable logicalDriveDetails = (Hashtable)execute("get_target_details", params);

					if(ExternalConstants.snapshotType_ExternalToJCRM(getIntegerValue("snapshot_n", logicalDriveDetails)) == 3)
					{
						// parent snapshots are skipped
                        continue;
					}
					
					// getLogicalDriveState combines the pool's raw state with the target's own
					// state_n.
					int logicalDriveState = getLogicalDriveState(arrayStateIN, getIntegerValue("state_n", logicalDriveDetails));
					Vector luVector = (Vector)logicalDriveDetails.get("LUs");
					// Only the first LU is used for size, tag, serial, LUN and type.
					Hashtable luInfo = (Hashtable)luVector.elementAt(0);
					// Blocks to MB.
					long dataSize = getLongValue("nblocks", luInfo)/2048;
					
					long paritySize;
					try{
						// Parity uses the pool's member count, spares excluded; a failing
						// calculation gives 0.
						paritySize = RaidLevel.calculateParitySizeFromData(dataSize, hardDrivesIN.size(),array.getRaidLevel());
					}	
					catch(Exception e){
						paritySize = 0;
					}
					// The first LU is read again for volume_id. Integer.MAX_VALUE stays only if
					// that element is null.
					int volumeId = Integer.MAX_VALUE;
					if(luVector.firstElement() != null){
						Hashtable luDetails = (Hashtable)luVector.firstElement();
						volumeId = getIntegerValue("volume_id", luDetails);
					}
					
					NimitzVirtualDisk currentVirtualDisk = new NimitzVirtualDisk(array,
																volumeId,
																logicalDriveState,
																array.getRaidLevel(),
	                                                            (int)dataSize,
	                                                            (int)paritySize,
																"",
                                                                false,    // isRebuilding
																0,
																Integer.MAX_VALUE,
                                                                false,    // isReconstructingLD
                                                                false,    // isRebuildingWithParity  
                                                                false,
                                                                false, 
																new BitSet(),
																0,
																currentController,
																array.getPreferredOwnerID(),
																getIntegerValue("tag", luInfo));
																
	                // Attached under both the enclosure and the pool.
	                currentVirtualDisk.setParent(currentEnclosure.getLogicalDrivesContainer(), true);
					currentVirtualDisk.setParent(array.getLogicalDrivesContainer(), true);
					
                    // The type also depends on whether the target is exported as a mirror.
                    int logicalDriveType = ExternalConstants.logicalDriveType_ExternalToJCRM(getIntegerValue("type_n", luInfo), getBoolValue("mirror_export", logicalDriveDetails));
                    
                    currentVirtualDisk.setLogicalDriveType(logicalDriveType);
					// The snapshot type here comes from the LU, while the skip test above used the
					// target's snapshot_n.
					currentVirtualDisk.setSnapshotType(ExternalConstants.snapshotType_ExternalToJCRM(getIntegerValue("snapshot_n", luInfo)));
	                currentVirtualDisk.setSerialNumber(getStringValue("serial", luInfo));
	                currentVirtualDisk.setLUN(getIntegerValue("LUN", luInfo));
	                currentVirtualDisk.setProgress(array.getProgress());
	                currentVirtualDisk.setOpenCount(getIntegerValue("open_count", luInfo));
					
					// Nimitz iScsiTarget
					int targetState = (getBoolValue("Online", luInfo))? 0:1;
					// Authentication method from method_n.
					int authenticationMethod = ExternalConstants.authMethod_ExternalToJCRMInt(getIntegerValue("method_n", logicalDriveDetails));
					// Only the first SLP scope is kept.
					String scopeName = (String)((Vector)logicalDriveDetails.get("SLP_scope")).elementAt(0);
                    NimitziScsiTarget currentNimitziScsiTarget = new NimitziScsiTarget(getStringValue("iscsi_alias", logicalDriveDetails),
				    			getStringValue("iscsi_qualified_name", logicalDriveDetails),
	                            0,    // exclusiveAccess
	                            targetState,
	                            authenticationMethod,
	                            getBoolValue("use_acl", logicalDriveDetails),
	                            Integer.MAX_VALUE,
	                            scopeName,
    							Integer.MAX_VALUE);
					
					// RADIUS settings are copied from the controller to the target
					currentNimitziScsiTarget.setPrimaryRadiusServerHostname(currentController.getPrimaryRadiusServerHostname());
					currentNimitziScsiTarget.setPrimaryRadiusServerPort(currentController.getPrimaryRadiusServerPort());
					currentNimitziScsiTarget.setSecondaryRadiusServerHostname(currentController.getSecondaryRadiusServerHostname());
					currentNimitziScsiTarget.setSecondaryRadiusServerPort(currentController.getSecondaryRadiusServerPort());
	                currentVirtualDisk.setiScsiTarget(currentNimitziScsiTarget);
					// The alias passed first to the target also becomes the logical drive name.
					currentVirtualDisk.setLogicalDriveName(getStringValue("iscsi_alias", logicalDriveDetails));
					
					// Initiators are read from the target reply and turned into the drive's access
					// list.
					Vector initiatorList = (Vector)logicalDriveDetails.get("initiators");
					buildInitiators(initiatorList, currentVirtualDisk, currentEnclosure.getHandle());		
					// Called for every drive, so the pool's spares are registered once per drive
					// of the pool.
					addHotsparesToLogicalDrive(array, currentVirtualDisk);
					
					// Type 4 drives carry mirror facets, which become partner entries.
					if(currentVirtualDisk.getLogicalDriveType() == 4)
					{
						Vector mirrorFacets = (Vector)luInfo.get("mirror_facets");
						buildRemoteManagerInfo(currentVirtualDisk, mirrorFacets);
					}
				}
				else if(currentEnclosure.getHostSideInterfaceType() == 1)
				{
    				// Interface type 1 expects each entry to be a Hashtable identifying the
    				// volume. It is passed whole to the query and kept as the drive's FC volume
    				// handle.
    				Hashtable volumeInfoTable = (Hashtable)logicalDrives.nextElement();
    	    		Vector params = new Vector();
    				params.add(currentEnclosure.getHandle());
    				params.add(volumeInfoTable);
    				Hashtable logicalDriveDetails = (Hashtable)execute("get_volume_details", params);
		
					if(ExternalConstants.snapshotType_ExternalToJCRM(getIntegerValue("snapshot_n", logicalDriveDetails)) == 3)
					{
						// parent snapshots are skipped
                        continue;
					}
					
					// The FC reply uses state rather than state_n.
					int logicalDriveState = getLogicalDriveState(arrayStateIN, getIntegerValue("state", logicalDriveDetails));
					// Same MB conversion as the iSCSI path, taken from the volume reply itself.
					long dataSize = getLongValue("nblocks", logicalDriveDetails)/2048;  //convert blocks to MB

					long paritySize;
					try{
						paritySize = RaidLevel.calculateParitySizeFromData(dataSize, hardDrivesIN.size(),array.getRaidLevel());
					}
					catch(Exception e){
						paritySize = 0;
					}

					NimitzVirtualDisk currentVirtualDisk = new NimitzVirtualDisk(array,
																getIntegerValue("volume_id", logicalDriveDetails),
																logicalDriveState,
																array.getRaidLevel(),
	                                                            (int)dataSize,
	                                                            (int)paritySize,
																"",
                                                                false,
																0,
																Integer.MAX_VALUE,
                                                                false,		// not reconstructing
                                                                false,		// not rebuilding
                                                                false, 
                                                                false,
																new BitSet(),
																0,
																currentController,
																array.getPreferredOwnerID(),
																getIntegerValue("tag", logicalDriveDetails));
					
	                currentVirtualDisk.setParent(currentEnclosure.getLogicalDrivesContainer(), true);
					currentVirtualDisk.setParent(array.getLogicalDrivesContainer(), true);


                    // FC volumes are never treated as mirror exports.
                    int logicalDriveType = ExternalConstants.logicalDriveType_ExternalToJCRM(getIntegerValue("type_n", logicalDriveDetails), false);
					
                    currentVirtualDisk.setLogicalDriveType(logicalDriveType);
					currentVirtualDisk.setSnapshotType(ExternalConstants.snapshotType_ExternalToJCRM(getIntegerValue("snapshot_n", logicalDriveDetails)));
	                currentVirtualDisk.setSerialNumber(getStringValue("serial", logicalDriveDetails));
	                currentVirtualDisk.setProgress(array.getProgress());
					currentVirtualDisk.setLogicalDriveName(getStringValue("label", logicalDriveDetails));
					currentVirtualDisk.setFcVolumeHandle(volumeInfoTable);
					
					// The FC path sets an open count of 0 instead of reading one.
					currentVirtualDisk.setOpenCount(0);
					
					// The FC access list is under acl instead of initiators.
					Vector initiatorList = (Vector)logicalDriveDetails.get("acl");
					buildInitiators(initiatorList, currentVirtualDisk, currentEnclosure.getHandle());		
					addHotsparesToLogicalDrive(array, currentVirtualDisk);

					// Type 4 drives get their partner entries from the volume reply's mirror
					// facets.
					if(currentVirtualDisk.getLogicalDriveType() == 4)
					{
		    			Vector mirrorFacets = (Vector)logicalDriveDetails.get("mirror_facets");	
		    			buildRemoteManagerInfo(currentVirtualDisk, mirrorFacets);
					}
				}
			}
		} 
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e) 
		{
			logger.debug("buildLogicalDrives: Error building logical drive information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error building logical drive information = "+ getStackTrace(e));
		}
	}
	
	/**
	 * Adds a MirrorInfo for each facet whose mapped volume type is 2 or 3; other facets are
	 * ignored.
	 */
	private void buildRemoteManagerInfo(NimitzVirtualDisk currentVirtualDisk, Vector mirrorFacets)
	{
		for(Enumeration facets = mirrorFacets.elements(); facets.hasMoreElements();)
		{
			Hashtable facetDetails = (Hashtable)facets.nextElement();

			int remoteMirrorType = ExternalConstants.logicalDriveType_ExternalToJCRM(getIntegerValue("volume_type_n", facetDetails), false);
			if(remoteMirrorType == 2 || remoteMirrorType == 3)
			{
				int syncState = ExternalConstants.syncState_ExternalToJCRM(getIntegerValue("sync_state_n", facetDetails));
	            MirrorInfo info = new MirrorInfo(getStringValue("iqn", facetDetails),
					    getIntegerValue("LUN", facetDetails),
				        syncState,
				        getBoolValue("is_online", facetDetails),
				        remoteMirrorType,
				        getIntegerValue("sync_progress", facetDetails));
	            currentVirtualDisk.addMirrorPartnerInfo(info);
			}
		}
	}

	/**
	 * Registers the pool as the spared object of each of its member drives in state 133.
	 */
	private void addHotsparesToLogicalDrive(NimitzStoragePool array, NimitzVirtualDisk currentVirtualDisk)
	{
		Vector hotspares = array.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133));
		for(Enumeration spares = hotspares.elements(); spares.hasMoreElements();)
		{
			HardDrive spare = (HardDrive)spares.nextElement();
			spare.addSparedObject(array);
		}
		
	}
	
	/**
	 * Lays out chunks for every logical drive of the pool on each member drive not in state 133,
	 * one drive after another from the end of the leading metadata area. It then sets the pool's
	 * size and free space.
	 */
	private void buildLogicalDriveChunks(NimitzStorageEnclosure currentEnclosure, NimitzStoragePool array, Vector hardDrivesIN, long arrayDataSize, int subArrayCount)
	{
		// All logical drives of the enclosure are fetched and sorted by the ID comparator, so
		// chunk order follows ID order. Drives of other pools are skipped in the loop.
		Vector logicalDriveCollection = currentEnclosure.getLogicalDriveCollection(null); //by default get all
		
		Collections.sort(logicalDriveCollection, new NimitzSortIDComparator());
		
		// Find the available space chunk on one of the disks so we can start calculation of actual chunks from there
		long startLBACounter = 0;
		// Filter 0 selects physical devices of type 0 among the pool's members.
		Vector hDV = array.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
		for (Enumeration hardDrives = hDV.elements(); hardDrives.hasMoreElements(); )
		{
			HardDrive hardDrive = (HardDrive)hardDrives.nextElement();
			
			// Only drives in state 137 supply the start. The inner break stops at the first chunk
			// with a negative reserved value, but a later 137 drive overwrites the value.
			if (hardDrive.getState() == 137)
			{
				for (Enumeration chunks = hardDrive.enumerateReservedSpace(); chunks.hasMoreElements(); )
				{
					Chunk chunk = (Chunk)chunks.nextElement();
					if ( chunk.getType() == 1 && chunk.getReserved() < 0)
					{
						// Starts one block past the leading chunk's end, plus 20480 divided by the
						// drive count, the same extra updateHardDriveMetaData later adds to that
						// chunk. For example, end 2047 with 4 drives gives 2048 + 5120 = 7168.
						startLBACounter = chunk.getLongEndSector() + 1 + (20480 / array.getHardDriveCount());
						break;
					}
				}
			}
		}
		
		// Sum of the data and parity MB of this pool's logical drives.
		int totalArraySpaceUsed = 0; 		
		
		for ( Enumeration logicalDrives = logicalDriveCollection.elements(); logicalDrives.hasMoreElements(); )
		{
			long chunkSize = 0;
			
			NimitzVirtualDisk currentVirtualDisk = (NimitzVirtualDisk)logicalDrives.nextElement();
			// we only care about logical drives in this array
			if(currentVirtualDisk.getArray().getID() != array.getID())
			{
			    continue;
			}	
			
			// Counted once per logical drive, not once per member drive.
			totalArraySpaceUsed += (currentVirtualDisk.getDataSpace() + currentVirtualDisk.getParitySpace());

			Vector hardDriveVector = array.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
			for ( Enumeration hardDrives = hardDriveVector.elements(); hardDrives.hasMoreElements(); )
			{
				HardDrive hardDrive = (HardDrive)hardDrives.nextElement();
				// Drives in state 133 get no chunk.
				if (hardDrive.getState() == 133)
				{
                    continue;
				}
				
				try{
				    // For RAID level values 9 and 10 each member holds the full data size;
				    // otherwise RaidLevel computes the per-drive share. A failure gives a size of
				    // 1.
				    if (currentVirtualDisk.getRaidLevel() == 9 || currentVirtualDisk.getRaidLevel() == 10) {
					    chunkSize = currentVirtualDisk.getDataSpace();
				    } else {
					    chunkSize = RaidLevel.getChunkSize(currentVirtualDisk.getRaidLevel(), currentVirtualDisk.getDataSpace(), hardDrivesIN.size(), subArrayCount);
				    }
				}	
				catch(Exception e){
					chunkSize = 1;
				}
				
				//Here is where we are creating a link to channel
				hardDrive.getChannel().setAdapter(currentEnclosure);
				// Chunk length is MB times 2048 blocks, e.g. 250 MB gives 512000 blocks. Every
				// member starts at the same block.
				Chunk chunk = new Chunk(hardDrive.getChannel(), hardDrive, startLBACounter, chunkSize*2048, 0, 0);
				currentVirtualDisk.addChunk(chunk);
			}
			// The next logical drive begins after this one's chunk, e.g. from 7168 to 519168 for a
			// 250 MB chunk. A drive with no eligible members leaves the counter unchanged.
			startLBACounter += (chunkSize*2048);
		}
		
		long paritySize;
		try{
			// Pool size is data MB plus the parity for the full member count, spares included. A
			// failing calculation adds nothing.
			paritySize = RaidLevel.calculateParitySizeFromData(arrayDataSize, array.getPhysicalDeviceCollection(null).size(), array.getRaidLevel());
		}	
		catch(Exception e){
			paritySize = 0;
		}
		
        long totalArraysize = arrayDataSize + paritySize;
        array.setSize((int)totalArraysize);

		// Free space is what the logical drives do not occupy, e.g. 10000 - 9000 = 1000.
		int freeArraySpace = (array.getSize() - totalArraySpaceUsed);
		
		// backoff space that must stay free on the array
		long backoffDataSize = currentEnclosure.getBackoffSize();
		// The enclosure's backoff size plus its parity must remain free; parity falls back to 1 on
		// failure.
		long backoffparitySize;
		try{
			backoffparitySize = RaidLevel.calculateParitySizeFromData(backoffDataSize, array.getHardDriveCount(), array.getRaidLevel());
		}	
		catch(Exception e){
			backoffparitySize = 1;
		}
		
		backoffDataSize += backoffparitySize;
		// If the free space is smaller than the backoff, e.g. 1000 against 1024, the pool reports
		// no free space. Otherwise the full difference is reported.
		if (freeArraySpace < backoffDataSize) 
		{
			array.setFreeSpace(0);
		} else 
		{
			array.setFreeSpace(freeArraySpace);
		}
	}
	
	/**
	 * Resolves each listed drive to the enclosure's hard drive object and ties it to the pool in
	 * both directions.
	 */
	private void addHardDrivesToArray(NimitzStoragePool array, Vector hardDrives, NimitzStorageEnclosure currentEnclosure) throws Exception
	{
		try
		{
        	Hashtable currentDeviceList = currentEnclosure.getDeviceHashtable();
			for(Enumeration drives = hardDrives.elements(); drives.hasMoreElements();)
			{
				Vector driveInfo = (Vector)drives.nextElement();
				// Each entry is a Vector whose first element is the device name, the key used by
				// buildDriveChannels.
				Hashtable deviceDetails = (Hashtable)currentDeviceList.get(driveInfo.elementAt(0));
				// Devices missing from the table are queried individually.
				if(deviceDetails==null) {
		    		Vector params = new Vector();
		    		params.add(currentEnclosure.getHandle());
		    		params.add(driveInfo.elementAt(0));
					deviceDetails = (Hashtable)execute("get_device_details", params);
				}
				// handles problem where only LUNs are passed back
				if(getIntegerValue("type_n", deviceDetails) != 1)
				{
					continue;
				}
				// Drives are identified by enclosure ID, bus and SCSI ID, matching how they were
				// attached to channels.
				DeviceID deviceID = new DeviceID(currentEnclosure.getID(), getIntegerValue("bus", deviceDetails), getIntegerValue("scsi_id", deviceDetails));

				// Devices not present in the model, e.g. on a bus without a channel, are skipped
				// without error.
				HardDrive arrayHardDrive = (HardDrive)currentEnclosure.getPhysicalDevice(deviceID);
				if(arrayHardDrive != null)
				{
					arrayHardDrive.setArray(array);  
					array.add(arrayHardDrive);
				}
			}
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e) 
		{
			logger.debug("addHardDrivesToArray: Error retrieving harddrive / array information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving harddrive / array information = "+ getStackTrace(e));
		}
	}
	
	/**
	 * Adds the controller's host interfaces: iSCSI ports for interface type 0, or one FC interface
	 * with its ports for type 1. Then it adds every management port that iSCSI does not also use.
	 */
	private void buildNetworkInterfaces(NimitzStorageController currentController, String controllerID) throws Exception
	{
		try{
			// Requires the controller to be attached to its enclosure already.
			NimitzStorageEnclosure currentEnclosure = (NimitzStorageEnclosure)currentController.getEnclosure();

    		Vector params = new Vector();
    		params.add(controllerID);
        
    		Vector managementInterfaceList = (Vector)execute("get_management_interface_list", params);
    		// The same Vector now carries the handle and false, which is the parameter list of the
    		// iSCSI list query.
    		params.add(new Boolean(false));
    		Vector iScsiInterfaceList = (Vector)execute("get_iscsi_interface_list", params);
			// The iSCSI list is read for both interface types, because the management loop below
			// compares against it.
			if(currentEnclosure.getHostSideInterfaceType() == 0)
			{
            	for(Enumeration iScsiInterfaces = iScsiInterfaceList.elements(); iScsiInterfaces.hasMoreElements();)
            	{
            		Hashtable iScsiInterfaceInfo = (Hashtable)iScsiInterfaces.nextElement(); 
					int interfaceType = getIntegerValue("type", iScsiInterfaceInfo);

					// Type 0 entries are skipped; type 2 entries carry a VLAN number.
					if(interfaceType == 0)
					{
                        continue;
					}
					
					boolean vlanEnabled = false;
					int vlanID = 0;
					if(interfaceType == 2)
					{
						vlanEnabled = true;
						vlanID = getIntegerValue("vlan_number", iScsiInterfaceInfo);
					}
					
					// Check to see if this physical interface is used by a management interface
					int iScsiInterfaceID = getIntegerValue("phys_interface", iScsiInterfaceInfo);
					// True when any management interface uses the same physical interface.
					boolean isManagementEnabled = false;
					for(Enumeration managementInterfaces = managementInterfaceList.elements(); managementInterfaces.hasMoreElements();)
					{
						Hashtable managementInterfaceInfo = (Hashtable)managementInterfaces.nextElement();
						int managementInterfaceID = getIntegerValue("phys_interface", managementInterfaceInfo);
						if(managementInterfaceID == iScsiInterfaceID)
						{
							isManagementEnabled = true;
						}
					}
					
    				Vector localParams = new Vector();
    				localParams.add(controllerID);
            		localParams.add(iScsiInterfaceInfo);
    				// The interface entry itself is passed back as the second parameter.
    				Hashtable interfaceDetails = (Hashtable)execute("get_interface_details", localParams);
					int linkSpeed = ExternalConstants.linkSpeed_ExternalToJCRM(getStringValue("speed", interfaceDetails));
					int linkState = ExternalConstants.linkState_ExternalToJCRM(getStringValue("status", interfaceDetails));
					// Full duplex unless the speed text contains HD.
					boolean isFullDuplex = isFullDuplex(getStringValue("speed", interfaceDetails));
					boolean dhcpEnabled = getBoolValue("dhcp", interfaceDetails);
					
					iScsiInterface interfaces = new iScsiInterface(iScsiInterfaceID, 
						linkState, 
						linkSpeed, 
						dhcpEnabled, 
						getStringValue("current_ip_address", interfaceDetails), 
						getStringValue("current_netmask", interfaceDetails), 
						getStringValue("current_broadcast", interfaceDetails), 
						getStringValue("current_mac_address", interfaceDetails),
						isFullDuplex,
						vlanEnabled,
						vlanID,
						getStringValue("mtu", interfaceDetails),
						"",
						isManagementEnabled);
						
					// The home controller comes from the list entry; the current controller and
					// physical interface come from the details reply.
					int homeControllerNumber = getIntegerValue("home_controller", iScsiInterfaceInfo);
					int currentControllerNumber = getIntegerValue("current_controller", interfaceDetails);
					int currentPhysInterface = getIntegerValue("current_phy_interface", interfaceDetails);
					int disabled = getIntegerValue("disabled", interfaceDetails);
					interfaces.setInterfaceStatus(disabled, homeControllerNumber, currentControllerNumber, currentPhysInterface);
					
					currentController.addHostInterfaces(interfaces);
            	}
			}
			else if(currentEnclosure.getHostSideInterfaceType() == 1)
			{
				
				try{
				    // flesh out interface
    				Vector localParams = new Vector();
    				localParams.add(controllerID);
            		
    				// Any failure in this FC block is swallowed, leaving the controller with no FC
    				// interface or with a partial port list.
    				Vector fcInterfaceList = (Vector)execute("ftm_all_port_info", localParams);
    				Hashtable driverDetails  = (Hashtable)execute("ftm_driver_info", localParams);
					String driverVersion = getStringValue("driver_version", driverDetails);
					String driverName  = getStringValue("driver_name", driverDetails);
					String firmwareVersion  = getStringValue("firmware_version", driverDetails);
					
					// A single FC interface holds all ports from the port list.
					NimitzFibreInterface currentFibreInterface = new NimitzFibreInterface(1, driverVersion, driverName, firmwareVersion);
					currentController.addHostInterfaces(currentFibreInterface);
					for(Enumeration fcPorts = fcInterfaceList.elements(); fcPorts.hasMoreElements();)
					{
						Hashtable portDetails = (Hashtable)fcPorts.nextElement();
						Hashtable currentPortInfo = (Hashtable)portDetails.get("current");
						Hashtable configuredPortInfo = (Hashtable)portDetails.get("configuration");
						
						String portName = getStringValue("port_name", currentPortInfo);
						String nodeName = getStringValue("node_name", currentPortInfo);
						// Topology 1 uses loop_id; anything else uses fabric_id.
						int loop_fabricID = (getIntegerValue("topology", currentPortInfo) == 1)? getIntegerValue("loop_id", currentPortInfo): getIntegerValue("fabric_id", currentPortInfo);
						
						// The port number is used once as hex text and twice as an integer;
						// link_state 0 maps to true.
						NimitzFibrePort fibrePort = new NimitzFibrePort(getIntegerValue("link_speed", currentPortInfo),
												getIntegerValue("topology", currentPortInfo),
												getIntegerValue("hard_topology", configuredPortInfo),
												loop_fabricID,
												(getIntegerValue("link_state", currentPortInfo) == 0),
												Integer.toHexString(getIntegerValue("port", currentPortInfo)),
												nodeName,
												portName,
												getIntegerValue("port", currentPortInfo),
												getIntegerValue("port", currentPortInfo),
												getIntegerValue("al_pa", currentPortInfo));
						currentFibreInterface.addPort(fibrePort);
					}
				}
				catch(Exception ex){
					// fibre channel interface information may be unavailable; skip it
				}
			}	

			// Management interfaces are added for both host-side types.
			for(Enumeration managementInterfaces = managementInterfaceList.elements(); managementInterfaces.hasMoreElements();)
			{
				Hashtable managementInterfaceInfo = (Hashtable)managementInterfaces.nextElement(); 
				int interfaceType = getIntegerValue("type", managementInterfaceInfo);
				// Same type filtering as the iSCSI loop.
				if(interfaceType == 0)
				{
				    continue;
				}
				
				boolean vlanEnabled = false;
				int vlanID = 0;
				if(interfaceType == 2)
				{
					vlanEnabled = true;
					vlanID = getIntegerValue("vlan_number", managementInterfaceInfo);
				}
				
				// Make sure management port isn't used by iScsi
				boolean managementUseOnly = true;
				// Management interfaces that share a physical interface with any iSCSI entry are
				// left out here, since the iSCSI loop already marked those ports
				// management-enabled.
				int managementInterfaceID = getIntegerValue("phys_interface", managementInterfaceInfo);
				for(Enumeration iScsiInterfaces = iScsiInterfaceList.elements(); iScsiInterfaces.hasMoreElements();)
				{
					Hashtable iScsiInterfaceInfo = (Hashtable)iScsiInterfaces.nextElement();
					int iScsiInterfaceID = getIntegerValue("phys_interface", iScsiInterfaceInfo);
					if(iScsiInterfaceID == managementInterfaceID)
					{
						managementUseOnly = false;
						break;
					}
				}
				
				if(managementUseOnly)
				{
    				Vector localParams = new Vector();
    				localParams.add(controllerID);
            		localParams.add(managementInterfaceInfo);
    				Hashtable interfaceDetails = (Hashtable)execute("get_interface_details", localParams);
					int linkSpeed = ExternalConstants.linkSpeed_ExternalToJCRM(getStringValue("speed", interfaceDetails));
					int linkState = ExternalConstants.linkState_ExternalToJCRM(getStringValue("status", interfaceDetails));
					boolean isFullDuplex = isFullDuplex(getStringValue("speed", interfaceDetails));
					boolean dhcpEnabled = getBoolValue("dhcp", interfaceDetails);
						
					// Added as an Ethernet interface with 4 as its first argument.
					EthernetInterface ethernetinterface = new EthernetInterface(4,
									managementInterfaceID, 
									linkState, 
									linkSpeed, 
									dhcpEnabled, 
									getStringValue("current_ip_address", interfaceDetails), 
									getStringValue("current_netmask", interfaceDetails), 
									getStringValue("current_broadcast", interfaceDetails), 
									getStringValue("current_mac_address", interfaceDetails),
									isFullDuplex,
									vlanEnabled,
									vlanID,
									getStringValue("mtu", interfaceDetails));
					
					currentController.addHostInterfaces(ethernetinterface);
			    }
            }
        }
		catch(Exception e) 
		{
			logger.debug("buildNetworkInterfaces: Error retrieving interface information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving interface information = "+ getStackTrace(e));
		}
	}
	
	/**
	 * Builds the logical drive's access control list from its initiator entries and adds that list
	 * to the enclosure's directory.
	 */
	private void buildInitiators(Vector initiatorList, NimitzVirtualDisk currentVirtualDisk, String enclosureID) throws Exception
	{
        NimitzStorageEnclosure currentEnclosure = (NimitzStorageEnclosure)currentVirtualDisk.getController().getEnclosure();
		try
		{
			AccessControlList acl = new AccessControlList();
			
            // iSCSI entries name an initiator whose details are queried one by one.
            if (currentEnclosure.getHostSideInterfaceType() == 0) {
            	for(Enumeration list = initiatorList.elements(); list.hasMoreElements();)
            	{
            		Hashtable initiator = (Hashtable)list.nextElement();
            		
            		Vector localParams = new Vector();
            		localParams.add(enclosureID);
            		localParams.add(getStringValue("name", initiator));
            		
            		// Names containing "**" are skipped before any query is made.
            		if(getStringValue("name", initiator).indexOf("**")!=-1){
            		    continue; // skip special entries
            		}
            		Hashtable initiatorDetails = (Hashtable)execute("get_initiator_details", localParams);
					
					String wwn = getStringValue("iqn", initiatorDetails);
                    String friendlyName = getStringValue("host", initiatorDetails);
                    // Access rights come from the target's initiator entry; identity comes from
                    // the details reply.
                    int accessRights = ExternalConstants.accessRights_ExternalToJCRM(getIntegerValue("access_type_n", initiator));
                    
                    // iSCSI entries carry LUN 0.
                    iScsiAccessControlEntry entry = new iScsiAccessControlEntry(wwn, friendlyName, 0, accessRights);
            		acl.addEntry(wwn,entry);
            	}
            } else if (currentEnclosure.getHostSideInterfaceType() == 1) {
            	for(Enumeration list = initiatorList.elements(); list.hasMoreElements();)
            	{
            		Hashtable initiatorDetails = (Hashtable)list.nextElement();
            		
            		// FC entries of type_n 0 are skipped; type 1 gets ACE type 2 and any other
            		// nonzero type gets ACE type 1.
            		if(getIntegerValue("type_n", initiatorDetails) == 0)
            		{
						continue;
            		}
						String wwn = getStringValue("wwn", initiatorDetails);
            			int lun = getIntegerValue("lun", initiatorDetails);
            			int accessRights = ExternalConstants.accessRights_ExternalToJCRM(getIntegerValue("access_n", initiatorDetails));
						boolean active = getBoolValue("active", initiatorDetails);
						NimitzStorageEnclosure enclosure =  (NimitzStorageEnclosure)currentVirtualDisk.getController().getEnclosure();
            			// The friendly name comes from the enclosure's initiator map built in
            			// buildEnclosure, so that map must exist before logical drives are built.
            			String friendlyName = enclosure.getAccessControlDirectory().getInitiatorMap().getEntry(wwn).getFriendlyName();
            			FcAccessControlEntry entry = new FcAccessControlEntry(wwn, friendlyName, lun, accessRights, 0, active);

            			if(getIntegerValue("type_n", initiatorDetails) == 1)
            			{
                            entry.setAceType(2);
            			}
            			else
            			{
                            entry.setAceType(1);
            			}
            			acl.addEntry(wwn,entry);
                }
            }

    		currentVirtualDisk.setAccessControlList(acl);
			NimitzStorageEnclosure enclosure =  (NimitzStorageEnclosure)currentVirtualDisk.getController().getEnclosure();
			// Each logical drive's list joins the enclosure-wide directory.
			enclosure.getAccessControlDirectory().addDirectoryList(acl);
		} 
		catch(Exception e) 
		{
			logger.debug("buildInitiators: Error retrieving initiator information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving initiator information = "+ getStackTrace(e));
		}
    }

	/**
	 * Adds to the enclosure the SAS phys of sub-enclosures whose model matches the Enzo name,
	 * numbered in reply order from 0.
	 */
	private void buildSASPhys(NimitzStorageEnclosure currentEnclosure, Vector enclosureIDs) throws Exception
	{
	     try
		{
		    for ( Enumeration ids = enclosureIDs.elements(); ids.hasMoreElements(); )
			{
				Integer enclosureSubID = (Integer)ids.nextElement();
				
				Vector localParms = new Vector();
				localParms.add(currentEnclosure.getHandle());
				localParms.add(enclosureSubID);

				// Queried with the default timeout, unlike the other enclosure-info calls.
				Hashtable enclosureInfo = (Hashtable)execute("get_raid_enclosure_info", localParms);
				String enclosureModel = trimFRUInfo(getStringValue("model", enclosureInfo));
				
				if(enclosureModel.trim().toLowerCase().indexOf(controllerEnclosureModelNameEnzo)!=-1)
				{
				    Vector sasPhys = (Vector)enclosureInfo.get("sasinfo");
					if(sasPhys != null)
					{
					    // The phy index continues across entries of one sub-enclosure and restarts
					    // at 0 for the next.
					    short index = 0;
					    for(Enumeration e = sasPhys.elements(); e.hasMoreElements();)
					    {
					        Hashtable sasInfo = (Hashtable)e.nextElement();
					        currentEnclosure.addPhy(new SASPhy(   index++,
					            getStringValue("address", sasInfo),
                                (short)-1,  // ready state
                                (short)-1,  // Link error=0
                                (short)-1,  // Link Status=0
                                null, // SATA secondary status=0
                                (short)-1,      // SAS given status=0
                                (short)-1,      // SATA device state
                                (short)getIntegerValue("type", sasInfo),
                                (short)getIntegerValue("negotiated", sasInfo),
                                (short)-1,      // handle
                                (short)-1,      // Handle slot num
                                (short)-1,      // Dha
                                (short)-1,      // Sata Port num
                                (short)-1,      // Chn Int Num
                                false,        // Slot Dis Support
                                (short)-1,      // DA slot num
                                (short)-1         // Start Da Slot
                                ));
					    }
					}
				}
			}
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e) 
		{
			logger.debug("buildSASPhys: Error retrieving SAS Phy information", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error retrieving SAS Phy information = "+ getStackTrace(e));
		}
	}

    /**
     * Lists user accounts with their privilege level and whether each one is currently logged in.
     */
    public Vector getUsers() throws Exception 
	{
        Vector userConfiguration = new Vector();
    	try 
    	{
    		Vector params = new Vector();

    		Vector users = (Vector)execute("user_list", params);
    		// Membership is tested with Vector.contains, which compares user name strings with
    		// equals.
    		Vector loggedInUsers = (Vector)execute("get_logged_in_user_list", params);
    		for(Enumeration e = users.elements(); e.hasMoreElements();)
    		{
    			boolean isActive = false;
    			String username = (String)e.nextElement();
    			Vector userLevelParams = new Vector();
    			userLevelParams.addElement(username);

    			// One privilege query per user.
    			Integer privilegeLevel =(Integer)execute("user_level", userLevelParams);
    			
    			if(loggedInUsers.contains(username))
    			{
    				isActive = true;
    			}
    			
    			NimitzUserAccount account = new NimitzUserAccount(username, "", privilegeLevel, isActive);
				userConfiguration.addElement(account);
    		}
    		return userConfiguration;
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
        catch(Exception e) 
        {
			logger.debug("user_list: Error getting user configuration", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error getting user configuration = "+ getStackTrace(e));
        }
	}

    /**
     * Queries every job's details and writes them to standard error; the returned Vector is always
     * empty.
     */
    public Vector getJobs() throws Exception 
	{
        try
        {
    		Vector params = new Vector();

    		Vector jobs = (Vector)execute("get_job_list", params);
    		for(Enumeration e = jobs.elements(); e.hasMoreElements();)
    		{
				Integer jobID = (Integer)e.nextElement();

				Vector jobDetailsParams = new Vector();	
				jobDetailsParams.addElement(jobID);
				Hashtable jobDetails = (Hashtable)execute("get_job_details", jobDetailsParams);

				// The details are printed only, not kept.
				System.err.println(jobDetails);
			}
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
        catch(Exception e) 
        {
			logger.debug("get_job_list: Error getting job list", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error getting job list = "+ getStackTrace(e));
        }

		return new Vector();
	}

    /**
     * Returns the static agents whose type matches the type string tested below, each as a
     * NimitzFlashCopyAgent.
     */
    public Vector getFlashCopyAgents() throws Exception 
	{
		Vector flashCopyAgents = new Vector();
		try
		{
			Vector params = new Vector();

			Vector agents = (Vector)execute("get_static_agent_details_list", params);
			for(Enumeration e = agents.elements(); e.hasMoreElements();)
			{
				// Each agent is a positional Vector: host name, IP address, port and type.
				Vector agent = (Vector)e.nextElement();

				String hostName = (String)agent.elementAt(0);
				String ipAddress = (String)agent.elementAt(1);
				Integer port = (Integer)agent.elementAt(2);
				String type = (String)agent.elementAt(3);

				if(type.equals("SnapServer"))
				{
					NimitzFlashCopyAgent flash = new NimitzFlashCopyAgent(hostName, ipAddress, port);
					flashCopyAgents.addElement(flash);	
				}
			}

			return flashCopyAgents;

		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e) 
		{
			logger.debug("get_static_agent_details_list: Error", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error getting user configuration = "+ getStackTrace(e));
		}
	}

	/**
	 * Turns each diary appointment whose action is "Snapshot Volume" into a CreateSnapshotJob. The
	 * start time and recurrence code are derived from the appointment's year, month, day, hour and
	 * minute lists.
	 */
	public Vector getSchedule() throws Exception
	{
		Vector schedule = new Vector();
		try
		{
			Vector params = new Vector();

			Vector scheduleList = (Vector)execute("diary_list_appointments", params);

			// Job IDs count from 1, over snapshot appointments only.
			int i = 0;
			for(Enumeration e = scheduleList.elements(); e.hasMoreElements();)
			{
				Hashtable theSchedule = (Hashtable)e.nextElement();

				// Stays 0 when no rule below applies; later rules override earlier ones.
				int recurringInterval = 0;

				String description = getStringValue("name", theSchedule);
				String action = getStringValue("action", theSchedule);

				// Years
				Calendar calendar = new GregorianCalendar();
				// Fields missing from the lists take the current date and time.
				int year = calendar.get(Calendar.YEAR);
				Vector years = (Vector)theSchedule.get("years");
				if(years.size() != 0)
				{	
					year = (Integer)years.firstElement(); 
				}

				// Month
				int month = calendar.get(Calendar.MONTH);
				Vector months = (Vector)theSchedule.get("months");
				// No months, or all 12, means recurrence 3 and the current month. Otherwise the
				// first listed month, 1-based, becomes the Calendar month, e.g. 3 becomes 2.
				if(months.size() == 0 || months.size() == 12)
				{
					recurringInterval = 3;
				}
				else
				{
					month = (Integer)months.firstElement() - 1;	
				}

				// Days
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				Vector month_days = (Vector)theSchedule.get("month_days");
				Vector week_days = (Vector)theSchedule.get("week_days");
				// All seven week days means recurrence 1, overriding 3.
				if(week_days.size() == 7)
				{
					recurringInterval = 1;
				}
				else 
				{
					// Otherwise, no month days or exactly one week day means recurrence 2; else
					// the first month day is used. For example, months [3], month days [15], no
					// week days, hours [2] and minutes [30] give day 15 at 02:30 with recurrence
					// 0.
					if(month_days.size() == 0 || week_days.size() == 1)
					{
						recurringInterval = 2;
					}
					else
					{
						day = (Integer)month_days.firstElement();	
					}
				}

				// Hours
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				Vector hours = (Vector)theSchedule.get("hours");
				// No hours, or all 24, keeps the current hour.
				if(hours.size() != 0 && hours.size() != 24)
				{
					hour = (Integer)hours.firstElement();	
				}

				// Minutes
				Vector minutes = (Vector)theSchedule.get("minutes");
				// Minutes must not be empty; an empty list throws, and the whole schedule read
				// fails.
				int minute = (Integer)minutes.firstElement();

				calendar = new GregorianCalendar(year, month, day, hour, minute);

				if(action.equals("Snapshot Volume"))
				{
					i++;	
					CreateSnapshotJob job = new CreateSnapshotJob(i, calendar.getTime(), recurringInterval);
					job.setDescription(description);
					schedule.addElement(job);
				}
			}

			return schedule;
		}
		catch(DataProcException dp)
		{
			throw dp;
		}
		catch(Exception e) 
		{
			logger.debug("diary_list_appointments: Error getting schedule configuration", e);
			throw new DataProcException( "Exception thrown "+ getCurrentObject() + "\n"+ "Error getting schedule configuration = "+ getStackTrace(e));
		}
    }

	/**
	 * Returns false only when the speed text contains HD.
	 */
	private boolean isFullDuplex(String speed)
	{
		if(speed.indexOf("HD") == -1)
		{
			return true;
		}	
		
		return false;		
	}
	
	/**
	 * Sets channel and spare limits from the controller info and takes the stripe bounds from the
	 * feature entry with raidlevel_n 1.
	 */
	private NimitzEnclosureLimits buildEnclosureLimits(NimitzStorageEnclosure currentEnclosure, int platform, int version, Hashtable limitsHashtable)
	{
		NimitzEnclosureLimits limits = new NimitzEnclosureLimits(platform, version);
				
		limits.iMaxChannels = getIntegerValue("channels", limitsHashtable);
		limits.iMaxAssignedHotSparesPerArray = getIntegerValue("max_dedicated_spares", limitsHashtable);
		limits.iMaxGlobalSpares = getIntegerValue("max_global_spares", limitsHashtable);
		
		Vector adapterFeatures = (Vector)limitsHashtable.get("features");

		for (Enumeration raidFeatures = adapterFeatures.elements(); raidFeatures.hasMoreElements(); )
		{
			Hashtable raidFeature = (Hashtable)raidFeatures.nextElement();
			
			int raidLevel = getIntegerValue("raidlevel_n", raidFeature);
			
			switch (raidLevel)
			{
				case 1:
				{
					Hashtable stripeSizesHashtable = (Hashtable)raidFeature.get("stripe");
	
					// Halved, e.g. min 16 and max 2048 give 8 and 1024. Without such an entry the
					// bounds keep whatever the constructor set.
					limits.iMinStripeSize = getIntegerValue("min", stripeSizesHashtable)/2;
					limits.iMaxStripeSize = getIntegerValue("max", stripeSizesHashtable)/2;
					break;
				}
			}
		}
		
		return limits;
	}
	
	/**
	 * Sets licensed-feature flags from positive counts, and RAID-level and morph flags from the
	 * controller's feature list.
	 */
	private NimitzEnclosureFeatures buildEnclosureFeatures(NimitzStorageEnclosure currentEnclosure, int platform, int version, Hashtable limitsHashtable, Hashtable enabledFeatures, int iMinStripeSize, int iMaxStripeSize)
	{
		// Any count above 0 enables the feature; absent keys give 0.
		boolean bSnapshot = getIntegerValue("snapshot", enabledFeatures) > 0;
		boolean bSyncMirror = getIntegerValue("sync_mirror", enabledFeatures) > 0;
		boolean bAsyncMirror = getIntegerValue("async_mirror", enabledFeatures) > 0;
		boolean bNwayMirror = getIntegerValue("nway_mirror", enabledFeatures) > 0;
		boolean bActiveActive = getIntegerValue("active_active", enabledFeatures) > 0;
		
		NimitzEnclosureFeatures features = new NimitzEnclosureFeatures(platform, version, bSnapshot, bSyncMirror, bAsyncMirror, bNwayMirror, bActiveActive, getIntegerValue("snapshot", enabledFeatures), getIntegerValue("external_storage", enabledFeatures));
		
		Vector adapterFeatures = (Vector)limitsHashtable.get("features");

		for (Enumeration raidFeatures = adapterFeatures.elements(); raidFeatures.hasMoreElements(); )
		{
			Hashtable raidFeature = (Hashtable)raidFeatures.nextElement();
			
			int raidLevel = getIntegerValue("raidlevel_n", raidFeature);
			// Each feature entry lists the levels it can morph to, using the same codes as
			// raidlevel_n.
			Vector morphList = (Vector)raidFeature.get("morphlist_n");

			switch (raidLevel)
			{
				case 1:
				{
					features.raid0 = 1;	// true
					
					for (Enumeration morphFeatures = morphList.elements(); morphFeatures.hasMoreElements(); )
					{
						int morphFeature = ((Integer)morphFeatures.nextElement()).intValue();
						
						switch (morphFeature)
						{
							case 1:				// morph to itself - means 'Expand'
							  features.morphRaid0ToRaid0 = 1;
							  features.expandRaid0 = 1;
							  break;

							case 4:				// morph to raid 5
							  features.morphRaid0ToRaid5 = 1;
							  break;

							case 5:				// morph to raid 10
							  features.morphRaid0ToRaid10 = 1;
							  break;
						}
					}

					break;
				}

				case 2:
				{
					features.raid1 = 1;	// true
					for (Enumeration morphFeatures = morphList.elements(); morphFeatures.hasMoreElements(); )
					{
						int morphFeature = ((Integer)morphFeatures.nextElement()).intValue();
						
						switch (morphFeature)
						{
							case 1:				// morph to raid 0
							  features.morphRaid1ToRaid0 = 1;
							  break;

							case 4:				// morph to raid 5
							  features.morphRaid1ToRaid5 = 1;
							  break;

							case 5:				// morph to raid 10
							  features.morphRaid1ToRaid10 = 1;
							  break;
						}
					}

					break;
				}

				case 4:
				{
					features.raid5 = 1;	// true
					for (Enumeration morphFeatures = morphList.elements(); morphFeatures.hasMoreElements(); )
					{
						int morphFeature = ((Integer)morphFeatures.nextElement()).intValue();
						switch (morphFeature)
						{
							case 1:				// morph to raid 0
							  features.morphRaid5ToRaid0 = 1;
							  break;

							case 4:				// morph to itself - means expand
							  features.morphRaid5ToRaid5 = 1;
							  features.expandRaid5 = 1;
							  break;

							case 5:			// morph to raid 10
							  features.morphRaid5ToRaid10 = 1;
							  break;
						}	
					}

					break;
				}

				case 5:
				{
					features.raid10 = 1;	// true
					for (Enumeration morphFeatures = morphList.elements(); morphFeatures.hasMoreElements(); )
					{
						int morphFeature = ((Integer)morphFeatures.nextElement()).intValue();
						
						switch (morphFeature)
						{
							case 1:				// morph to raid 0
							  features.morphRaid10ToRaid0 = 1;
							  break;

							case 4:				// morph to raid 5
							  features.morphRaid10ToRaid5 = 1;
							  break;

							case 5:			// morph to itself - means expand
							  features.morphRaid10ToRaid10 = 1;
							  features.expandRaid10 = 1;
							  break;
						}
					}

					break;
				}
					
				case 6:
				{
					features.raid50 = 1;	// true
					for (Enumeration morphFeatures = morphList.elements(); morphFeatures.hasMoreElements(); )
					{
						int morphFeature = ((Integer)morphFeatures.nextElement()).intValue();
						
						switch (morphFeature)
						{
							case 1:				// morph to raid 0
							  features.morphRaid50ToRaid0 = 1;
							  break;

							case 4:				// morph to raid 5
							  features.morphRaid50ToRaid5 = 1;
							  break;

							case 5:				// morph to raid 10
							  features.morphRaid50ToRaid10 = 1;
							  break;

							case 6:			// morph to itself -- expand
							  features.morphRaid50ToRaid50 = 1;
							  features.expandRaid50 = 1;
							  break;
						}
					}

					break;
				}
			}
		}
		
		// Set unconditionally.
		features.ultra160scsi = 1;
		features.ultra320scsi = 1;
		
		// A stripe size is flagged when it lies inside the limits. For example, limits of 8 to 256
		// enable sizes 8 through 256 and leave 512 and 1024 off.
		features.stripe8 = (iMinStripeSize <= 8 && 8 <= iMaxStripeSize)? 1:0;
		features.stripe16 = (iMinStripeSize <= 16 && 16 <= iMaxStripeSize)? 1:0;
		features.stripe32 = (iMinStripeSize <= 32 && 32 <= iMaxStripeSize)? 1:0;
		features.stripe64 = (iMinStripeSize <= 64 && 64 <= iMaxStripeSize)? 1:0;
		features.stripe128 = (iMinStripeSize <= 128 && 128 <= iMaxStripeSize)? 1:0;
		features.stripe256 = (iMinStripeSize <= 256 && 256 <= iMaxStripeSize)? 1:0;
		features.stripe512 = (iMinStripeSize <= 512 && 512 <= iMaxStripeSize)? 1:0;
		features.stripe1024 = (iMinStripeSize <= 1024 && 1024 <= iMaxStripeSize)? 1:0;

        // Always cleared.
        features.recalibrateBattery = 0;
		
		return features;	
	}

	// maps the raw pool state to an array state
	private int getEmptyArrayState(int rawSpitfirePoolStateIN) 
	{
		int overallStatus;		
		// Fixed table from raw pool state: 0, 5 and 8 give 1; 1, 6 and 7 give 3; 2, 3, 4 and 10
		// give 2; 9 and unlisted states give 5.
		switch (rawSpitfirePoolStateIN)
		{	
			case 0:
				overallStatus = 1;
				break;
			case 1:
				overallStatus = 3;
				break;
			case 2:
				overallStatus = 2;
				break;
			case 3:
				overallStatus = 2;
				break;
			case 4:
				overallStatus = 2;
				break;
			case 5:
				overallStatus = 1;
				break;
			case 6:
				overallStatus = 3;
				break;
			case 7:
				overallStatus = 3;
				break;
			case 8:
				overallStatus = 1;
				break;
			case 9:
				overallStatus = 5;
				break;
			case 10:
				overallStatus = 2;
				break;
			default:
				overallStatus = 5;
				break;
		}
		return overallStatus;
	}
	
	/**
	 * Maps a logical drive's own state and its pool's raw state to one state value.
	 */
	private int getLogicalDriveState(int arrayState, int logicalDriveState)
	{
		// Drive states 3, 4 and 7 give 2 whatever the pool's state is.
		switch(logicalDriveState)
		{
			case 3:
			case 4:
			case 7:
				return 2;
				
		}
		
		// Otherwise the pool decides: 0, 5 and 8 give 3; 2, 3, 4 and 10 give 4; everything else
		// gives 2. For example, drive state 0 in pool state 4 gives 4.
		switch(arrayState)
		{
			case 0:
			case 5:
			case 8:
				return 3;
				
			case 1:
			case 6:
			case 7:
			case 9:
				return 2;
					
			case 2:
			case 3:
			case 4:
			case 10:
				return 4;
				
			default:
			  	return 2;	
		}
	}

	/**
	 * Builds a Progress whose opcode depends on the raw pool state. The percentage is stored only
	 * for states that get a nonzero opcode.
	 */
	public static Progress getProgress(int state, int percent)
	{
		Progress progress = new Progress();
		
		// States 3, 5 and 10 give opcode 15; 4 gives 22 with qualifier 0; 8 gives -69. All of
		// these get status 48.
		switch (state)
		{
			case 3:
			case 5:
			case 10:
				progress.setPercentComplete((byte)percent);
				progress.bOpcode = 15;
				progress.bStatus = 48;
				
				break;
			case 4:
				progress.setPercentComplete((byte)percent);
				progress.bOpcode = 22;
				progress.bSubOpcodeQualifier = 0;
				progress.bStatus = 48;
				
				break;
			case 8:
			    progress.setPercentComplete((byte)percent);
			    progress.bOpcode = -69;
			    progress.bStatus = 48;
			    break;
			default:
				
				// Opcode 0 marks no activity, which is what buildSnapshotInfo tests for.
				progress.bOpcode = 0;
		}
		
		return progress;
	}
	
	// Conversion from structure returned from get_system_time_as_dict()
	public static Date getSystemTimeFromDict(Hashtable systemTimeAsDict)
	{
		// The reply's month is 1-based and Calendar's is 0-based, hence the -1. The time is read
		// in the JVM's default time zone.
		Calendar cal = new GregorianCalendar(getIntegerValue("year", systemTimeAsDict),
											  getIntegerValue("month", systemTimeAsDict)-1,
											  getIntegerValue("day", systemTimeAsDict),
										      getIntegerValue("hours", systemTimeAsDict),
											  getIntegerValue("minutes", systemTimeAsDict),
											  getIntegerValue("seconds", systemTimeAsDict));
		return cal.getTime();
	}

	/**
	 * Copies the build tag and version into the SAN and parses the build date and time text into a
	 * Date.
	 */
	private void setSanVersionInfo( Hashtable versionInfo)
	{
		san.setBuildName(getStringValue("tag", versionInfo));
		san.setBuildVersion(getStringValue("version", versionInfo));
		
		String date = getStringValue("builddate", versionInfo);
		String time = getStringValue("buildtime", versionInfo);

		// get Calendar starting point
		Calendar calendar = new GregorianCalendar(1970, 0, 1, 0, 0);
		// Date text is read as four year digits, two month digits (1-based) and two day digits;
		// time text as two hour digits and two minute digits.
		try
		{
			// Fields are set one by one, so a failure keeps those already set and leaves the rest
			// at their starting values. For example, an empty time leaves hour and minute at 0.
			calendar.set(Calendar.YEAR, (new Integer(date.substring(0, 4))).intValue());
			calendar.set(Calendar.MONTH, (new Integer(date.substring(4, 6))).intValue() - 1);
			calendar.set(Calendar.DAY_OF_MONTH, (new Integer(date.substring(6, 8))).intValue());

			calendar.set(Calendar.HOUR_OF_DAY, (new Integer(time.substring(0, 2))).intValue());
			calendar.set(Calendar.MINUTE, (new Integer(time.substring(2, 4))).intValue());	
		}
		catch(Exception e) { }

		
		// Set even when parsing failed.
		san.setBuildDate(calendar.getTime());
	}

	// ==========================================================================================
	// Helpers

	public static String getStringValue(String key, Hashtable table)
	{
		// Absent keys give ""; a present value that is not a String throws ClassCastException.
		return (table.containsKey(key))?(String)table.get(key):"";
	}
	
	public static int getIntegerValue(String key, Hashtable table)
	{
	    // Absent keys give 0; a present value must be an Integer.
	    return (table.containsKey(key))?((Integer)table.get(key)).intValue():0;
	}

	// Longs arrive as an Integer, as a table with a "repr" string ending in "L", or as a Long
	public static long getLongValue(String key, Hashtable table)
	{
	    // Integer values are widened.
	    if(table.get(key) instanceof Integer)
	    {
    		return getIntegerValue(key, table);		
	    }
	    else if(table.get(key) instanceof Hashtable)
	    {
	        Hashtable longTable = (Hashtable)table.get(key); 
            String longString = (String)longTable.get("repr");
            // A missing repr, or one not ending in L, gives 0.
            if (longString== null) return 0;
            if (!longString.endsWith("L")) return 0;
            // Cuts at the first L, e.g. "123456789012L" gives 123456789012; unparsable text gives
            // 0.
            String longSubString = longString.substring(0, longString.indexOf("L"));
            try {
                return Long.parseLong(longSubString);
            } catch(Exception e) {
                return 0;
            }
	    } else {
    		// An absent key also lands here and gives 0; a present value must be a Long.
    		return (table.containsKey(key))?((Long)table.get(key)).longValue():0;
	    
	    }
	    
	}

	// Booleans are stored either as Boolean or as 1 and 0
	public static boolean getBoolValue(String key,Hashtable table)
	{
	    // Boolean values are used as is; otherwise only the integer 1 counts as true, and an
	    // absent key gives false.
	    if(table.get(key) instanceof Boolean)
	    {
		return ((Boolean)table.get(key)).booleanValue();		
	    }
	    else return (getIntegerValue(key, table)==1)?true:false;
	}
	
	// Joins the parts around the first '.' and parses the result as hex
	public static int getVersionAsInt(String versionString)
	{
	    // Removes the first dot and parses the rest as hex, e.g. "1.23" gives 0x123 = 291. Text
	    // without a dot throws StringIndexOutOfBoundsException, which only the caller's handler
	    // catches.
	    StringBuffer buffer = new StringBuffer(versionString.substring(0,versionString.indexOf(".")));
    	buffer.append(versionString.substring(versionString.indexOf(".")+1));
    	int versionNumber = 0;
		try
		{
    		// Any remaining non-hex character, such as a second dot, is logged as an error and
    		// gives 0.
    		versionNumber = Integer.parseInt(buffer.toString(), 16);  
		}
        catch (NumberFormatException ex)
        {
        	JCRMUtil.ErrorLog("NimitzConfigBuilder::getVersionAsInt() threw exception: "+ex);
        	versionNumber = 0;
        }
    	
		return versionNumber; 
	}

	public static String getStackTrace(Exception e)
	{
		// Used to embed the full trace text in DataProcException messages.
		return JCRMUtil.throwableStackTraceToString(e);
	}
	
	private void setCurrentObject(Object object)
	{
		// Keyed by thread, so each worker overwrites only its own entry.
		currentObject.put(new String(Thread.currentThread().toString()), object);	
	}
	
	/**
	 * Null when this thread never recorded an object.
	 */
	private Object getCurrentObject(){
		Object o = currentObject.get(new String(Thread.currentThread().toString()));
		return o;
	}

	/**
	 * Uses the default timeout.
	 */
	private Object execute(String method, Vector params) throws XmlRpcException, IOException
	{
		return execute(method, params, DEFAULT_XMLRPC_TIMEOUT);
	}

	/**
	 * Logs each call's duration at debug level. XmlRpcException and IOException are rethrown
	 * unchanged, and other exceptions pass through.
	 */
	private Object execute(String method, Vector params, int timeout) throws XmlRpcException, IOException
	{
        try
		{
			long startTime = System.currentTimeMillis();
			// The timeout goes straight to the XmlRpcClientTimeout client.
			Object ret = client.execute(method, params, timeout);
			logger.debug("time(ms) "+method+" = "+(System.currentTimeMillis()-startTime));
			return ret;
		}
		catch(XmlRpcException ex)
		{
			throw ex;	
		}
		catch(IOException ex)
		{
			throw ex;	
		}
	}
    
    /**
     * Marks each controller that answers for itself as enabled, and updates the other controllers
     * from its other_present and other_enabled flags.
     */
    private void updateControllersPresent(NimitzStorageEnclosure currentEnclosure) throws Exception
    {
        // marks the reporting controller enabled and updates its partner from the "other" flags
        for(Enumeration e = currentEnclosure.enumerateControllers(); e.hasMoreElements();)
        {
            NimitzStorageController controller = (NimitzStorageController)e.nextElement();
	    	Vector params = new Vector();
	     	params.addElement(controller.getHandle());
	     	// One query per controller, addressed by its handle.
	     	Hashtable controllerInfo = (Hashtable)execute("get_controller_info", params);
           
     		boolean isOtherEnabled = getBoolValue("other_enabled", controllerInfo);
     		boolean isOtherPresent = getBoolValue("other_present", controllerInfo);
     		
    		int reportedControllerID = getIntegerValue("controller_id", controllerInfo);
    		
    		// The update applies only when the reported ID matches the queried controller.
    		if(reportedControllerID == controller.getID())
    		{
				controller.setIsEnabled(true);	
				controller.setStatus(0);
			
	            for(Enumeration e1 = currentEnclosure.enumerateControllers(); e1.hasMoreElements();)
	            {
	                NimitzStorageController controller1 = (NimitzStorageController)e1.nextElement();
					if(controller.getID() != controller1.getID())
					{
						// Status 4 is set on partners only when the partner is reported absent;
						// the enabled flag is copied either way.
						if(!isOtherPresent)
						{
							controller1.setStatus(4);			
						}
						// A later controller's own report overrides what an earlier one said about
						// it, because it then sets itself enabled with status 0.
						controller1.setIsEnabled(isOtherEnabled);			
					}
	            }
    		}
        }
    }
	/**
	 * Runnable that builds one host. Its run method catches every exception, so failures only
	 * reach the log and the thread ends normally.
	 */
	private class NimitzGetStorageClientConfigThread implements Runnable
	{
		private Hashtable storageClientDetails;
		private int storageClientIndex;
		
		public NimitzGetStorageClientConfigThread(Hashtable storageClientDetailsIN, int storageClientIndexIN)
		{
			storageClientDetails = storageClientDetailsIN;
			storageClientIndex = storageClientIndexIN;
		}
		
	
		/**
		 * Logs start and elapsed time, tagged with the thread's toString.
		 */
		public void run()
		{
	        long startTime = System.currentTimeMillis();
	        logger.debug("buildServer "+ Thread.currentThread().toString() +" starting.");
	        try
			{
				buildServer(storageClientDetails, storageClientIndex);
			}	
			catch(Exception e) 
			{
				logger.debug("Thread: Error retrieving server information", e);
			}
	        logger.debug("buildServer "+ Thread.currentThread().toString() +" time(ms) = "+(System.currentTimeMillis() - startTime));
		}
	}
	
	/**
	 * Runnable that builds one enclosure. Like the host worker, it catches and logs every
	 * exception.
	 */
	private class NimitzGetConfigThread implements Runnable
	{
		private Hashtable enclosureDetails;
		private int enclosureIndex;
		
		public NimitzGetConfigThread(Hashtable enclosureDetailsIN, int enclosureIndexIN)
		{
			enclosureDetails = enclosureDetailsIN;
			enclosureIndex = enclosureIndexIN;
		}
		
	
		public void run()
		{
	        long startTime = System.currentTimeMillis();
	        logger.debug("buildEnclosure "+ Thread.currentThread().toString() +" starting.");
	        try
			{
		    	// Runs inside the buildEnclosures thread group, whose name is part of the toString
		    	// key used by the per-thread maps.
		    	buildEnclosure(enclosureDetails, enclosureIndex);
			}	
			catch(Exception e) 
			{
				logger.debug("Thread: Error retrieving server information", e);
			}
	        logger.debug("buildEnclosure "+ Thread.currentThread().toString() +" time(ms) = "+(System.currentTimeMillis() - startTime));
		}
	}
}

/*
 * Simulates an LSI-style RAID controller in memory, so the management layer can run without
 * hardware. addAdapter builds simulated adapters, channels and drives from property tables and
 * appends them to the adapters vector. Each adapter's ID is its index in that vector, and
 * getAdapter looks adapters up by that index. The create, delete and state-change calls change the
 * simulated objects directly and then refresh the adapter status. getConfig wraps the live
 * adapters in a new RaidSystem and hands back a clone. Event, progress and identify calls only
 * check that their targets exist, or return fixed values.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDsFilter;
import com.ibm.sysmgt.raidmgr.debug.SimulatedBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIAdapter;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIBasicArray;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSIHardDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedLSISCSIChannel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimulatedLSIDataProc extends AbstractDataProc implements Constants
{
	private String serverName;
	private String operatingSystem;
	private String operatingSystemVersion;
	
	/**
	 * Holds SimulatedLSIAdapter objects in ID order: an adapter's position here is its ID.
	 */
	private Vector adapters = new Vector();
	/**
	 * The same limits object is passed to every adapter created, so changing it affects all
	 * adapters at once.
	 */
	private AdapterLimits limits = new AdapterLimits();
	
	public SimulatedLSIDataProc()
	{
		operatingSystem = JCRMOS.getOsName();
		operatingSystemVersion = JCRMOS.getOsVersion();
		serverName = JCRMNet.getHostName();
	
		//set some representative limits
		limits.iMaxLogicalDrives = 1;
		limits.iMaxArrays = 1;
		limits.iMaxSpannedArrays = 0;
		limits.iMaxChannels = 1;
		limits.iMaxSCSIID = 15;
		limits.iMaxDevicesPerArray = 6;
		limits.iMaxControllers = 4;
		limits.iMaxConfiguredDrives = 6;
	}

	private SimulatedLSIAdapter getAdapter(int ID)
	{
		// The index is the adapter ID, so this is only valid while IDs match positions; an ID at
		// or past the end yields null rather than an exception.
		return ((ID<adapters.size())?(SimulatedLSIAdapter)adapters.elementAt(ID):null);
	}

	public void addAdapter(Hashtable properties)
	{
		// The table must hold an Integer under "type"; types other than 257 and 258 add nothing.
		int type = ((Integer)properties.get("type")).intValue();
	
		if(type==257)
		{
			//one-channel adapter
			addAdapter(properties, type);
		}
		
		else if(type==258)
		{
			//two-channel adapter, simulated as two coupled adapters
			Vector channels = (Vector)properties.get("channels");
			// With fewer than two channel entries no adapter is created at all, so no half-built
			// pair is left behind.
			if(channels.size()<2)
				return;

			Vector channel1 = new Vector();
			channel1.addElement(new Integer(0));
			
			Hashtable properties1 = new Hashtable();
			// Each half keeps only the drives of one source channel, renumbered to channel 0,
			// which is the only channel each half creates.
			properties1.put("drives", filterDrivesByChannel((Vector)properties.get("drives"), 0, 0));
			properties1.put("channels", channel1);
			SimulatedLSIAdapter adapter1 = addAdapter(properties1, type);

			Vector channel2 = new Vector();
			channel2.addElement(new Integer(0));
			
			Hashtable properties2 = new Hashtable();
			properties2.put("drives", filterDrivesByChannel((Vector)properties.get("drives"), 1, 0));
			properties2.put("channels", channel2);
			SimulatedLSIAdapter adapter2 = addAdapter(properties2, type);

			// The two halves point at each other, so each can reach its partner for the second
			// channel.
			adapter1.setCoAdapter(adapter2);
			adapter2.setCoAdapter(adapter1);
		}
	}

	public StorRet removeAdapter(AdapterParms parms)
	{
		SimulatedLSIAdapter adapter = getAdapter(parms.getAdapterID());
		
		if(adapter==null)
			return new StorRet(-2);

		if(adapters.isEmpty())
			return new StorRet(-2);
	
		// Only the last adapter may be removed; removing an earlier one would shift later adapters
		// to new positions and break the ID-to-index lookup.
		if(adapter != adapters.lastElement())
			return new StorRet(-2);
		
		adapters.remove(adapter);
		
		return new StorRet(0);
	}

	/**
	 * Takes strings of the form "channel:device:size" and keeps those on channelIDIN, rewriting
	 * their channel to channelIDOUT; for example, "1:3:500" with in 1 and out 0 becomes "0:3:500".
	 */
	private Vector filterDrivesByChannel(Vector drives, int channelIDIN, int channelIDOUT)
	{
		Vector newDrives = new Vector();
	
		Enumeration e = drives.elements();
		while(e.hasMoreElements())
		{
			String drive = (String)e.nextElement();
			StringTokenizer st = new StringTokenizer(drive, ":");
			int channelID = Integer.parseInt(st.nextToken());
			int deviceID = Integer.parseInt(st.nextToken());
			// A string with fewer than three fields throws NoSuchElementException, and a field
			// that is not a number throws NumberFormatException.
			int size = Integer.parseInt(st.nextToken());
			
			if(channelID==channelIDIN)
				newDrives.addElement(new String(channelIDOUT + ":" + deviceID + ":" + size));
		}
		
		return newDrives;
	}

	private SimulatedLSIAdapter addAdapter(Hashtable properties, int type)
	{
		// The ID is read before the append, so it equals the index the adapter will occupy.
		int ID = adapters.size();
		int slot = Integer.MAX_VALUE;	
	
		SimulatedLSIAdapter adapter = new SimulatedLSIAdapter(null, type, ID, 0, JCRM_USER_VERSION, JCRM_USER_VERSION, JCRM_USER_VERSION, slot, true, new LSIAdapterFeatures(type), new InitiatorIDs(), new Progress(), limits);
		adapters.addElement(adapter);

		// If "channels" is missing, the adapter is returned without channels or drives and its
		// status is not updated.
		Vector channels = (Vector)properties.get("channels");
		if(channels==null)
			return adapter;

		Enumeration e = channels.elements();
		while(e.hasMoreElements())
		{
			int channelID = ((Integer)e.nextElement()).intValue();
			int initiatorID = 7;
			int xferSpeed = 40;
			
			SimulatedLSISCSIChannel channel = new SimulatedLSISCSIChannel(adapter, channelID, initiatorID, xferSpeed);
			channel.setParent(adapter.getPhysicalDrivesContainer(), true);
		}

		Vector drives = (Vector)properties.get("drives");
		if(drives==null)
			return adapter;

		Enumeration e1 = drives.elements();
		while(e1.hasMoreElements())
		{
			StringTokenizer st = new StringTokenizer((String)e1.nextElement(), ":");	
			int channelID = Integer.parseInt(st.nextToken());
			int deviceID = Integer.parseInt(st.nextToken());
			int size = Integer.parseInt(st.nextToken());

			adapter.getChannel(channelID);
			// Entries with zero or negative size are skipped, so they add no drive.
			if(size<=0)
				continue;
			// The size field is multiplied by 2048 as a long, so a size of 100 becomes 204800 and
			// large sizes do not overflow int.
			SimulatedLSIHardDrive drive = new SimulatedLSIHardDrive(adapter, adapter.getChannel(channelID), deviceID, size*2048L, 129, "IBM-PSG", JCRMUtil.getNLSString("infoControllerSimulated"), "ABC123", JCRMUtil.getNLSString("infoControllerFirmware"), false, 3, false, false, "", (deviceID==0), Integer.MAX_VALUE, Integer.MAX_VALUE);
			
			// The reserved-space chunk is added before the drive is attached to its channel.
			drive.addReservedSpace(new Chunk(drive.getChannel(), drive, drive.getSize(), 32L, 1, 1));
			drive.setParent(adapter.getChannel(channelID), true);
		}
	
		adapter.updateOverallStatus(true);

		return adapter;
	}

	public ProgressRet checkProgress(int adapterID)
	{
		// Every call reports a new Progress and return code 0, whatever adapter is asked about.
		ProgressRet pRet = new ProgressRet();

		pRet.setProgress(new Progress());
		pRet.setRet(new StorRet(0));
		
		return pRet;

	}

	public StorRet createLogDrv(int adapterID,int arrayID,Vector deviceIDs,int ldID,int ldSizeIN,int raidLevelIN,int optionIN)
	{
		boolean arrayCreated = false;	

		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		
		if(adapter==null)
			return new StorRet(-2, 0, 0, 0, 0, 1);
	
		if(adapter.getLogicalDrive(ldID)!=null)
			return new StorRet(-2, 0, 0, 0, 0, 2);
	
		//collect the requested drives on this adapter
		Vector newOnlineDrives = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDsFilter(deviceIDs));
		// Fails if the list is empty or if any requested ID did not match a drive on this adapter.
		if(deviceIDs.isEmpty() || (deviceIDs.size()!=newOnlineDrives.size()) )
			return new StorRet(-2, 0, 0, 0, 0, 3);
	
		BasicArray array = adapter.getBasicArray(arrayID);
		if(array==null)
		{
			//create the virtual array
			array = new SimulatedLSIBasicArray(adapter, arrayID, 0, 0);
			array.setParent(adapter.getArraysContainer(), true);
			arrayCreated = true;
		}

		//RAID 1 over more than two drives becomes RAID 1E
		if(raidLevelIN==1 && deviceIDs.size()>2)
			raidLevelIN = 11;

		//assign the drives to the array
		Enumeration e = newOnlineDrives.elements();
		while(e.hasMoreElements())
		{
			// Drives that already belong to an array keep their current array and state.
			SimulatedLSIHardDrive drive = (SimulatedLSIHardDrive)e.nextElement();
			if(drive.getArray()!=null)
				continue;
			drive.setArray(array);
			drive.setState(137);
		
			if(raidLevelIN==1)
			{
				// The first and second device IDs get attributes 1 and 2; only exactly two drives
				// reach this point, because more than two were changed to RAID level 11 above.
				DeviceID primary = (DeviceID)deviceIDs.elementAt(0);
				DeviceID secondary = (DeviceID)deviceIDs.elementAt(1);
				if(drive.toDeviceID().equals(primary))
					drive.setRaidAttribute(1);
				else if(drive.toDeviceID().equals(secondary))
					drive.setRaidAttribute(2);
				else
					drive.setRaidAttribute(Integer.MAX_VALUE);
			}
			else
				drive.setRaidAttribute(3);
			// The array gets a clone of the drive, while the adapter keeps the original;
			// setPhysDevState later updates both copies.
			array.add((SimulatedLSIHardDrive)drive.clone());
		}

		int parityspace=0;
		switch(raidLevelIN)
		{
			case 0:
				parityspace=0;
				break;
		
			// Mirrored levels reserve space equal to the logical drive size; any other level adds
			// none.
			case 1:
			case 11:
				parityspace=ldSizeIN;
				break;
		
			default:
				break;
		}
		
		// The total space is split evenly across the drives: for example, 1000 with mirroring on 2
		// drives gives (1000+1000)*2048/2 = 2048000 per drive.
		long chunkSectorSize = (((long)(ldSizeIN+parityspace)) * 2048) / newOnlineDrives.size();
		
		// The space check comes after the drives were assigned, so a newly created array is
		// removed and its drives are reset to state 129 before failing; drives in an existing
		// array stay assigned.
		if((ldSizeIN + parityspace) > array.getFreeSpace())
		{
			if(arrayCreated)
			{
				adapter.removeArray(array);
				Enumeration e1 = newOnlineDrives.elements();
				while(e1.hasMoreElements())
				{
					SimulatedLSIHardDrive drive = (SimulatedLSIHardDrive)e1.nextElement();
					if(drive.getArray()!=array)
						continue;
					drive.setArray(null);
					drive.setState(129);
				}
			}
			return new StorRet(-2, 0, 0, 0, 0, 4);
		}
		
		//mark all logical drives as not the last in the array
		Enumeration e1 = array.getLogicalDriveCollection(null).elements();
		while(e1.hasMoreElements())
		{
			SimulatedBasicLogicalDrive ld = (SimulatedBasicLogicalDrive)e1.nextElement();
			ld.setLastDriveInArray(false);
		}

		//create the logical drive itself
		SimulatedLSIBasicLogicalDrive logdrv = new SimulatedLSIBasicLogicalDrive(adapter, array, ldID, 3, raidLevelIN, ldSizeIN, parityspace, false, 0, true);
		array.add(logdrv);
		((SimulatedLSIBasicArray)array).updateFreeSpace();
		
		//create the chunks for this logical drive
		Enumeration e2 = newOnlineDrives.elements();
		while(e2.hasMoreElements())
		{
			SimulatedLSIHardDrive drive = (SimulatedLSIHardDrive)e2.nextElement();
			// Each drive contributes one chunk of the computed size to the new logical drive.
			Chunk chunk0 = drive.createChunk(chunkSectorSize);
			logdrv.add(chunk0);
		}

		// The adapter's logical drive list gets a clone, while the array holds the original.
		BasicLogicalDrive copy = (BasicLogicalDrive)logdrv.clone();
		copy.setParent(adapter.getLogicalDrivesContainer(), true);
			
		adapter.sortAllChildren();
		adapter.updateOverallStatus(true);
		
		return new StorRet(0);
	}
	
	public StorRet deleteAllArrays(int adapterID)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		
		if(adapter==null)
			return new StorRet(-2);
	
		// Removes every array on the adapter, then recomputes the adapter status.
		adapter.removeAllArrays();

		adapter.updateOverallStatus(true);
		
		return new StorRet(0);
	}
	
	public StorRet deleteArray(int adapterID,int arrayID)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter==null)
			return new StorRet(-2);

		BasicArray array = adapter.getBasicArray(arrayID);
		if(array==null)
			return new StorRet(-2);

		adapter.removeArray(array);

		adapter.updateOverallStatus(true);
		
		return new StorRet(0);
	}
	
	public StorRet deleteLogDrv(int adapterID,int ldID)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		
		if(adapter==null)
			return new StorRet(-2);
	
		LogicalDrive ld = adapter.getLogicalDrive(ldID);
		if(ld==null)
			return new StorRet(-2);
	
		// Removes the logical drive through the adapter, then recomputes the adapter status.
		adapter.removeLogicalDrive((BasicLogicalDrive)ld);
		
		adapter.updateOverallStatus(true);
		
		return new StorRet(0);
	}

    public void destructDllObject()
    {
    }

	public Vector getAdapters()
	{
		// Goes through getConfig, so adapter IDs are renumbered and the last status is recorded as
		// a side effect.
		return getConfig().cloneChildrenVector();
	}
	
	public RaidSystem getConfig()
	{
		// A new RaidSystem is built on each call; with no adapters it is returned as is, without a
		// status update or clone.
		RaidSystem sys = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);
		
		if(adapters.size()==0)
			return sys;
		
		for (int loop = 0; loop < adapters.size(); loop++)
		{
            Adapter adapter = (Adapter) adapters.elementAt(loop);
            // IDs are reassigned from position on each call, so they stay contiguous after the
            // last adapter is removed.
            adapter.setID(loop);
            sys.add(adapter);
		}

		sys.updateOverallStatus(true);
		setLastOverallStatus(sys.getOverallStatus());
		
		// Callers get a clone of the system rather than the one holding the live adapters.
		return (RaidSystem)sys.clone();
	}

	public RaidSystem getConfigAll()
	{
		return getConfig();
	}

	public String getDeviceDriverVersion(int adapterID)
	{
		return JCRM_USER_VERSION;
	}

   	public synchronized Vector getEvents(int adapterID)
	{
		Vector eventVector = new Vector();
		// No events are ever produced; every call returns a new empty vector.
		return eventVector;
	}

	public int getHardDriveWriteCacheEnable(DeviceID device)
	{
		// Returns 2 for every device without looking it up.
		return 2;
	}
	
	public final int getNumAdapters()
	{
		return adapters.size();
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

   	public String getVersion()
	{
		// The result is the user version followed by "*700".
		return JCRM_USER_VERSION + "*" + "700";
	}
	
	public StorRet initializeVirtDev(int adapterID,int virtDevID)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);

		if(adapter==null)
			return new StorRet(-2);

		LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
		if(ld==null)
			return new StorRet(-2);

		// Only checks that the adapter and logical drive exist; no state changes.
		return new StorRet(0);
	}
	
	public StorRet setAttendanceMode(int adapterID,boolean enabled)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter==null)
			return new StorRet(-2);
	
		// Sets flag 103 on the adapter to the requested value.
		adapter.setEnabled(103, enabled);
	
		return new StorRet(0);
	}
	
	public StorRet setPhysDevState(DeviceID physDevID,short action)
	{
		SimulatedLSIAdapter adapter = getAdapter(physDevID.getAdapterID());
		if(adapter==null)
			return new StorRet(-2);
	
		//make sure that the passed physical device exists
		Vector devices = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(physDevID));
		if(devices.isEmpty())
			return new StorRet((action==0)?(0):(-2));
	
		//only certain state transitions are allowed
		SimulatedLSIHardDrive drive = (SimulatedLSIHardDrive)devices.firstElement();
		boolean allowable = false;
		// Allowed moves: 8 to 137 only when the drive is in an array, 129 to 133, 133 to 129, and
		// 137 to 8; any other pair returns -1 without changing anything.
		switch(drive.getState())
		{
			case 8:
				if(action==137 && drive.getArray()!=null)
					allowable=true;
				break;

			case 129:
				if(action==133)
					allowable=true;
				break;

			case 133:
				if(action==129)
					allowable=true;
				break;

			case 137:
				if(action==8)
					allowable=true;
				break;

			default:
				allowable=false;
				break;
		}
		
		if(allowable)
		{
			drive.setState(action); //change the state of the physical drive

			if(drive.getArray() != null)
			{
				// Looks up the array's cloned copy of the same drive, so the array view shows the
				// same state as the adapter view.
				Vector arrayDrives = drive.getArray().getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(drive.toDeviceID()));
				if(!arrayDrives.isEmpty())
				{
					SimulatedLSIHardDrive arrayDrive = (SimulatedLSIHardDrive)arrayDrives.firstElement();
					arrayDrive.setState(action);
				}
			}				
	
			// Hot spares are refreshed before the status update, so the status reflects the new
			// spare set.
			adapter.refreshHotSpares();
			adapter.updateOverallStatus(true);
		
			return new StorRet(0);
		}

		else
			return new StorRet(-1);
	}

	public StorRet setHardDriveWriteCacheEnable(DeviceID physDevID, int newState)
	{
		// Always returns -1, whatever the device or requested state.
		return new StorRet(-1);
	}

	public StorRet identifyLogicalDrive(int adapterID,int virtDevID,short action)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);

		if(adapter==null)
			return new StorRet(-2);
		
		LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
		if(ld==null)
			return new StorRet(-2);
		
		return new StorRet(0);
	}

	public StorRet identifyPhysicalDrive(DeviceID physDevID,short action)
	{
		SimulatedLSIAdapter adapter = getAdapter(physDevID.getAdapterID());
		if(adapter==null)
			return new StorRet(-2);
		
		Vector deviceVector = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(physDevID));
		if(deviceVector.isEmpty())
			return new StorRet(-2);
		
		// Only checks that the device exists; nothing is done to it.
		return new StorRet(0);
	}

	public StorRet identifyStop(int adapterID)
	{
		SimulatedLSIAdapter adapter = getAdapter(adapterID);
		if(adapter==null)
			return new StorRet(-2);
		
		return new StorRet(0);
	}
	
	

	public static void main(String[] args)
	{
		SimulatedLSIDataProc dp = new SimulatedLSIDataProc();
		// No adapters have been added here, so this prints an empty system.
		RaidSystem system = dp.getConfig();
		System.out.println(system.toNestedString(0));
	}
}

/*
 * Wraps a native storage-management library for Java callers, with one Java object per native
 * object. The constructor builds the native object only when the static presence flag is already
 * set, and it records the outcome in olFailId: 0 means built, a nonzero native code means
 * construction failed, and the sentinel means not built or already torn down.
 * isServeRaidDLLPresent, ConstructorOK, DestructDllObject and finalize all read that field, so
 * setServeRaidDLLPresent(true) must run before construction for any native object to exist. Nearly
 * every other public method allocates a fresh StorRet and passes it, with the caller's arguments
 * and holder objects, to a same-named private native method, then returns it. Version, type, limit
 * and address-scheme queries instead return the native int directly.
 */
package com.ibm.sysmgt.storage.base;

import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterIndex;
import com.ibm.sysmgt.storage.api.AdapterInfo;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.AdapterStatistics;
import com.ibm.sysmgt.storage.api.AdapterStatus;
import com.ibm.sysmgt.storage.api.AdapterVPDData;
import com.ibm.sysmgt.storage.api.AddrList;
import com.ibm.sysmgt.storage.api.ArraySize;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.BlVal;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ChannelInfo;
import com.ibm.sysmgt.storage.api.CmndBlk;
import com.ibm.sysmgt.storage.api.DataAddr;
import com.ibm.sysmgt.storage.api.DeviceInfo;
import com.ibm.sysmgt.storage.api.DeviceSize;
import com.ibm.sysmgt.storage.api.DllType;
import com.ibm.sysmgt.storage.api.ElementDescPage;
import com.ibm.sysmgt.storage.api.ExtendedBatteryData;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyStatus;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.IVal;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LVal;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.LoopInfo;
import com.ibm.sysmgt.storage.api.MaxAddr;
import com.ibm.sysmgt.storage.api.PhysicalDeviceStatistics;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.RaidAdapterInfo;
import com.ibm.sysmgt.storage.api.RaidArrayInfo;
import com.ibm.sysmgt.storage.api.RaidConfig;
import com.ibm.sysmgt.storage.api.SVal;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;
import com.ibm.sysmgt.storage.api.StorageDLL_API;
import com.ibm.sysmgt.storage.api.StorageData;
import com.ibm.sysmgt.storage.api.SubSystemInfo;
import com.ibm.sysmgt.storage.api.SubSystemStatus;
import com.ibm.sysmgt.storage.api.VPDData;
import com.ibm.sysmgt.storage.api.Version;
import com.ibm.sysmgt.storage.api.VirtualDeviceInfo;
import com.ibm.sysmgt.storage.api.VirtualDeviceStatistics;

import org.apache.log4j.Logger;

/**
 * Public methods pair with private native methods of the same name, told apart by the native
 * form's leading StorRet parameter. The native library binds to these names, so renaming the
 * native half of a pair breaks the link to its native function.
 */
public class StorageDLL extends StorageData implements StorageDLL_API {

	/**
	 * Shared by all instances and false by default. Until setServeRaidDLLPresent(true) runs, no
	 * constructor calls constructDllObject and isServeRaidDLLPresent returns false.
	 */
	private static boolean serveRaidDLLPresent;

	/**
	 * The constructor sets this to 0 before constructDllObject runs.
	 */
	private int iCppDllPtr;

	/**
	 * Only the value 0 counts as a built native object. The field starts at the nonzero sentinel,
	 * becomes 0 or the native failure code in the constructor, and goes back to the sentinel in
	 * DestructDllObject. Each step replaces the LVal rather than changing it in place.
	 */
	LVal olFailId = new LVal(-999999999L);

	/**
	 * One logger serves the whole class; the constructor's debug message is its only use here.
	 */
	private static Logger logger = Logger.getLogger(StorageDLL.class);
    

	/**
	 *  constructor - constructs an instance of the given dll's native object
	 */
	public StorageDLL(String osDllName) {
		// Zeroed before any native work, so the field has a known value even when the presence
		// flag skips construction.
		iCppDllPtr = 0;

		// The ".dll" suffix goes only into the log text. With a name of xyz the log shows xyz.dll,
		// but constructDllObject still receives xyz.
		logger.debug("Constructor DLL named -> " + osDllName +".dll");

		// The static flag is read once, here. If it is false, olFailId keeps the sentinel, so
		// ConstructorOK and isServeRaidDLLPresent stay false for this instance even if the flag is
		// set later.
		if (serveRaidDLLPresent) {
            
        
			// The native constructor reports its result as an int, and only 0 is treated as
			// success.
			int iRet = constructDllObject(osDllName);
			// Success stores a fresh LVal holding 0. This is the state that lets finalize and
			// DestructDllObject call the native destructor.
			if (0 == iRet) {
				olFailId = new LVal(0L);
			} else {
				// Any nonzero code is kept as is. A return of 5 leaves olFailId at 5, so
				// ConstructorOK returns false and finalize skips the native destroy.
				olFailId = new LVal(iRet);
			}


		}

	}

	//set the state of serveRaid Dll
	public static void setServeRaidDLLPresent(boolean presence) {
		// Static, so the change reaches every instance. Clearing it after construction makes
		// DestructDllObject skip the native destroy for objects already built, but finalize still
		// destroys them because it checks only olFailId.
		serveRaidDLLPresent = presence;
	}

	//Retrieve the state of serveRaid Dll
	public boolean isServeRaidDLLPresent() {
		// The && chain short-circuits. The native cConstructorOK is reached only when the static
		// flag is true and olFailId is 0. A throwaway LVal is passed, so anything native code
		// writes into it is dropped.
		return serveRaidDLLPresent && (olFailId.getLong() == 0) && DLLConstructorOK(new LVal());
	}


	/**
	 * This shows the forwarding pattern used by the StorRet methods below. Allocate a result, hand
	 * it and the caller's arguments to native code, and return it. No check of the presence flag
	 * or olFailId comes first.
	 */
	public StorRet AdapterDeviceCount(StorAddr oAdapAddr, IVal oiAdapDevCount) {

		// A new StorRet on every call means results from separate calls never share an object, and
		// callers may keep them.
		StorRet oStorRet = new StorRet();

		AdapterDeviceCount(	oStorRet, oAdapAddr, oiAdapDevCount);

		return oStorRet;
	}

	/**
	 * The leading StorRet parameter separates this native overload from the public wrapper. If the
	 * native library lacks an implementation, the JVM throws UnsatisfiedLinkError when it is
	 * called.
	 */
	private native void AdapterDeviceCount(StorRet oStorRet, StorAddr oAdapAddr, IVal oiAdapDevCount);

	/**
	 * Same pattern. The caller's IVal holder goes to native code beside the fresh StorRet.
	 */
	public StorRet AdapterDeviceScan(StorAddr oAdapaddr, IVal oiPhysDevicesFound) {

		StorRet oStorRet = new StorRet();

		AdapterDeviceScan(	oStorRet, oAdapaddr, oiPhysDevicesFound);

		return oStorRet;
	}

	private native void AdapterDeviceScan(StorRet oStorRet, StorAddr oAdapaddr, IVal oiPhysDevicesFound);

	/**
	 * Passes the caller's AdapterInfo holder straight through; the Java side makes no null check.
	 */
	public StorRet AdapterInfo(StorAddr oAdapAddr, AdapterInfo oAdapInfo) {

		StorRet oStorRet = new StorRet();

		AdapterInfo(	oStorRet, oAdapAddr, oAdapInfo);

		return oStorRet;
	}

	private native void AdapterInfo(StorRet oStorRet, StorAddr oAdapAddr, AdapterInfo oAdapInfo);

	/**
	 * Forwards the caller's AdapterStatus holder unchanged to the native status call.
	 */
	public StorRet AdapterStatus(StorAddr oAdapAddr, AdapterStatus oAdapStatus) {

		StorRet oStorRet = new StorRet();

		AdapterStatus(	oStorRet, oAdapAddr, oAdapStatus);

		return oStorRet;
	}

	private native void AdapterStatus(StorRet oStorRet, StorAddr oAdapAddr, AdapterStatus oAdapStatus);

	/**
	 * The short state value goes through unchanged, with no range check on the Java side.
	 */
	public StorRet AddPhysDev(StorAddr oPhysDevAddr, short sPhysDevSate) {

		StorRet oStorRet = new StorRet();

		AddPhysDev(	oStorRet, oPhysDevAddr, sPhysDevSate);

		return oStorRet;
	}

	private native void AddPhysDev(StorRet oStorRet, StorAddr oPhysDevAddr, short sPhysDevSate);

	/**
	 * The array is named only by its StorAddr; the RaidArrayInfo holder is handed over as given.
	 */
	public StorRet ArrayInfo(StorAddr oArrayAddr, RaidArrayInfo oArrayInfo) {

		StorRet oStorRet = new StorRet();

		ArrayInfo(	oStorRet, oArrayAddr, oArrayInfo);

		return oStorRet;
	}

	private native void ArrayInfo(StorRet oStorRet, StorAddr oArrayAddr, RaidArrayInfo oArrayInfo);

	/**
	 * One method serves both enable and disable; the boolean goes straight through.
	 */
	public StorRet BatteryBackupCache(StorAddr oAdapAddr, boolean blEnable) {

		StorRet oStorRet = new StorRet();

		BatteryBackupCache(	oStorRet, oAdapAddr, blEnable);

		return oStorRet;
	}

	private native void BatteryBackupCache(StorRet oStorRet, StorAddr oAdapAddr, boolean blEnable);

	/**
	 * Only the fresh StorRet and the adapter address reach native code; there is no separate
	 * output holder.
	 */
	public StorRet BlockBadAdapter(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		BlockBadAdapter(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void BlockBadAdapter(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * The native construction check behind both DLLConstructorOK and isServeRaidDLLPresent.
	 */
	private native boolean cConstructorOK(LVal olFailID);

	/**
	 * Unlike the StorRet natives, the c-prefixed natives return an int status that their public
	 * wrappers pass back unchanged.
	 */
	private native int cGetAddressScheme(StorAddr oMapAddr);

	/**
	 * Backs GetDLLIntfVersion; the caller's Version object goes to native code as is.
	 */
	private native int cGetDLLIntfVersion(Version oVersion);

	private native int cGetDLLType(DllType oDllType);

	private native int cGetDLLVersion(Version oVersion);

	/**
	 * Backs GetMaxValues; the caller's MaxAddr goes to native code as is.
	 */
	private native int cGetMaxValues(MaxAddr oMaxAddr);

	private native int cGetRaidIntfVersion(Version oVersion);

	private native int cGetStorageIntfVersion(Version oVersion);

	private native int cGetSubSysIntfVersion(Version oVersion);

	/**
	 * The caller's AddrList goes through; no size or content is checked in Java.
	 */
	public StorRet ChannelDeviceCount(StorAddr oChanAddr, AddrList oDevAddrList) {

		StorRet oStorRet = new StorRet();

		ChannelDeviceCount(	oStorRet, oChanAddr, oDevAddrList);

		return oStorRet;
	}

	private native void ChannelDeviceCount(StorRet oStorRet, StorAddr oChanAddr, AddrList oDevAddrList);

	/**
	 * Forwards the channel address and ChannelInfo holder in the same order.
	 */
	public StorRet ChannelInfo(StorAddr oChanAddr, ChannelInfo oChanInfo) {

		StorRet oStorRet = new StorRet();

		ChannelInfo(	oStorRet, oChanAddr, oChanInfo);

		return oStorRet;
	}

	private native void ChannelInfo(StorRet oStorRet, StorAddr oChanAddr, ChannelInfo oChanInfo);

	/**
	 * The SVal holder is passed as is; the Java side neither resets nor reads it.
	 */
	public StorRet CheckDriveSelfTestProgress(StorAddr oPhysDevAddr, SVal osPercent) {

		StorRet oStorRet = new StorRet();

		CheckDriveSelfTestProgress(	oStorRet, oPhysDevAddr, osPercent);

		return oStorRet;
	}

	private native void CheckDriveSelfTestProgress(StorRet oStorRet, StorAddr oPhysDevAddr, SVal osPercent);

	/**
	 * Adapter-level progress is passed through a FlashCopyStatus holder; GetFlashCopyStatus uses a
	 * Progress holder instead.
	 */
	public StorRet CheckFlashCopyProgress(StorAddr oAdapAddr, FlashCopyStatus oFlashCopyStatus) {

		StorRet oStorRet = new StorRet();

		CheckFlashCopyProgress(	oStorRet, oAdapAddr, oFlashCopyStatus);

		return oStorRet;
	}

	private native void CheckFlashCopyProgress(StorRet oStorRet, StorAddr oAdapAddr, FlashCopyStatus oFlashCopyStatus);

	/**
	 * Same single-SVal progress shape as the other Check*Progress methods for virtual devices.
	 */
	public StorRet CheckInitializeVirtDevProgress(StorAddr oVirtDevAddr, SVal osPercent) {

		StorRet oStorRet = new StorRet();

		CheckInitializeVirtDevProgress(	oStorRet, oVirtDevAddr, osPercent);

		return oStorRet;
	}

	private native void CheckInitializeVirtDevProgress(StorRet oStorRet, StorAddr oVirtDevAddr, SVal osPercent);

	/**
	 * Forwards the virtual device address and SVal holder unchanged.
	 */
	public StorRet CheckMigrateVirtDevProgress(StorAddr oVirtDevAddr, SVal osPercent) {

		StorRet oStorRet = new StorRet();

		CheckMigrateVirtDevProgress(	oStorRet, oVirtDevAddr, osPercent);

		return oStorRet;
	}

	private native void CheckMigrateVirtDevProgress(StorRet oStorRet, StorAddr oVirtDevAddr, SVal osPercent);

	/**
	 * Fills a Progress holder keyed by adapter address rather than an SVal percentage.
	 */
	public StorRet CheckProgress(StorAddr oAdapAddr, Progress oProgress) {

		StorRet oStorRet = new StorRet();

		CheckProgress(	oStorRet, oAdapAddr, oProgress);

		return oStorRet;
	}

	private native void CheckProgress(StorRet oStorRet, StorAddr oAdapAddr, Progress oProgress);

	/**
	 * Two SVal holders go in a fixed order, percent then status, so swapping the arguments swaps
	 * what each holder receives.
	 */
	public StorRet CheckRebuildProgress(StorAddr oVirtDevAddr, SVal osPercent, SVal osStatus) {

		StorRet oStorRet = new StorRet();

		CheckRebuildProgress(	oStorRet, oVirtDevAddr, osPercent, osStatus);

		return oStorRet;
	}

	private native void CheckRebuildProgress(StorRet oStorRet, StorAddr oVirtDevAddr, SVal osPercent, SVal osStatus);

	/**
	 * Same shape as CheckMigrateVirtDevProgress, with a different native function.
	 */
	public StorRet CheckSynchronizeVirtDevProgress(StorAddr oVirtDevAddr, SVal osPercent) {

		StorRet oStorRet = new StorRet();

		CheckSynchronizeVirtDevProgress(	oStorRet, oVirtDevAddr, osPercent);

		return oStorRet;
	}

	private native void CheckSynchronizeVirtDevProgress(StorRet oStorRet, StorAddr oVirtDevAddr, SVal osPercent);

	/**
	 * Only the adapter address is passed; no partner value goes with it.
	 */
	public StorRet ClearClusterPartnerId(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		ClearClusterPartnerId(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void ClearClusterPartnerId(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * Addressed by physical device, where most RAID configuration calls take an adapter address.
	 */
	public StorRet ClearDeviceRaidConfig(StorAddr oPhysDevAddr) {

		StorRet oStorRet = new StorRet();

		ClearDeviceRaidConfig(	oStorRet, oPhysDevAddr);

		return oStorRet;
	}

	private native void ClearDeviceRaidConfig(StorRet oStorRet, StorAddr oPhysDevAddr);

	/**
	 * Counterpart of SetMergeGroupId; takes just the virtual device address.
	 */
	public StorRet ClearMergeGroupId(StorAddr oVirtDevAddr) {

		StorRet oStorRet = new StorRet();

		ClearMergeGroupId(	oStorRet, oVirtDevAddr);

		return oStorRet;
	}

	private native void ClearMergeGroupId(StorRet oStorRet, StorAddr oVirtDevAddr);

	/**
	 * Called only from the constructor, and only while the static presence flag is true.
	 */
	private native int constructDllObject(String osDllName);

	/**
	 * The answer depends only on the olFailId field recorded at construction and reset at
	 * teardown. The olFailID
	 * argument is neither read nor written, and no native call is made. Compare DLLConstructorOK,
	 * which asks the native side.
	 */
	public boolean ConstructorOK(LVal olFailID) {

		// The field is read on each call, so after DestructDllObject puts back the sentinel this
		// returns false again.
		if (0 != olFailId.l.intValue()) {
			return false;
		}

		return true;
	}

	/**
	 * The physical device list goes through as given; the Java side checks neither its size nor
	 * duplicates.
	 */
	public StorRet CreateArray(StorAddr oAdapAddr, AddrList oPhysDevAddrList) {

		StorRet oStorRet = new StorRet();

		CreateArray(	oStorRet, oAdapAddr, oPhysDevAddrList);

		return oStorRet;
	}

	private native void CreateArray(StorRet oStorRet, StorAddr oAdapAddr, AddrList oPhysDevAddrList);

	/**
	 * Forwards with iOption 0. The first argument is a StorAddr, not a StorRet, so overload
	 * resolution picks the public seven-argument wrapper over the native method of the same arity.
	 */
	public StorRet CreateVirtDev(StorAddr oVirtDevAddr, int iRaidLevel, long lMegaByteSize, long lVirtDevParms, int iPhyDevCount, AddrList oPhysDevAddrList) {

		return CreateVirtDev(	oVirtDevAddr, iRaidLevel, lMegaByteSize, lVirtDevParms, iPhyDevCount, oPhysDevAddrList, 0);

	}

	private native void CreateVirtDev(	StorRet oStorRet, StorAddr oVirtDevAddr, int iRaidLevel, long lMegaByteSize, long lVirtDevParms, int iPhyDevCount, AddrList oPhysDevAddrList);

	/**
	 * Seven caller arguments plus the fresh StorRet go to the eight-parameter native method in the
	 * order received.
	 */
	public StorRet CreateVirtDev(StorAddr oVirtDevAddr, int iRaidLevel, long lMegaByteSize, long lVirtDevParms, int iPhyDevCount, AddrList oPhysDevAddrList, int iOption) {

		StorRet oStorRet = new StorRet();

		CreateVirtDev(	oStorRet, oVirtDevAddr, iRaidLevel, lMegaByteSize, lVirtDevParms, iPhyDevCount, oPhysDevAddrList, iOption);

		return oStorRet;
	}

	private native void CreateVirtDev(	StorRet oStorRet, StorAddr oVirtDevAddr, int iRaidLevel, long lMegaByteSize, long lVirtDevParms, int iPhyDevCount, AddrList oPhysDevAddrList, int iOption);

	/**
	 * The count and the list travel as separate arguments; Java does not check iVirtDevCount
	 * against oVirtDevAddrList.
	 */
	public StorRet CreateVirtDevHld(StorAddr oVirtDevAddr, long lMegaByteSize, int iVirtDevCount, AddrList oVirtDevAddrList) {

		StorRet oStorRet = new StorRet();

		CreateVirtDevHld(	oStorRet, oVirtDevAddr, lMegaByteSize, iVirtDevCount, oVirtDevAddrList);

		return oStorRet;
	}

	private native void CreateVirtDevHld(StorRet oStorRet, StorAddr oVirtDevAddr, long lMegaByteSize, int iVirtDevCount, AddrList oVirtDevAddrList);

	/**
	 * The array is named by its adapter address plus an int number, not by its own StorAddr as in
	 * ArrayInfo.
	 */
	public StorRet DeleteArray(StorAddr oAdapAddr, int iArrayNum) {

		StorRet oStorRet = new StorRet();

		DeleteArray(	oStorRet, oAdapAddr, iArrayNum);

		return oStorRet;
	}

	private native void DeleteArray(StorRet oStorRet, StorAddr oAdapAddr, int iArrayNum);

	/**
	 * Takes no option; DeleteVirtDevOption is the form that passes a short option to native code.
	 */
	public StorRet DeleteVirtDev(StorAddr oVirtDevAddr) {

		StorRet oStorRet = new StorRet();

		DeleteVirtDev(	oStorRet, oVirtDevAddr);

		return oStorRet;
	}

	private native void DeleteVirtDev(StorRet oStorRet, StorAddr oVirtDevAddr);
    
	/**
	 * The short option reaches native code unchanged, with no value check here.
	 */
	public StorRet DeleteVirtDevOption(StorAddr oVirtDevAddr, short option) {

		StorRet oStorRet = new StorRet();

		DeleteVirtDevOption(oStorRet, oVirtDevAddr, option);

		return oStorRet;
	}

	private native void DeleteVirtDevOption(StorRet oStorRet, StorAddr oVirtDevAddr, short option);

	/**
	 * Native destroy. Both DestructDllObject and finalize call it, but only DestructDllObject
	 * checks presence first.
	 */
	private native int destructDllObject();

	public void DestructDllObject() {
		// isServeRaidDLLPresent includes a native cConstructorOK call. When it returns false,
		// nothing happens and olFailId keeps its value.
		if (isServeRaidDLLPresent() == true) {

			// Destroy first, then put back the sentinel. Because of that order, a later finalize
			// or a second DestructDllObject sees a nonzero field and does not destroy again.
			destructDllObject();
			olFailId = new LVal(-999999999L);

		}
	}

	/**
	 * Fills the caller's DeviceSize holder; GetVirtDevSize and SubSystemDeviceCapacity use the
	 * same holder type.
	 */
	public StorRet DeviceCapacity(StorAddr oDevAddr, DeviceSize oDevSize) {

		StorRet oStorRet = new StorRet();

		DeviceCapacity(	oStorRet, oDevAddr, oDevSize);

		return oStorRet;
	}

	private native void  DeviceCapacity(StorRet oStorRet, StorAddr oDevAddr, DeviceSize  oDevSize);

	/**
	 * The caller's DeviceInfo holder goes through; SubSystemDeviceInfo uses the same type.
	 */
	public StorRet DeviceInfo(StorAddr oDevAddr, DeviceInfo oDevInfo) {

		StorRet oStorRet = new StorRet();

		DeviceInfo(	oStorRet, oDevAddr, oDevInfo);

		return oStorRet;
	}

	private native void DeviceInfo(StorRet oStorRet, StorAddr oDevAddr, DeviceInfo oDevInfo);

	/**
	 * The device type comes back in an IVal; SubSystemDeviceType uses an SVal instead.
	 */
	public StorRet DeviceType(StorAddr oDevAddr, IVal oiDevType) {

		StorRet oStorRet = new StorRet();

		DeviceType(	oStorRet, oDevAddr, oiDevType);

		return oStorRet;
	}

	private native void DeviceType(StorRet oStorRet, StorAddr oDevAddr, IVal oiDevType);

	/**
	 * Unlike ConstructorOK, this asks native code and passes the caller's LVal on, so any value
	 * native code stores there reaches the caller.
	 */
	public boolean DLLConstructorOK(LVal olFailID) {
		return cConstructorOK(olFailID);
	}

	/**
	 * Source address first, destination second.
	 */
	public StorRet DuplicateVirtDev(StorAddr oFromVirtDevAddr, StorAddr oToVirtDevAddr) {

		StorRet oStorRet = new StorRet();

		DuplicateVirtDev(	oStorRet, oFromVirtDevAddr, oToVirtDevAddr);

		return oStorRet;
	}

	private native void DuplicateVirtDev(StorRet oStorRet, StorAddr oFromVirtDevAddr, StorAddr oToVirtDevAddr);

	/**
	 * Three shorts go in a fixed order: control, type, mode. None is range-checked here.
	 */
	public StorRet DriveSelfTest(StorAddr oPhysDevAddr, short sControl, short sType, short sMode) {

		StorRet oStorRet = new StorRet();

		DriveSelfTest(	oStorRet, oPhysDevAddr, sControl, sType, sMode);

		return oStorRet;
	}

	private native void DriveSelfTest(StorRet oStorRet, StorAddr oPhysDevAddr, short sControl, short sType, short sMode);

	/**
	 * The log type short picks which log native code clears; Java passes it unchanged.
	 */
	public StorRet EraseAdapterEventLog(StorAddr oAdapAddr, short sEventLogType) {

		StorRet oStorRet = new StorRet();

		EraseAdapterEventLog(	oStorRet, oAdapAddr, sEventLogType);

		return oStorRet;
	}

	private native void EraseAdapterEventLog(StorRet oStorRet, StorAddr oAdapAddr, short sEventLogType);

	/**
	 * Same log-type shape as EraseAdapterEventLog, addressed by physical device.
	 */
	public StorRet ErasePhysDevEventLog(StorAddr oPhysDevAddr, short sEventLogType) {

		StorRet oStorRet = new StorRet();

		ErasePhysDevEventLog(	oStorRet, oPhysDevAddr, sEventLogType);

		return oStorRet;
	}

	private native void ErasePhysDevEventLog(StorRet oStorRet, StorAddr oPhysDevAddr, short sEventLogType);

	/**
	 * Same log-type shape, addressed by subsystem.
	 */
	public StorRet EraseSubSystemEventLog(StorAddr oSubSysAddr, short sEventLogType) {

		StorRet oStorRet = new StorRet();

		EraseSubSystemEventLog(	oStorRet, oSubSysAddr, sEventLogType);

		return oStorRet;
	}

	private native void EraseSubSystemEventLog(StorRet oStorRet, StorAddr oSubSysAddr, short sEventLogType);

	/**
	 * Ten arguments reach native code in the order given. The timeout and retry longs are not
	 * bounded in Java. blXferDirIn and blStatReq are the only direction and status flags, and the
	 * three ByteBlk buffers are passed as the caller allocated them.
	 */
	public StorRet ExecAdapterCmnd(StorAddr oAdapAddr, CmndBlk oCmndBlock, ByteBlk  oInputBlock, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long  lTimeOut, long  lRetry, boolean  blXferDirIn, boolean  blStatReq) {

		StorRet oStorRet = new StorRet();

		ExecAdapterCmnd(	oStorRet, oAdapAddr, oCmndBlock, oInputBlock, oOutputBlock, oStatusBlock, lTimeOut, lRetry, blXferDirIn, blStatReq);

		return oStorRet;
	}

	private native void ExecAdapterCmnd(StorRet oStorRet, StorAddr oAdapAddr, CmndBlk oCmndBlock, ByteBlk  oInputBlock, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long  lTimeOut, long  lRetry, boolean  blXferDirIn, boolean  blStatReq);

	/**
	 * Same argument list as ExecAdapterCmnd, sent to a device address.
	 */
	public StorRet ExecDeviceCmnd(StorAddr oDevAddr, CmndBlk oCmndBlock, ByteBlk  oInputBlock, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long  lTimeOut, long  lRetry, boolean  blXferDirIn, boolean  blStatReq) {

		StorRet oStorRet = new StorRet();

		ExecDeviceCmnd(	oStorRet, oDevAddr, oCmndBlock, oInputBlock, oOutputBlock, oStatusBlock, lTimeOut, lRetry, blXferDirIn, blStatReq);

		return oStorRet;
	}

	private native void ExecDeviceCmnd(StorRet oStorRet, StorAddr oDevAddr, CmndBlk oCmndBlock, ByteBlk  oInputBlock, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long  lTimeOut, long  lRetry, boolean  blXferDirIn, boolean  blStatReq);

	/**
	 * Same argument list again, sent to a subsystem address.
	 */
	public StorRet ExecSubSystemCmnd(StorAddr oSubSysAddr, CmndBlk oCmndBlock, ByteBlk  oInputBlock, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long  lTimeOut, long  lRetry, boolean  blXferDirIn, boolean  blStatReq) {

		StorRet oStorRet = new StorRet();

		ExecSubSystemCmnd(	oStorRet, oSubSysAddr, oCmndBlock, oInputBlock, oOutputBlock, oStatusBlock, lTimeOut, lRetry, blXferDirIn, blStatReq);

		return oStorRet;
	}

	private native void ExecSubSystemCmnd(StorRet oStorRet, StorAddr oSubSysAddr, CmndBlk oCmndBlock, ByteBlk  oInputBlock, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long  lTimeOut, long  lRetry, boolean  blXferDirIn, boolean  blStatReq);

	/**
	 * The test number and loop count go through as longs without checks.
	 */
	public StorRet ExecuteAdapterDiagnostics(StorAddr oAdapAddr, long  lDiagTestNum, long  lLoopCount) {

		StorRet oStorRet = new StorRet();

		ExecuteAdapterDiagnostics(	oStorRet, oAdapAddr, lDiagTestNum, lLoopCount);

		return oStorRet;
	}

	private native void ExecuteAdapterDiagnostics(StorRet oStorRet, StorAddr oAdapAddr, long  lDiagTestNum, long  lLoopCount);

	/**
	 * Same shape as the adapter diagnostics, with device addressing.
	 */
	public StorRet ExecuteDeviceDiagnostics(StorAddr oDevAddr, long ulDiagTestNum, long ulLoopCount) {

		StorRet oStorRet = new StorRet();

		ExecuteDeviceDiagnostics(	oStorRet, oDevAddr, ulDiagTestNum, ulLoopCount);

		return oStorRet;
	}

	private native void ExecuteDeviceDiagnostics(StorRet oStorRet, StorAddr oDevAddr, long ulDiagTestNum, long ulLoopCount);

	/**
	 * Same shape, with subsystem addressing.
	 */
	public StorRet ExecuteSubSystemDiagnostics(StorAddr oSubSysAddr, long  lDiagTestNum, long  lLoopCount) {

		StorRet oStorRet = new StorRet();

		ExecuteSubSystemDiagnostics(	oStorRet, oSubSysAddr, lDiagTestNum, lLoopCount);

		return oStorRet;
	}

	private native void ExecuteSubSystemDiagnostics(StorRet oStorRet, StorAddr oSubSysAddr, long  lDiagTestNum, long  lLoopCount);

	/**
	 * The public name starts lowercase and the native starts uppercase. Java names are
	 * case-sensitive, so these are two distinct methods, not overloads.
	 */
	public StorRet failActiveToPassive(StorAddr oAdapAddrActive) {

		StorRet oStorRet = new StorRet();

		FailActiveToPassive(	oStorRet, oAdapAddrActive);

		return oStorRet;
	}

	private native void FailActiveToPassive(StorRet oStorRet, StorAddr oAdapAddrActive);

	/**
	 * Runs when the garbage collector finalizes the instance. It calls the native destructor
	 * directly, without the presence check that DestructDllObject performs, and only while the
	 * native object is built and not yet torn down.
	 */
	protected void finalize() {
		// olFailId is nonzero after a failed or skipped construction, and after DestructDllObject.
		// In all three cases this skips the native destroy.
		if (0 == olFailId.getLong()) {
			destructDllObject();
		}
	}

	/**
	 * Takes no address; only the StorRet and the caller's HotPCISlots holder reach native code.
	 */
	public StorRet FindHotPCISlots(HotPCISlots oHotSlots) {

		StorRet oStorRet = new StorRet();

		FindHotPCISlots(	oStorRet, oHotSlots);

		return oStorRet;
	}

	private native void FindHotPCISlots(StorRet oStorRet, HotPCISlots oHotSlots);

	/**
	 * Only the device address is handed over; there is no option or confirmation argument.
	 */
	public StorRet FormatDevice(StorAddr oDevAddr) {

		StorRet oStorRet = new StorRet();

		FormatDevice(	oStorRet, oDevAddr);

		return oStorRet;
	}

	private native void FormatDevice(StorRet oStorRet, StorAddr oDevAddr);

	/**
	 * The caller's ByteBlk receives the log, and the short picks the log type; both go through as
	 * given.
	 */
	public StorRet GetAdapterEventLog(StorAddr oAdapAddr, ByteBlk  oEventLog, short sEventLogType) {

		StorRet oStorRet = new StorRet();

		GetAdapterEventLog(	oStorRet, oAdapAddr, oEventLog, sEventLogType);

		return oStorRet;
	}

	private native void GetAdapterEventLog(StorRet oStorRet, StorAddr oAdapAddr, ByteBlk  oEventLog, short sEventLogType);

	/**
	 * blDrive is forwarded with the RaidConfig holder; how native code uses it is not visible
	 * here.
	 */
	public StorRet GetAdapterRaidConfig(StorAddr oAdapAddr, RaidConfig oRaidConfig, boolean blDrive) {

		StorRet oStorRet = new StorRet();

		GetAdapterRaidConfig(	oStorRet, oAdapAddr, oRaidConfig, blDrive);

		return oStorRet;
	}

	private native void GetAdapterRaidConfig(StorRet oStorRet, StorAddr oAdapAddr, RaidConfig oRaidConfig, boolean blDrive);

	/**
	 * Forwards the adapter address and AdapterStatistics holder unchanged.
	 */
	public StorRet GetAdapterStatistics(StorAddr oAdapAddr, AdapterStatistics oAdapStats) {

		StorRet oStorRet = new StorRet();

		GetAdapterStatistics(	oStorRet, oAdapAddr, oAdapStats);

		return oStorRet;
	}

	private native void GetAdapterStatistics(StorRet oStorRet, StorAddr oAdapAddr, AdapterStatistics oAdapStats);

	/**
	 * Forwards to a native method with a different name, GetAdapterFruData. Renaming this wrapper
	 * leaves the native binding intact, but renaming the native method does not.
	 */
	public StorRet GetAdapterVPDData(StorAddr oAdapAddr, AdapterVPDData oVPDData) {

		StorRet oStorRet = new StorRet();

		GetAdapterFruData(	oStorRet, oAdapAddr, oVPDData);

		return oStorRet;
	}

	private native void GetAdapterFruData(StorRet oStorRet, StorAddr oAdapAddr, AdapterVPDData oVPDData);

	/**
	 * Forwards the ExtendedBatteryData holder unchanged.
	 */
	public StorRet GetExtendedBatteryData(StorAddr oAdapAddr, ExtendedBatteryData oData) {

		StorRet oStorRet = new StorRet();

		GetExtendedBatteryData(	oStorRet, oAdapAddr, oData);

		return oStorRet;
	}

	private native void GetExtendedBatteryData(StorRet oStorRet, StorAddr oAdapAddr, ExtendedBatteryData oData);

	/**
	 * Returns the native int as is; no StorRet is created.
	 */
	public int GetAddressScheme(StorAddr oMapAddr) {

		return cGetAddressScheme(oMapAddr);
	}

	/**
	 * The only holder passed is the AddrList, which native code receives alongside the StorRet.
	 */
	public StorRet GetArrayCount(StorAddr oAdapAddr, AddrList oArrayAddrList) {

		StorRet oStorRet = new StorRet();

		GetArrayCount(	oStorRet, oAdapAddr, oArrayAddrList);

		return oStorRet;
	}

	private native void GetArrayCount(StorRet oStorRet, StorAddr oAdapAddr, AddrList oArrayAddrList);

	/**
	 * Same AddrList shape, keyed by array address.
	 */
	public StorRet GetArrayPhysDevCount(StorAddr oArrayAddr, AddrList oPhysDevAddrList) {

		StorRet oStorRet = new StorRet();

		GetArrayPhysDevCount(	oStorRet, oArrayAddr, oPhysDevAddrList);

		return oStorRet;
	}

	private native void GetArrayPhysDevCount(StorRet oStorRet, StorAddr oArrayAddr, AddrList oPhysDevAddrList);

	/**
	 * Same AddrList shape, for the array's virtual devices.
	 */
	public StorRet GetArrayVirtDevCount(StorAddr oArrayAddr, AddrList oVirtDevAddrList) {

		StorRet oStorRet = new StorRet();

		GetArrayVirtDevCount(	oStorRet, oArrayAddr, oVirtDevAddrList);

		return oStorRet;
	}

	private native void GetArrayVirtDevCount(StorRet oStorRet, StorAddr oArrayAddr, AddrList oVirtDevAddrList);

	/**
	 * Forwards the BBCacheInfo holder unchanged.
	 */
	public StorRet GetBBCacheInfo(StorAddr oAdapAddr, BBCacheInfo cacheInfo) {

		StorRet oStorRet = new StorRet();

		GetBBCacheInfo(	oStorRet, oAdapAddr, cacheInfo);

		return oStorRet;
	}

	private native void GetBBCacheInfo(StorRet oStorRet, StorAddr oAdapAddr, BBCacheInfo cacheInfo);

	/**
	 * Reads into a ByteBlk, while SetClusterPartnerId takes a String, so the two are not symmetric
	 * in type.
	 */
	public StorRet GetClusterPartnerId(StorAddr oAdapAddr, ByteBlk oPartnerIdNullTerm) {

		StorRet oStorRet = new StorRet();

		GetClusterPartnerId(	oStorRet, oAdapAddr, oPartnerIdNullTerm);

		return oStorRet;
	}

	private native void GetClusterPartnerId(StorRet oStorRet, StorAddr oAdapAddr, ByteBlk oPartnerIdNullTerm);

	/**
	 * Overloaded by arity: this form has no adapter address, and the next one takes one. Both
	 * return the native int.
	 */
	public int GetDeviceDriverVersion(Version oVersion) {

		return cGetDeviceDriverVersion(oVersion);
	}

	private native int cGetDeviceDriverVersion(Version oVersion);

	/**
	 * Adapter-specific form; resolves to the two-argument native overload.
	 */
	public int GetDeviceDriverVersion(StorAddr oAdapAddr, Version oVersion) {

		return cGetDeviceDriverVersion(oAdapAddr, oVersion);
	}

	private native int cGetDeviceDriverVersion(StorAddr oAdapAddr, Version oVersion);

	/**
	 * Returns the native int directly.
	 */
	public int GetClusterDllVersion(Version oVersion) {

		return cGetClusterDllVersion(oVersion);
	}

	private native int cGetClusterDllVersion(Version oVersion);

	/**
	 * Takes no address; the answer comes back through the BlVal holder alongside the StorRet.
	 */
	public StorRet GetAdapterChangeStatus(BlVal isChanged) {

		StorRet oStorRet = new StorRet();

		GetAdapterChangeStatus(	oStorRet, isChanged);

		return oStorRet;
	}

	private native void GetAdapterChangeStatus(StorRet oStorRet, BlVal isChanged);

	/**
	 * Forwards the PhysicalDeviceStatistics holder unchanged.
	 */
	public StorRet GetDeviceStatistics(StorAddr oDevAddr, PhysicalDeviceStatistics oPhysDevStats) {

		StorRet oStorRet = new StorRet();

		GetDeviceStatistics(	oStorRet, oDevAddr, oPhysDevStats);

		return oStorRet;
	}

	private native void GetDeviceStatistics(StorRet oStorRet, StorAddr oDevAddr, PhysicalDeviceStatistics oPhysDevStats);

	/**
	 * Two holders go in the order log buffer, then result SVal.
	 */
	public StorRet GetDriveSelfTestLog(StorAddr oPhysDevAddr, ByteBlk oSelfTestLog, SVal result) {

		StorRet oStorRet = new StorRet();

		GetDriveSelfTestLog(	oStorRet,oPhysDevAddr, oSelfTestLog, result);

		return oStorRet;
	}

	private native void GetDriveSelfTestLog(StorRet oStorRet, StorAddr oPhysDevAddr, ByteBlk oSelfTestLog, SVal result);

	/**
	 * Returns the native int directly; the Version holder is passed as is.
	 */
	public int GetDLLIntfVersion(Version oVersion) {

		return cGetDLLIntfVersion(oVersion);
	}

	/**
	 * Returns the native int; the DllType holder is passed as is.
	 */
	public int GetDLLType(DllType oDllType) {

		return cGetDLLType(oDllType);
	}

	/**
	 * Returns the native int; the Version holder is passed as is.
	 */
	public int GetDLLVersion(Version oVersion) {

		return cGetDLLVersion(oVersion);
	}

	/**
	 * Forwards the FailoverInfo holder unchanged.
	 */
	public StorRet GetFailoverInfo(StorAddr oAdapAddr, FailoverInfo oFailoverInfo) {

		StorRet oStorRet = new StorRet();

		GetFailoverInfo(	oStorRet, oAdapAddr, oFailoverInfo);

		return oStorRet;
	}

	private native void GetFailoverInfo(StorRet oStorRet, StorAddr oAdapAddr, FailoverInfo oFailoverInfo);

	/**
	 * Only the StorRet and the adapter address go to native code; there is no separate holder for
	 * the virtual device.
	 */
	public StorRet GetFirstVirtDev(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		GetFirstVirtDev(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void GetFirstVirtDev(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * The int option goes through unchanged with a Progress holder; CheckFlashCopyProgress uses
	 * FlashCopyStatus instead.
	 */
	public StorRet GetFlashCopyStatus(StorAddr oAdapAddr, Progress oProgress, int option) {

		StorRet oStorRet = new StorRet();

		GetFlashCopyStatus(	oStorRet, oAdapAddr, oProgress, option);

		return oStorRet;
	}

	private native void GetFlashCopyStatus(StorRet oStorRet, StorAddr oAdapAddr, Progress oProgress, int option);

	/**
	 * Forwards the InitiatorIDs holder unchanged.
	 */
	public StorRet GetInitiatorIDs(StorAddr oAdapAddr, InitiatorIDs IDs) {

		StorRet oStorRet = new StorRet();

		GetInitiatorIDs(	oStorRet, oAdapAddr, IDs);

		return oStorRet;
	}

	private native void GetInitiatorIDs(StorRet oStorRet, StorAddr oAdapAddr, InitiatorIDs IDs);

	/**
	 * Only the adapter address reaches native code; no time value is supplied from Java.
	 */
	public StorRet TimeStampFirmware(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		TimeStampFirmware(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void TimeStampFirmware(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * The caller's LVal goes to native code as the status holder.
	 */
	public StorRet CheckCodeVersions(StorAddr oAdapAddr, LVal status) {

		StorRet oStorRet = new StorRet();

		CheckCodeVersions(	oStorRet, oAdapAddr, status);

		return oStorRet;
	}

	private native void CheckCodeVersions(StorRet oStorRet, StorAddr oAdapAddr, LVal status);

	/**
	 * Same shape as GetFirstVirtDev: address in, StorRet out.
	 */
	public StorRet GetLastVirtDev(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		GetLastVirtDev(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void GetLastVirtDev(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * Takes no address; only StorRet and the AdapterLimits holder are passed.
	 */
	public StorRet GetLimits(AdapterLimits oLimits) {

		StorRet oStorRet = new StorRet();

		GetLimits(	oStorRet, oLimits);

		return oStorRet;
	}

		private native void GetLimits(StorRet oStorRet, AdapterLimits oLimits);

	/**
	 * Returns the native int; the MaxAddr holder is passed as is.
	 */
	public int GetMaxValues(MaxAddr oMaxAddr) {

		return cGetMaxValues(oMaxAddr);
	}

	/**
	 * Same buffer-plus-log-type shape as GetAdapterEventLog.
	 */
	public StorRet GetPhysDevEventLog(StorAddr oPhysDevAddr, ByteBlk  oEventLog, short sEventLogType) {

		StorRet oStorRet = new StorRet();

		GetPhysDevEventLog(	oStorRet, oPhysDevAddr, oEventLog, sEventLogType);

		return oStorRet;
	}

	private native void GetPhysDevEventLog(StorRet oStorRet, StorAddr oPhysDevAddr, ByteBlk  oEventLog, short sEventLogType);

	/**
	 * Reads the state into an SVal, while SetPhysDevState takes a plain short.
	 */
	public StorRet GetPhysDevState(StorAddr oPhysDevAddr, SVal osPhysDevSate) {

		StorRet oStorRet = new StorRet();

		GetPhysDevState(	oStorRet, oPhysDevAddr, osPhysDevSate);

		return oStorRet;
	}

	private native void GetPhysDevState(StorRet oStorRet, StorAddr oPhysDevAddr, SVal osPhysDevSate);

	/**
	 * Returns the native int directly.
	 */
	public int GetRaidIntfVersion(Version oVersion) {

		return cGetRaidIntfVersion(oVersion);
	}

	/**
	 * Statistics come back as raw bytes in a ByteBlk, not in a typed holder.
	 */
	public StorRet GetRaidStatistics(StorAddr oAdapAddr, ByteBlk  oRaidStats) {

		StorRet oStorRet = new StorRet();

		GetRaidStatistics(	oStorRet, oAdapAddr, oRaidStats);

		return oStorRet;
	}

	private native void GetRaidStatistics(StorRet oStorRet, StorAddr oAdapAddr, ByteBlk  oRaidStats);

	/**
	 * Forwards the SafteConfig holder unchanged.
	 */
	public StorRet GetSafteConfig(StorAddr oDevAddr, SafteConfig oSafteConfig) {

		StorRet oStorRet = new StorRet();

		GetSafteConfig(	oStorRet, oDevAddr, oSafteConfig);

		return oStorRet;
	}

	private native void GetSafteConfig(StorRet oStorRet, StorAddr oDevAddr, SafteConfig oSafteConfig);

	/**
	 * Two holders go in order: the IVal count, then the AddrList.
	 */
	public StorRet GetSafteCount(StorAddr oChanAddr, IVal iSafteCount, AddrList oDevAddrList) {

		StorRet oStorRet = new StorRet();

		GetSafteCount(	oStorRet, oChanAddr, iSafteCount, oDevAddrList);

		return oStorRet;
	}

	private native void GetSafteCount(StorRet oStorRet, StorAddr oChanAddr, IVal iSafteCount, AddrList oDevAddrList);

	/**
	 * Forwards the SafteStatus holder unchanged.
	 */
	public StorRet GetSafteStatus(StorAddr oDevAddr, SafteStatus oSafteStatus) {

		StorRet oStorRet = new StorRet();

		GetSafteStatus(	oStorRet, oDevAddr, oSafteStatus);

		return oStorRet;
	}

	private native void GetSafteStatus(StorRet oStorRet, StorAddr oDevAddr, SafteStatus oSafteStatus);

	/**
	 * Forwards the ElementDescPage holder unchanged.
	 */
	public StorRet GetSesElementDesc(StorAddr oDevAddr, ElementDescPage oElemDescPg) {

		StorRet oStorRet = new StorRet();

		GetSesElementDesc(	oStorRet, oDevAddr, oElemDescPg);

		return oStorRet;
	}

	private native void GetSesElementDesc(StorRet oStorRet, StorAddr oDevAddr, ElementDescPage oElemDescPg);

	/**
	 * The same IVal type serves as the holder here and as the input in SetSharedDeviceId.
	 */
	public StorRet GetSharedDeviceId(StorAddr oPhysDevAddr, IVal oiOptions) {

		StorRet oStorRet = new StorRet();

		GetSharedDeviceId(	oStorRet, oPhysDevAddr, oiOptions);

		return oStorRet;
	}

	private native void GetSharedDeviceId(StorRet oStorRet, StorAddr oPhysDevAddr, IVal oiOptions);

	/**
	 * Takes a slot number with no holder, so only the StorRet and the address object reach native
	 * code.
	 */
	public StorRet GetSlotPowerState(StorAddr oAdapAddr, int iLogicalSlotNumber) {

		StorRet oStorRet = new StorRet();

		GetSlotPowerState(	oStorRet, oAdapAddr, iLogicalSlotNumber);

		return oStorRet;
	}

	private native void GetSlotPowerState(StorRet oStorRet, StorAddr oAdapAddr, int iLogicalSlotNumber);

	/**
	 * Returns the native int directly.
	 */
	public int GetStorageIntfVersion(Version oVersion) {

		return cGetStorageIntfVersion(oVersion);
	}

	/**
	 * Returns the native int directly.
	 */
	public int GetSubSysIntfVersion(Version oVersion) {

		return cGetSubSysIntfVersion(oVersion);
	}

	/**
	 * Config comes back as raw bytes; SetSubSystemConfig takes a ByteBlk of the same type.
	 */
	public StorRet GetSubSystemConfig(StorAddr oSubSysAddr, ByteBlk  oConfig) {

		StorRet oStorRet = new StorRet();

		GetSubSystemConfig(	oStorRet, oSubSysAddr, oConfig);

		return oStorRet;
	}

	private native void GetSubSystemConfig(StorRet oStorRet, StorAddr oSubSysAddr, ByteBlk  oConfig);

	/**
	 * Same buffer-plus-log-type shape, with subsystem addressing.
	 */
	public StorRet GetSubSystemEventLog(StorAddr oSubSysAddr, ByteBlk  oEventLog, short sEventLogType) {

		StorRet oStorRet = new StorRet();

		GetSubSystemEventLog(	oStorRet, oSubSysAddr, oEventLog, sEventLogType);

		return oStorRet;
	}

	private native void GetSubSystemEventLog(StorRet oStorRet, StorAddr oSubSysAddr, ByteBlk  oEventLog, short sEventLogType);

	/**
	 * Raw-byte statistics, like GetRaidStatistics.
	 */
	public StorRet GetSubSystemStatistics(StorAddr oSubSysAddr, ByteBlk  oSubSysStats) {

		StorRet oStorRet = new StorRet();

		GetSubSystemStatistics(	oStorRet, oSubSysAddr, oSubSysStats);

		return oStorRet;
	}

	private native void GetSubSystemStatistics(StorRet oStorRet, StorAddr oSubSysAddr, ByteBlk  oSubSysStats);

	/**
	 * Forwards the AdapterFeatures holder unchanged.
	 */
	public StorRet GetSupportedFeatures(StorAddr oAdapAddr, AdapterFeatures oAdapFeatures) {

		StorRet oStorRet = new StorRet();

		GetSupportedFeatures(	oStorRet, oAdapAddr, oAdapFeatures);

		return oStorRet;
	}

	private native void GetSupportedFeatures(StorRet oStorRet, StorAddr oAdapAddr, AdapterFeatures oAdapFeatures);

	/**
	 * Forwards the VPDData holder unchanged.
	 */
	public StorRet GetSystemVPD(StorAddr oDevAddr, VPDData oVPDData) {

		StorRet oStorRet = new StorRet();

		GetSystemVPD(	oStorRet, oDevAddr, oVPDData);

		return oStorRet;
	}

	private native void GetSystemVPD(StorRet oStorRet, StorAddr oDevAddr, VPDData oVPDData);

	/**
	 * Same AddrList shape as GetArrayVirtDevCount, keyed by adapter.
	 */
	public StorRet GetVirtDevCount(StorAddr oAdapAddr, AddrList oVirtDevAddrList) {

		StorRet oStorRet = new StorRet();

		GetVirtDevCount(	oStorRet, oAdapAddr, oVirtDevAddrList);

		return oStorRet;
	}

	private native void GetVirtDevCount(StorRet oStorRet, StorAddr oAdapAddr, AddrList oVirtDevAddrList);

	/**
	 * Forwards the VirtualDeviceInfo holder unchanged.
	 */
	public StorRet GetVirtDevInfo(StorAddr oVirtDevAddr, VirtualDeviceInfo oVirtDevInfo) {

		StorRet oStorRet = new StorRet();

		GetVirtDevInfo(	oStorRet, oVirtDevAddr, oVirtDevInfo);

		return oStorRet;
	}

	private native void GetVirtDevInfo(StorRet oStorRet, StorAddr oVirtDevAddr, VirtualDeviceInfo oVirtDevInfo);

	/**
	 * The int Option and the LdTable holder reach native code in the order given.
	 */
	public StorRet GetVirtDevLdTable(StorAddr oSubSysAddr, LdTable ldTable, int Option) {

		StorRet oStorRet = new StorRet();

		GetVirtDevLdTable(	oStorRet, oSubSysAddr, ldTable, Option);

		return oStorRet;
	}

	private native void GetVirtDevLdTable(StorRet oStorRet, StorAddr oSubSysAddr, LdTable ldTable,int Option);

	/**
	 * Uses the DeviceSize holder type also used for physical device capacity.
	 */
	public StorRet GetVirtDevSize(StorAddr oVirtDevAddr, DeviceSize oVirtDevSize) {

		StorRet oStorRet = new StorRet();

		GetVirtDevSize(	oStorRet, oVirtDevAddr, oVirtDevSize);

		return oStorRet;
	}

	private native void GetVirtDevSize(StorRet oStorRet, StorAddr oVirtDevAddr, DeviceSize oVirtDevSize);

	/**
	 * Forwards the VirtualDeviceStatistics holder unchanged.
	 */
	public StorRet GetVirtDevStatistics(StorAddr oVirtDevAddr, VirtualDeviceStatistics oVirtDevStats) {

		StorRet oStorRet = new StorRet();

		GetVirtDevStatistics(	oStorRet, oVirtDevAddr, oVirtDevStats);

		return oStorRet;
	}

	private native void GetVirtDevStatistics(StorRet oStorRet, StorAddr oVirtDevAddr, VirtualDeviceStatistics oVirtDevStats);

	/**
	 * One boolean both enables and disables; it is passed straight through.
	 */
	public StorRet HotSwapRebuild(StorAddr oAdapAddr, boolean blEnableHotSwapRebuild) {

		StorRet oStorRet = new StorRet();

		HotSwapRebuild(	oStorRet, oAdapAddr, blEnableHotSwapRebuild);

		return oStorRet;
	}

	private native void HotSwapRebuild(StorRet oStorRet, StorAddr oAdapAddr, boolean blEnableHotSwapRebuild);

	/**
	 * The short option goes through unchanged.
	 */
	public StorRet IdentifyPhysicalDrive(StorAddr oPhysDevAddr, short sOption) {

		StorRet oStorRet = new StorRet();

		IdentifyPhysicalDrive(	oStorRet, oPhysDevAddr, sOption);

		return oStorRet;
	}

	private native void IdentifyPhysicalDrive(StorRet oStorRet, StorAddr oPhysDevAddr, short sOption);

	/**
	 * The new size, device list and device count are separate arguments; Java does not check the
	 * count against the list.
	 */
	public StorRet IncreaseArraySize(StorAddr oArrayAddr, ArraySize oNewArraySize, AddrList oPhysDevAddrList, int iPhyDevCount) {

		StorRet oStorRet = new StorRet();

		IncreaseArraySize(	oStorRet, oArrayAddr, oNewArraySize, oPhysDevAddrList, iPhyDevCount);

		return oStorRet;
	}

	private native void IncreaseArraySize(StorRet oStorRet, StorAddr oArrayAddr, ArraySize oNewArraySize, AddrList oPhysDevAddrList, int iPhyDevCount);

	/**
	 * Same shape as IncreaseArraySize, but with a DeviceSize for the new size.
	 */
	public StorRet IncreaseVirtDevSizes(StorAddr oVirtDevAddr, DeviceSize oNewVirtDevSize, AddrList oPhysDevAddrList, int iPhyDevCount) {

		StorRet oStorRet = new StorRet();

		IncreaseVirtDevSizes(	oStorRet, oVirtDevAddr, oNewVirtDevSize, oPhysDevAddrList, iPhyDevCount);

		return oStorRet;
	}

	private native void IncreaseVirtDevSizes(StorRet oStorRet, StorAddr oVirtDevAddr, DeviceSize oNewVirtDevSize, AddrList oPhysDevAddrList, int iPhyDevCount);

	/**
	 * The mode short goes through without a range check.
	 */
	public StorRet InitializeVirtDev(StorAddr oVirtDevAddr, short sInitializeMode) {

		StorRet oStorRet = new StorRet();

		InitializeVirtDev(	oStorRet, oVirtDevAddr, sInitializeMode);

		return oStorRet;
	}

	private native void InitializeVirtDev(StorRet oStorRet, StorAddr oVirtDevAddr, short sInitializeMode);

	/**
	 * The answer and the call status come back separately, in the BlVal and the returned StorRet.
	 */
	public StorRet IsRaidPresent(BlVal oblPresent) {

		StorRet oStorRet = new StorRet();

		IsRaidPresent(	oStorRet, oblPresent);

		return oStorRet;
	}

	private native void IsRaidPresent(StorRet oStorRet, BlVal oblPresent);

	/**
	 * Same BlVal-plus-StorRet shape as IsRaidPresent.
	 */
	public StorRet IsStoragePresent(BlVal oblPresent) {

		StorRet oStorRet = new StorRet();

		IsStoragePresent(	oStorRet, oblPresent);

		return oStorRet;
	}

	private native void IsStoragePresent(StorRet oStorRet, BlVal oblPresent);

	/**
	 * Same BlVal-plus-StorRet shape.
	 */
	public StorRet IsSubSystemPresent(BlVal oblPresent) {

		StorRet oStorRet = new StorRet();

		IsSubSystemPresent(	oStorRet, oblPresent);

		return oStorRet;
	}

	private native void IsSubSystemPresent(StorRet oStorRet, BlVal oblPresent);

	/**
	 * Forwards the LoopInfo holder unchanged.
	 */
	public StorRet LoopInfo(StorAddr oSubSysAddr, LoopInfo oLoopInfo) {

		StorRet oStorRet = new StorRet();

		LoopInfo(	oStorRet, oSubSysAddr, oLoopInfo);

		return oStorRet;
	}

	private native void LoopInfo(StorRet oStorRet, StorAddr oSubSysAddr, LoopInfo oLoopInfo);

	/**
	 * Both longs reach native code unchanged, with no bound checks.
	 */
	public StorRet MaxSimultaneousDevSpinUp(StorAddr oDevAddr, long lMaxSpinUpCount, long lDelayBetweenGroups) {

		StorRet oStorRet = new StorRet();

		MaxSimultaneousDevSpinUp(	oStorRet, oDevAddr, lMaxSpinUpCount, lDelayBetweenGroups);

		return oStorRet;
	}

	private native void MaxSimultaneousDevSpinUp(StorRet oStorRet, StorAddr oDevAddr, long lMaxSpinUpCount, long lDelayBetweenGroups);

	/**
	 * Takes an extra sOption, which UnMergeVirtDev does not have.
	 */
	public StorRet MergeVirtDev(StorAddr oAdapAddr, short sMergeGroupId, boolean blMergeOwnDev, short sOption) {

		StorRet oStorRet = new StorRet();

		MergeVirtDev(	oStorRet, oAdapAddr, sMergeGroupId, blMergeOwnDev, sOption);

		return oStorRet;
	}

	private native void MergeVirtDev(StorRet oStorRet, StorAddr oAdapAddr, short sMergeGroupId, boolean blMergeOwnDev, short sOption);

	/**
	 * Old address first, new second; swapping them reverses the direction.
	 */
	public StorRet MigrateVirtDev(StorAddr oOldVirtDevAddr, StorAddr oNewVirtDevAddr) {

		StorRet oStorRet = new StorRet();

		MigrateVirtDev(	oStorRet, oOldVirtDevAddr, oNewVirtDevAddr);

		return oStorRet;
	}

	private native void MigrateVirtDev(StorRet oStorRet, StorAddr oOldVirtDevAddr, StorAddr oNewVirtDevAddr);

	/**
	 * The device list and count are separate arguments, unlike ModifyVirtDevRaidLevel, which takes
	 * no count.
	 */
	public StorRet ModifyArrayRaidLevel(StorAddr oArrayAddr, short sNewRaidLevel, AddrList oPhysDevAddrList, int iPhyDevCount) {

		StorRet oStorRet = new StorRet();

		ModifyArrayRaidLevel(	oStorRet, oArrayAddr, sNewRaidLevel, oPhysDevAddrList, iPhyDevCount);

		return oStorRet;
	}

	private native void ModifyArrayRaidLevel(StorRet oStorRet, StorAddr oArrayAddr, short sNewRaidLevel, AddrList oPhysDevAddrList, int iPhyDevCount);

	/**
	 * Takes the device list without a separate count.
	 */
	public StorRet ModifyVirtDevRaidLevel(StorAddr oVirtDevAddr, short sNewRaidLevel, AddrList oPhysDevAddrList) {

		StorRet oStorRet = new StorRet();

		ModifyVirtDevRaidLevel(	oStorRet, oVirtDevAddr, sNewRaidLevel, oPhysDevAddrList);

		return oStorRet;
	}

	private native void ModifyVirtDevRaidLevel(StorRet oStorRet, StorAddr oVirtDevAddr, short sNewRaidLevel, AddrList oPhysDevAddrList);

	/**
	 * The boolean on/off flag goes through unchanged; the Monitor* methods all share this shape.
	 */
	public StorRet MonitorAdapterStatistics(StorAddr oAdapAddr, boolean blEnableAdapStats) {

		StorRet oStorRet = new StorRet();

		MonitorAdapterStatistics(	oStorRet, oAdapAddr, blEnableAdapStats);

		return oStorRet;
	}

	private native void MonitorAdapterStatistics(StorRet oStorRet, StorAddr oAdapAddr, boolean blEnableAdapStats);

	/**
	 * Same flag shape, with device addressing.
	 */
	public StorRet MonitorDeviceStatistics(StorAddr oDevAddr, boolean blEnableDevStats) {

		StorRet oStorRet = new StorRet();

		MonitorDeviceStatistics(	oStorRet, oDevAddr, blEnableDevStats);

		return oStorRet;
	}

	private native void MonitorDeviceStatistics(StorRet oStorRet, StorAddr oDevAddr, boolean blEnableDevStats);

	/**
	 * Same flag shape, for RAID statistics.
	 */
	public StorRet MonitorRaidStatistics(StorAddr oAdapAddr, boolean blEnableRaidStats) {

		StorRet oStorRet = new StorRet();

		MonitorRaidStatistics(	oStorRet, oAdapAddr, blEnableRaidStats);

		return oStorRet;
	}

	private native void MonitorRaidStatistics(StorRet oStorRet, StorAddr oAdapAddr, boolean blEnableRaidStats);

	/**
	 * Same flag shape, with subsystem addressing.
	 */
	public StorRet MonitorSubSystemStatistics(StorAddr oSubSysAddr, boolean blEnableSubSysStats) {

		StorRet oStorRet = new StorRet();

		MonitorSubSystemStatistics(	oStorRet, oSubSysAddr, blEnableSubSysStats);

		return oStorRet;
	}

	private native void MonitorSubSystemStatistics(StorRet oStorRet, StorAddr oSubSysAddr, boolean blEnableSubSysStats);

	/**
	 * Two holders go in order: the BlVal, then the LVal.
	 */
	public StorRet PFADevice(StorAddr oDevAddr, BlVal oblPfaEventOccurred, LVal olPfaEventCodes) {

		StorRet oStorRet = new StorRet();

		PFADevice(	oStorRet, oDevAddr, oblPfaEventOccurred, olPfaEventCodes);

		return oStorRet;
	}

	private native void PFADevice(StorRet oStorRet, StorAddr oDevAddr, BlVal oblPfaEventOccurred, LVal olPfaEventCodes);

	/**
	 * Forwards the RaidAdapterInfo holder unchanged.
	 */
	public StorRet RaidAdapterInfo(StorAddr oAdapAddr, RaidAdapterInfo oRaidAdapInfo) {

		StorRet oStorRet = new StorRet();

		RaidAdapterInfo(	oStorRet, oAdapAddr, oRaidAdapInfo);

		return oStorRet;
	}

	private native void RaidAdapterInfo(StorRet oStorRet, StorAddr oAdapAddr, RaidAdapterInfo oRaidAdapInfo);

	/**
	 * Has no direction flag, unlike the Exec*Cmnd methods. The input block comes before the status
	 * block, and DataAddr gives the location.
	 */
	public StorRet ReadDevice(StorAddr oDevAddr, DataAddr oDataAddr, ByteBlk  oInputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq) {

		StorRet oStorRet = new StorRet();

		ReadDevice(	oStorRet, oDevAddr, oDataAddr, oInputBlock, oStatusBlock, lTimeOut, lRetry, blStatReq);

		return oStorRet;
	}

	private native void ReadDevice(StorRet oStorRet, StorAddr oDevAddr, DataAddr oDataAddr, ByteBlk  oInputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq);

	/**
	 * The mode page number is a long passed unchanged.
	 */
	public StorRet ReadModePageCmnd(StorAddr oDevAddr, ByteBlk  oInputBlock, long ulModePage) {

		StorRet oStorRet = new StorRet();

		ReadModePageCmnd(	oStorRet, oDevAddr, oInputBlock, ulModePage);

		return oStorRet;
	}

	private native void ReadModePageCmnd(StorRet oStorRet, StorAddr oDevAddr, ByteBlk  oInputBlock, long ulModePage);

	/**
	 * Same argument layout as ReadDevice, for physical disks.
	 */
	public StorRet ReadPhysDisk(StorAddr oPhysDskAddr, DataAddr oDataAddr, ByteBlk  oInputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq) {

		StorRet oStorRet = new StorRet();

		ReadPhysDisk(	oStorRet, oPhysDskAddr, oDataAddr, oInputBlock, oStatusBlock, lTimeOut, lRetry, blStatReq);

		return oStorRet;
	}

	private native void ReadPhysDisk(StorRet oStorRet, StorAddr oPhysDskAddr, DataAddr oDataAddr, ByteBlk  oInputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq);

	/**
	 * Same layout, for virtual devices.
	 */
	public StorRet ReadVirtDevice(StorAddr oVirtDevAddr, DataAddr oDataAddr, ByteBlk  oInputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq) {

		StorRet oStorRet = new StorRet();

		ReadVirtDevice(	oStorRet, oVirtDevAddr, oDataAddr, oInputBlock, oStatusBlock, lTimeOut, lRetry, blStatReq);

		return oStorRet;
	}

	private native void ReadVirtDevice(StorRet oStorRet, StorAddr oVirtDevAddr, DataAddr oDataAddr, ByteBlk  oInputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq);

	/**
	 * Only the physical device address is passed.
	 */
	public StorRet RebuildPhysDev(StorAddr oPhysDevAddr) {

		StorRet oStorRet = new StorRet();

		RebuildPhysDev(	oStorRet, oPhysDevAddr);

		return oStorRet;
	}

	private native void RebuildPhysDev(StorRet oStorRet, StorAddr oPhysDevAddr);

	/**
	 * Old device first, new device second.
	 */
	public StorRet RebuildPhysDevToOtherDev(StorAddr oOldPhysDevAddr, StorAddr oNewPhysDevAddr) {

		StorRet oStorRet = new StorRet();

		RebuildPhysDevToOtherDev(	oStorRet, oOldPhysDevAddr, oNewPhysDevAddr);

		return oStorRet;
	}

	private native void RebuildPhysDevToOtherDev(StorRet oStorRet, StorAddr oOldPhysDevAddr, StorAddr oNewPhysDevAddr);

	/**
	 * Only the device address reaches native code.
	 */
	public StorRet RemovePhysDev(StorAddr oPhysDevAddr) {

		StorRet oStorRet = new StorRet();

		RemovePhysDev(	oStorRet, oPhysDevAddr);

		return oStorRet;
	}

	private native void RemovePhysDev(StorRet oStorRet, StorAddr oPhysDevAddr);

	/**
	 * Only the device address reaches native code.
	 */
	public StorRet ReplacePhysDev(StorAddr oPhysDevAddr) {

		StorRet oStorRet = new StorRet();

		ReplacePhysDev(	oStorRet, oPhysDevAddr);

		return oStorRet;
	}

	private native void ReplacePhysDev(StorRet oStorRet, StorAddr oPhysDevAddr);

	/**
	 * The boolean goes through unchanged.
	 */
	public StorRet ResetAdapterRaidConfig(StorAddr oAdapAddr, boolean blFactDef) {

		StorRet oStorRet = new StorRet();

		ResetAdapterRaidConfig(	oStorRet, oAdapAddr, blFactDef);

		return oStorRet;
	}

	private native void ResetAdapterRaidConfig(StorRet oStorRet, StorAddr oAdapAddr, boolean blFactDef);

	/**
	 * Only the adapter address is passed.
	 */
	public StorRet ResetNewAdapter(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		ResetNewAdapter(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void ResetNewAdapter(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * Only the adapter address is passed.
	 */
	public StorRet RestartMigration(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		RestartMigration(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void RestartMigration(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * Keyed by channel address; the long ID is not range-checked.
	 */
	public StorRet SetAdapChanInitID(StorAddr oChanAddr, long lInitiatorID) {

		StorRet oStorRet = new StorRet();

		SetAdapChanInitID(	oStorRet, oChanAddr, lInitiatorID);

		return oStorRet;
	}

	private native void SetAdapChanInitID(StorRet oStorRet, StorAddr oChanAddr, long lInitiatorID);

	/**
	 * Only the adapter address is passed.
	 */
	public StorRet SetAdapterDefective(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		SetAdapterDefective(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void SetAdapterDefective(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * Takes raw bytes, while GetAdapterRaidConfig fills a RaidConfig, so the getter and setter do
	 * not share a type.
	 */
	public StorRet SetAdapterRaidConfig(StorAddr oAdapAddr, ByteBlk  oConfig) {

		StorRet oStorRet = new StorRet();

		SetAdapterRaidConfig(	oStorRet, oAdapAddr, oConfig);

		return oStorRet;
	}

	private native void SetAdapterRaidConfig(StorRet oStorRet, StorAddr oAdapAddr, ByteBlk  oConfig);

	/**
	 * The boolean is forwarded with the adapter address.
	 */
	public StorRet SetAdapterRaidConfigFromDevice(StorAddr oAdapAddr, boolean blSoloDevice) {

		StorRet oStorRet = new StorRet();

		SetAdapterRaidConfigFromDevice(	oStorRet, oAdapAddr, blSoloDevice);

		return oStorRet;
	}

	private native void SetAdapterRaidConfigFromDevice(StorRet oStorRet, StorAddr oAdapAddr, boolean blSoloDevice);

	/**
	 * The boolean goes through unchanged.
	 */
	public StorRet SetCopyBackMode(StorAddr oAdapAddr, boolean blCopyBack) {

		StorRet oStorRet = new StorRet();

		SetCopyBackMode(	oStorRet, oAdapAddr, blCopyBack);

		return oStorRet;
	}

	private native void SetCopyBackMode(StorRet oStorRet, StorAddr oAdapAddr, boolean blCopyBack);

	/**
	 * The boolean goes through unchanged.
	 */
	public StorRet SetAttendanceMode(StorAddr oAdapAddr, boolean blAttended) {

		StorRet oStorRet = new StorRet();

		SetAttendanceMode(	oStorRet, oAdapAddr, blAttended);

		return oStorRet;
	}

	private native void SetAttendanceMode(StorRet oStorRet, StorAddr oAdapAddr, boolean blAttended);

	/**
	 * The short mode goes through unchanged.
	 */
	public StorRet SetBiosMappingMode(StorAddr oAdapAddr, short sBiosMode) {

		StorRet oStorRet = new StorRet();

		SetBiosMappingMode(	oStorRet, oAdapAddr, sBiosMode);

		return oStorRet;
	}

	private native void SetBiosMappingMode(StorRet oStorRet, StorAddr oAdapAddr, short sBiosMode);

	/**
	 * Passes a Java String as is. No terminator is added in Java, so any conversion to native form
	 * happens in native code.
	 */
	public StorRet SetClusterPartnerId(StorAddr oAdapAddr, String oPartnerIdNullTerm) {

		StorRet oStorRet = new StorRet();

		SetClusterPartnerId(	oStorRet, oAdapAddr, oPartnerIdNullTerm);

		return oStorRet;
	}

	private native void SetClusterPartnerId(StorRet oStorRet, StorAddr oAdapAddr, String oPartnerIdNullTerm);

	/**
	 * The long speed is passed without bounds.
	 */
	public StorRet SetDevXferSpeed(StorAddr oChanAddr, long lMhzSpeed) {

		StorRet oStorRet = new StorRet();

		SetDevXferSpeed(	oStorRet, oChanAddr, lMhzSpeed);

		return oStorRet;
	}

	private native void SetDevXferSpeed(StorRet oStorRet, StorAddr oChanAddr, long lMhzSpeed);

	/**
	 * Same String handling as SetClusterPartnerId.
	 */
	public StorRet SetHostConfigId(StorAddr oAdapAddr, String oConfigIdNullTerm) {

		StorRet oStorRet = new StorRet();

		SetHostConfigId(	oStorRet, oAdapAddr, oConfigIdNullTerm);

		return oStorRet;
	}

	private native void SetHostConfigId(StorRet oStorRet, StorAddr oAdapAddr, String oConfigIdNullTerm);

	/**
	 * Takes only a slot number and no address, unlike SetSlotPowerState, which also takes an
	 * adapter address.
	 */
	public StorRet SetHotSwapState(int iLogicalSlotNumber, boolean bHotSwapState) {

		StorRet oStorRet = new StorRet();

		SetHotSwapState(	oStorRet, iLogicalSlotNumber, bHotSwapState);

		return oStorRet;
	}

	private native void SetHotSwapState(StorRet oStorRet, int iLogicalSlotNumber, boolean  bHotSwapState);

	/**
	 * The group ID and the shared flag go through unchanged.
	 */
	public StorRet SetMergeGroupId(StorAddr oVirtDevAddr, short sMergeGroupId, boolean  blSharedDev) {

		StorRet oStorRet = new StorRet();

		SetMergeGroupId(	oStorRet, oVirtDevAddr, sMergeGroupId, blSharedDev);

		return oStorRet;
	}

	private native void SetMergeGroupId(StorRet oStorRet, StorAddr oVirtDevAddr, short sMergeGroupId, boolean  blSharedDev);

	/**
	 * Takes a short, while GetPhysDevState fills an SVal.
	 */
	public StorRet SetPhysDevState(StorAddr oPhysDevAddr, short sPhysDevSate) {

		StorRet oStorRet = new StorRet();

		SetPhysDevState(	oStorRet, oPhysDevAddr, sPhysDevSate);

		return oStorRet;
	}

	private native void SetPhysDevState(StorRet oStorRet, StorAddr oPhysDevAddr, short sPhysDevSate);

	/**
	 * The boolean goes through unchanged.
	 */
	public StorRet SetReadAheadMode(StorAddr oAdapAddr, boolean blReadAhead) {

		StorRet oStorRet = new StorRet();

		SetReadAheadMode(	oStorRet, oAdapAddr, blReadAhead);

		return oStorRet;
	}

	private native void SetReadAheadMode(StorRet oStorRet, StorAddr oAdapAddr, boolean  blReadAhead);

	/**
	 * The priority short is not range-checked here.
	 */
	public StorRet SetRebuildPriority(StorAddr oAdapAddr, short sPriorityLevel) {

		StorRet oStorRet = new StorRet();

		SetRebuildPriority(	oStorRet, oAdapAddr, sPriorityLevel);

		return oStorRet;
	}

	private native void SetRebuildPriority(StorRet oStorRet, StorAddr oAdapAddr, short sPriorityLevel);

	/**
	 * The IVal is an input here but a holder in GetSharedDeviceId.
	 */
	public StorRet SetSharedDeviceId(StorAddr oPhysDevAddr, IVal oiOptions) {

		StorRet oStorRet = new StorRet();

		SetSharedDeviceId(	oStorRet, oPhysDevAddr, oiOptions);

		return oStorRet;
	}

	private native void SetSharedDeviceId(StorRet oStorRet, StorAddr oPhysDevAddr, IVal oiOptions);

	/**
	 * Address, slot and state flag go through in order.
	 */
	public StorRet SetSlotPowerState(StorAddr oAdapAddr, int iLogicalSlotNumber, boolean  bSlotPowerState) {

		StorRet oStorRet = new StorRet();

		SetSlotPowerState(	oStorRet, oAdapAddr, iLogicalSlotNumber, bSlotPowerState);

		return oStorRet;
	}

	private native void SetSlotPowerState(StorRet oStorRet, StorAddr oAdapAddr, int iLogicalSlotNumber, boolean  bSlotPowerState);

	/**
	 * The long size goes through unchanged.
	 */
	public StorRet SetStripeSliceSize(StorAddr oAdapAddr, long lStripePortionSize) {

		StorRet oStorRet = new StorRet();

		SetStripeSliceSize(	oStorRet, oAdapAddr, lStripePortionSize);

		return oStorRet;
	}

	private native void SetStripeSliceSize(StorRet oStorRet, StorAddr oAdapAddr, long lStripePortionSize);

	/**
	 * The raw byte config goes through as the caller built it.
	 */
	public StorRet SetSubSystemConfig(StorAddr oSubSysAddr, ByteBlk  oConfig) {

		StorRet oStorRet = new StorRet();

		SetSubSystemConfig(	oStorRet, oSubSysAddr, oConfig);

		return oStorRet;
	}

	private native void SetSubSystemConfig(StorRet oStorRet, StorAddr oSubSysAddr, ByteBlk  oConfig);

	/**
	 * The short method value goes through unchanged.
	 */
	public StorRet SetWritePolicy(StorAddr oVirtDevAddr, short sWriteMethod) {

		StorRet oStorRet = new StorRet();

		SetWritePolicy(	oStorRet, oVirtDevAddr, sWriteMethod);

		return oStorRet;
	}

	private native void SetWritePolicy(StorRet oStorRet, StorAddr oVirtDevAddr, short sWriteMethod);

	/**
	 * Only the device address is passed.
	 */
	public StorRet StartPhysDev(StorAddr oPhysDevAddr) {

		StorRet oStorRet = new StorRet();

		StartPhysDev(	oStorRet, oPhysDevAddr);

		return oStorRet;
	}

	private native void StartPhysDev(StorRet oStorRet, StorAddr oPhysDevAddr);

	/**
	 * Only the device address is passed.
	 */
	public StorRet StopPhysDev(StorAddr oPhysDevAddr) {

		StorRet oStorRet = new StorRet();

		StopPhysDev(	oStorRet, oPhysDevAddr);

		return oStorRet;
	}

	private native void StopPhysDev(StorRet oStorRet, StorAddr oPhysDevAddr);

	/**
	 * Same DeviceSize holder type as DeviceCapacity.
	 */
	public StorRet SubSystemDeviceCapacity(StorAddr oSubSysDevAddr, DeviceSize oSubSysDevSize) {

		StorRet oStorRet = new StorRet();

		SubSystemDeviceCapacity(	oStorRet, oSubSysDevAddr, oSubSysDevSize);

		return oStorRet;
	}

	private native void SubSystemDeviceCapacity(StorRet oStorRet, StorAddr oSubSysDevAddr, DeviceSize oSubSysDevSize);

	/**
	 * Same DeviceInfo holder type as DeviceInfo.
	 */
	public StorRet SubSystemDeviceInfo(StorAddr oSubSysDevAddr, DeviceInfo oDevInfo) {

		StorRet oStorRet = new StorRet();

		SubSystemDeviceInfo(	oStorRet, oSubSysDevAddr, oDevInfo);

		return oStorRet;
	}

	private native void SubSystemDeviceInfo(StorRet oStorRet, StorAddr oSubSysDevAddr, DeviceInfo oDevInfo);

	/**
	 * Fills an SVal, while DeviceType fills an IVal.
	 */
	public StorRet SubSystemDeviceType(StorAddr oSubSysDevAddr, SVal osDevType) {

		StorRet oStorRet = new StorRet();

		SubSystemDeviceType(	oStorRet, oSubSysDevAddr, osDevType);

		return oStorRet;
	}

	private native void SubSystemDeviceType(StorRet oStorRet, StorAddr oSubSysDevAddr, SVal osDevType);

	/**
	 * Forwards the SubSystemInfo holder unchanged.
	 */
	public StorRet SubSystemInfo(StorAddr oSubSysAddr, SubSystemInfo oSubSysInfo) {

		StorRet oStorRet = new StorRet();

		SubSystemInfo(	oStorRet, oSubSysAddr, oSubSysInfo);

		return oStorRet;
	}

	private native void SubSystemInfo(StorRet oStorRet, StorAddr oSubSysAddr, SubSystemInfo oSubSysInfo);

	/**
	 * Forwards the SubSystemStatus holder unchanged.
	 */
	public StorRet SubSystemStatus(StorAddr oSubSysAddr, SubSystemStatus oSubSysStatus) {

		StorRet oStorRet = new StorRet();

		SubSystemStatus(	oStorRet, oSubSysAddr, oSubSysStatus);

		return oStorRet;
	}

	private native void SubSystemStatus(StorRet oStorRet, StorAddr oSubSysAddr, SubSystemStatus oSubSysStatus);

	/**
	 * The result goes into an AdapterIndex holder, not an AddrList.
	 */
	public StorRet SupportedAdapterCount(StorAddr oSubSysAddr, AdapterIndex oAdapterIndex) {

		StorRet oStorRet = new StorRet();

		SupportedAdapterCount(	oStorRet, oSubSysAddr, oAdapterIndex);

		return oStorRet;
	}

	private native void SupportedAdapterCount(StorRet oStorRet, StorAddr oSubSysAddr, AdapterIndex oAdapterIndex);

	/**
	 * The AddrList holder is passed as is.
	 */
	public StorRet SupportedSubSystemCount(StorAddr oSystemAddr, AddrList oSubSysAddrList) {

		StorRet oStorRet = new StorRet();

		SupportedSubSystemCount(	oStorRet, oSystemAddr, oSubSysAddrList);

		return oStorRet;
	}

	private native void SupportedSubSystemCount(StorRet oStorRet, StorAddr oSystemAddr, AddrList oSubSysAddrList);

	/**
	 * The mode short goes through unchanged.
	 */
	public StorRet SynchronizeVirtDev(StorAddr oVirtDevAddr, short sSynchMode) {

		StorRet oStorRet = new StorRet();

		SynchronizeVirtDev(	oStorRet, oVirtDevAddr, sSynchMode);

		return oStorRet;
	}

	private native void SynchronizeVirtDev(StorRet oStorRet, StorAddr oVirtDevAddr, short sSynchMode);

	/**
	 * Only the adapter address is passed.
	 */
	public StorRet UnblockGoodAdapter(StorAddr oAdapAddr) {

		StorRet oStorRet = new StorRet();

		UnblockGoodAdapter(	oStorRet, oAdapAddr);

		return oStorRet;
	}

	private native void UnblockGoodAdapter(StorRet oStorRet, StorAddr oAdapAddr);

	/**
	 * Only the virtual device address is passed.
	 */
	public StorRet UnBlockVirtDev(StorAddr oVirtDevAddr) {

		StorRet oStorRet = new StorRet();

		UnBlockVirtDev(	oStorRet, oVirtDevAddr);

		return oStorRet;
	}

	private native void UnBlockVirtDev(StorRet oStorRet, StorAddr oVirtDevAddr);

	/**
	 * Has no option argument, unlike MergeVirtDev.
	 */
	public StorRet UnMergeVirtDev(StorAddr oAdapAddr, short sMergeGroupId, boolean blMergeOwnDev) {

		StorRet oStorRet = new StorRet();

		UnMergeVirtDev(	oStorRet, oAdapAddr, sMergeGroupId, blMergeOwnDev);

		return oStorRet;
	}

	private native void UnMergeVirtDev(StorRet oStorRet, StorAddr oAdapAddr, short sMergeGroupId, boolean blMergeOwnDev);

	/**
	 * The image bytes go through untouched; Java checks neither size nor content.
	 */
	public StorRet UpdateAdapterBios(StorAddr oAdapAddr, ByteBlk  oBiosData) {

		StorRet oStorRet = new StorRet();

		UpdateAdapterBios(	oStorRet, oAdapAddr, oBiosData);

		return oStorRet;
	}

	private native void UpdateAdapterBios(StorRet oStorRet, StorAddr oAdapAddr, ByteBlk  oBiosData);

	/**
	 * Same untouched-bytes handling as UpdateAdapterBios.
	 */
	public StorRet UpdateAdapterFirmWare(StorAddr oAdapAddr, ByteBlk  oFirmWareData) {

		StorRet oStorRet = new StorRet();

		UpdateAdapterFirmWare(	oStorRet, oAdapAddr, oFirmWareData);

		return oStorRet;
	}

	private native void UpdateAdapterFirmWare(StorRet oStorRet, StorAddr oAdapAddr, ByteBlk  oFirmWareData);

	/**
	 * Same handling, with device addressing.
	 */
	public StorRet UpdateDeviceFirmWare(StorAddr oDevAddr, ByteBlk  oFirmWareData) {

		StorRet oStorRet = new StorRet();

		UpdateDeviceFirmWare(	oStorRet, oDevAddr, oFirmWareData);

		return oStorRet;
	}

	private native void UpdateDeviceFirmWare(StorRet oStorRet, StorAddr oDevAddr, ByteBlk  oFirmWareData);

	/**
	 * Same handling, with subsystem addressing.
	 */
	public StorRet UpdateSubSystemBios(StorAddr oSubSysAddr, ByteBlk  oBiosData) {

		StorRet oStorRet = new StorRet();

		UpdateSubSystemBios(	oStorRet, oSubSysAddr, oBiosData);

		return oStorRet;
	}

	private native void UpdateSubSystemBios(StorRet oStorRet, StorAddr oSubSysAddr, ByteBlk  oBiosData);

	/**
	 * Same handling, with subsystem addressing.
	 */
	public StorRet UpdateSubSystemFirmWare(StorAddr oSubSysAddr, ByteBlk  oFirmWareData) {

		StorRet oStorRet = new StorRet();

		UpdateSubSystemFirmWare(	oStorRet, oSubSysAddr, oFirmWareData);

		return oStorRet;
	}

	private native void UpdateSubSystemFirmWare(StorRet oStorRet, StorAddr oSubSysAddr, ByteBlk  oFirmWareData);

	/**
	 * Mirrors ReadDevice, except the data travels in the output block ahead of the status block.
	 */
	public StorRet WriteDevice(StorAddr oDevAddr, DataAddr oDataAddr, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq) {

		StorRet oStorRet = new StorRet();

		WriteDevice(	oStorRet, oDevAddr, oDataAddr, oOutputBlock, oStatusBlock, lTimeOut, lRetry, blStatReq);

		return oStorRet;
	}

	private native void WriteDevice(StorRet oStorRet, StorAddr oDevAddr, DataAddr oDataAddr, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq);

	/**
	 * Mirrors ReadModePageCmnd, using an output block.
	 */
	public StorRet WriteModePageCmnd(StorAddr oDevAddr, ByteBlk  oOutputBlock, long ulModePage) {

		StorRet oStorRet = new StorRet();

		WriteModePageCmnd(	oStorRet, oDevAddr, oOutputBlock, ulModePage);

		return oStorRet;
	}

	private native void WriteModePageCmnd(StorRet oStorRet, StorAddr oDevAddr, ByteBlk  oOutputBlock, long ulModePage);

	/**
	 * Same layout as WriteDevice, for physical disks.
	 */
	public StorRet WritePhysDisk(StorAddr oPhysDskAddr, DataAddr oDataAddr, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq) {

		StorRet oStorRet = new StorRet();

		WritePhysDisk(	oStorRet, oPhysDskAddr, oDataAddr, oOutputBlock, oStatusBlock, lTimeOut, lRetry, blStatReq);

		return oStorRet;
	}

	private native void WritePhysDisk(StorRet oStorRet, StorAddr oPhysDskAddr, DataAddr oDataAddr, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq);

	/**
	 * Same layout as WriteDevice, for virtual devices.
	 */
	public StorRet WriteVirtDevice(StorAddr oVirtDevAddr, DataAddr oDataAddr, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq) {

		StorRet oStorRet = new StorRet();

		WriteVirtDevice(	oStorRet, oVirtDevAddr, oDataAddr, oOutputBlock, oStatusBlock, lTimeOut, lRetry, blStatReq);

		return oStorRet;
	}

	private native void WriteVirtDevice(StorRet oStorRet, StorAddr oVirtDevAddr, DataAddr oDataAddr, ByteBlk  oOutputBlock, ByteBlk  oStatusBlock, long lTimeOut, long lRetry, boolean blStatReq);

}

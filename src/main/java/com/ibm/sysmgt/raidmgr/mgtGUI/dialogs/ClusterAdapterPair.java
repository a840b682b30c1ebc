package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//-------------------------------------------------------------------------
// Class: ClusterAdapterPair
//
// Encapsulation of the Apapter pair for cluster configuration validation
//-------------------------------------------------------------------------
public class ClusterAdapterPair implements Constants
{

	//--- Dialog
	private ClusterValidationDialog theDlg;

	//--- Adapters in this pair
	private ServeRaidAdapter adapterA;
	private ServeRaidAdapter adapterB;

	//--- List of channels associated with each adapter
	private Channel[] channelsA;
	private Channel[] channelsB;

	//--- List of Shared Channels
	private int[] sharedChannels;

	/**
	 * One logical drive entry per merge group; nodeID 0 means the drive came from adapter A and 1
	 * from adapter B, which is how the duplicate report picks the adapter and name.
	 */
	class MergeGroupInfo
	{
		MergeGroupInfo(int ldNo, int nodeID)
		{
			ldId = ldNo;
			this.nodeID = nodeID;
		}

		int ldId, nodeID;
	}

	//--- Number of shared channels
	private int numSharedChannels = 0;

	private Vector sharedReadyDrives;


	// + ---------------------------------------------------------------------+
	// | Constructor: ClusterAdapterPair                                 |
	// +---------------------------------------------------------------------+

	public ClusterAdapterPair(ClusterValidationDialog dlg, ServeRaidAdapter adapterA, ServeRaidAdapter adapterB)
	{

		theDlg = dlg;
		this.adapterA = adapterA;
		this.adapterB = adapterB;

		//--- Room for every channel index of either adapter
		sharedChannels = new int[Math.max(adapterA.getChannelCount(), adapterB.getChannelCount())];

		//--- Get list of all channels
		channelsA = new Channel[adapterA.getChannelCount()];
		channelsB = new Channel[adapterB.getChannelCount()];

		// copyInto needs the destination array to be at least as long as the children vector, so
		// the container must not hold more children than getChannelCount reports.
		adapterA.getPhysicalDrivesContainer().cloneChildrenVector().copyInto(channelsA);
		adapterB.getPhysicalDrivesContainer().cloneChildrenVector().copyInto(channelsB);

	}


	// --------------------------------------------------------------------------
	//  checkAllLogicalDrivesOnSharedChannels
	//
	// RULE:        All logical drives MUST be created on shared channels
	// --------------------------------------------------------------------------

	public void checkAllLogicalDrivesOnSharedChannels()
	{

		LogicalDrive ld;

		//--- Adapter A
		Array array;
		Enumeration e = adapterA.getArrayCollection(null).elements();

		//--- Make sure all shared LDs exist on shared channels
		while (e.hasMoreElements())
		{
			array = (Array)e.nextElement();

			//--- Logical Drive Type multiple channel
			if (array.spansMultipleChannels())
			{
				Enumeration f = array.getLogicalDriveCollection(null).elements();
				while (f.hasMoreElements())
				{
					ld = (LogicalDrive)f.nextElement();

					if (ld.isShared())
					{
						Object[] objs = { new Integer(ld.getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMultipleChannels", objs), 2);
					}
				}
			}

			//--- Not Multiple Channel
			else
			{

				//--- Get Channel ID of first drive in array
				HardDrive firstDrive = (HardDrive)array.getPhysicalDeviceCollection(null).firstElement();
				boolean onSharedChannel = isSharedChannel(firstDrive.getChannelID());

				//--- Logical drive not on shared channel and Is shared
				if (onSharedChannel == false)
				{
					Enumeration f = array.getLogicalDriveCollection(null).elements();

					while (f.hasMoreElements())
					{
						ld = (LogicalDrive)f.nextElement();

						if (ld.isShared())
						{
							Object[] objs = { new Integer(ld.getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
							theDlg.addItem(JCRMUtil.makeNLSString("clusterLdOnNonSharedCh", objs), 4);
						}
					} // end while
				} // end if
			}
		} // end While all arrays


		//--- Adapter B
		Enumeration e1 = adapterB.getArrayCollection(null).elements();

		//--- Make sure all shared LDs exist on shared channels
		while (e1.hasMoreElements())
		{
			array = (Array)e1.nextElement();

			//--- Logical Drive Type multiple channel
			if (array.spansMultipleChannels())
			{
				Enumeration f = array.getLogicalDriveCollection(null).elements();

				while (f.hasMoreElements())
				{
					ld = (LogicalDrive)f.nextElement();

					if (ld.isShared())
					{
						Object[] objs = { new Integer(ld.getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMultipleChannels", objs), 2);
					}
				}
			}

			//--- Not Multiple Channel
			else
			{

				//--- Get Channel ID of first drive in array
				HardDrive firstDrive = (HardDrive)array.getPhysicalDeviceCollection(null).firstElement();
				boolean onSharedChannel = isSharedChannel(firstDrive.getChannelID());

				//--- Logical drive not on shared channel and Is shared
				if (onSharedChannel == false)
				{
					Enumeration f = array.getLogicalDriveCollection(null).elements();

					while (f.hasMoreElements())
					{
						ld = (LogicalDrive)f.nextElement();

						if (ld.isShared())
						{
							Object[] objs = { new Integer(ld.getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
							theDlg.addItem(JCRMUtil.makeNLSString("clusterLdOnNonSharedCh", objs), 4);
						}
					} // end while
				} // end if
			}
		} // end While all arrays

	} // end checkAllLogicalDrivesOnSharedChannels

	// --------------------------------------------------------------------------
	//  checkChannelConnections
	//
	// RULE:        A channel whose drives are seen by both adapters must have
	//				the same channel number on both adapters.
	// --------------------------------------------------------------------------

	public void checkChannelConnections()
	{

		// Reset so a second call does not append past the earlier results. sharedChannels has room
		// for this because each channel index of A adds at most one entry.
		numSharedChannels = 0;

		// Channels on adapter A
		for (int i = 0; i < channelsA.length; i++)
		{

			//--- No drives on this channel
			if (channelsA[i].getPhysicalDriveCount() == 0)
				continue;

			//--- Look at first bus deivce
			HardDrive phy = (HardDrive)channelsA[i].getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).firstElement();
			boolean found = false;

			//--- Channels on B
			for (int j = 0; j < channelsB.length; j++)
			{

				//--- No drives on this channel
				if (channelsB[j].getPhysicalDriveCount() == 0)
					continue;

				Enumeration e = channelsB[j].getPhysicalDrives();

				while (e.hasMoreElements())
				{
					HardDrive phy2 = (HardDrive)e.nextElement();

					if (phy2.getSerialNumber().equals(phy.getSerialNumber()))
					{
						//--- Shared channel
						if (i == j)
							sharedChannels[numSharedChannels++] = i;
						//--- Bad connection
						else
						{
							// Channel numbers are shown one-based, so index 0 is reported as
							// channel 1.
							Object[] objs = {	new Integer(i + 1), new Integer(adapterA.getAdjustedID()), theDlg.getNameA(), new Integer(j + 1),
							                  new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
							theDlg.addItem(JCRMUtil.makeNLSString("clusterBadChanConnection", objs), 4);
						}
						found = true;
					}
					// After the first matching serial number, the search of B for this channel of
					// A stops.
					if (found)
						break;
				}
				if (found)
					break;
			}
		}

		//--- No valid Shared Channels
		if (numSharedChannels == 0)
		{
			Object[] objs = { adapterA.getDisplayID(), theDlg.getNameA(), adapterB.getDisplayID(), theDlg.getNameB() };
			theDlg.addItem(JCRMUtil.makeNLSString("clusterNoValidSharedChn", objs), 2);
		}
	}


	// --------------------------------------------------------------------------
	//  checkFirmwareAndStripeSize
	//
	//  RULES:  1.  The BIOS revision levels must be the same
	//			2.	The Firmware levels must be the same
	//			3.  The stripe unit sizes must be the same
	// --------------------------------------------------------------------------

	public void checkFirmwareAndStripeSize()
	{

		//--- BIOS Version
		if (adapterA.getBIOSVersion() != null && adapterB.getBIOSVersion() != null && !adapterA.getBIOSVersion().equals(adapterB.getBIOSVersion()))
		{
			Object[] objs = { adapterA.getDisplayID(), theDlg.getNameA(), adapterA.getBIOSVersion(), adapterB.getDisplayID(), theDlg.getNameB(), adapterB.getBIOSVersion() };
			theDlg.addItem(JCRMUtil.makeNLSString("clusterIncompBioVersion", objs), 4);
		}

		//--- Firmware Version
		if (adapterA.getFirmwareVersion() != null && adapterB.getFirmwareVersion() != null && !adapterA.getFirmwareVersion().equals(adapterB.getFirmwareVersion()))
		{
			Object[] objs = { adapterA.getDisplayID(), theDlg.getNameA(), adapterA.getFirmwareVersion(), adapterB.getDisplayID(), theDlg.getNameB(), adapterB.getFirmwareVersion() };
			theDlg.addItem(JCRMUtil.makeNLSString("clusterIncompFwVersion", objs), 4);
		}

		//--- Stripe Unit Size
		if (adapterA.getStripeUnitSize() != adapterB.getStripeUnitSize())
		{
			Object[] objs = { adapterA.getDisplayID(), theDlg.getNameA(), new Integer(adapterA.getStripeUnitSize()), adapterB.getDisplayID(), theDlg.getNameB(), new Integer(adapterB.getStripeUnitSize()) };
			theDlg.addItem(JCRMUtil.makeNLSString("clusterIncompUnitSize", objs), 4);
		}
	}


	//-------------------------------------------------------------------------
	// checkHotSpareDrives
	//
	// Warn about hot spare drives that are not on a shared channel, or that
	// the other adapter sees as online or hot spare.
	//-------------------------------------------------------------------------

	public void checkHotSpareDrives()
	{

		//-------- STEP 1 for A
		Vector drivesA = adapterA.getHotSpareDrivesContainer().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));

		Enumeration e = drivesA.elements();

		while (e.hasMoreElements())
		{
			HardDrive hotSpare = (HardDrive)e.nextElement();

			//--- NOT a good HS if it is NOT on shared channel
			if (! isSharedChannel(hotSpare.getChannelID()))
			{
				Object[] objs = { new Integer(hotSpare.getDeviceID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA(), new Integer(hotSpare.getChannel().getAdjustedID()) };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareNSharedCh", objs), 4);
				continue;
			}

			// Look for a match with one of B's hard drives in shared area
			Enumeration f = adapterB.getChannel(hotSpare.getChannelID()).getPhysicalDrives();

			while (f.hasMoreElements())
			{
				HardDrive phyDrv = (HardDrive)f.nextElement();

				if (phyDrv.getSerialNumber().equals(hotSpare.getSerialNumber()))
				{
					Object[] objs = { new Integer(hotSpare.getDeviceID()), new Integer(hotSpare.getChannel().getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
					if (phyDrv.getState() == 137)
					{
						theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareOnline", objs), 4);
					}
					else if (phyDrv.getState() == 133 || phyDrv.getState() == 5)
					{
						theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareShared", objs), 4);
					}
					// Serial numbers are treated as unique, so the search stops at the first match
					// even when that drive's state raises no message.
					break;
				}
			}
		}

		//-------- STEP 1 for B
		Vector drivesB = adapterB.getHotSpareDrivesContainer().getPhysicalDeviceCollection(
		                    new PhysicalDeviceTypeFilter(0));

		Enumeration e1 = drivesB.elements();

		while (e1.hasMoreElements())
		{
			HardDrive hotSpare = (HardDrive)e1.nextElement();

			//--- NOT a good HS if it is NOT on shared channel
			if (! isSharedChannel(hotSpare.getChannelID()))
			{
				Object[] objs = { new Integer(hotSpare.getDeviceID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB(), new Integer(hotSpare.getChannel().getAdjustedID()) };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareNSharedCh", objs), 4);
				continue;
			}

			// Look for a match with one of A's hard drives in shared area
			Enumeration f = adapterA.getChannel(hotSpare.getChannelID()).getPhysicalDrives();

			while (f.hasMoreElements())
			{
				HardDrive phyDrv = (HardDrive)f.nextElement();

				if (phyDrv.getSerialNumber().equals(hotSpare.getSerialNumber()))
				{
					Object[] objs = { new Integer(hotSpare.getDeviceID()), new Integer(hotSpare.getChannel().getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
					if (phyDrv.getState() == 137)
					{
						theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareOnline", objs), 4);
					}
					else if (phyDrv.getState() == 133 || phyDrv.getState() == 5)
					{
						theDlg.addItem(JCRMUtil.makeNLSString("clusterHotSpareShared", objs), 4);
					}
					break;
				}
			}
		}
	}


	//--------------------------------------------------------------------------
	//  checkNonDiskDevicesOnSharedChannels
	//
	//  Warn if a non-disk device is sharing a shared channel.
	//--------------------------------------------------------------------------

	public void checkNonDiskDevicesOnSharedChannels()
	{
		// Nothing to check until checkChannelConnections has found at least one shared channel.
		if (numSharedChannels <= 0)
			return;

		PhysicalDevice device;
		Channel channel;
		String deviceName;

		for (int i = 0; i < numSharedChannels;i++)
		{
			//-- Look for non-harddrives on the shared channels
			channel = channelsA[sharedChannels[i]];

			if (channel != null)
			{
				deviceName = "";
				// there are devices on this shared channel
				Enumeration e = channel.getPhysicalDeviceCollection(null).elements();

				while (e.hasMoreElements())
				{
					device = (PhysicalDevice)e.nextElement();

					//--- skip hard drives and device type 3
					if (device.getDeviceType() != 0 && device.getDeviceType() != 3)
					{

						// localized device names to be used in msg
						if (device.getDeviceType() == 5)
							deviceName = JCRMUtil.getNLSString("infoPhysDriveCDROM");
						else if (device.getDeviceType() == 1)
							deviceName = JCRMUtil.getNLSString("infoPhysDriveTape");
						else
							deviceName = JCRMUtil.getNLSString("clusterNonDiskDeviceName");

						// Unlike checkChannelConnections, the raw channel index is passed here,
						// not index + 1.
						Object[] objs = { deviceName, new Integer(sharedChannels[i]), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterNonDiskDevice", objs), 4);
					}
				}
			}
		}
	}


	// --------------------------------------------------------------------------
	//  checkOneLDPerArray
	//
	// RULE:        An array holding a shared logical drive should hold only
	//              that one logical drive
	// --------------------------------------------------------------------------

	public void checkOneLDPerArray()
	{

		LogicalDrive ld;


		//--- Iterate over adapter A
		Array array;
		Enumeration e = adapterA.getArrayCollection(null).elements();

		l1:
		while (e.hasMoreElements())
		{
			array = (Array)e.nextElement();

			//--- Iterate over Logical Drives in Array
			Enumeration f = array.getLogicalDriveCollection(null).elements();
			while (f.hasMoreElements())
			{
				ld = (LogicalDrive)f.nextElement();

				//--- Is Logical Drive impacted?
				if (ld.isShared())
				{
					if (array.getLogicalDriveCount() > 1)
					{
						Object[] objs = { array.getDisplayID(), adapterA.getDisplayID(), theDlg.getNameA() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMoreThanOneLD", objs), 4);
					}
					// Moving on to the next array after the first shared logical drive means each
					// array is reported at most once, however many shared drives it holds.
					continue l1;
				}
			}
		}

		//--- Adapter B
		Enumeration e1 = adapterB.getArrayCollection(null).elements();

		l2:
		while (e1.hasMoreElements())
		{
			array = (Array)e1.nextElement();

			//--- Iterate over Logical Drives in Array
			Enumeration f = array.getLogicalDriveCollection(null).elements();

			while (f.hasMoreElements())
			{

				ld = (LogicalDrive)f.nextElement();

				//--- Is logical drive impacted?
				if (ld.isShared())
				{
					if (array.getLogicalDriveCount() > 1)
					{
						Object[] objs = { array.getDisplayID(), adapterB.getDisplayID(), theDlg.getNameB() };
						theDlg.addItem(JCRMUtil.makeNLSString("clusterMoreThanOneLD", objs), 4);
					}
					continue l2;
				}
			}
		}
	}


	//-------------------------------------------------------------------------
	//  checkSharedMergeGroupID
	//
	//  RULE: It must be valid and unique within the cluster.
	//-------------------------------------------------------------------------

	public void checkSharedMergeGroupID()
	{
		LogicalDrive ld;

		// Hashtable of MergeGroupID vs. vector of MergeGroupInfo
		Hashtable mergeIDTable = new Hashtable();

		// Adapter A
		Enumeration e = adapterA.enumerateLogicalDrives();
		Vector vec;

		while (e.hasMoreElements())
		{
			ld = (LogicalDrive)e.nextElement();

			//--- Logical Drive state 2 is skipped
			if (ld.getState() == 2)
				continue;

			//--- LD is not Shared
			if (! ld.isShared())
				continue;

			//-- Invalid ID
			if (ld.getMergeGroup() < 0 || ld.getMergeGroup() > adapterA.getLimit(1))
			{
				Object[] objs = { ld.getDisplayID(), adapterA.getDisplayID(), theDlg.getNameA() };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterInvalidMergeID", objs), 4);
				continue;
			}

			// Keyed by merge group ID. A and B fill the same table, so a clash between adapters is
			// caught the same way as a clash within one adapter.
			if ((vec = (Vector)mergeIDTable.get(new Integer(ld.getMergeGroup()))) == null)
			{
				vec = new Vector();
				mergeIDTable.put(new Integer(ld.getMergeGroup()), vec);
			}
			vec.addElement(new MergeGroupInfo(ld.getID(), 0));
		}

		//-- Adapter B
		Enumeration e1 = adapterB.enumerateLogicalDrives();
		while (e1.hasMoreElements())
		{
			ld = (LogicalDrive)e1.nextElement();

			//--- Logical Drive state 2 is skipped
			if (ld.getState() == 2)
				continue;

			//--- LD not shared
			if (! ld.isShared())
				continue;

			//--- Invalid value
			if (ld.getMergeGroup() < 0 || ld.getMergeGroup() > adapterB.getLimit(1))
			{
				Object[] objs = { ld.getDisplayID(), adapterB.getDisplayID(), theDlg.getNameB() };
				theDlg.addItem(JCRMUtil.makeNLSString("clusterInvalidMergeID", objs), 4);
			}

			//--- Valid
			else
			{

				if ((vec = (Vector)mergeIDTable.get(new Integer(ld.getMergeGroup()))) == null)
				{
					vec = new Vector();
					mergeIDTable.put(new Integer(ld.getMergeGroup()), vec);
				}
				vec.addElement(new MergeGroupInfo(ld.getID(), 1));

			}
		}

		//-- Check for non-unique merge group IDs
		Enumeration keys = mergeIDTable.keys();
		while (keys.hasMoreElements())
		{
			Integer mergeID = (Integer)keys.nextElement();
			// More than one entry means the ID is not unique. For example, logical drive ID 0 on A
			// and ID 2 on B both in group 5 give a single message naming LD 1 and LD 3, separated
			// by a comma.
			if ((vec = (Vector)mergeIDTable.get(mergeID)) != null && vec.size() > 1)
			{
				// Need to create one message for all non-Unique merge group IDs
				StringBuffer errorStr = new StringBuffer();

				Object[] objs = { mergeID };
				errorStr.append(JCRMUtil.makeNLSString("clusterNonUniqueMergeID", objs));

				for (int i = 0; i < vec.size(); i++)
				{
					MergeGroupInfo info = (MergeGroupInfo)vec.elementAt(i);
					objs = new Object[3];
					// Logical drive IDs are stored zero-based and shown one-based.
					objs[0] = new Integer(info.ldId + 1);
					objs[1] = info.nodeID == 0 ? adapterA.getDisplayID() : adapterB.getDisplayID();
					objs[2] = info.nodeID == 0 ? theDlg.getNameA() : theDlg.getNameB();

					errorStr.append(JCRMUtil.makeNLSString("clusterLD", objs));

					if (i != (vec.size() - 1))
						errorStr.append(',');
				}

				theDlg.addItem(errorStr.toString(), 4);
			}// if
		}// while(keys.hasMoreElements)
	}


	/**
	 * Matches drives by device ID on the same channel index, not by serial number as the other
	 * checks do. The result is kept in sharedReadyDrives and not rebuilt, so drives added later
	 * are missed.
	 */
	private void checkSharedReadyDrives()
	{

		// -------------- Identify all shared channel drives on which A and B have a ready drive
		if (sharedReadyDrives == null)
			sharedReadyDrives = new Vector();

		//-------- STEP 1 for A
		Vector drivesA = adapterA.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0, new PhysicalDeviceStateFilter(129)));

		Enumeration e = drivesA.elements();

		l1:
		while (e.hasMoreElements())
		{
			HardDrive phyDrv1 = (HardDrive)e.nextElement();

			//--- NOT ready if it is NOT on shared channel
			if (! isSharedChannel(phyDrv1.getChannelID()))
				continue;

			// Repeats the filter's state test, so only drives in state 129 are kept.
			if (phyDrv1.getState() != 129)
				continue;

			Channel channelB = adapterB.getChannel(phyDrv1.getChannelID());

			Vector drivesB = channelB.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0, new PhysicalDeviceStateFilter(129)));

			Enumeration f = drivesB.elements();

			while (f.hasMoreElements())
			{
				HardDrive phyDrv2 = (HardDrive)f.nextElement();

				if (phyDrv2.getDeviceID() == phyDrv1.getDeviceID())
				{
					sharedReadyDrives.addElement(phyDrv1);
					continue l1;
				}
			}
		}
	}


	// --------------------------------------------------------------------------
	//  displayReservedHardDrives
	//
	//      Warn about shared channel drives that are online on one adapter and
	//      online or hot spare on the other.
	// --------------------------------------------------------------------------

	public void displayReservedHardDrives()
	{

		// -------------- Highlight all drives with Hot Spare or Online status that are on a channel shared by the other adapter
		Vector vPhyDrv;
		HardDrive phyDrv;


		//-------- STEP 1 for A
		Enumeration e = adapterA.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		HardDrive onlineDrv;
		l1:
		while (e.hasMoreElements())
		{
			onlineDrv = (HardDrive)e.nextElement();

			//--- Only drives on a shared channel
			if (! isSharedChannel(onlineDrv.getChannelID()))
				continue;

			if (onlineDrv.getState() != 137 && onlineDrv.getState() != 133 && onlineDrv.getState() != 5)
				continue;

			// Look for a match with one of B's hard drives in shared area
			vPhyDrv = adapterB.getChannel(onlineDrv.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
			Enumeration f = vPhyDrv.elements();

			while (f.hasMoreElements())
			{
				phyDrv = (HardDrive)f.nextElement();

				if (phyDrv.getSerialNumber().equals(onlineDrv.getSerialNumber()))
				{
					// Online/Online match
					if (onlineDrv.getState() == 137)
					{
						if (phyDrv.getState() == 137)
						{
							Object[] objs = { new Integer(onlineDrv.getDeviceID()), new Integer(onlineDrv.getChannel().getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
							theDlg.addItem(JCRMUtil.makeNLSString("clusterOnlineOnline", objs), 4);
							continue l1;
						}

						//--- Online/Hot spare match
						else if (phyDrv.getState() == 133 || phyDrv.getState() == 5)
						{
							Object[] objs = { new Integer(onlineDrv.getDeviceID()), new Integer(onlineDrv.getChannel().getAdjustedID()), new Integer(adapterA.getAdjustedID()), theDlg.getNameA() };
							theDlg.addItem(JCRMUtil.makeNLSString("clusterOnlineHsp", objs), 4);
							continue l1;
						}
					}
					// The first serial-number match settles this drive, so the search moves on to
					// A's next drive.
					continue l1;
				}
			}
		}

		//-------- STEP 1 for B
		Enumeration e1 = adapterB.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		l2:
		while (e1.hasMoreElements())
		{
			onlineDrv = (HardDrive)e1.nextElement();

			//--- Only drives on a shared channel
			if (! isSharedChannel(onlineDrv.getChannelID()))
				continue;

			if (onlineDrv.getState() != 137 && onlineDrv.getState() != 133 && onlineDrv.getState() != 5)
				continue;

			// Look for a match with one of A's hard drives in shared area
			vPhyDrv = adapterA.getChannel(onlineDrv.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
			Enumeration f = vPhyDrv.elements();

			while (f.hasMoreElements())
			{
				phyDrv = (HardDrive)f.nextElement();

				if (phyDrv.getSerialNumber().equals(onlineDrv.getSerialNumber()))
				{
					// On this side only the Online/hot-spare case is reported. An Online/Online
					// pair was already reported from A's side, so reporting it here would
					// duplicate the message.
					if (onlineDrv.getState() == 137)
					{
						if (phyDrv.getState() == 133 || phyDrv.getState() == 5)
						{
							Object[] objs = { new Integer(onlineDrv.getDeviceID()), new Integer(onlineDrv.getChannel().getAdjustedID()), new Integer(adapterB.getAdjustedID()), theDlg.getNameB() };
							theDlg.addItem(JCRMUtil.makeNLSString("clusterOnlineHsp", objs), 4);
							continue l2;
						}
					}
					continue l2;
				}
			}
		}


		// ----------- Rebuild Status
		boolean enabledA = false;
		boolean enabledB = false;

		HardDrive readyA = null;
		HardDrive onlineB = null;
		HardDrive readyB = null;
		HardDrive onlineA = null;

		//-------- STEP 1 for A

		Enumeration e2 = adapterA.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();

		while (e2.hasMoreElements())
		{

			onlineDrv = (HardDrive)e2.nextElement();

			//--- NOT a REBUILD if it is NOT on shared channel
			if (! isSharedChannel(onlineDrv.getChannelID()))
				continue;

			// UNAVAIL Status Checking
			if (onlineDrv.getState() == 254)
			{
				enabledA = true;
				continue;
			}

			else if (onlineDrv.getState() != 129)
				continue;

			// Look for a match with one of B's hard drives in shared area
			vPhyDrv = adapterB.getChannel(onlineDrv.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
			Enumeration f = vPhyDrv.elements();

			while (f.hasMoreElements())
			{
				phyDrv = (HardDrive)f.nextElement();

				// A state-129 drive on A is paired with B's copy of the same serial number only
				// when B sees that copy in state 137.
				if (phyDrv.getSerialNumber().equals(onlineDrv.getSerialNumber()) && phyDrv.getState() == 137)
				{
					readyA = onlineDrv;
					onlineB = phyDrv;
					break;
				}
			}

			if (enabledA)
				break;
		}

		//-------- STEP 1 for B

		Enumeration e3 = adapterB.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();

		while (e3.hasMoreElements())
		{

			onlineDrv = (HardDrive)e3.nextElement();

			//--- NOT a good Shared Ready if it is NOT on shared channel
			if (! isSharedChannel(onlineDrv.getChannelID()))
				continue;

			// UNAVAIL Status Checking
			if (onlineDrv.getState() == 254)
			{
				enabledB = true;
				continue;
			}
			else if (onlineDrv.getState() != 129)
				continue;

			// Look for a match with one of A's hard drives in shared area
			vPhyDrv = adapterA.getChannel(onlineDrv.getChannelID()).getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
			Enumeration f = vPhyDrv.elements();

			while (f.hasMoreElements())
			{
				phyDrv = (HardDrive)f.nextElement();

				if (phyDrv.getSerialNumber().equals(onlineDrv.getSerialNumber()))
				{
					if (phyDrv.getState() == 137)
					{
						readyB = onlineDrv;
						onlineA = phyDrv;
						break;
					}
				}
			}

			if (enabledB)
				break;
		}
	}

	// --------------------------------------------------------------------------
	//  getSharedReadyDrives
	//
	//  Return an array of all hard drives on adapter A that are READY and on
	//  a shared channel where adapter B also has a READY drive with the same ID
	// --------------------------------------------------------------------------
	public HardDrive[] getSharedReadyDrives()
	{
		// Run test if we have not done so
		if (sharedReadyDrives == null)
			checkSharedReadyDrives();

		// Now return as an array
		HardDrive[] readyDrvs = new HardDrive[sharedReadyDrives.size()];
		sharedReadyDrives.copyInto(readyDrvs);
		return readyDrvs;
	}


	/**
	 * Only channels recorded by checkChannelConnections count as shared. Before that method runs,
	 * numSharedChannels is 0, so every channel tests as not shared, so run it before any check
	 * that calls this one.
	 */
	private boolean isSharedChannel(int channelId)
	{
		for (int i = 0; i < numSharedChannels;i++)
		{
			if (channelId == sharedChannels[i])
				return true;
		}
		return false;
	}


} // end class ClusterAdapterPair

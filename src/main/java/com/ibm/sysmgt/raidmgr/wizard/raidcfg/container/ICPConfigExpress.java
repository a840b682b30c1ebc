package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ExpressConfigIntf;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class ICPConfigExpress extends ContainerConfig implements ExpressConfigIntf
{
	AdapterLimits limits;

	public ICPConfigExpress(AbstractConfigWizard  wizardIN)
	{
		super(wizardIN);
	}

	public void define()
	{
		// limits must be set before getDriveGroups, which reads iMaxDevicesPerArray.
		limits = adapter.getLimits();
		Vector driveGroups = getDriveGroups();

		if (driveGroups.isEmpty())
			return;

		// get all new hotspares, select new hotspare if applicable
		HardDrive hotSpare = findNewHotSpare(driveGroups);
		if (hotSpare != null)
			defineHotSpare(hotSpare, driveGroups);

		// repeatedly pick the largest drive group that still fits on the adapter
		Vector selectedDriveGroups = new Vector();
		int maxAddlConfiguredDrives = adapter.getMaxAdditionalConfiguredDrives();
		// The additional drive allowance is read once and reduced by each selected group. Groups are taken largest
		// first, skipping any group bigger than the allowance, and the loop stops when nothing
		// fits.
		while (maxAddlConfiguredDrives > 0)
		{
			Vector largestDriveGroup = null;
			for (Iterator iter = driveGroups.iterator(); iter.hasNext(); )
			{
				Vector driveGroup = (Vector) iter.next();
				// A later group of equal size does not replace the current one, so ties go to the
				// earliest group.
				if (largestDriveGroup != null)
					if (largestDriveGroup.size() >= driveGroup.size())
						continue;
				if (driveGroup.size() > maxAddlConfiguredDrives)
					continue;

				largestDriveGroup = driveGroup;
			}

			if (largestDriveGroup == null)
				break;

			driveGroups.remove(largestDriveGroup);
			selectedDriveGroups.addElement(largestDriveGroup);
			maxAddlConfiguredDrives -= largestDriveGroup.size();
		}

		// now create a container for each selected drive group
		for (Enumeration e = selectedDriveGroups.elements(); e.hasMoreElements(); )
		{
			Vector driveGroup = (Vector) e.nextElement();
			// The logical drive count is checked on each pass, because each container that is made
			// raises it.
			if (adapter.getLogicalDriveCount() < limits.iMaxLogicalDrives)
				makeNewContainer(driveGroup);
		}
	}

	private Vector getDriveGroups()
	{
		Vector driveGroups = new Vector();

		// collect the drives available for grouping
		Vector masterDriveList = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129));

		// now lets divide them into rough groups based upon size
		while (!masterDriveList.isEmpty())
		{
			// Each pass seeds a new group with the largest remaining drive and gathers the drives
			// within 10% of its size, so every drive ends up in exactly one group.
			HardDrive largestDrive = (HardDrive) masterDriveList.firstElement();
			for (Enumeration e = masterDriveList.elements(); e.hasMoreElements(); )
			{
				HardDrive drive = (HardDrive) e.nextElement();
				if (largestDrive.getLongSectorCount() < drive.getLongSectorCount())
					largestDrive = drive;
			}

			Vector driveGroup = new Vector();
			driveGroup.addElement(largestDrive);

			for (Enumeration e = masterDriveList.elements(); e.hasMoreElements(); )
			{
				HardDrive drive = (HardDrive) e.nextElement();
				if (drive.equals(largestDrive))
					continue;
				if (!drivesAreSimilarInSize(drive, largestDrive))
					continue;
				// Without feature 11, a group stops at two drives.
				if ((!adapter.supports(11)) && (driveGroup.size() == 2))
					continue;
				if (driveGroup.size() >= limits.iMaxDevicesPerArray)
					continue;
				
				driveGroup.addElement(drive);
			}

			masterDriveList.removeAll(driveGroup);
			driveGroups.addElement(driveGroup);
		}

		return driveGroups;
	}

	// this only cares about adapters of the type ICP has,
	// i.e. dual-IR with HS or singleIR where a HS is really needed
	private HardDrive findNewHotSpare(Vector driveGroups)
	{
		Vector spares = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133));

		// see if we already have a hot-spare
		HardDrive largestSpare = null;
		for (Iterator iter = spares.iterator(); iter.hasNext(); )
		{
			HardDrive drive = (HardDrive) iter.next();
			if ((largestSpare == null) || (drive.getLongSectorCount() > largestSpare.getLongSectorCount()))
				largestSpare = drive;
		}

		Vector donorGroup = null;
		HardDrive spareCandidate = null;
		for (Enumeration e = driveGroups.elements(); e.hasMoreElements(); )
		{
			// selection of a hot-spare from a drive group:
			// if the adapter supports Dual-IR with HS, only drive groups
			// of 4 or more drives can give up a drive;
			// for single-IRs only the singleton groups can be hotspares;
			// the largest available drive is chosen for hot-spare
			Vector driveGroup = (Vector) e.nextElement();
			// The first element of a group is always its largest drive, its seed, so that drive is
			// the one given up as the spare.
			HardDrive firstInDriveGroup = (HardDrive) driveGroup.firstElement();

			if (adapter.supports(11))
			{
				// >= 4 = >= 3 for data drives + 1 for hot-spare
				if ((driveGroup.size() >= 4) && ((spareCandidate == null) || (firstInDriveGroup.getLongSectorCount() > spareCandidate.getLongSectorCount())))
				{
					donorGroup = driveGroup;
					spareCandidate = firstInDriveGroup;
				}
			}
			else
			{
				// singleton groups only
				if ((driveGroup.size() == 1) && ((spareCandidate == null) || (firstInDriveGroup.getLongSectorCount() > spareCandidate.getLongSectorCount())))
				{
					donorGroup = driveGroup;
					spareCandidate = firstInDriveGroup;
				}
			}
		}

		// now check to see if greater than the current hot spare (if any)
		if ((spareCandidate != null) && ((largestSpare == null) 
			|| (largestSpare.getLongSectorCount() < spareCandidate.getLongSectorCount())))
		{
			// remove it from that drive group
			if (donorGroup.size() == 1)
			{
				// this is a singleton group which we were thinking of making a single drive RAID-0 array with
				driveGroups.remove(donorGroup);
			}
			else
				donorGroup.remove(spareCandidate);
			
			return spareCandidate;
		}

		return null;
	}

	private void makeNewContainer(Vector drives)
	{
		NewContainer container = new NewContainer(adapter, getType(), getHighestRaidLevel(drives));

		for (Enumeration e = drives.elements(); e.hasMoreElements(); )
		{
			HardDrive drive = (HardDrive) e.nextElement();
			container.addMember(drive);
		}

		container.setParent(adapter.getLogicalDrivesContainer(), true);
	}

	private static int getHighestRaidLevel(Vector drives)
	{
		// find the highest RAID level for a given drive count
		switch (drives.size())
		{
			// The codes are this code base's own RAID level values, not RAID numbers; 9 stands for
			// RAID-0.
			case 1:		return 9;	// RAID-0
			case 2:		return 1;	// RAID-1
			default:	return 5;	// RAID-5
		}
	}

	private boolean drivesAreSimilarInSize(HardDrive drive1, HardDrive drive2)
	{
		if (drive2.getLongSectorCount() == 0)
			return false;

		// With a reference drive of 1000 sectors, drives of 901 to 1099 sectors count as similar;
		// both bounds are exclusive. A zero-size reference returns false to avoid dividing by
		// zero.
		double ratio = drive1.getLongSectorCount() / (double) drive2.getLongSectorCount();
		return (ratio > 0.9) && (ratio < 1.10);
	}

	private void defineHotSpare(HardDrive hardDrive, Vector driveGroups)
	{
		super.defineHotSpare(hardDrive);
	}
}

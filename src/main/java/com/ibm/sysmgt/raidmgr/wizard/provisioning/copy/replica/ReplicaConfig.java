/*
 * Submits the replica wizard's pending copies to the storage system and describes them for the
 * summary table. apply walks the storage client's volumes, turns each NewCopy into a
 * ProvisioningSnapshotParms with a generated alias, bundles them into one
 * ProvisioningScheduleParms with the wizard's schedule and retention settings, and sends it in a
 * single createSnapshot call while adapter polling is off. The result is reported through client
 * alerts and through the returned error count, which is 0 or 1. getDisplayDataSet and
 * getDisplayDataSetNames return matching seven-column rows and headers for volumes not yet
 * created.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ProvisioningScheduleParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ProvisioningSnapshotParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCreatedFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.NewCopy;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui.ReplicaProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class ReplicaConfig
implements ConfigIntf, Constants
{

	private ReplicaProvisioningWizard wizard;
	private Launch launch;
	private GUIDataProc dp;
	protected StorageClient storageClient;

	/**
	 * Column headers, in the same order as the seven values in each row of getDisplayDataSet.
	 */
	private final String[] headers = {
		JCRMUtil.nls("pWizardSnapshotSummaryTableParentHost"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableParentLabel"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableSize"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientHost"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientLabel"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientMount"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientAccess")
	};

	public ReplicaConfig(
	AbstractConfigWizard wizardIN)
	{
		wizard = (ReplicaProvisioningWizard)wizardIN;
		launch = wizard.getLaunch();
		// The data processor is fetched from the RAID system's GUI field "dp"; apply uses it for
		// polling, submission and alerts.
		dp = (GUIDataProc)wizard.getStorageClient().getRaidSystem().getGUIfield("dp");
		storageClient = wizard.getStorageClient();
	}

	public int getType()
	{
		return 2;
	}

	protected StorageClient getStorageClient()
	{
		return storageClient;
	}

	public AbstractConfigWizard getWizard()
	{
		return wizard;
	}

	public int apply()
	{
		// Only one request is sent, so this reaches at most 1.
		int errorCount = 0;

		StorRet ret = null;
		NLSString eventID = null;

		// Disable adapter polling while applying
		dp.setAdapterPollingEnabled(false);
		// The finally block turns polling back on even if building or sending the request throws.
		try {

		// One schedule covers the whole request: client ID, whether it is scheduled, start date,
		// retention count and repeat.
		ProvisioningScheduleParms s = new ProvisioningScheduleParms(
			getStorageClient().getID(), wizard.isScheduled(),
			wizard.getScheduledStartDate(), wizard.getCopyRetentionCount(),
			wizard.getScheduleRepeat());

		Vector v = new Vector();
		Enumeration e = storageClient.enumerateVolumes();
		while (e.hasMoreElements())
		{
			Volume volume = (Volume)e.nextElement();
			// Overwritten for every volume, so the alerts below carry the event ID of the last
			// volume enumerated, or null when there are none.
			eventID = volume.getEventID();
			if (volume instanceof NewCopy)
			{
				NewCopy newSnapshot = (NewCopy)volume;
				// Uses the parent's first disk; its logical drive must be a NimitzVirtualDisk to
				// supply the iSCSI target name, and a parent with no disks throws here.
				Disk d = (Disk)(newSnapshot.getParentVolume().getDisks().elementAt(0));
				String parentTargetAlias = ((NimitzVirtualDisk)d.getLogicalDrive()).getiScsiTarget().getFriendlyName();
				Calendar now = Calendar.getInstance();
				// Each item of the request is taken one millisecond later than the one before, so
				// copies built within the same millisecond still get different aliases.
				now.add(Calendar.MILLISECOND, v.size());
				// The alias is the localized prefix followed by the date digits below.
				String snapshotAlias = new String(JCRMUtil.nls("pWizardSnapshotDefaultPrefix"));
				// The date parts are zero-padded to 2, 3, 2, 2, 2 and 3 digits, so different times
				// give different text. Example: year 2008, day 5, 3:07:09.042 gives 08005030709042.
				snapshotAlias += new String(
					JCRMUtil.padString((new Integer(now.get(Calendar.YEAR) - 2000)).toString(), 2, '0', true) +
					JCRMUtil.padString((new Integer(now.get(Calendar.DAY_OF_YEAR))).toString(), 3, '0', true) +
					JCRMUtil.padString((new Integer(now.get(Calendar.HOUR_OF_DAY))).toString(), 2, '0', true) +
					JCRMUtil.padString((new Integer(now.get(Calendar.MINUTE))).toString(), 2, '0', true) +
					JCRMUtil.padString((new Integer(now.get(Calendar.SECOND))).toString(), 2, '0', true) +
					JCRMUtil.padString((new Integer(now.get(Calendar.MILLISECOND))).toString(), 3, '0', true));

				Vector devList;
				// Devices are passed only when the copy goes on a new array; an existing array
				// gets an empty list and is named by getArrayName.
				if (newSnapshot.getArray().isNewArray())
				{
					devList = newSnapshot.getDevices();
				}
				else
				{
					devList = new Vector();
				}

				ProvisioningSnapshotParms p = new ProvisioningSnapshotParms(
					storageClient.getID(),
					newSnapshot.getParentVolume().getID(),
					parentTargetAlias,
					snapshotAlias,
					newSnapshot.getEnclosure().getID(),
					newSnapshot.getArray().getArrayName(),
					newSnapshot.getRaidLevel(),
					newSnapshot.getSize(),
					devList,
					newSnapshot.getClientName(),
					newSnapshot.getReadWrite(),
					newSnapshot.getLabel(),
					newSnapshot.getDriveLetter()
				);
				v.addElement(p);
			}
		}
		// The request is sent even if no NewCopy was found and v is empty.
		s.setItems(v);
		ret = dp.createSnapshot(s);
		// A non-zero return code raises a level 4 local alert with the event ID and return-code
		// text, and counts as one error.
		if (ret.iReturnCode != 0)
		{
			Object[] args = {eventID, ret.getReturnCodeString()};
			launch.getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent( dp.getServerName(),
					4,
					"guiEventErrCreateSnapshot",
					args, null,
					storageClient.getID(),
					false));
			errorCount++;
		}
		else
		{
			try
			{
				// The completion alert is raised only when supports(1) is false; any exception
				// here is logged and is not counted as an error.
				if (!dp.getConfig().supports(1))
				{
					Object[] args = { eventID };
					dp.getManagedSystem().clientGeneratedAlert(
						new ClientRaidEvent( dp.getServerName(),
							1,
							"agentEventInfSnapshotComplete", args, null,
							storageClient.getID(), false) );
				}
			}
			catch (Exception ex)
			{
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
		}

		// Success is reported with the storage client's event ID, not a volume's.
		if (errorCount == 0)
		{
			Object[] args = {storageClient.getEventID()};
			launch.getManagedSystems().localClientGeneratedAlert(
				new ClientRaidEvent(dp.getServerName(),
					1,
					"reviewTableSuccess", args, null,
					storageClient.getID(), false) );
		}

		} finally {
		// Re-enable adapter polling
		dp.setAdapterPollingEnabled(true);
		}

		return errorCount;
	}

	private int createSnapshots()
	{
		StorRet ret = null;
		int errorCount = 0;
		Enumeration e = storageClient.enumerateVolumes();
		while (e.hasMoreElements())
		{
			Volume volume = (Volume)e.nextElement();
			if (volume instanceof NewCopy)
			{
				NewCopy newSnapshot = (NewCopy)volume;			
				System.out.println("New snapshot-------");
				System.out.println("parent :" + newSnapshot.getParentClient().getDisplayName() +
				" enclosure: " + newSnapshot.getEnclosure());
				System.out.println("raidLevel: " + newSnapshot.getRaidLevel() + " size: " + newSnapshot.getSize());
				System.out.println("client: " + newSnapshot.getClientName());
			}
		}
		return errorCount;
	}

	public int getDefinedObjectCount()
	{
		int definedObjects = 0;
		// Uses the same filter as getDisplayDataSet, so this count equals the number of rows in
		// that table.
		Vector v = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
		definedObjects += v.size();
		return definedObjects;
	}

	public Vector getDisplayDataSet()
	{
		Vector v = new Vector();
		Vector volumes = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
		Enumeration e = volumes.elements();
		while (e.hasMoreElements())
		{
			// Each volume that passes the filter is cast to NewCopy; any other type would throw
			// ClassCastException.
			NewCopy volume = (NewCopy)e.nextElement();
			String access;
			String label;
			String mountPoint;
			// A copy with no client shows the filler text in its access, label and mount columns.
			if (volume.getClient() == null)
			{
				access = JCRMUtil.nls("pWizardNullStorageClientFiller");
				label = JCRMUtil.nls("pWizardNullStorageClientFiller");
				mountPoint = JCRMUtil.nls("pWizardNullStorageClientFiller");
			}
			else
			{
				if (volume.getReadWrite())
				{
					access = JCRMUtil.nls("pWizardSnapshotSummaryTableClientAccessRW");
				}
				else
				{
					access = JCRMUtil.nls("pWizardSnapshotSummaryTableClientAccessRO");
				}
				label = volume.getLabel();
				mountPoint = volume.getDisplayMountPoint();
			}
			// Value order matches headers: parent host, parent label, size, client host, label,
			// mount point, access.
			v.addElement(new Object[] {volume.getParentClient().getHostName(),
				volume.getParentVolume().getDisplayName(),
				volume.getSizeObject().getDisplayStringWithUnit(),
				volume.getClientName(),
				label, mountPoint, access});
		}
		return v;
	}

	public String[] getDisplayDataSetNames()
	{
		// Returns a copy so callers cannot change the stored headers.
		String[] headersCopy = new String[headers.length];
		System.arraycopy(headers, 0, headersCopy, 0, headers.length);
		return headersCopy;
	}

}

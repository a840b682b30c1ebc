/*
 * Builds one snapshot creation request from the NewCopy volumes attached to the wizard's storage
 * client, and supplies the rows and column headers for the summary table of those pending copies.
 * apply collects one ProvisioningSnapshotParms per NewCopy into a single ProvisioningScheduleParms
 * that carries the wizard's schedule settings. It sends that through GUIDataProc.createSnapshot
 * and raises alerts based on the return code. getDisplayDataSet and getDisplayDataSetNames return
 * row arrays and headers in the same seven-column order. The wizard, launch, data processor and
 * storage client are all taken from the wizard once, at construction.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot;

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
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui.SnapshotProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class SnapshotConfig implements ConfigIntf, Constants {
	private SnapshotProvisioningWizard wizard;
	private Launch launch;
	/**
	 * Looked up from the RAID system's GUI field named "dp". Every request, alert source and
	 * polling switch in apply goes through it.
	 */
	private GUIDataProc dp;
	protected StorageClient storageClient;
	
	//The headers of the split pane upper pane table
	private final String[] headers = {
		JCRMUtil.nls("pWizardSnapshotSummaryTableParentHost"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableParentLabel"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableSize"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientHost"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientLabel"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientMount"),
		JCRMUtil.nls("pWizardSnapshotSummaryTableClientAccess")
	};

	/**
	 * The argument must really be a SnapshotProvisioningWizard, or the cast throws
	 * ClassCastException before any field is set.
	 */
	public SnapshotConfig(AbstractConfigWizard wizardIN) {
		wizard = (SnapshotProvisioningWizard)wizardIN;
		launch = wizard.getLaunch();
		dp = (GUIDataProc)wizard.getStorageClient().getRaidSystem().getGUIfield("dp");
		storageClient = wizard.getStorageClient();
	}
	
	/**
	 * @return the volume type
	 */
	public int getType() {
		return 2;
	}
	
	protected StorageClient getStorageClient() {
		return storageClient;
	}
	
	public AbstractConfigWizard getWizard() {
		return wizard;
	}
	
	/**
	 * Attempt to create all the volumes user has set up
	 * @return number of failed volumes
	 */
	public int apply() {
		// Only one request is sent and this is incremented in one place, so apply returns either 0
		// or 1.
		int errorCount=0;
		StorRet ret=null;
		// This is reassigned for every enumerated volume, including ones that are not NewCopy. The
		// alerts therefore carry the event ID of the last volume seen, and it stays null when the
		// client has no volumes.
		NLSString eventID=null;

		// Adapter polling is paused while the request runs and turned back on at the end, even if
		// an exception is thrown in between.
		dp.setAdapterPollingEnabled(false);
		try {
		
		// The schedule flag, start date, retention count and repeat setting are read from the
		// wizard here, so they apply to every snapshot item in the batch.
		ProvisioningScheduleParms scheduleParms=
			new ProvisioningScheduleParms(getStorageClient().getID(),wizard.isScheduled(),wizard.getScheduledStartDate(),wizard.getCopyRetentionCount(),wizard.getScheduleRepeat());
		Vector items=new Vector();
		Volume volume;
		NewCopy newSnapshot;
		Disk disk;
		String parentTargetAlias,snapshotAlias;
		ProvisioningSnapshotParms snapshotParms;
		Enumeration e = storageClient.enumerateVolumes();
		// Volumes that are not NewCopy are passed over, so the request can go out with an empty
		// item list.
		while (e.hasMoreElements()){
			volume = (Volume)e.nextElement();
			eventID=volume.getEventID();
			if (volume instanceof NewCopy){
				newSnapshot = (NewCopy)volume;
				// Only the parent volume's first disk is read. Its logical drive must be a
				// NimitzVirtualDisk, whose iSCSI target friendly name becomes the parent alias
				// sent with the item.
				disk = (Disk)newSnapshot.getParentVolume().getDisks().elementAt(0);
				parentTargetAlias=((NimitzVirtualDisk)disk.getLogicalDrive()).getiScsiTarget().getFriendlyName();
				
				Calendar now=Calendar.getInstance();
				// Each item of the request is taken one millisecond later than the one before, so
				// copies built within the same millisecond still get different aliases.
				now.add(Calendar.MILLISECOND, items.size());
				String POS=JCRMUtil.nls("pWizardSnapshotDefaultPrefix");
				// The alias is the prefix plus year-2000, day of year, hour, minute, second and
				// millisecond, zero-padded to 2, 3, 2, 2, 2 and 3 digits. For example 9 May 2024 at
				// 08:05:03.042 gives prefix+24130080503042.
				snapshotAlias=new String(POS+new String(	
					JCRMUtil.padString((new Integer(now.get(Calendar.YEAR)-2000)).toString(), 2, '0', true)+JCRMUtil.padString((new Integer(now.get(Calendar.DAY_OF_YEAR))).toString(), 3, '0', true)+
                    JCRMUtil.padString((new Integer(now.get(Calendar.HOUR_OF_DAY))).toString(), 2, '0', true)+JCRMUtil.padString((new Integer(now.get(Calendar.MINUTE))).toString(), 2, '0', true)+
                    JCRMUtil.padString((new Integer(now.get(Calendar.SECOND))).toString(), 2, '0', true)+JCRMUtil.padString((new Integer(now.get(Calendar.MILLISECOND))).toString(), 3, '0', true)
                ));
                Vector devList;
				// Only a copy placed on a new array sends its device list. For an existing array
				// an empty Vector is sent rather than null.
				if (newSnapshot.getArray().isNewArray())
					devList=newSnapshot.getDevices();
				else
					devList=new Vector();
				// The argument order must match the ProvisioningSnapshotParms constructor. This
				// includes the generated alias, the chosen array's name and RAID level, the size,
				// and the client view settings.
				snapshotParms=
					new ProvisioningSnapshotParms(storageClient.getID(), 
						newSnapshot.getParentVolume().getID(),parentTargetAlias,snapshotAlias,
						newSnapshot.getEnclosure().getID(),newSnapshot.getArray().getArrayName(),newSnapshot.getRaidLevel(),
						newSnapshot.getSize(),devList,
						newSnapshot.getClientName(),newSnapshot.getReadWrite(),
						newSnapshot.getLabel(),newSnapshot.getDriveLetter());
				items.addElement(snapshotParms);
			}
		}
		scheduleParms.setItems(items);
		
		// The whole batch goes out in one call. A nonzero iReturnCode fails the batch as a whole,
		// raises one error alert with the return code text and counts as a single error.
		ret=dp.createSnapshot(scheduleParms);
		if (ret.iReturnCode != 0){
			Object[] args = {eventID, ret.getReturnCodeString()};
			launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 4,"guiEventErrCreateSnapshot", args, null, storageClient.getID(), false));
			errorCount++;
		} else { // success, generate an informational alert (only if the agent doesn't)	
			try {
				if (!dp.getConfig().supports(1)) {
					Object[] args = {eventID};
					dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "agentEventInfSnapshotComplete", args, null, storageClient.getID(), false));
				}
			} catch (Exception ex) {
				// A failure while raising the informational alert is only logged. It does not
				// count as an error and does not stop the success alert below.
				JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
		}

		// This is only true when createSnapshot returned zero. It adds a summary alert that uses
		// the storage client's event ID rather than a volume's.
		if (errorCount == 0){
			Object[] args = {storageClient.getEventID()};
			launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1,"reviewTableSuccess",args, null, storageClient.getID(), false));
		}
		
		} finally {
		// Runs after a normal finish and after any exception from the request or alert code, so
		// polling is always switched back on.
		dp.setAdapterPollingEnabled(true);
		}
		
		return errorCount;
	}

	private int createSnapshots() {
		StorRet ret = null;
		int errorCount=0;
		NewCopy newSnapshot;
		Volume vd;
		Enumeration e = storageClient.enumerateVolumes();
		while (e.hasMoreElements()){
			vd = (Volume)e.nextElement();		
			if (vd instanceof NewCopy){	
				newSnapshot = (NewCopy)vd;


				System.out.println("New snapshot-------");
				System.out.println("parent :" + newSnapshot.getParentClient().getDisplayName()  + " enclosure: " + newSnapshot.getEnclosure());
				System.out.println("raidLevel: " + newSnapshot.getRaidLevel() + " size: " + newSnapshot.getSize());
				System.out.println("client: " + newSnapshot.getClientName());
			}
		}
		
		return errorCount;
	}
	
	public int getDefinedObjectCount(){
		int definedObjects=0;
		// Volumes that have been newly created. Don't want to count not yet created volumes.
		Vector v = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
		definedObjects+=v.size();
		
		return definedObjects;
	}
	
	/**
	 * Each row is an Object array in the same column order as headers. Every volume the filter
	 * returns is cast to NewCopy, so any other Volume type there would throw ClassCastException.
	 */
	public Vector getDisplayDataSet(){
		Vector dataSet = new Vector();
		Vector volumes = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
		Enumeration e = volumes.elements();

		String access, label, mountPoint;
		
		while (e.hasMoreElements()){
			NewCopy volume = (NewCopy) e.nextElement();
			// With no client, the label, mount point and access columns show the filler text. The
			// client host column still comes from getClientName.
			if (volume.getClient() == null) {
				access = JCRMUtil.nls("pWizardNullStorageClientFiller");
				label = JCRMUtil.nls("pWizardNullStorageClientFiller");
				mountPoint = JCRMUtil.nls("pWizardNullStorageClientFiller");
			} else {
				if (volume.getReadWrite()) {
					access = JCRMUtil.nls("pWizardSnapshotSummaryTableClientAccessRW");
				} else {
					access = JCRMUtil.nls("pWizardSnapshotSummaryTableClientAccessRO");
				}
				label = volume.getLabel();
				mountPoint = volume.getDisplayMountPoint();
			}
			dataSet.addElement(new Object[] {
				volume.getParentClient().getHostName(),
				volume.getParentVolume().getDisplayName(),
				volume.getSizeObject().getDisplayStringWithUnit(),
				volume.getClientName(),
				label,
				mountPoint,
				access
			});
		}
		
		return dataSet;
	}
	
	public String[] getDisplayDataSetNames(){
		// A new array is returned so that callers editing the headers cannot change the shared
		// field.
		String[] headersCopy = new String[headers.length];
		System.arraycopy(headers, 0, headersCopy, 0, headers.length);
		return headersCopy;
	}
}

/*
 * Turns the volumes the wizard has added to a storage client into volume-creation requests, and
 * feeds the wizard's summary table. The constructor caches the wizard, its launch, the data
 * processor and the storage client, and every method works on these. apply pauses adapter polling,
 * sends one VolumeParms per NewVolume to the data processor, and raises a local success alert when
 * the error count is zero. getDisplayDataSet and getDisplayDataSetNames together give the rows and
 * headers of a five-column table of volumes that do not exist yet.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.parms.VolumeParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCreatedFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

public class VolumeConfig implements ConfigIntf, Constants {
	
	private ProvisioningWizard wizard;
	private Launch launch;
    private GUIDataProc dp;
    protected StorageClient storageClient;
    
    private final String [] headers = {
        JCRMUtil.nls("pWizardSummaryTableVolumes"),
        JCRMUtil.nls("pWizardSummaryTableSize"),
        JCRMUtil.nls("pWizardSummaryTableType"),
        JCRMUtil.nls("pWizardSummaryTableMountPoint"),
        JCRMUtil.nls("pWizardSummaryTableFileSystem")
    }; 
    
    public VolumeConfig(AbstractConfigWizard wizardIN) {
    	// The cast requires the wizard passed in to be a ProvisioningWizard; any other
    	// AbstractConfigWizard throws ClassCastException here.
    	wizard = (ProvisioningWizard )wizardIN;
        launch = wizard.getLaunch();
        // The data processor is fetched by the field name "dp" from the client's RAID system and
        // cast to GUIDataProc; apply and createVolumes both depend on it.
        dp = (GUIDataProc)wizard.getStorageClient().getRaidSystem().getGUIfield("dp");
        storageClient = wizard.getStorageClient();
    }
    
	public int getType() { return 2; }
	
    protected StorageClient getStorageClient() { return storageClient; }
    
    public AbstractConfigWizard getWizard() { return wizard; }

	/* runs in worker thread */
    public int apply() {
        int errorCount = 0;
        // Adapter polling is paused while volumes are created and resumed afterwards, even if an
        // exception is thrown in between.
        dp.setAdapterPollingEnabled(false);
        try {
 		// create the new volumes
        errorCount += createVolumes();

        // The alert carries the storage client's event ID as its message argument and the client's
        // ID, and it is raised only when no error was counted.
        if (errorCount == 0) {
			Object [] args = {storageClient.getEventID()};
			launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "reviewTableSuccess", args, null, storageClient.getID(), false));
		}
               
        } finally {
        dp.setAdapterPollingEnabled(true);				
        }
		return errorCount;
    }
	
    private int createVolumes() {

        int errorCount = 0;
        // Every volume of the client is walked, but only NewVolume instances are sent for
        // creation; plain Volume objects are skipped.
        Enumeration e = storageClient.enumerateVolumes();
                
        while (e.hasMoreElements()) {
        	Volume volume = (Volume)e.nextElement();
        	if (volume instanceof NewVolume) {
        		NewVolume newVolume = (NewVolume) volume;
				// Each new volume must already have an enclosure and an array, since both are
				// dereferenced here; the device list comes from the array's physical device
				// collection.
				VolumeParms parms = new VolumeParms(
					storageClient.getID(),
					newVolume.getID(),
					newVolume.getLabel(), 
					newVolume.getAuthMethod(),
					newVolume.getDriveLetter(),
					newVolume.getFileSystemType(),
					newVolume.getPartitionType(),
					newVolume.getEnclosure().getID(),
					newVolume.getArray().getArrayName(),
					newVolume.getRaidLevel(),
					newVolume.getSize(),
					newVolume.getDevices());

				dp.createVolume(parms);
        	}
        }                
        return errorCount;
    }
    
	public int getDefinedObjectCount() {
		int definedObjects = 0;
		// Counts the client's volumes matched by a VolumeCreatedFilter built with false.
		Vector v = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
		definedObjects += v.size();
		return definedObjects;
	}
	
    public Vector getDisplayDataSet() {
    	// The first loop keeps, in collection order, only volumes whose exists() is false; nothing
    	// is sorted despite the name.
    	Vector v = new Vector();	// a collection of Object[], one per table row
    	Vector sortedVolumes = new Vector();
    	Vector volumes = storageClient.getVolumeCollection(null);
    	Enumeration e = volumes.elements();
    	
		while (e.hasMoreElements()) {
			Volume volume = (Volume)e.nextElement();
			if (volume.exists() == false)
				sortedVolumes.addElement(volume);
		}

		Enumeration e1 = sortedVolumes.elements();
    	
    	while (e1.hasMoreElements()) {
			Volume volume = (Volume)e1.nextElement();

			JLabel displayLabel = new JLabel(volume.getDisplayID());
			displayLabel.setIcon(new JCRMOverlayIcon(volume.getDisplayIconFilename(), volume.getOverlayDisplayIconFilenames()));

			// Column order must match the headers array; the Type column is the fixed text "Basic"
			// and is not localized.
			v.addElement(new Object[] {
				displayLabel,														// #Volume
	            volume.getSizeObject().getDisplayStringWithUnit(),					// Size
	            "Basic",															// Type
	            volume.getDisplayMountPoint(),										// Mount Point
	            volume.getDisplayFileSystemType()									// File System
	        });
		}
    	return v;
    }
    
    public String [] getDisplayDataSetNames() 
    {
		// A copy is returned so callers cannot change the shared headers array.
		String [] headersCopy = new String[headers.length];
		System.arraycopy(headers, 0, headersCopy, 0, headers.length);
		return headersCopy;
    }
}

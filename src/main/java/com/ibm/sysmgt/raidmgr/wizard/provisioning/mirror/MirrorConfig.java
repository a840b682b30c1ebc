/*
 * Configuration object the provisioning wizard uses for mirror creation: it counts the pending new
 * volumes, renders them as summary-table rows, and on apply raises a client-side success alert.
 * The constructor pulls the wizard, launcher, GUI data processor and storage client from the
 * wizard once, and every other method reads those fields. The row cells built by getDisplayDataSet
 * line up one-to-one with the five headers returned by getDisplayDataSetNames.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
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

public class MirrorConfig 
	implements ConfigIntf , Constants
{
	private ProvisioningWizard wizard;
	private Launch launch;
	private GUIDataProc dp;
	protected StorageClient storageClient;
	
	private final String[] headers =
	{
		JCRMUtil.nls("pWizardSummaryTableVolumes"),
		JCRMUtil.nls("pWizardSummaryTableSize"),
		JCRMUtil.nls("pWizardSummaryTableType"),
		JCRMUtil.nls("pWizardSummaryTableMountPoint"),
		JCRMUtil.nls("pWizardSummaryTableFileSystem")
	};

	/**
	 * Requires a ProvisioningWizard; any other AbstractConfigWizard fails the cast. The data
	 * processor is fetched from the raid system's GUI field named "dp".
	 */
	public MirrorConfig(AbstractConfigWizard wizardIN) {
		wizard = (ProvisioningWizard)wizardIN;
		launch = wizard.getLaunch();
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
		// disable adapter polling while applying
		int errorCount = 0;
		// The alert is raised while adapter polling is off, and polling is switched back on at the
		// end whatever the error count.
		dp.setAdapterPollingEnabled(false);

		if (errorCount == 0)
		{
			// The alert carries the storage client's event ID as its single message argument,
			// along with the client's ID.
			Object[] args =
			{
				storageClient.getEventID()
			};
			launch.getManagedSystems().localClientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
																						 1,
																						 "reviewTableSuccess",
																						 args,
																						 null,
																						 storageClient.getID(),
																						 false));
		}
		
		dp.setAdapterPollingEnabled(true);
		
		return errorCount;
	}
	
	public int getDefinedObjectCount()
	{
		int definedObjects = 0;
		Vector v = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
		
		// return number of volumes to be created
		definedObjects += v.size();
		
		return definedObjects;
	}
	
	public Vector getDisplayDataSet()
	{
		Vector v = new Vector();
		// The first pass keeps only volumes that do not exist yet; the second turns each into a
		// row of display label with overlay icon, size with unit, the fixed type "Basic", mount
		// point and file system.
		Vector sortedVolumes = new Vector();
		Vector volumes = storageClient.getVolumeCollection(null);
		Enumeration e = volumes.elements();
		Volume volume;
		while (e.hasMoreElements())
		{
			volume = (Volume)e.nextElement();
			if (!volume.exists())
				sortedVolumes.addElement(volume);
		}
		Enumeration e1 = sortedVolumes.elements();
		while (e1.hasMoreElements())
		{
			volume = (Volume)e1.nextElement();
			JLabel displayLabel = new JLabel(volume.getDisplayID());
			displayLabel.setIcon(new JCRMOverlayIcon(volume.getDisplayIconFilename(), volume.getOverlayDisplayIconFilenames()));
			v.addElement( new Object[]
			{
				displayLabel,
				volume.getSizeObject().getDisplayStringWithUnit(),
				"Basic",
				volume.getDisplayMountPoint(),
				volume.getDisplayFileSystemType()
			});
		}
		return v;
	}

	public String[] getDisplayDataSetNames()
	{
		// Returns a copy so callers cannot alter the shared headers array.
		String[] headersCopy = new String[headers.length];
		System.arraycopy(headers, 0, headersCopy, 0, headers.length);
		return headersCopy;		
	}
}

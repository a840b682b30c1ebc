/*
 * Hosts the volume provisioning wizard inside the launch window and works on a clone of the RAID
 * system, so edits stay in the copy. init clones the system, copies two GUI fields, finds the
 * matching storage client in the clone, builds a fresh navigator, retitles the frame and installs
 * the shared VolumeConfig. setUpPanelList adds the volume editor and the summary page and binds
 * the apply action to button 2. Cancel, cancel-commit and terminate all restore the saved frame
 * title, discard uncreated volumes and arrays from the clone, then notify the launch on a separate
 * thread. init must run before getStorageClient or getWizardTitle is used.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCreatedFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.ConfigVolumeApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.VolumeConfig;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

public class ProvisioningWizard extends AbstractConfigWizard implements 
	WizardConfigurator {
	
	/**
	 * Replaced with a new navigator on every init call.
	 */
	private WizardNavigator navigator;
    private HelpProviderIntf helpProvider;
    /**
     * Belongs to the cloned SAN, not to the system passed into init.
     */
    private StorageClient storageClient;

	public ProvisioningWizard(Launch launch) {
		super(launch);
		
        setLayout(new BorderLayout());
        // The launch object serves as the help provider for helpAction.
        helpProvider = launch;
        setBorder(new CompoundBorder(
                BorderFactory.createLineBorder(Color.gray, 3),
                BorderFactory.createLoweredBevelBorder()));

        setMinimumSize(new Dimension(1, 1));
        
	}

	/**
	 * Returns false only when the clone is null; otherwise it rebuilds the wizard contents and
	 * returns true.
	 */
	public boolean init(StorageClient storageClientIN, Volume volumeIN) {  
		
		// work on a clone of the raid system
        SAN san = (SAN) storageClientIN.getRaidSystem().clone();
        if (san == null) {
            return false;
        }
        
        // carry the GUI fields over to the clone
        san.setGUIfield("launch",storageClientIN.getRaidSystem().getGUIfield("launch"));
        san.setGUIfield("dp",storageClientIN.getRaidSystem().getGUIfield("dp"));
		
		// the matching storage client within the cloned system
		storageClient = san.getStorageClient(storageClientIN.getID());
		
		// Clears any previous navigator so that a repeated init does not stack a second one.
		removeAll();
		
        navigator = new WizardNavigator(this);
        getNavigator().setHelpAvailable();
		add("Center", navigator);
        
        // Saves the current frame title in the inherited title field for cancelAction and
        // terminateAction to restore. The new title is the "titleGUI" text followed by
        // getWizardTitle, which needs storageClient to be set first, as it is above.
        JFrame frame = (JFrame) getLaunch().getFrame();
        if (frame != null) {
            title = ((JFrame) getLaunch().getFrame()).getTitle();
            ((JFrame) getLaunch().getFrame()).setTitle(new StringBuffer()
                    .append(JCRMUtil.nls("titleGUI")).append(
                            getWizardTitle()).toString());
        }
        
        getNavigator().reset(this);
        
        setConfig(getConfigIntf());
		
        return true;
	}
	
	/**
	 * Panels are registered under the names "volumes" and "summary". The apply action goes on
	 * button index 2, the same index the summary panel relabels and enables.
	 */
	public void setUpPanelList(WizardNavigator nav) {
			
		//panel 1
		ConfigVolumePanel volumes = new ConfigVolumePanel(nav,this);
	    nav.addPanel(volumes,"volumes");
	    
	    // Panel 2
	    ConfigVolumeSummaryPanel summary = new ConfigVolumeSummaryPanel(nav,this);
	    nav.addPanel(summary,"summary");
	    
	    summary.addAction(new ConfigVolumeApplyAction(this),
                2);
	}

    /**
     * Delegates to cancelAction, so pending changes are discarded here too.
     */
    public void cancelCommitAction(WizardNavigator nav) {
    	// Close wizard as no work was done
    	cancelAction(nav);
    }
    
    /**
     * Restores the title and discards uncreated changes. endProvisioningWizard then runs on a new
     * thread, so this method returns without waiting for it.
     */
    public void terminateAction(WizardNavigator nav) {
        JFrame frame = (JFrame) getLaunch().getFrame();
        if (frame != null) {
            frame.setTitle(title);
        }
        removeAllChanges();
        new Thread(new Runnable() {
        	public void run() {
        		getLaunch().endProvisioningWizard();
        	}
        }).start();        
    } // end terminateAction
    
    /*
     * Handles the cancellation of the wizard.
     */
    public void cancelAction(WizardNavigator nav) {
        JFrame frame = (JFrame) getLaunch().getFrame();
        if (frame != null) {
            frame.setTitle(title);
        }
        removeAllChanges();
        new Thread(new Runnable() {
        	public void run() {
        		getLaunch().cancelProvisioningWizard();
        	}
        }).start();        
    } // end cancel Action
    
    /*
     * Handles the Help button on this wizard.
     */
    public void helpAction(WizardNavigator nav) {
        // Falls back to "helpContents" when the provider returns null or an empty context.
        String helpID = helpProvider.getHelpContext();
        if (helpID == null || helpID.length() == 0) {
            helpID = "helpContents";//$NON-NLS-1$
        }
        helpProvider.activateHelp(HelpSystem
                .getURLFromID(helpID));
    } // end helpAction()
    
	public WizardNavigator getNavigator() {
		return navigator;
	}
	
	public StorageClient getStorageClient() {
		return storageClient;
	}
	
    /**
     * The storage client's host name is passed as the single argument of the "pWizardTitle"
     * message, so storageClient must be non-null.
     */
    protected String getWizardTitle() {
        Object[] args = { getStorageClient().getHostName() };
        return JCRMUtil.nls("pWizardTitle", args);
    }
    
    /*
     * Provides access to the configuration data that is common to many panels
     * of the wizard.
     */
    protected ConfigIntf getConfigIntf() {
        return new VolumeConfig(this);
    }
    
	/**
	 * Removes every volume of the clone's storage client that is not yet created, then for each
	 * adapter removes its arrays that are not yet created. Already-existing devices are left in
	 * place.
	 */
	public void removeAllChanges()
	{
		Vector newVolumes = getStorageClient().getVolumeCollection(
				new VolumeCreatedFilter(false));
		
		Enumeration e = newVolumes.elements();
		while (e.hasMoreElements()) {
			
			getStorageClient().getVolumesContainer().remove((Volume)e.nextElement());
		}
		
		// take out new arrays
        Enumeration e2 = getStorageClient().
			getRaidSystem().enumerateAdapters();
        
		while (e2.hasMoreElements())
		{
			Adapter adapter = (Adapter)e2.nextElement();
			Vector newArrays = adapter.getArrayCollection(new ArrayCreatedFilter(false));
			
			Enumeration f = newArrays.elements();
			while (f.hasMoreElements()) {
				adapter.getArraysContainer().remove((Array)f.nextElement());
			}
		}
	} // end removeAllChanges
}

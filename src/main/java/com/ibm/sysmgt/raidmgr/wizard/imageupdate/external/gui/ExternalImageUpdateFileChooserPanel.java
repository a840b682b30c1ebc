/*
 * Wizard step in which the user picks the firmware image file and the wizard checks whether it
 * applies to any attached system. The file selector shows directories and ".upgrade" files.
 * isImageApplicable flattens groups one level into a list of SANs and tests every adapter against
 * a filter built from the verifier's platform and image version.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileSelectorDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateFileChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateWizard;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.ExternalImageFilter;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.ExternalImageVerifier;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class ExternalImageUpdateFileChooserPanel extends AbstractImageUpdateFileChooserPanel {
	/**
	 * Held as AbstractImageUpdateWizard so getLaunch and getImageVerifier can be called; the cast
	 * in the constructor fails for any other wizard type.
	 */
	private AbstractImageUpdateWizard wizard;
	
	public ExternalImageUpdateFileChooserPanel(WizardNavigator nav, AbstractConfigWizard w) {
		super(nav,w);
		wizard = (AbstractImageUpdateWizard)w;
	}
	
	protected void createFileSelector() {
		fileSelector = new FileSelectorDialog(wizard.getLaunch());
	
		//Add an image filter for only ".upgrade" files.
		FileFilter upgradeFileFilter = new javax.swing.filechooser.FileFilter() {
			public boolean accept(File f) {
				// Directories are accepted so the user can still browse into folders.
				if(f.isDirectory()) {
					return(true);
				}
				// The suffix match is case-sensitive, so "x.UPGRADE" is hidden by this filter.
				return(f.getName().endsWith(".upgrade"));
			}

			public String getDescription() {
				return(JCRMUtil.nls("imageUpdateFileChooserPanelUpgradeFiles"));
			}
	    };
	   	fileSelector.getFileChooser().addChoosableFileFilter(upgradeFileFilter);
	}

	protected boolean isImageApplicable() {
		boolean isImageApplicable = false;
 		ExternalImageVerifier v = (ExternalImageVerifier)wizard.getImageVerifier();
		
		ExternalImageFilter filter = new ExternalImageFilter(v.getPlatform(),ExternalImageFilter.getVersionAsInt(v.getBootImageVersion()));
		// The cast requires the systems root to be a Sans object.
		Sans sans = (Sans)wizard.getSystemsRoot();
		// The SANs of a group are checked too, as in the controller chooser.
		Vector children = new Vector();
		for (Enumeration e = sans.enumerateChildren(); e.hasMoreElements();) {
			Object temp = e.nextElement();
			if (temp instanceof RaidSystemGroup) {
				// Only one level is flattened, so a group nested in a group is added as a non-SAN
				// and logged below.
				children.addAll(Collections.list(((RaidSystemGroup)temp).enumerateChildren()));
			} else {
				children.addElement(temp);
			}
		}
		Enumeration egc = children.elements();
		while(egc.hasMoreElements()) {
			Object temp = egc.nextElement();
			if(!(temp instanceof SAN)) {
				// A non-SAN is logged and skipped rather than treated as fatal.
				JCRMUtil.ErrorLog("isImageApplicable: internal error - sans.enumerateChildren returned a non-SAN:" + temp);
			}
			else {
				SAN thisSan = (SAN)temp;
				Enumeration adapters = thisSan.enumerateAdapters();
				while(adapters.hasMoreElements()) {
					Adapter adapter = (Adapter)adapters.nextElement();
					// An adapter counts if it passes either the normal or the older-version check;
					// one match anywhere makes the result true, and with no SANs or no adapters it
					// stays false.
					if( (filter.accept(adapter)) || (filter.acceptOlderVersion(adapter)) ) {
						isImageApplicable = true;
					}
				}
			}
		}
		return(isImageApplicable);
	}
}

/*
 * Wizard that updates firmware on external storage systems. The constructor installs an
 * ExternalImageVerifier that the panels cast to. setUpPanelList registers the intro, file chooser,
 * controller chooser and summary panels under fixed names, and attaches the external apply action
 * to the summary panel.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.gui;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateControllerChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateFileChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateWizard;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.ImageUpdateIntroPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.ExternalImageUpdateApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.ExternalImageVerifier;

public class ExternalImageUpdateWizard extends AbstractImageUpdateWizard {
	
	public ExternalImageUpdateWizard(final Launch l) {
		super(l);
		// The panels cast getImageVerifier() to ExternalImageVerifier, so this must stay that
		// type.
		verifier = new ExternalImageVerifier();
	}

	public void setUpPanelList(WizardNavigator nav) {
		ImageUpdateIntroPanel intro = new ImageUpdateIntroPanel(nav,this);
		nav.addPanel(intro,"intro");
		AbstractImageUpdateFileChooserPanel fileChooser = new ExternalImageUpdateFileChooserPanel(nav,this);
		nav.addPanel(fileChooser,"fileChooser");
		AbstractImageUpdateControllerChooserPanel controllerChooser = new ExternalImageUpdateControllerChooserPanel(nav,this);
		nav.addPanel(controllerChooser,"controllerChooser");
		AbstractImageUpdateSummaryPanel summary = new ExternalImageUpdateSummaryPanel(nav,this);
		nav.addPanel(summary,"summary");
		// The apply action is given both the wizard and the summary panel it is attached to, at
		// position 2.
		summary.addAction(new ExternalImageUpdateApplyAction(this,summary), 2);
	}

}

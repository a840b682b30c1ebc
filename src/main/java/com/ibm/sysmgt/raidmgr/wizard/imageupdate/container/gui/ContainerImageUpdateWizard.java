package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.gui;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateControllerChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateFileChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateWizard;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.ImageUpdateIntroPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.ContainerImageUpdateApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.ContainerImageVerifier;

/**
 * This class defines the wizard for doing image updates on controllers.  This handles
 * making sure the panels are exected in the right order as well as making sure the
 * verifier is set for the proper image type.
 *
 */
public class ContainerImageUpdateWizard extends AbstractImageUpdateWizard
{


/**
Constructor
*/
  public ContainerImageUpdateWizard(Launch launch) {
    super(launch);
    // The verifier is replaced right after the parent constructor, so the panels' casts to
    // ContainerImageVerifier hold.
    verifier = new ContainerImageVerifier();
  }//constructor

  /**
   *  establish the set of panels which comprise the "image update" wizard.
   *  Each panel is registered with an ID (the second parameter in the
   *  registration).
   **/
  public void setUpPanelList(WizardNavigator navigator) {

    ContainerImageUpdateApplyAction action;
	 
    AbstractImageUpdateFileChooserPanel chooserPanel;
    AbstractImageUpdateControllerChooserPanel controllerChooserPanel;
    AbstractImageUpdateSummaryPanel summaryPanel;
	
    //intro
    ImageUpdateIntroPanel introPanel = new ImageUpdateIntroPanel(navigator, this);
    // Panels are shown in the order they are added; the IDs given here are the names the navigator
    // knows each panel by.
    navigator.addPanel(introPanel, "intro");

    //choose an image to apply
    chooserPanel = new ContainerImageUpdateFileChooserPanel(navigator, this);
    navigator.addPanel(chooserPanel,"chooser");

    //Choose which controllers to apply the image to; based off chooser panel
    controllerChooserPanel = new ContainerImageUpdateControllerChooserPanel(navigator, this);
    // This panel builds its table from the verifier filled in once a file has been chosen, so it
    // must come after the chooser panel.
    navigator.addPanel(controllerChooserPanel, "controllerChooser");

    //summary of application of image to chosen controllers
    summaryPanel = new ContainerImageUpdateSummaryPanel(navigator, this);
    navigator.addPanel(summaryPanel,"summary");
    //add apply button on last panel
    action = new ContainerImageUpdateApplyAction(this, summaryPanel);
    // The apply action is attached only to the summary panel, so the update can start only after
    // the user has seen the list of controllers.
    summaryPanel.addAction(action, 2);
	

  }//setuppanellist

}

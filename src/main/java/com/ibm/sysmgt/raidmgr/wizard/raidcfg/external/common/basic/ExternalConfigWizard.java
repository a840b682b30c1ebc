/*
 * Runs the configuration wizard for external storage enclosures on a working copy of an adapter's
 * RAID system. Each init clones the live RaidSystem and swaps the caller's arrays or logical drive
 * for the clone's objects with the same IDs. It then passes them to the base wizard, retitles the
 * frame and resets the navigator with this object. setUpPanelList, the WizardConfigurator side,
 * picks a panel sequence from the start panel name, and most sequences end in a summary panel
 * carrying a ConfigApplyAction. Panels can share the cloned system and the remote mirror settings
 * through the accessors, and removeAllChanges strips uncommitted drives, arrays and pending hard
 * drive flags from the working adapter.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.grow.ExternalGrowLogicalDrivesPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror.ExternalRemoteMirrorBasicArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror.ExternalRemoteMirrorIntroPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror.ExternalRemoteMirrorLogicalDrivesPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.remoteMirror.ExternalRemoteMirrorSelectArrayPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.snapshot.ExternalSnapshotIntroPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi.IscsiConfigTargetsPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

public class ExternalConfigWizard extends AbstractConfigWizard implements WizardConfigurator
{
  /**
   * Built once in the constructor and reset by every init, so one navigator instance serves all
   * runs of this wizard.
   */
  private ExternalWizardNavigator navigator = null;
  /**
   * The Launch passed to the constructor, cast to its help interface; helpAction reads the current
   * help context from it.
   */
  private HelpProviderIntf helpProvider;
  private Adapter mirrorManager;
  private Adapter mirrorFacet;
  private int remoteMirrorType;
  /**
   * Working clone made by init; the configuration panels edit this copy, not the adapter the
   * caller passed in.
   */
  private RaidSystem raidSystem;
  private boolean newMirrorArray;

  //***********************************************************************//
  // constructors
  //***********************************************************************//

  /**
   * Constructor.
   * 
   * @param launch
   *          Launch
   * 
   */
  public ExternalConfigWizard(Launch launch) {
    super(launch);
   	setLayout(new BorderLayout());
    // The Launch must also implement HelpProviderIntf, or this cast throws ClassCastException
    // during construction.
    helpProvider = (HelpProviderIntf) launch;
   	setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3), BorderFactory
    	.createLoweredBevelBorder()));
    setMinimumSize(new Dimension(1, 1)); // go to the smallest size allowed by parent frame
    // The navigator gets this wizard as its owner; the wizard, as configurator, later supplies its
    // panels.
    navigator = new ExternalWizardNavigator(this, launch);
    navigator.setOpaque(false); // display background
    navigator.setHelpAvailable();
 	  add("Center", navigator);
  }
  
  /**
   * Initializes the wizard on a clone of the adapter's RAID system.
   * @param adapterIN Adapter
   * @param arraysIN Vector
   * @param startPanelName String
   * @return boolean
   */
  public boolean init(Adapter adapterIN, Vector arraysIN, String startPanelName) {
  	//create a clone to work with
  	
  	raidSystem = (RaidSystem)adapterIN.getRaidSystem().clone();
  	// If cloning yields null, init returns false before the base wizard is initialised, and the
  	// raidSystem field is left null.
  	if(raidSystem == null)
  		return false;
  	// The launch and dp GUI fields are copied from the live system onto the clone, so code that
  	// later reads them from the clone finds them. ExternalDeleteInitiatorAction, for example, gets
  	// its frame from the launch field.
  	raidSystem.setGUIfield("launch", adapterIN.getRaidSystem().getGUIfield("launch"));
  	raidSystem.setGUIfield("dp", adapterIN.getRaidSystem().getGUIfield("dp"));
  	
  	// The adapter is looked up in the clone by ID, so every later edit lands on the copy.
  	Adapter adapter = raidSystem.getAdapter(adapterIN.getID());	

  	//now set the parent and children for the given Vector
  	Vector arrays = null;
  	Array array = null;
  	// A null arraysIN passes null to the base init rather than an empty Vector.
  	if(arraysIN != null) {
	  	arrays = new Vector<Array>();
  		Enumeration elements = arraysIN.elements();
	  	while (elements.hasMoreElements()) {
			  array = (Array)elements.nextElement();
	  		// Each caller array is replaced by the clone's array with the same ID, keeping the
	  		// caller's order.
	  		array = adapter.getArray(array.getID());  
	  		arrays.addElement(array); 
	  	}
	  }
  		
  	super.init(adapter, arrays, startPanelName);

    // The frame's current title is stored in title before it is overwritten.
    if (((JFrame) getLaunch().getFrame()) != null) {
      title = ((JFrame) getLaunch().getFrame()).getTitle();
      Object[] args = {
        getAdapter().getAdapterTypeName()
      };
      // On the "europa" platform the title uses titleConfigPanels2, on any other adapter
      // titleConfigPanels1. Both take the adapter type name as their single argument.
      if ( (adapter instanceof NimitzStorageEnclosure) && ( ( (NimitzStorageEnclosure) adapter)
        .getPlatform().equals("europa"))) {
        ((JFrame) getLaunch().getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI")
          + JCRMUtil.makeNLSString("titleConfigPanels2", args));

      }
      else {
        ((JFrame) getLaunch().getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI")
          + JCRMUtil.makeNLSString("titleConfigPanels1", args));
      }

    }
  	// The navigator is reset only after the base wizard holds the cloned adapter and start panel
  	// name, which setUpPanelList reads.
  	navigator.reset(this);
  
  	return true;	
  }
  
  /**
   * Initializes the wizard on a clone of the adapter's RAID system.
   * @param adapterIN Adapter
   * @param drive LogicalDrive
   * @param startPanelName String
   * @return boolean
   */
  public boolean init(Adapter adapterIN, LogicalDrive drive, String startPanelName) {
  	//create a clone to work with
  	raidSystem = (RaidSystem)adapterIN.getRaidSystem().clone();
  	if(raidSystem == null)
  		return false;
  	
  	raidSystem.setGUIfield("launch", adapterIN.getRaidSystem().getGUIfield("launch"));
  	raidSystem.setGUIfield("dp", adapterIN.getRaidSystem().getGUIfield("dp"));
  	
    //look up the given drive in the cloned adapter
    if (drive != null) {
      // The given drive is resolved to the clone's logical drive with the same ID. A null drive is
      // passed through unchanged by the else branch.
      super.init( (
        raidSystem.getAdapter(adapterIN.getID())), (
        raidSystem.getAdapter(adapterIN.getID())).getLogicalDrive(drive.getID()), startPanelName);
    }
    else {
      super.init( (
          raidSystem.getAdapter(adapterIN.getID())), drive, startPanelName);
    }

    if (((JFrame) getLaunch().getFrame()) != null) {
      title = ((JFrame) getLaunch().getFrame()).getTitle();
      Object[] args = {
        getAdapter().getAdapterTypeName()
      };
      // Unlike the array overload, this platform check is made on the caller's adapter rather than
      // the cloned one.
      if ( (adapterIN instanceof NimitzStorageEnclosure) && ( ( (NimitzStorageEnclosure) adapterIN)
        .getPlatform().equals("europa"))) {
        ((JFrame) getLaunch().getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI")
          + JCRMUtil.makeNLSString("titleConfigPanels2", args));
      }
      else {
        ((JFrame) getLaunch().getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI")
          + JCRMUtil.makeNLSString("titleConfigPanels1", args));
      }
    }
    navigator.reset(this);
	
    return true;
  }

  /**
   * The start panel name chooses the panel sequence, and each panel is registered with nav under a
   * name. A null or unrecognised name gives only the general intro panel.
   */
  public void setUpPanelList(WizardNavigator nav) {
    if ( (getStartPanelName() != null) && (getStartPanelName().equals("introSnapshot"))) {
      //added panels for creating snapshot
      ExternalSnapshotIntroPanel intro = new ExternalSnapshotIntroPanel(nav,
        this);
      // The snapshot flow adds only its intro panel, with no summary or apply action here.
      nav.addPanel(intro, "introSnapshot");

    }
    else if ( (getStartPanelName() != null) && (getStartPanelName().equals("introRemoteMirror"))) {
      //added panels for creating remote mirror
      ExternalRemoteMirrorIntroPanel intro = new ExternalRemoteMirrorIntroPanel(nav,
        this);
      nav.addPanel(intro, "introRemoteMirror");

      ExternalRemoteMirrorSelectArrayPanel selectArray = new ExternalRemoteMirrorSelectArrayPanel(
        nav, this);
      // The array selection panel is registered under the name "intro" in the remote mirror flow.
      nav.addPanel(selectArray, "intro");

      ExternalRemoteMirrorBasicArraysPanel arrays = new ExternalRemoteMirrorBasicArraysPanel(nav,
        this);
      nav.addPanel(arrays, "arrays");

      // The remote mirror flow reuses the general spanned arrays panel between its own arrays and
      // logical drives panels.
      ExternalConfigSpannedArraysPanel spannedArrays = new ExternalConfigSpannedArraysPanel(nav,
        this);
      nav.addPanel(spannedArrays, "spannedArrays");

      ExternalRemoteMirrorLogicalDrivesPanel defineLogicalDrives = new
        ExternalRemoteMirrorLogicalDrivesPanel(nav, this);
      nav.addPanel(defineLogicalDrives, "defineLogicalDrives");

      ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(nav,
        this);
      nav.addPanel(summary, "summary");

      ConfigApplyAction action = new ConfigApplyAction( this);
      // Each flow that ends in a summary attaches a ConfigApplyAction built on this wizard to that
      // summary panel.
      summary.addAction(action, 2);
    }
    else if ( (getStartPanelName() != null)
      && (getStartPanelName().equals("defineInitiators"))) {
      ExternalConfigInitiatorsPanel defineInitiators = new ExternalConfigInitiatorsPanel(nav,
        this);
      nav.addPanel(defineInitiators, "defineInitiators");

      ExternalConfigAccessControlPanel accessControl = new ExternalConfigAccessControlPanel(nav,
        this);
      nav.addPanel(accessControl, "accessControl");

      ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(nav,
        this);
      nav.addPanel(summary, "summary");

      ConfigApplyAction action = new ConfigApplyAction( this);
      summary.addAction(action, 2);
    }
    else if ( (getStartPanelName() != null)
      && (getStartPanelName().equals("defineTargets"))) {

      IscsiConfigTargetsPanel defineTargets = new IscsiConfigTargetsPanel(nav,
          this);
      nav.addPanel(defineTargets, "defineTargets");

      ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(nav,
          this);
      nav.addPanel(summary, "summary");

      ConfigApplyAction action = new ConfigApplyAction( this);
      summary.addAction(action, 2);
    }
    else if ( (getStartPanelName() != null) && (getStartPanelName().equals("growLogicalDrives"))) {
      //added panels for grow logical drives
      Vector arrays = new Vector();
      // Requires getLogicalDrive() to be non-null, so this flow must be started through the
      // LogicalDrive init with a real drive. The arrays are narrowed to that drive's own array.
      arrays.addElement(getLogicalDrive().getArray());
      setArrays(arrays);

      ExternalGrowLogicalDrivesPanel growLogicalDrives = new ExternalGrowLogicalDrivesPanel(nav,
        this);
      nav.addPanel(growLogicalDrives, "growLogicalDrives");

      ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(nav,
        this);
      nav.addPanel(summary, "summary");

      ConfigApplyAction action = new ConfigApplyAction( this);
      summary.addAction(action, 2);
    }
    else if ( (getStartPanelName() != null)
      && (getStartPanelName().equals("defineLogicalDrives"))) {
      ExternalConfigLogicalDrivesPanel defineLogicalDrives = new ExternalConfigLogicalDrivesPanel(
        nav, this);
      nav.addPanel(defineLogicalDrives, "defineLogicalDrives");
      
      // Only adapters with an iSCSI front end get the targets panel, placed between logical drives
      // and initiators.
      if( ExternalUtil.isIscsiFrontEnd(getAdapter())) {
        IscsiConfigTargetsPanel defineTargets = new IscsiConfigTargetsPanel(nav,
            this);
        nav.addPanel(defineTargets, "defineTargets");
      }

      ExternalConfigInitiatorsPanel defineInitiators = new ExternalConfigInitiatorsPanel(nav,
          this);
      nav.addPanel(defineInitiators, "defineInitiators");

      ExternalConfigAccessControlPanel accessControl = new ExternalConfigAccessControlPanel(nav,
          this);
        nav.addPanel(accessControl, "accessControl");

      ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(nav,
        this);
      nav.addPanel(summary, "summary");

      ConfigApplyAction action = new ConfigApplyAction( this);
      summary.addAction(action, 2);
    }
    else if ( (getStartPanelName() != null) && (getStartPanelName().equals("arrays"))) {
      //added panels for basic and spanned arrays
      ExternalConfigBasicArraysPanel arrays = new ExternalConfigBasicArraysPanel(nav,
        this);
      nav.addPanel(arrays, "arrays");

      ExternalConfigSpannedArraysPanel spannedArrays = new ExternalConfigSpannedArraysPanel(nav,
        this);
      nav.addPanel(spannedArrays, "spannedArrays");

      ExternalConfigLogicalDrivesPanel defineLogicalDrives = new ExternalConfigLogicalDrivesPanel(
          nav, this);
      nav.addPanel(defineLogicalDrives, "defineLogicalDrives");
      
      if( ExternalUtil.isIscsiFrontEnd(getAdapter())) {
        IscsiConfigTargetsPanel defineTargets = new IscsiConfigTargetsPanel(nav,
            this);
        nav.addPanel(defineTargets, "defineTargets");
      }
      
      ExternalConfigInitiatorsPanel defineInitiators = new ExternalConfigInitiatorsPanel(nav,
          this);
      nav.addPanel(defineInitiators, "defineInitiators");

      ExternalConfigAccessControlPanel accessControl = new ExternalConfigAccessControlPanel(nav,
          this);
        nav.addPanel(accessControl, "accessControl");

      ExternalConfigSummaryPanel summary = new ExternalConfigSummaryPanel(nav,
        this);
      nav.addPanel(summary, "summary");

      ConfigApplyAction action = new ConfigApplyAction( this);
      summary.addAction(action, 2);
    }
    else {
      // The fallback intro panel is also registered under "intro".
      ExternalConfigIntroPanel intro = new ExternalConfigIntroPanel(nav, this);
      nav.addPanel(intro, "intro");
    }
  }

  public void helpAction(WizardNavigator nav) {
    String helpID = helpProvider.getHelpContext();
    // A null or empty help context falls back to the "helpContents" topic.
    if ( (helpID == null) || (helpID.length() == 0)) {
      helpID = "helpContents";
    }
    helpProvider.activateHelp(HelpSystem.getURLFromID(helpID));
  }

  public WizardNavigator getNavigator()
  {
	  return navigator;
  }

  public void setMirrorManager(Adapter mirrorManagerIN) {
    mirrorManager = mirrorManagerIN;
  }

  public void setMirrorFacet(Adapter mirrorFacetIN) {
    mirrorFacet = mirrorFacetIN;
  }

  public Adapter getMirrorManager() {
    return mirrorManager;
  }

  public Adapter getMirrorFacet() {
    return mirrorFacet;
  }

  /**
   * Returns the working clone; it is null before any init runs and after an init whose clone came
   * back null.
   */
  public RaidSystem getRaidSystem() {
    return raidSystem;
  }

  public void setNewMirrorArray(boolean newMirrorArrayIN) {
    newMirrorArray = newMirrorArrayIN;
  }

  public boolean getNewMirrorArray() {
    return newMirrorArray;
  }

  public void setRemoteMirrorType(int remoteMirrorTypeIN) {
    remoteMirrorType = remoteMirrorTypeIN;
  }

  public int getRemoteMirrorType() {
    return remoteMirrorType;
  }
  
  /**
   * Undoes pending edits on the working adapter in four passes: logical drives on the adapter,
   * then arrays, then logical drives inside the arrays still present, then hard drive flags.
   */
  public void removeAllChanges() {
    //remove any new logical drives
    Vector newLogicalDrives = getAdapter().getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
    Enumeration logicalDriveEnum = newLogicalDrives.elements();
    LogicalDrive logicalDrive;
    while(logicalDriveEnum.hasMoreElements()) {
      logicalDrive = (LogicalDrive)logicalDriveEnum.nextElement();
      getAdapter().getLogicalDrivesContainer().remove(logicalDrive);
    }
    //remove any new arrays
    Vector newArrays = getAdapter().getArrayCollection(new ArrayCreatedFilter(false));
    Enumeration newArrayEnum = newArrays.elements();
    Array array;
    while(newArrayEnum.hasMoreElements()) {
      array = (Array)newArrayEnum.nextElement();
      getAdapter().getArraysContainer().remove(array);
    } 
    //remove any additional logical drives associated to current arrays
    Vector arrays = getAdapter().getArrayCollection(null);
    Enumeration arrayEnum = arrays.elements();
    while(arrayEnum.hasMoreElements()) {
      array = (Array)arrayEnum.nextElement();
      newLogicalDrives = array.getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
      Enumeration arrayDriveEnum = newLogicalDrives.elements();
      while(arrayDriveEnum.hasMoreElements()) {
        logicalDrive = (LogicalDrive)arrayDriveEnum.nextElement();
        // Removal goes through the concrete type's container. BasicArray and SpannedArray are the
        // only array types handled, so drives in any other array type stay.
        if(array instanceof BasicArray)
          ((BasicArray)array).getLogicalDrivesContainer().remove(logicalDrive);
        if(array instanceof SpannedArray)
          ((SpannedArray)array).getLogicalDrivesContainer().remove(logicalDrive);
      }
    }
  
    //clear pending hotspare and online changes on the hard drives
    Vector hardDrives = getAdapter().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
    Enumeration hardDriveEnum = hardDrives.elements();
    HardDrive hardDrive;
    while(hardDriveEnum.hasMoreElements()) {
      hardDrive = (HardDrive)hardDriveEnum.nextElement();
      // Only drives with a pending flag set are reset; the others are not touched.
      if (hardDrive.getNewHotspare()) {
        hardDrive.setNewHotspare(false);
      }
      if(hardDrive.getNewOnline()) {
        hardDrive.setNewOnline(false);
      }
    }
        
  }
  
  /**
   * Cancelling a commit runs the same path as an ordinary cancel.
   */
  public void cancelCommitAction(WizardNavigator nav) {
    cancelAction(nav);    
  }
}

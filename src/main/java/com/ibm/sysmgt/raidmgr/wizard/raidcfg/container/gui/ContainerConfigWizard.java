package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigIntroPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.Config;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.ContainerConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

/** Wizard for configuring RAID adapters.*/ 
public class ContainerConfigWizard extends AbstractConfigWizard implements WizardConfigurator
{

    private WizardNavigator navigator;
    private Config config;
    private boolean autoInit;
    private HelpProviderIntf helpProvider;

    /** Constructor.*/
	public ContainerConfigWizard(Launch launchIN)
	{
		super(launchIN);
		setLayout(new BorderLayout());
        helpProvider = launchIN;
        setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3),BorderFactory.createLoweredBevelBorder()));
		setMinimumSize(new Dimension(1,1));
	}

    /** Prepares wizard for execution.  Creates a copy of the given adapter's 
      * RAID system, and resets the wizard to the beginning of the wizard's panel series.
      *
      * @param   adapterIN - the current adapter
      * @return true if successful
      */
	public boolean init(Adapter adapterIN, Vector defaultRaidArrays, String recoveryActionIN)
	{
        // void cached configuration:
        ((GUIDataProc)(adapterIN.getRaidSystem().getGUIfield("dp"))).setCachedConfigDirty(true);

        // need a copy of the actual machine that launched this panel:
        RaidSystem computer = (RaidSystem)(adapterIN.getRaidSystem().clone());
		// The clone can fail; returning false here leaves the wizard uninitialised, though the
		// live cached configuration has already been marked dirty.
		if (computer == null)
		{
			return false;
		}

        // then add some things that are lost on the cloned computer:
        computer.setGUIfield("launch",adapterIN.getRaidSystem().getGUIfield("launch"));
        // These GUI fields are not carried over by the clone. getDP() and other lookups on the
        // copy read "dp" from the cloned system, so these copies must happen before the adapter is
        // handed to super.init.
        computer.setGUIfield("dp",adapterIN.getRaidSystem().getGUIfield("dp"));
        computer.setGUIfield("connection",adapterIN.getRaidSystem().getGUIfield("connection"));

        // and get rid of stuff that we don't want selected or highlighted:
        computer.clearHighlightAndSelection(true);

        // store instance of reference adapter:
        super.init(computer.getAdapter(adapterIN.getID()),defaultRaidArrays,recoveryActionIN);
        // The wizard edits the cloned adapter, never the live one. Clearing its external actions
        // stops queued actions from the source system being carried into this session.
        getAdapter().setExternalActions(new Vector(),true);

        // initialize panel:
        removeAll();
        // A new navigator is built on every init, so a re-run wizard never reuses panels from an
        // earlier session.
        navigator = new WizardNavigator(this);
        navigator.setHelpAvailable();
        add("Center",navigator);

        // update frame title:
        JFrame frame = (JFrame)(getLaunch().getFrame());
        if (frame != null)
        {
            // The current frame title is kept in the inherited title field before being replaced
            // with the adapter-specific one.
            title = ((JFrame)getLaunch().getFrame()).getTitle();
            Object[] args = new Object[1];
            args[0] = getAdapter().getAdapterTypeName();
            ((JFrame)getLaunch().getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI")+JCRMUtil.makeNLSString("titleConfigPanels", args));
        }

        // Shared members-panel state is cleared before navigator.reset rebuilds the panels, so a
        // new run starts empty.
        ContainerTabRaidMembersPanel.reset();
		navigator.reset(this);
        // The config is created only after the panels exist, and it wraps this wizard's cloned
        // adapter.
        setConfig(new ContainerConfig(this));
		return true;
	}
    
    /** Sets up the list of panels to be displayed for this wizard.
      *
      * @param   navIN     - wizard navigator
      */	
    public void setUpPanelList(WizardNavigator navIN)
    {
        // Panels appear in the order they are added here: intro, containers, summary. The apply
        // action is inserted at position 2 on the summary panel.
        WizardPanel panel;
        panel = new ConfigIntroPanel(navIN, this);
        navIN.addPanel(panel,"intro");
        panel = new ConfigContainerPanel(navIN, this);
        navIN.addPanel(panel,"containers");
        panel = new ConfigSummaryPanel(navIN, this);
        navIN.addPanel(panel,"summary");
        ((ConfigSummaryPanel)panel).addAction(new ConfigApplyAction(this),2);
    }

	public void helpAction(WizardNavigator navigatorIN)
    {
        // get context help ID:
        String helpID = helpProvider.getHelpContext();
        // A null or empty context falls back to the general wizard contents topic.
        if (helpID == null || helpID.length() == 0)
        {
            // default to wizard help contents:
            helpID = "helpContents";
        }
        helpProvider.activateHelp(HelpSystem.getURLFromID(helpID));
		return;
	}

	public WizardNavigator getNavigator()
    {
		return navigator;
    }

    /** Gets GUI data processor object.
      * 
      * @return the GUI data processor object
      */
    public GUIDataProc getDP()
    {
        // This reads the processor from the cloned system, which works only because init copied
        // the "dp" field onto it.
        return ((GUIDataProc)(getAdapter().getRaidSystem().getGUIfield("dp")));
    }


    /**
     * Only drives not yet created on the adapter are removed, so existing logical drives are left
     * alone. The drives are gathered into a separate vector first, so removing them from the
     * container does not disturb the enumeration.
     */
    public void removeAllChanges()
    {
        // remove the logical drives (containers) not yet created on the adapter:
        Vector containers = getAdapter().getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
        Enumeration en = containers.elements();
        while (en.hasMoreElements())
        {
           getAdapter().getLogicalDrivesContainer().remove((LogicalDrive)(en.nextElement()));
        }

        // remove new hot spare assignments on this adapter:
        Vector hds = getAdapter().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
        // Clears the pending hot-spare and online flags on every drive the filter returns.
        en = hds.elements();
        while (en.hasMoreElements())
        {
            HardDrive hd = (HardDrive)(en.nextElement());
            if (hd.getNewHotspare())
            {
                hd.setNewHotspare(false);
            }

            // remove new online drive status:
            if (hd.getNewOnline())
            {
                hd.setNewOnline(false);
            }
        }

    }


}

/*
 * Runs the external migration wizard for one array on one adapter. init works on a clone of the
 * adapter's RAID system in which the chosen array is replaced by a NewExternalMigrationArray
 * wrapper, so the pages edit that copy. It then builds the navigator, whose page list is the
 * "array" page followed by the "summary" page with an apply action attached. It also sets the
 * frame title, which cancel and terminate restore. Ending the wizard is handed to Launch on a
 * separate thread. Scheduling choices are kept here as a flag and a date.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.migration.MigrationWizardIntf;
import com.ibm.sysmgt.raidmgr.wizard.migration.external.ExternalMigrationConfig;
import com.ibm.sysmgt.raidmgr.wizard.migration.external.NewExternalMigrationArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui.ExternalArrayTabRaidMembersPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

public class ExternalMigrationWizard extends AbstractConfigWizard implements WizardConfigurator, MigrationWizardIntf
{
    public ExternalMigrationWizard(Launch launchIN)
    {
        super(launchIN);
        this.setLayout(new BorderLayout());
        helpProvider = launchIN;
        this.setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray,3),BorderFactory.createLoweredBevelBorder()));
        setMinimumSize(new Dimension(1, 1));
    }

    /**
     * Returns false only when cloning the RAID system yields null; otherwise the wizard is ready
     * to show.
     */
    public boolean init( Adapter adapterIN, Array arrayIN, String starterPanelNameIN )
    {
        RaidSystem adaptersRaidSystem;
	RaidSystem raidSystem;
	Adapter adapter;
	Array array;
        NewExternalMigrationArray newArray;

        adaptersRaidSystem = adapterIN.getRaidSystem();
        // The clone lets the wizard change arrays without touching the adapter's live system. Only
        // the three GUI fields copied below are carried over to it.
        raidSystem = (RaidSystem)adaptersRaidSystem.clone();

        if(raidSystem == null)
	    return false;

	//copy the GUI fields from the existing system to the cloned system
	raidSystem.setGUIfield("launch", adaptersRaidSystem.getGUIfield("launch"));
	raidSystem.setGUIfield("dp", adaptersRaidSystem.getGUIfield("dp"));
	raidSystem.setGUIfield("connection", adaptersRaidSystem.getGUIfield("connection"));

        // The adapter and array are looked up in the clone by their IDs, so the objects edited are
        // the clone's and not the ones passed in.
        adapter = raidSystem.getAdapter(adapterIN.getID());
        array = adapter.getArray(arrayIN.getID());
        newArray = new NewExternalMigrationArray(adapter, 2, array);
    	
        // The original array is removed before its wrapper is added, so the container holds the
        // wrapper in its place rather than both.
        adapter.getArraysContainer().remove(array);
        adapter.getArraysContainer().add(newArray);

        super.init(adapter, newArray, starterPanelNameIN);

        // Earlier content is removed so that repeated init calls leave a single navigator in the
        // centre.
        this.removeAll();
        navigator = new WizardNavigator(this);
        navigator.setHelpAvailable();
    	this.add("Center", navigator);
	
        //do the frame title
	JFrame frame = (JFrame)getLaunch().getFrame();
	
	// The old title is saved only when a frame exists, and cancel and terminate restore it under
	// the same check.
	if (frame != null)
        {
            title = ((JFrame)getLaunch().getFrame()).getTitle();
            Object[] args = {adapter.getAdapterTypeName()};
            ((JFrame)getLaunch().getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI") + JCRMUtil.makeNLSString("titleConfigPanels",args));
        }
        
    	ExternalArrayTabRaidMembersPanel.reset();
    	navigator.reset(this);
      setConfig(new ExternalMigrationConfig(this));

        return true;
    } // init

    /**
     * Page names registered here are the ones the panels pass to showPanelByName. The summary page
     * receives ConfigApplyAction at slot 2.
     */
    public void setUpPanelList(WizardNavigator navigatorIN)
    {
    	ExternalMigrationArrayPanel arrayPanel = new ExternalMigrationArrayPanel(navigatorIN, this);
    	navigatorIN.addPanel(arrayPanel, "array");

    	ExternalMigrationSummaryPanel summaryPanel = new ExternalMigrationSummaryPanel(navigatorIN, this);
    	navigatorIN.addPanel(summaryPanel, "summary");
    	summaryPanel.addAction(new ConfigApplyAction(this), 2);
    } // setUpPanelList

    /**
     * An unset or empty help context falls back to the "helpContents" topic.
     */
    public void helpAction(WizardNavigator navigatorIN)
    {
        String helpID = helpProvider.getHelpContext();
        if (helpID==null || helpID.length()==0)
            helpID = "helpContents";
        helpProvider.activateHelp( HelpSystem.getURLFromID(helpID));
    } // helpAction
        
    public WizardNavigator getNavigator()
    {
    	return navigator;
    }

    public void cancelCommitAction(WizardNavigator navigatorIN)
    {
        cancelAction(navigatorIN);
    } // cancelCommitAction

    /**
     * Launch's end method runs on a new thread, not the caller's. The saved title is put back at
     * once, without waiting for that thread.
     */
    public void terminateAction(WizardNavigator navigatorToClose)
    {
        Runnable doCancel = new Runnable() { public void run(){getLaunch().endExternalMigrationWizard();}};
        new Thread(doCancel).start();
        
        JFrame frame = (JFrame)getLaunch().getFrame();
        if (frame != null)
        {
            frame.setTitle(title);
        }
    } // terminateAction

    public void cancelAction(WizardNavigator navigatorIN)
    {
        Runnable doCancel = new Runnable() { public void run(){getLaunch().cancelExternalMigrationWizard();}};
        new Thread(doCancel).start();
        
        JFrame frame = (JFrame)getLaunch().getFrame();
        if (frame != null)
        {
            frame.setTitle(title);
        }
    } // cancelAction

    /**
     * The scheduling flag and date are held here and are read back through the matching getters.
     */
    public void setScheduled(boolean isScheduledIN) {isScheduled = isScheduledIN;}
    
    public void setDate(Date date) {scheduledDate = date;}
    
    public Date getDate() {return scheduledDate;}
    
    public boolean isScheduled() {return isScheduled;}

    private WizardNavigator navigator;
    private HelpProviderIntf helpProvider;
    private boolean isScheduled;
    private Date scheduledDate;
} // ExternalMigrationWizard

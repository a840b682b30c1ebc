package com.ibm.sysmgt.raidmgr.wizard.migration.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.MigrationWizardIntf;
import com.ibm.sysmgt.raidmgr.wizard.migration.classic.MigrationSchedulePanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationConfig;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationContainer;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationScheduleAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerTabRaidMembersPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

public class MigrationWizard extends AbstractConfigWizard implements WizardConfigurator, MigrationWizardIntf   
{    
	
// instance variables
    private WizardNavigator navigator;
    private HelpProviderIntf helpProvider;   
    private boolean isScheduled;
    private Date scheduledDate;

 //==============================================================

      /*
       * Constructor.
       *
       * @param	Launch
       */
   public MigrationWizard( Launch launch )
   {
     	super( launch );
      setLayout( new BorderLayout() );
      helpProvider = launch;
      setBorder( new CompoundBorder( BorderFactory.createLineBorder( Color.gray, 3 ), 
                                      BorderFactory.createLoweredBevelBorder() ) );
      setMinimumSize( new Dimension(1, 1) );
   }
 //==============================================================

      /*
       * Called when wizard starts.  Clones the RAID system and wraps the
       * source logical drive that is being migrated in a MigrationContainer.
       *
       * @param	Adapter adapter
       * @param	LogicalDrive ld
       * @param	String  startPanelName		
       * @return	boolean
       */
    public boolean init( Adapter adapter, LogicalDrive ld, String startPanelName )
    {
        ((GUIDataProc)adapter.getRaidSystem().getGUIfield( "dp" ) ).setCachedConfigDirty( true );  // force refresh

            // clone the whole RAID system
        RaidSystem clone = ( RaidSystem )adapter.getRaidSystem().clone();

        if( clone == null )
        {
          	JCRMUtil.ErrorLog( "dp.getConfig() returned NULL" );
          	return false;
        }
      
        // The clone gets the same launch, dp and connection GUI fields as the original, so lookups
        // made through the clone reach the same front end.
        clone.setGUIfield("launch", adapter.getRaidSystem().getGUIfield("launch") );
        clone.setGUIfield("dp", adapter.getRaidSystem().getGUIfield("dp" ));
        clone.setGUIfield("connection", adapter.getRaidSystem().getGUIfield("connection") );
  
        clone.clearHighlightAndSelection( true );
       
         // find equivalent adapter in clone 
        Adapter cloneAdapter = clone.getAdapter( adapter.getID() );
       
            // find equivalent logical drive
        LogicalDrive cloneLogicalDrive = cloneAdapter.getLogicalDrive( ld.getID() );  
       
       
             // wrap the logical drive in a migration container
        MigrationContainer migrationContainer = new MigrationContainer( cloneAdapter, 2, cloneLogicalDrive ); 
    
            // replace ld with the migration container in adapter's array
        cloneAdapter.getLogicalDrivesContainer().remove( cloneLogicalDrive );
        cloneAdapter.getLogicalDrivesContainer().add( migrationContainer );    

    
        // The superclass init receives the cloned adapter and the container, not the arguments
        // passed to this method.
        super.init( cloneAdapter, migrationContainer, startPanelName );
      
          // remove external actions
        getAdapter().setExternalActions(  new Vector(),  true  );
        
        // Existing children are cleared before the new navigator is added, so a repeated init does
        // not stack navigators.
        removeAll();


             // create navigator
        navigator = new WizardNavigator( this );
        navigator.setHelpAvailable();
        add("Center", navigator  );
    
    
             // change title
        JFrame frame = ( JFrame )getLaunch().getFrame();
        if( frame != null )
        {
          // The current frame title is saved so terminateAction can restore it.
          title = ( ( JFrame )getLaunch().getFrame() ).getTitle();
          Object [] args = { cloneAdapter.getAdapterTypeName() };        
          (( JFrame )getLaunch().getFrame() ).setTitle( JCRMUtil.getNLSString("titleGUI") +  JCRMUtil.makeNLSString("titleConfigPanels", args ) );
        }
      
                
        ContainerTabRaidMembersPanel.reset();
        navigator.reset( this );
        // The config is set after navigator.reset, so any reset work on the panels comes before
        // the config is attached.
        setConfig( new MigrationConfig( this ) );  
          

        return true;
    }

//==============================================================

           	/*
       * Initialize this new wizard by creating panels and putting them in the navigator
       *
       * @param	WizardNavigator	
       */
   public void setUpPanelList( WizardNavigator navigator )
   {
      WizardPanel panel;

         // set up container panel
      panel = new MigrationContainerPanel( navigator, this );
      navigator.addPanel( panel, "containers" );
            
            
            // handle summary panel

      panel = new MigrationSummaryPanel( navigator, this );
      navigator.addPanel( panel, "summary" );
      // The apply action is registered on the summary panel with the value 2; the schedule panel
      // registers its schedule action the same way.
      panel.addAction( new ConfigApplyAction( this ), 2 );


        	   // schedule panel

         panel = new MigrationSchedulePanel( navigator, this );
         navigator.addPanel( panel, "schedule" );     
         panel.addAction( new MigrationScheduleAction( this ), 2 );
    
  }   

    public WizardNavigator getNavigator()
    {
        return navigator;
    }

//==============================================================

      		
       /*
        * This method is to handle the wizard's help action.
        *
        * @param	WizardNavigator	- the wizardnavigator
        */
    public void helpAction( WizardNavigator navigator )
    {
        String helpID = helpProvider.getHelpContext();   // helpID is the ID of the target topic
        // A missing or empty help context falls back to the general "helpContents" topic.
        if( helpID == null || helpID.length() == 0 )
            helpID = "helpContents";   // this is the ID of the general topic that will be the fallback
    
        // get target help system's URL based on unique IDs
        URL targetURL = HelpSystem.getURLFromID( helpID );
    
        helpProvider.activateHelp( targetURL );
  }
//==============================================================

       
       /*
        * This method is to handle the wizard's terminate action.
        *
        * @param	WizardNavigator	- the wizardnavigator
        */
    public void terminateAction( WizardNavigator navigator )
    {
         
         getLaunch().endMorphWizard();


         JFrame frame = ( JFrame )getLaunch().getFrame();
         // Without a frame there is no title to restore, and only endMorphWizard runs.
         if( frame != null )  // no frame to restore the title on
            frame.setTitle( title );
                                        
    }

//==============================================================
      public void setScheduled( boolean scheduled )
      {
         isScheduled = scheduled;
      }
      
      
      public void setDate( Date date )
      {
         scheduledDate = date;
      }
 
      public Date getDate()
      {
         return scheduledDate;
      }
 
      public boolean isScheduled()
      {
         return isScheduled;
      }
 

}

/*
 * Shows the last page of the container migration wizard: a read-only table summarising the pending
 * configuration, with its own row of buttons that takes the place of the navigator's default
 * buttons. The constructor builds the layout once. enteringPanel rebuilds the table from the
 * wizard's current configuration and counts changed migration containers to decide whether apply
 * and schedule are enabled. Every button click goes through actionPerformed. Apply calls
 * exitingPanel with null, which asks for confirmation before handing off to the superclass. Back
 * and schedule pass a panel name, and exitingPanel then moves the navigator itself.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.container.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.MigrationContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSummaryTableCellRenderer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ConfigSummaryTableModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
  *
  * This class is shown at the end of the container migration wizard, it represents
  * the Configuration Summary table and lets the user apply, schedule or cancel
  * the changes made.
 **/
class MigrationSummaryPanel extends WizardPanel implements Constants, ActionListener
{
    
    
// Instance variables for the Morphing Container Wizard
    private MigrationWizard 		wizard;
    /**
     * Used to swap in this panel's button row and to jump to the containers or schedule panel by
     * name.
     */
    private WizardNavigator 		navigator;
    /**
     * Set only in enteringPanel, so exitingPanel's apply path depends on the panel having been
     * entered first.
     */
    private Adapter         		adapter; 
    private JCRMHelpTextArea 		helpText;
    private JTabbedPane    			tabs;    
    private JTable 			   		table;


// Instance variables	
    private JPanel buttonPanel;
    private JButton back;
    private JButton apply;
    private JButton schedule;
    private JButton cancel;
    private JButton help;
    /**
     * Decided once in the constructor from whether a schedule manager exists. It controls both
     * whether the schedule button is laid out and which help text is shown.
     */
    private boolean			schedulingSupported;


//
 //=================================================================

    /**
    * Constructor
    * @param wizardNavigator navigator 
    * @param migrationWizard wizard
    **/
    public MigrationSummaryPanel( WizardNavigator wizardNavigator, MigrationWizard migrationWizard )
    {
	super( wizardNavigator );

	navigator = wizardNavigator;
	wizard = migrationWizard;

	setLayout ( new BorderLayout() );
	setBackground(JCRMColorManager.getColor("desktop")); 

      helpText = new JCRMHelpTextArea( JCRMUtil.getNLSString("mainPanelHelp") );
      add (helpText, "North");

      tabs = new JTabbedPane();
      add( tabs, "Center");

         // Use instructions at top

      JPanel  mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());

      JLabel instructionLabel = new JLabel( JCRMUtil.getNLSString("cWizardClickApply") );

      instructionLabel.setIcon( JCRMImageIcon.getIcon( "wizard/icon-arrow-blink.gif" ) );

      instructionLabel.setBorder( new EmptyBorder( 20, 10, 20, 0 ) );

      mainPanel.add( instructionLabel, "North" );


         // create table
      table = new JTable();

      // String cells and JLabel cells share the same summary renderer, so both kinds of table
      // column look the same.
      table.setDefaultRenderer(String.class, new ConfigSummaryTableCellRenderer());
      table.setDefaultRenderer(JLabel.class, new ConfigSummaryTableCellRenderer());

      // With row, column and cell selection all off, the table can only be viewed.
      table.setRowSelectionAllowed( false  );
      table.setColumnSelectionAllowed( false );
      table.setCellSelectionEnabled( false );

      table.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN);
      table.setIntercellSpacing( new Dimension(0,0) );
      table.setBackground(  UIManager.getColor("control" ) );
      table.setForeground(  UIManager.getColor("controlText" ) );

      table.setShowGrid( false );
      table.setRowHeight( 25 );

      table.getAccessibleContext().setAccessibleName( JCRMUtil.getNLSString("configSummaryTable" ) );
            
      JScrollPane script = new JScrollPane(table);

      mainPanel.add(script, "Center");

   
         // take care of scheduling button
      if( wizard.getDP().getGUIManagementAgent().getScheduleManager() != null )
         schedulingSupported = true;


         // Buttons at the bottom
      Box buttonBox = Box.createHorizontalBox();
      // This panel is never added to the wizard page directly; enteringPanel hands it to the
      // navigator as its replacement navigation panel.
      buttonPanel = new JPanel();
      buttonPanel.setLayout( new BorderLayout() );
      buttonBox = Box.createHorizontalBox();

	back = new JButton( JCRMUtil.getNLSString("back") );
      back.addActionListener( this );
	buttonBox.add( back );	    

	apply = new JButton( JCRMUtil.getNLSString("reviewTableApplyButton") ); 
      apply.addActionListener( this );   
      buttonBox.add( apply );	    
	
      // The schedule button is always created and listened to, but it is placed in the box only
      // when scheduling is supported.
      schedule = new JButton( JCRMUtil.getNLSString("schedule") + " >" );
	schedule.addActionListener( this);
      if( schedulingSupported )
         buttonBox.add( schedule );
	
	buttonBox.add( Box.createHorizontalStrut( 10 ) );


      cancel = new JButton( JCRMUtil.getNLSString("cancel") );
      cancel.addActionListener( this );
	buttonBox.add( cancel );
	buttonBox.add( Box.createHorizontalStrut( 10 ) );


      help = new JButton( JCRMUtil.getNLSString("help") );
      help.addActionListener( this );
      buttonBox.add( help );
      
         // wrap buttons into panel
      buttonPanel.add( buttonBox, "East" );
      buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5) );
      buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	
      // The instructions label and the scrolling table together form the only tab.
      tabs.add(  JCRMUtil.getNLSString("configSummaryTable"), mainPanel );
         
  	
    }
  //=================================================================
    public void enteringPanel(String panel)
    {
        // The adapter and the table model are fetched again on every entry, so changes made on the
        // containers panel show up in the summary.
        adapter = wizard.getAdapter();
        adapter.setHighlightedType( true,  1 );
        ConfigSummaryTableModel tableModel = new ConfigSummaryTableModel( wizard.getConfig() );
        table.setModel(tableModel);
        // An argument of -1 resizes every column to fill the table's width.
        table.sizeColumnsToFit(-1);
    
 
        wizard.getLaunch().setHelpContext("helpContainerMigrationSummary");
      
 
         // take care of scheduling button
       if( schedulingSupported )
          helpText.setText( JCRMUtil.getNLSString("reviewTableLDMWithScheduleHelp"));
       else
           helpText.setText( JCRMUtil.getNLSString("reviewTableLDMHelp"));

 


         // update buttons
       boolean anyChanges = false;
       // The mixed-technology check runs only when the adapter's interface type is 5. An alert is
       // then raised for each migration container whose own interface type is 6.
       boolean checkForMixedTech = adapter.getInterfaceType() == 5;

 
	   // Only MigrationContainer children are examined. Any other logical drive is ignored, both
	   // for change detection and for alerts.
	   for( Enumeration e = adapter.getLogicalDrivesContainer().enumerateChildren(); e.hasMoreElements(); )
           {
         
                 Object o = e.nextElement();          

                if( o instanceof MigrationContainer )
               	{
               	  	MigrationContainer mc = ( MigrationContainer )o;
               	  	
                    // One changed container is enough to enable apply and schedule, and the flag
                    // is never reset inside the loop.
                    if( mc.hasSourceTargetChanged() )
                 		anyChanges = true;
                 		
                 	if( checkForMixedTech && mc.getInterfaceType() == 6 ) 	
                 	{
 					// The alert carries the container's event ID as its message argument and is
 					// tagged with this server and adapter before going to the managed system.
 					ClientRaidEvent event = new ClientRaidEvent( wizard.getDP().getServerName(), 2, "eventMixedTechWarningLD", new Object[]{ mc.getEventID() }, null, wizard.getAdapter().getID(), false);
					wizard.getDP().getManagedSystem().clientGeneratedAlert( event );                		
                 	}
               }
            }
         


             // check for nothing to do
       if( !anyChanges )
       {
          // The warning appears on every entry when nothing has changed. The panel is still shown,
          // but apply and schedule stay disabled.
          JCRMDialog.showMessageDialog( this, JCRMUtil.getNLSString("cWizardNoChanges"), JCRMUtil.getNLSString("warning"), JOptionPane.WARNING_MESSAGE );
       }         
   

         // setup buttons
      back.setEnabled( true );
      apply.setEnabled( anyChanges );
      schedule.setEnabled( anyChanges );
      cancel.setEnabled( true );
      
      // This must run on every entry, because leaving for the containers panel restores the
      // default buttons.
      navigator.replaceDefaultNavigationPanel( buttonPanel );
      
    }

  //=================================================================
    public boolean exitingPanel(String panel )
    {
        
        // A null panel name means apply: actionPerformed passes null only for the apply button.
        if( panel == null )
        {
           // The adapter's adjusted ID fills the placeholder in the confirmation message.
           Object [] args = { new Integer( adapter.getAdjustedID() ) };
           ConfirmDialog dialog = new ConfirmDialog(wizard.getLaunch().getFrame(), "reviewTableConfirmLDM", args );
           // If the user declines, the method returns false, the wizard stays on this panel, and
           // the buttons remain as they were.
           if( dialog.show() == false )
         	  return false;

              // disable buttons
           back.setEnabled( false );
           apply.setEnabled( false );
           schedule.setEnabled( false );
           cancel.setEnabled( false );


            wizard.getLaunch().showUserPreferences( true );      
            return super.exitingPanel( panel );
        	
         }

         // Any name other than "schedule", including the previous-panel name from back, leads to
         // the containers panel.
         if( panel.equals("schedule" ) )
         {
            navigator.showPanelByName( "schedule", false );
         }
         else
         {
            // Default button text is restored before the navigator leaves this panel, since this
            // panel replaced the standard buttons.
            navigator.setButtonTextDefaults();
            navigator.showPanelByName( "containers", false );
         } 
         // False is returned because this method has already performed the navigation to the
         // chosen panel.
         return false;  

    }


    //========================================================================= 
    public String toString()
    {
        return new String( "migration summary panel" );
    }
   //=================================================================
        /**
         * This is where the 5 buttons are handled (commit, cancel changes, back, schedule, and help)
         *
         * @param e the action event
         */
    public void actionPerformed( ActionEvent e )
    {
        // Each source is compared by identity against the five buttons this panel created. A
        // source matching none of them is ignored.
        if( e.getSource() == apply )
        {
            exitingPanel( null );
        }
        else if( e.getSource() == back )
        {
            exitingPanel( navigator.getPreviousPanelName() );
        }
        else if( e.getSource() == schedule )
        {
           exitingPanel( navigator.getNextPanelName() );
        }
        else if( e.getSource() == cancel )
        {
            // The commit is cancelled only when the user confirms the cancel prompt. Otherwise the
            // panel stays as it is.
            if( wizard.cancelConfirmAction( navigator ) )
                wizard.cancelCommitAction( navigator );
        }
        else if( e.getSource() == help )
        {
        	wizard.helpAction( navigator );
        }
    }      
  //========================================================================= 
}

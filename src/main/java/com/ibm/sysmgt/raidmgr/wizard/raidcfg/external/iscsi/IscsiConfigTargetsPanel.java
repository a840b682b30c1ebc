/*
 * Lets the user set the iSCSI target options of each logical drive of an external enclosure:
 * authentication method, SLP scope, and the primary and secondary RADIUS server host and port.
 * enteringPanel caches the adapter and calls createPanel, which rebuilds a split pane with a drive
 * tree on the left, an IscsiConfigTargetsTabbedPanel on the right, and the navigation buttons
 * below. The right panel is the editing buffer for one drive, selectedDrive. Before another drive
 * is shown, updateTargetInfo writes the panel values back into the old drive's target, and
 * updateRightPanel then loads the new drive. exitingPanel flushes that buffer and, when a RADIUS
 * host is given, copies the RADIUS settings into every drive's target before navigating.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTree;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigCustom;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic.ExternalConfigTargetsRaidTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class IscsiConfigTargetsPanel extends WizardPanel implements Constants, ActionListener
    {

        // members
        private AbstractConfigWizard wizard;
        /**
         * Container set as the tree model root by createPanel; getObjectCount reads its child
         * count and reports 0 while it is still null.
         */
        private LogicalDrives root;
        private WizardNavigator navigator;
                private JCRMHelpTextArea helpText;
        /**
         * Cast from wizard.getAdapter() in enteringPanel; createPanel, buildButtonPanel and
         * enumerateLogicalDrives all read it, so it must be set before createPanel runs.
         */
        private NimitzStorageEnclosure adapter; 
        private RaidTree leftTree;
        private RaidTreeModel leftTreeModel;
        private JSplitPane splitPane;
        private JPanel leftPanel;
        private IscsiConfigTargetsTabbedPanel rightPanel;
        private JCRMTextArea systemInfoText;
        private JScrollPane leftScrollPane;
        /**
         * Drive whose target settings the right panel currently shows and edits; it is reassigned
         * only after the panel values have been written back into the previous drive.
         */
        private LogicalDrive selectedDrive;
        /**
         * Disabled when the adapter holds at most one drive or the wizard was opened for a single
         * drive.
         */
        private JButton applyToAllButton;
        
        
        private JButton nextButton;
        private JButton backButton;
        private JButton cancelButton;
        private JButton helpButton;
        /**
         * Lets createPanel seed controller RADIUS defaults only on the first entry, so coming back
         * to this page does not overwrite values the user already edited.
         */
        private boolean firstTimeThrough = true;
        
        // constructors
        public IscsiConfigTargetsPanel(WizardNavigator nav, AbstractConfigWizard w)
        {
            // Only the help text is built here; the rest of the page depends on the adapter and is
            // rebuilt by createPanel each time the panel is entered.
            super(nav);

            wizard = w;

            navigator = nav;

            // specify the layout manager for this panel
            this.setLayout(new BorderLayout());
            
             // add the help information at the top
             helpText = new JCRMHelpTextArea(JCRMUtil.getNLSString("iscsiConfigTargetsHelp"));
             this.add(helpText, BorderLayout.NORTH);
        }
        
        /**
         * Picks the help topic from the source panel: null or "intro" selects the modify-targets
         * topic, and any other name selects the define-targets topic.
         */
        public void enteringPanel(String panel){
        
            if (panel!=null) {
                wizard.getLaunch().setHelpContext(
                        panel.equals("intro") ? "helpIscsiModifyTargets" :
                                "helpIscsiDefineTargets");
            } else {
                wizard.getLaunch().setHelpContext("helpIscsiModifyTargets");
            }
            
            adapter = (NimitzStorageEnclosure)wizard.getAdapter();
            
            // Switches every drive of the adapter to small icons for the tree.
            Enumeration e = adapter.enumerateLogicalDrives();
            while( e.hasMoreElements()) {
                LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
                logicalDrive.setSmallIcon(true);
            }

            // createPanel must run before the system info text and the back button are touched
            // below, because it replaces systemInfoText and, through buildButtonPanel, backButton.
            createPanel();

            // set the system info
            Object[] args = { adapter.getRaidSystem().getEnclosure(adapter.getID()) };
            // The "europa" platform gets the blade wording and all others the enclosure wording;
            // both messages take the enclosure found under the adapter's ID as their argument.
            if (adapter instanceof NimitzStorageEnclosure && adapter.getPlatform().equals("europa")) {
                systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelBladeInfo", args));
            } else {
                systemInfoText.setText(JCRMUtil.makeNLSString("arrayPanelEnclosureInfo", args));
            }

            
            // enable the next button
            if (panel!=null && panel.equals("introSnapshot")) {
                navigator.setButtonEnabled(1, true);
            }

            // coming from Introduction?
            if (navigator.getFirstPanel()==this) {
            
               // disable backbutton
              backButton.setEnabled(false);
            
                // reset the wizard config object to the custom path
    navigator.setProperty("configMode", "custom");
    // Applies only when this panel is the navigator's first panel; the config object is reset to
    // the custom path together with the configMode property set on the line above.
    wizard.setConfig(new ConfigCustom(wizard));
                
            }
                	  
        }

        
     
    
        /**
         * Rebuilds the whole page content on each call; the previous split pane is removed first
         * so repeated entries do not leave the old one in this container.
         */
        private void createPanel(){
            
            // empty the container
            if (splitPane!=null){
                remove(splitPane);
            }


    
            //
            // building of the left panel
            //
            leftPanel = new JPanel(new BorderLayout());

            // add the system info
            systemInfoText = new JCRMTextArea();
            systemInfoText.setMargin(new Insets(4, 14, 4, 4));
            leftPanel.add(systemInfoText, BorderLayout.NORTH);

            
            // memo the model
            leftTreeModel = new RaidTreeModel();

            // When the wizard was started for one drive, the tree shows only that drive in a fresh
            // container; otherwise it shows the adapter's own drive container.
            LogicalDrives logicalDrives = new LogicalDrives(wizard.getAdapter());
            
            if (wizard.getLogicalDrive()!=null){
                logicalDrives.add(wizard.getLogicalDrive());

            } else{
                logicalDrives = adapter.getLogicalDrivesContainer();
            }
            // specify a root for the model
            leftTreeModel.setRoot(logicalDrives);
                
        
            // create left tree
            leftTree = new RaidTree(leftTreeModel);
         
         
            leftTree.addMouseListener(new MouseListener() {
					    public void mouseClicked(MouseEvent e) {}
					    // On a press, RADIUS settings are spread to all drives and the panel
					    // values are stored into the still-selected drive before selectedDrive
					    // changes; reversing this order would save one drive's edits into the
					    // drive just clicked. A press on empty space yields no path, so the old
					    // drive stays selected and is simply reloaded.
					    public void mousePressed(MouseEvent e) {
						updateAllRadiusSettings();

						// memo right panel in target info
						updateTargetInfo(selectedDrive);
			
                        TreePath path = leftTree.getPathForLocation(e.getX(), e.getY());
					
						if (path!=null){
						  // memo node selected
						  selectedDrive = (LogicalDrive)path.getLastPathComponent();
						}
					
						updateRightPanel(selectedDrive);


					    }
					    public void mouseReleased(MouseEvent e) {}
					    public void mouseEntered(MouseEvent e) {}
					    public void mouseExited(MouseEvent e) {}
			});
         
             
            // set the root to invisible
            leftTree.setRootVisible(false);
             
            // set the icons for the RaidTree objects
            leftTree.setCellRenderer( new ExternalConfigTargetsRaidTreeCellRenderer());

            // set the selection mode
            leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            leftTree.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("readyDriveList"));

            // memo the root
            root = logicalDrives;
            
            // update tree structure
            leftTree.validate();
            leftTree.updateUI();
            
            // select the first node
            if (getObjectCount()>0)
            {
               /* generally it's not a good idea going directly for a row
                * instead of a proper node, but this one-level tree does not
                * comprise nested levels, so the row is okay
                */
               leftTree.setSelectionRow(0);
            }
           
           
            
            // add the tree with a scrollPane
            leftScrollPane = new JScrollPane(leftTree);
            leftScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            leftScrollPane.setPreferredSize(new Dimension(265, 280));

            // add the left scroll pane to the panel
            leftPanel.add(leftScrollPane, BorderLayout.CENTER);
            // A minimum width of 265, equal to the preferred width, keeps the split divider from
            // squeezing the tree narrower than that.
            leftPanel.setMinimumSize(new Dimension(265, 1));


            //
            // building of the right panel
            //
            
            // did the wizard start with a selected logical drive?    
            
            // for the setting of the right panel we need a logical drive
            selectedDrive = (LogicalDrive)enumerateLogicalDrives().nextElement();
   
            // A drive chosen when the wizard was started overrides the first one.
            if (wizard.getLogicalDrive()!=null){
                selectedDrive = wizard.getLogicalDrive();
            } 

            rightPanel = new IscsiConfigTargetsTabbedPanel(selectedDrive);
             
         // replace an unknown authentication method and a missing scope by defaults
         Enumeration e = enumerateLogicalDrives();
         // Normalizes every drive's target before any value reaches the panel, so the panel never
         // loads a MAX_VALUE method or a null scope.
         while (e.hasMoreElements()) {
            LogicalDrive drive = (LogicalDrive)e.nextElement();
            NimitziScsiTarget nimitzScsiTarget = ((VirtualDiskIntf)drive).getiScsiTarget();
            if (nimitzScsiTarget.getAuthenticationMethod() ==
                  Integer.MAX_VALUE) {
               nimitzScsiTarget.setAuthenticationMethod(0);
            }
            if (nimitzScsiTarget.getScopeName() == null) {
               nimitzScsiTarget.setScopeName("DEFAULT");
            }
         }
         // Only selectedDrive gets the controller's RADIUS values here; other drives receive them
         // later through updateAllRadiusSettings once a RADIUS host is present in the panel.
         if (firstTimeThrough) {
            setDefaultValues(selectedDrive);
            firstTimeThrough = false;
         }
         // Loaded after normalization and default seeding so the panel shows the adjusted values.
         updateRightPanel(selectedDrive);

            // assign the default cursor to the right panel
            rightPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            rightPanel.setPreferredSize(new Dimension(525, 280));
            // A minimum width of 525, equal to the preferred width, keeps the settings tabs fully
            // wide when the divider moves.
            rightPanel.setMinimumSize(new Dimension(525, 1));


            // create the component with left and right scroll pane
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);

            this.add(splitPane, BorderLayout.CENTER);
   
            // add the button panel to this panel
            JPanel buttonPanel = buildButtonPanel();
            this.add(buttonPanel, BorderLayout.SOUTH);

            // set the button panel as the default navigation panel
            navigator.replaceDefaultNavigationPanel(buttonPanel);

            // reset the selection mode of the left tree after adding it
            // to a JSplitPane
            leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

            // invoke background color
            leftTree.setBackground(UIManager.getColor("window"));
        }

        /**
         * Creates fresh buttons on every call and stores them in the button fields, so those
         * fields always refer to the buttons of the latest panel; this panel is the action
         * listener of all five.
         */
        public JPanel buildButtonPanel()
        {
            // build the button panel
            JPanel theButtonPanel = new JPanel();
            theButtonPanel.setLayout(new BorderLayout());
            Box buttonBox = Box.createHorizontalBox();
	    applyToAllButton =
	        new JButton(JCRMUtil.nls("externalConfigInitiatorsApplyToAllButton"));
	    applyToAllButton.addActionListener(this);
            buttonBox.add(applyToAllButton);
            buttonBox.add(Box.createHorizontalStrut(30));
            // Example: three drives and no drive preselected by the wizard leave the button
            // enabled; a single drive, or any preselected drive, disables it.
            if (adapter.getLogicalDriveCollection(null).size() <= 1 ||
                                    wizard.getLogicalDrive()!=null)
	        { applyToAllButton.setEnabled(false); }

            backButton = new JButton(JCRMUtil.getNLSString("back"));
            backButton.addActionListener(this);
            buttonBox.add(backButton);

            nextButton = new JButton(JCRMUtil.getNLSString("next"));
            nextButton.addActionListener(this);
            buttonBox.add(nextButton);
            buttonBox.add(Box.createHorizontalStrut(10));

            cancelButton = new JButton(JCRMUtil.getNLSString("cancel"));
            cancelButton.addActionListener(this);
            buttonBox.add(cancelButton);
            buttonBox.add(Box.createHorizontalStrut(10));

            helpButton = new JButton(JCRMUtil.getNLSString("help"));
            helpButton.addActionListener(this);
            buttonBox.add(helpButton);

            theButtonPanel.add(buttonBox, BorderLayout.EAST);
            theButtonPanel.setBorder(new EmptyBorder(5,5,5,5));
            theButtonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return theButtonPanel;
        }



        /**
         * Copies the panel's six settings (authentication method, SLP scope, and both RADIUS hosts
         * and ports) into the target of ld, the inverse of updateRightPanel; ld must be non-null
         * and implement VirtualDiskIntf, or the cast or call fails.
         */
        private void updateTargetInfo(LogicalDrive ld) 
        { 
		// remember current setting
		NimitziScsiTarget theInfo = ((VirtualDiskIntf)ld).getiScsiTarget();
       theInfo.setAuthenticationMethod(
              rightPanel.getTargetAuthenticationType());
       theInfo.setScopeName(
              rightPanel.getTargetSlpScope());
       theInfo.setPrimaryRadiusServerHostname(
              rightPanel.getPrimaryRadiusServerHostname());
       theInfo.setPrimaryRadiusServerPort(
              rightPanel.getPrimaryRadiusServerPort());
       theInfo.setSecondaryRadiusServerHostname(
              rightPanel.getSecondaryRadiusServerHostname());
       theInfo.setSecondaryRadiusServerPort(
              rightPanel.getSecondaryRadiusServerPort());
}

        /**
         * Loads the target of ld into the panel; the port values are wrapped in Integer and turned
         * into text, because the panel setters receive ports as strings.
         */
        private void updateRightPanel(LogicalDrive ld) 
        {
		NimitziScsiTarget theInfo = ((VirtualDiskIntf)ld).getiScsiTarget();

		// restore at least some attributes from the selected node
      rightPanel.setTargetAuthenticationType(
              theInfo.getAuthenticationMethod());
      rightPanel.setTargetSlpScope(
              theInfo.getScopeName());
      rightPanel.setPrimaryRadiusServerHostname(
              theInfo.getPrimaryRadiusServerHostname());
      rightPanel.setPrimaryRadiusServerPort(
              new Integer(theInfo.getPrimaryRadiusServerPort()).toString());
      rightPanel.setSecondaryRadiusServerHostname(
              theInfo.getSecondaryRadiusServerHostname());
      rightPanel.setSecondaryRadiusServerPort(
              new Integer(theInfo.getSecondaryRadiusServerPort()).toString());
        }
        
	/** 
		  Seeds the target of the given drive by the controller's current RADIUS server settings.	
	*/
        private void setDefaultValues(LogicalDrive ld) 
        {
        	// get the target object
		NimitziScsiTarget theInfo = ((VirtualDiskIntf)ld).getiScsiTarget();

		// query RADIUS from controller
		NimitzStorageController controller = (NimitzStorageController)adapter.getAWorkingController();

      // Reads the RADIUS settings from the working controller the adapter returns, cast to
      // NimitzStorageController, and overwrites only this one drive's target.
      theInfo.setPrimaryRadiusServerHostname(
              controller.getPrimaryRadiusServerHostname());
      theInfo.setPrimaryRadiusServerPort(
              controller.getPrimaryRadiusServerPort());
      theInfo.setSecondaryRadiusServerHostname(
              controller.getSecondaryRadiusServerHostname());
      theInfo.setSecondaryRadiusServerPort(
              controller.getSecondaryRadiusServerPort());
}

        
        /** convenience method
            */
        public int getObjectCount(){
            // Counts the children of the tree root, and returns 0 before createPanel has run.
            return (root!=null
            			? root.getChildCount()
						: 0);
            }

        /**
         * Enumerates all drives of the adapter with no filter, rather than the tree root, so loops
         * over it reach every drive even when the tree shows only the wizard's preselected drive.
         */
        private Enumeration enumerateLogicalDrives() {
            Vector v = adapter.getLogicalDriveCollection(null);
            return v.elements();
        }

        /**
         * Stores the current panel values and spreads the RADIUS settings, then handles the
         * destination. "introSnapshot" removes the drives matched by
         * LogicalDriveCreatedFilter(false), "intro" asks for confirmation and discards all
         * changes, and any other name just navigates. dest must not be null. Navigation happens
         * here through showPanelByName, and the method returns false on every path.
         */
        public boolean exitingPanel(String dest) 
        {
            updateTargetInfo(selectedDrive);
            updateAllRadiusSettings();


            if (dest.equals("introSnapshot")) {
                Vector ndrives = wizard.getAdapter().
                    getLogicalDriveCollection(
                        new LogicalDriveCreatedFilter(false)
                    );
                Enumeration enum2 = ndrives.elements();
                while (enum2.hasMoreElements()) {
                    NewBasicLogicalDrive newDrive = (NewBasicLogicalDrive)enum2.nextElement();
                    wizard.getAdapter().removeNewLogicalDrive(newDrive);
                }
            } else if (dest.equals("intro")) {

                // ask the user if he really wants to lose his work
                int answer = JCRMDialog.showConfirmDialog(
                    wizard.getLaunch().getFrame(),
                    JCRMUtil .getNLSString("arrayPanelBack"),
                    JCRMUtil.getNLSString("confirm"),
                    JOptionPane.YES_NO_OPTION);

                // Declining keeps the user on this page, though the panel values have already been
                // stored into the targets above.
                if (answer != JOptionPane.YES_OPTION )
                {
                    return false;
                }
    
                // the user answered YES: discard all changes
                wizard.removeAllChanges();
            }

            navigator.showPanelByName(dest, false );
            return false;
        }


        //********************************
        // Callback
        //********************************
        private void applyToAll()
        {
            // Writes the current panel values, including authentication method and scope, into
            // every adapter drive's target, the selected one included, then confirms with an info
            // dialog.
            Enumeration e = enumerateLogicalDrives();
            while (e.hasMoreElements()) {
                LogicalDrive ld = (LogicalDrive)e.nextElement();
                updateTargetInfo(ld);
            }
            JCRMDialog.showMessageDialog
                ( wizard.getLaunch().getFrame()
                , JCRMUtil.nls("iscsiConfigTargetsAppliedToAll")
                , JCRMUtil.nls("info")
                , JOptionPane.INFORMATION_MESSAGE );
        }
       
        //********************************
        // Local support methods
        //********************************

	/** 
	  When a primary or secondary RADIUS server is specified then the RADIUS settings are applied to all targets,
	  because there is only one controller as source, but multiple targets
		*/
		private void updateAllRadiusSettings() 
		{
			// Returns without change when both host names are null or empty, so clearing both
			// hosts in the panel does not clear them on other drives. Example: a primary "host-a"
			// with an empty secondary still copies both hosts and both ports to every drive.
			if (((rightPanel.getPrimaryRadiusServerHostname()==null) || rightPanel.getPrimaryRadiusServerHostname().equals(""))
			 && ((rightPanel.getSecondaryRadiusServerHostname()==null) || rightPanel.getSecondaryRadiusServerHostname().equals("")))
			 {
			 	return;
			 }

            Enumeration e = enumerateLogicalDrives();
            while (e.hasMoreElements()) {
                LogicalDrive ld = (LogicalDrive)e.nextElement();
                NimitziScsiTarget theInfo = ((VirtualDiskIntf)ld).getiScsiTarget();
				theInfo.setPrimaryRadiusServerHostname(rightPanel.getPrimaryRadiusServerHostname());
				theInfo.setPrimaryRadiusServerPort(rightPanel.getPrimaryRadiusServerPort());
		
				theInfo.setSecondaryRadiusServerHostname(rightPanel.getSecondaryRadiusServerHostname());
				theInfo.setSecondaryRadiusServerPort(rightPanel.getSecondaryRadiusServerPort());
            }
	}


		/** 
		  Check, whether secondary RADIUS server is specified without primary RADIUS having been specified!
		*/
		private boolean isPrimaryConfiguredFirst() 
		{
			// Fails only when a secondary host is given without a primary one; for example, an
			// empty primary with a secondary set shows the error and returns false, while both
			// empty passes.
			if (((rightPanel.getSecondaryRadiusServerHostname()!=null) && !rightPanel.getSecondaryRadiusServerHostname().equals(""))
				 && ((rightPanel.getPrimaryRadiusServerHostname()==null) || rightPanel.getPrimaryRadiusServerHostname().equals("")))
			{
				JCRMDialog.showMessageDialog
					( wizard.getLaunch().getFrame()
					, JCRMUtil.nls("iscsiConfigTargetsConfigPrimaryFirst")
					, JCRMUtil.nls("error")
					, JOptionPane.ERROR_MESSAGE );
					return false;
			}

			return true;
		}

		/** 
		  Check the validity of the DNS name(s).
		*/
		private boolean areRadiusServersValid() 
		{
		    // check primary
			if (((rightPanel.getPrimaryRadiusServerHostname()!=null) && !rightPanel.getPrimaryRadiusServerHostname().equals("")))
			{
				// check validity of DNS name
			String primaryServer = rightPanel.getPrimaryRadiusServerHostname();
				try {
					// InetAddress.getByName resolves the name, which can block on a DNS lookup,
					// while an IP literal is only parsed. The first unresolvable host shows an
					// error and returns false, so the secondary is not checked when the primary
					// fails.
					InetAddress.getByName(primaryServer);
				} catch (UnknownHostException e){
					
					Object[] args = { primaryServer };
			
					JCRMDialog.showMessageDialog
						( wizard.getLaunch().getFrame()
						, JCRMUtil.nls("iscsiConfigTargetsRadiusServerInvalid", args)
						, JCRMUtil.nls("error")
						, JOptionPane.ERROR_MESSAGE );
						return false;
				}
			}
						
			// check secondary
			if (((rightPanel.getSecondaryRadiusServerHostname()!=null) && !rightPanel.getSecondaryRadiusServerHostname().equals("")))
			{
				// check validity of DNS name
			String secondaryServer = rightPanel.getSecondaryRadiusServerHostname();
				try {
					InetAddress.getByName(secondaryServer);
				} catch (UnknownHostException e){
					
					Object[] args = { secondaryServer };
			
					JCRMDialog.showMessageDialog
						( wizard.getLaunch().getFrame()
						, JCRMUtil.nls("iscsiConfigTargetsRadiusServerInvalid", args)
						, JCRMUtil.nls("error")
						, JOptionPane.ERROR_MESSAGE );
						return false;
				}
			}
			

			return true;
		}

	
     /**
         * toString()
         */
        public String toString()
        {
            return new String("Iscsi config targets panel");
        }



        //********************************
        // ActionListener implementation
        //********************************
        public void actionPerformed( ActionEvent e )
        {
            // back button
            if( e.getSource() == backButton )
            {
                // Going back does not validate the RADIUS fields, though exitingPanel still stores
                // them.
                exitingPanel( navigator.getPreviousPanelName() );
            }

            // next button
            else if( e.getSource() == nextButton )
            {
                // we could not exit the panel when RADIUS settings are invalid
               if (isPrimaryConfiguredFirst() && areRadiusServersValid())
                {
            	    // Reached only when both checks pass; because of the &&, no host lookups
            	    // happen when the primary-first check fails.
            	    exitingPanel( navigator.getNextPanelName() );
                }
            }

            // cancel button
            else if( e.getSource() == cancelButton )
            {
                // cancel with confirmations
                if( wizard.cancelConfirmAction( navigator ) )
                {
                    // remove any changes                
                    wizard.cancelCommitAction( navigator );
                }
            }

            // help button
            else if( e.getSource() == helpButton )
            {
                // invoke help
                wizard.helpAction( navigator );
            }
            else if(e.getSource() == applyToAllButton)
              { applyToAll(); }
        }
     
    }

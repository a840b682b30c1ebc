package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.migration.external.NewExternalMigrationArray;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <code>ExternalArrayTabRaidMembersPanel</code> - the panel containg the panel 
 * to remove and display the devices in a Paticular Logical Drive.
 */

public class ExternalArrayTabRaidMembersPanel extends JPanel 
  implements Constants, ActionListener, ChangeListener {
  
  private ExternalArrayTabDetail detail;
  private ExternalArrayTabRaidSettingsPanel settings;
  private JPanel devices;
  private JButton button;
  /**
   * Static, so one devices panel is shared by every tab and moved between them. reset drops it, so
   * the next init builds a new one for the adapter in use.
   */
  private static ExternalArrayTabDevicesPanel physicalDevices;
  private FocusListener focusListener;

  // ------------------------------------------------------------------------------
  // Constructors - Public
  //------------------------------------------------------------------------------

  /**
   * ExternalArrayTabRaidMembersPanel - Constructor.
   *
   * @param detailIN ExternalArrayTabDetail 
   * @param focusListener FocusListener
   */
  
  public ExternalArrayTabRaidMembersPanel(
    ExternalArrayTabDetail detailIN, 
    FocusListener focusListener) { 
    detail = detailIN;
    this.focusListener = focusListener;
    setLayout(new GridLayout(1, 2));
    initFields();
  } // ExternalArrayTabRaidMembersPanel

  // ------------------------------------------------------------------------------
  // Public Methods to package JCRM
  //------------------------------------------------------------------------------
  public static void reset() {
    physicalDevices = null;
  } // reset()
  
  // ------------------------------------------------------------------------------
  // Private Methods
  //------------------------------------------------------------------------------

  private void initFields() {
    settings = new ExternalArrayTabRaidSettingsPanel(detail);
  } // initFields

  /**
   * Calls init first, because physicalDevices is null until then.
   */
  public void update() {
    settings.update();
    physicalDevices.init(detail);
  } // update
 
  public void init() {
    initComponents();
    initLayout();
  } // init

  
  private void initComponents() {
    // We only have one physical device panel showing at a time, so go ahead and
    // initialize it now.
    if (physicalDevices == null) {
    	// Built with the adapter and focus listener of whichever tab gets here first. Later tabs
    	// reuse it until reset is called.
    	physicalDevices = new ExternalArrayTabDevicesPanel(detail.getAdapter(), 
    			focusListener);
    } // if (physicalDevices == null)
    physicalDevices.init(detail);
    devices = physicalDevices;
    // Create the button when appropriate.
    if (button == null) {
      if (detail.isMorph()) {
        button = new JButton(JCRMUtil.nls("externalWizardRevertArray"));
        // If this is a morph, then perform additional intialization of the button.
        Array array = detail.getArray();
        if (array != null && array instanceof NewExternalMigrationArray) {
          ((NewExternalMigrationArray)array).addChangeListener(this);
        } // if (array != null && array instanceof NewExternalMigrationArray)
        // For a morph, the button starts disabled and is enabled only by change events from the
        // migration array.
        button.setEnabled(false);
      } else {
        // This is not a morph, so make it a "Remove" button.
        button = new JButton(JCRMUtil.getNLSString("cWizardRemoveLD"));
      } // else
      button.addActionListener(this);
    } // if (button == null)
    // Initialize the settings.
    settings.init();
  } // initComponents
  
  /**
   * The shared devices panel can still sit inside another tab's panel. Swing lets a component have
   * only one parent, so it is removed there and that parent is revalidated.
   */
  private void initLayout() {
    // Remove the device panel in case we are being reinitialized.
    Container parent = devices.getParent();
    if (parent != null) {
      parent.remove(devices);
      parent.invalidate();
    } // if (parent != null)
    // Remove all components in case we are being reinitialized.
    removeAll();
    // Create a panel for the settings and button.
    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new BorderLayout());
    JScrollPane scrollPane = new JScrollPane(settings);
    scrollPane.setBorder(new EmptyBorder(0, 0, 5, 5));
    scrollPane.setViewportBorder(null);
    leftPanel.add(scrollPane, BorderLayout.CENTER);
    if (button != null) {
    	Box box = Box.createHorizontalBox();
    	box.add(Box.createHorizontalStrut(4));
    	box.add(button);
    	box.add(Box.createHorizontalGlue());
    	leftPanel.add(box, BorderLayout.SOUTH);
    } // if (button != null)
    add(leftPanel);
    // Add the device panels (we reused a singleton, since only one would be
    // shown at a time).
    add(devices); 
    // Revalidate the parent
    if (parent != null) {
      parent.validate();
      parent.repaint();
    } // if (parent != null)    
  } // initLayout
   
  void showError(String s) {
    physicalDevices.showError(s);
  } // showError(String)  

  // ------------------------------------------------------------------------------
  // Interface: ActionListener
  //------------------------------------------------------------------------------
  /**
   * actionPerfomed - process a mouse click on the button - either = "revert array"
   * (for morph) or "Remove" - for add.
   *
   * @param evt ActionEvent 
   */
  
  public void actionPerformed(ActionEvent evt) {
    // A morph passes the current array back to setArray. An add passes null to remove the drive.
    if (detail.isMorph()) {
      detail.setArray(detail.getArray());
    } else {
      detail.setArray(null);
    }
  } // actionPerfomed(ActionEvent)

  // ------------------------------------------------------------------------------
  // Interface: ChangeListener
  //------------------------------------------------------------------------------
  /**
   * stateChanged () - respond to a "change" event originating from the new morph 
   * array.<br>
   * Enables the "Revert Array" button when the members, size, stripe size or
   * subarray count of the target differ from the source.
   *
   * @param evt ChangeEvent 
   *             
   */
  
  public void stateChanged(ChangeEvent evt) {
    try {
      NewExternalMigrationArray ma = (NewExternalMigrationArray)evt.getSource();
    	// Runs when the migration array reports a change. Any failure is only logged, so an error
    	// in the event never reaches the sender.
    	button.setEnabled(ma.sourceTargetMembersChanged()||!ma.sourceTargetRaidLevelChanged()&&(ma.sourceTargetSizeChanged())||ma.sourceTargetStripeSizeChanged()||ma.sourceTargetSubArrayCountChanged());
    }catch(Exception e){
      JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(e));
    }
  } // stateChanged(ChangeEvent)
}

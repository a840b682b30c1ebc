package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainerIntf;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArrayIntf;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wizard tab with two cards, the RAID level step and the members step, switched through
 * CardLayout. It listens for member selection changes from the device panels and records the
 * focused component so focus can be put back after a redraw.
 */
public class ExternalArrayTabDetail extends JPanel implements ChangeListener, FocusListener  {
  static public final String RAID_LEVEL          = "raidLevel";
  static public final String RAID_MEMBERS        = "raidMembers";
  
  protected Adapter adapter;
  protected Array array;

  private CardLayout cards;
  protected ExternalArrayTabRaidLevelPanel raidLevelPanel;
  protected ExternalArrayTabRaidMembersPanel raidMembersPanel;
  protected String currentCard;
  private boolean morph;
  private JLabel tabLabel;
  private Component focusedComponent;
  
  /**
   * Used for a new array: no array exists yet, so the wizard always starts on the RAID level card.
   */
  ExternalArrayTabDetail(Adapter adapterIN) { 
    adapter = adapterIN;
    focusedComponent = null;
    
    // Create a Container with CardLayout for the WizardStep (Tab)
    // and add cards containing the components for each step of the Wizard.
    cards = new CardLayout();
    setLayout(cards);
    
    // Step 1. Raid Level
    raidLevelPanel = new ExternalArrayTabRaidLevelPanel(this);
    // Step 2. Members & Settings
    raidMembersPanel = new ExternalArrayTabRaidMembersPanel(this, this);

    add(raidLevelPanel, RAID_LEVEL);
    add(raidMembersPanel, RAID_MEMBERS);
    // Sets currentCard, which next, back and the help methods read; without it they would fail on
    // a null card name.
    showRaidLevel();
  }

  /**
   * Used for an existing array. The array must not be null, because its adapter is read straight
   * away.
   */
  public ExternalArrayTabDetail(Array arrayIN, boolean morphIN) { 
    array = arrayIN;
    adapter = array.getAdapter();
    morph = morphIN;
    focusedComponent = null;
    
    // Create a Container with CardLayout for the WizardStep (Tab)
    // and add cards containing the components for each step of the Wizard.
    cards = new CardLayout();
    setLayout(cards);
    
    // Step 1. Raid Level
    raidLevelPanel = new ExternalArrayTabRaidLevelPanel(this);
    // Step 2. Members & Settings
    raidMembersPanel = new ExternalArrayTabRaidMembersPanel(this, this);

    add(raidLevelPanel, RAID_LEVEL);
    add(raidMembersPanel, RAID_MEMBERS);
    // An array is always present here, so this opens on the members card.
    showMostAppropriate();
  }

  // ------------------------------------------------------------------------------
  // Accessors
  //------------------------------------------------------------------------------
  protected Adapter getAdapter() {
    return adapter;
  } // getAdapter
  
  protected Array getArray() {
    return array;
  } // getArray

  /**
   * Once an array is set, any later call throws, so each tab takes its array only once. When the
   * array is set, it is attached to the adapter's arrays container, and the cached tab label is
   * dropped so the next getTabLabel call rebuilds it from the new array.
   */
  protected void setArray(Array arrayIN) {
    if (array != null) {
      throw new IllegalStateException("Can't override an existing logical drive");
    } // if (array != null)
    if (array != null && arrayIN == null) {
      // Remove the existing logical drive.
      ((NewContainerIntf)array).destroy();
      adapter.getLogicalDrivesContainer().remove(array);
      array = null;
    } else if (array == null && arrayIN != null) {
      // Add the new logical drive.
      arrayIN.setParent(adapter.getArraysContainer(), true);
      array = arrayIN;
      tabLabel = null;
    } else if (array != arrayIN) {
      // Replace the existing logical drive with a new logical drive.
      ((NewContainerIntf)array).destroy();
      adapter.getLogicalDrivesContainer().remove(array);
      arrayIN.setParent(adapter.getArraysContainer(), true);
      // The old ID and name are read before array is reassigned, so the replacement keeps the
      // identity of the drive it replaces.
      int oldID = array.getID();
      String oldName = array.getArrayName();
      array = arrayIN;
      ((NewContainerIntf)array).setID(oldID);
      array.setArrayName(oldName);
      tabLabel = null;
    } // else if (array !=arrayIN)
  } // setArray(Array)
  
  // ------------------------------------------------------------------------------
  // Interface: ChangeListener
  //------------------------------------------------------------------------------
  public void stateChanged(ChangeEvent evt) {
    if (!(array instanceof NewExternalArrayIntf)) {
      return;
    } // if (!(array instanceof NewExternalArrayIntf))
    NewExternalArrayIntf newArray = (NewExternalArrayIntf)array;
    RaidObject newSelection = (RaidObject)evt.getSource();
    // Zero means success; any other value is an error code passed to
    // NewExternalArray.getErrorString.
    int result = 1;
    // A click on the array itself changes no members, but it is still treated as success so the
    // panels refresh.
    if (newSelection instanceof NewExternalArrayIntf) {
      result=0;
    } else if ((result = newArray.removeMember(newSelection)) != 0) {
      result = newArray.addMember(newSelection);
    } // if..else
    if (result == 0) {
      // Succeeded, so update the Detail and Member panels.
      raidMembersPanel.update();
      // Restore any focused component.
      restoreFocus(this);
    } else {  
      // Couldn't add/remove the member, so display an error message.
      raidMembersPanel.showError(NewExternalArray.getErrorString(result));
    } // else
  } // stateChanged(ChangeEvent)

  // ------------------------------------------------------------------------------
  // package only Used by: ExternalArrayTabRaidMembersPanel
  //------------------------------------------------------------------------------
  /**
   * isMorph - is this being used for a morph operation.
   *
   * @return boolean - <code>true</code> the morph was requested, <code>false</code>
   * the morph was not requested.
   */

  final boolean isMorph() {
    return morph;
  } // isMorph
  
  
  // ------------------------------------------------------------------------------
  // Public Methods
  //------------------------------------------------------------------------------

  /**
   * next - display the next detail panel.
   *
   * @return - <code>true</code> the next panel will be shown, 
   * <code>false</code> the next panel won't be shown.
   */
  
  public boolean next() {
    // Only the RAID level card has a next step. Calling this before a card is shown would throw,
    // because currentCard would still be null.
    if (currentCard.equals(RAID_LEVEL)) {
      showRaidMembers();
      return true;
    } // if (currentCard.equals(RAID_LEVEL))
    return false;
  } // next
  
  /**
   * back - display the back detail panel.
   *
   * @return - <code>true</code> the back panel will be shown, 
   * <code>false</code> the back panel won't be shown.
   */
  
  public boolean back() {
    // Only the members card has a previous step.
    if (currentCard.equals(RAID_MEMBERS)) {
      showRaidLevel();
      return true;
    } // if (currentCard.equals(RAID_MEMBERS))
    return false;
  } // back
  
  
  protected void showRaidLevel() {
    cards.show(this, RAID_LEVEL);
    currentCard = RAID_LEVEL;
  } // showRaidLevel
   
  protected void showRaidMembers() {
    // The members panel is rebuilt every time it is shown, so it picks up the current array and
    // its devices.
    raidMembersPanel.init();
    cards.show(this, RAID_MEMBERS);
    currentCard = RAID_MEMBERS;
  } // showRaidMembers
  
  protected void showMostAppropriate() {
    if (array == null) {
      showRaidLevel();
    } else {
      showRaidMembers();
    } // else
  } // showMostAppropriate
  
  /**
   * getTabLabel - create and return the tab label for this detail. 
   *
   * @return JLabel - the tab label
   */
  
  public JLabel getTabLabel() {
    // The label is cached. setArray clears it so the text can change from "new" to the array's
    // display ID.
    if (tabLabel == null) {
      tabLabel = new JLabel();
      if (array != null) {
        tabLabel.setText(array.getDisplayID());
      } else {
        tabLabel.setText(JCRMUtil.getNLSString("new"));
      } // else
    } // if (tabLabel == null)  
    return tabLabel;
  } // getTabLabel
  
  /**
   * isSelectedRaidLevelKeyed - is the selected raid level keyed.
   *
   * @return boolean - <code>true</code> the selected raid level is keyed, 
   *                   <code>false</code> the selected raid level is not keyed.
   */
  
  public boolean isSelectedRaidLevelKeyed() {
    return raidLevelPanel.isSelectedRaidLevelKeyed();
  } // isSelectedRaidLevelKeyed

  /**
   * toString - returns a string descirption of this object.
   *
   * @return String 
   *                   
   */
  
  public String toString() {
    return "external array tab detail panel";
  } // toString

 /**
   * getHelpText - returns the help text for the currently displayed step.
  *
  * @return String 
  *                   
  */
 
 protected String getHelpText() {
   // Any card other than the RAID level card falls through to the members help.
   if (currentCard.equals(RAID_LEVEL)) {
     return JCRMUtil.getNLSString("externalMigrationRaidLevelHelp");
   } else {
     return JCRMUtil.getNLSString("externalMigrationRaidMembersHelp");
   } // else
 } // getHelpText

 /**
  * getHelpContext - returns the help context for the currently displayed step.
  *
  * @return String 
  *                   
  */
 
 public String getHelpContext() {
   if (currentCard.equals(RAID_LEVEL)) {
     return "helpContainerRaidLevel";
   } else {
     return "helpContainerRaidMembers";
   } // else
 } // getHelpContext

 // ------------------------------------------------------------------------------
// Interface: FocusListener
//------------------------------------------------------------------------------
public void focusGained(FocusEvent e) {
  // Only the most recently focused component is kept.
  focusedComponent = e.getComponent();
} // focusGained

public void focusLost(FocusEvent e) {
  focusedComponent = null;
} // focusLost

// ------------------------------------------------------------------------------
// Public Methods
//------------------------------------------------------------------------------
public boolean restoreFocus(Component parent) {
  if (focusedComponent == null) {
    return false;
  } // if (focusedComponent == null)
  if (focusedComponent.equals(parent)) {
    parent.requestFocus();
    return true;
  } // if (focusedComponent.equals(parent))
  if (parent instanceof Container) {
    Component[] component = ((Container)parent).getComponents();
    for (int i = 0; i < component.length; i ++) {
      if (restoreFocus(component[i]) == true) {
        return true;
      } // if (restoreFocus(component[i]) == true)
    } // for int i = 0; i < component.length
    return false;
  } // if (parent instanceof Container)
  return false;
} // restoreFocus
} // class ExternalArrayTabDetail

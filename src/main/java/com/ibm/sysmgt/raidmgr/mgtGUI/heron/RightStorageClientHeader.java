/*
 * Builds a horizontal toolbar for one storage client: two mutually exclusive toggle buttons that
 * pick a text view or a relative cylinder view, followed by spare, create and delete buttons
 * driven by volume actions. Clicks on the toggles are recorded, then relayed to every listener
 * registered through addActionListener. The chosen view is written to a map shared by all headers
 * and keyed per storage client, so a header rebuilt for the same client starts on the same view.
 * updateControls points the actions at the current selection and permission, and it is also where
 * the delete button receives its action.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateVolumeHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteVolumeAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class RightStorageClientHeader
  extends JPanel
  implements Constants,
             ActionListener
{

  /***********************/
  /*  Constant and Static Fields  */
  /***********************/

  private static final int       BUTTON_HEIGHT = 24;

  /**
   * Shared by every instance and keyed by storageClientKey; each value is TEXT_VIEW or
   * CYLINDER_VIEW_RELATIVE. Every call to setSelectedButton writes to it, and the constructor
   * reads it once.
   */
  private static HashMap savedButtonStates = new HashMap();

  /**
   * Action command of the text toggle, and also one of the two values stored in savedButtonStates.
   */
  final static String TEXT_VIEW                = "textView";

  final static String CYLINDER_VIEW_RELATIVE   = "cylinderViewRelative";

  /*********************/
  /*  Instance Fields  */
  /*********************/

  private StorageClient                         storageClient;

  /**
   * Class name, "@" and the client's hashCode; two clients that give the same string share one
   * saved view.
   */
  private String                               storageClientKey;

  /**
   * Receives every toggle-button event after this header has recorded the selection, in the order
   * the listeners were added; a listener added twice is called twice.
   */
  private Vector                               actionListeners;

  private FocusListener                        focusListener;

  private HeronJToggleButton                    textView;

  private HeronJToggleButton       cylinderViewRelative;

  /**
   * Kept in step with savedButtonStates by setSelectedButton, and read by another header's
   * synchronize.
   */
  private HeronJToggleButton                    selectedButton;

  /**
   * Grouping the two toggles makes selecting one deselect the other.
   */
  private ButtonGroup                          buttonGroup = new ButtonGroup();

  private HeronJButton                          spare;

  private HeronJButton                          create;

  private HeronJButton                          delete;

  private CreateVolumeHotSpareAction createVolumeHotSpareAction;

  private CreateVolumeAction                              createVolumeAction;

  private DeleteVolumeAction                    deleteVolumeAction;

  static Class classCache;

  /**
   * classCache is filled on first use through loadClass, so the logger is named after this class.
   */
  public static Logger logger = Logger.getLogger(
    (classCache == null
     ? (classCache = loadClass(
       "com.ibm.sysmgt.raidmgr.mgtGUI.heron.RightStorageClientHeader"))
     : classCache).getName()
     );

  /*****************/
  /*  Constructor  */
  /*****************/

  RightStorageClientHeader(StorageClient  storageClientIN
                                ,FocusListener     focusListenerIN)
  {

    storageClient = storageClientIN;
    storageClientKey = storageClient.getClass().getName() + "@"
                             + storageClient.hashCode();
    focusListener  = focusListenerIN;
    actionListeners     = new Vector();

    // X_AXIS lays the children out left to right in the order they are added further down.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    // Text View
    try {
      // If any step in this block throws a NullPointerException, the error is logged and
      // construction carries on with the next button, so this button may be left partly
      // configured.
      textView = new HeronJToggleButton(JCRMUtil.nls("ibisTextDescriptionView"));
      textView.addFocusListener(focusListener);
      Icon icon = JCRMImageIcon.getIcon("heronTextView.gif");
      textView.setIcon(icon);
      // Preferred, maximum and minimum sizes are all set to the same square, so BoxLayout cannot
      // stretch or shrink the button.
      textView.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      textView.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      textView.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      textView.setActionCommand(TEXT_VIEW);
      textView.setToolTipText(JCRMUtil.nls("ibisTextDescriptionView"));
      // Text view is the default selection; the saved state applied at the end of the constructor
      // can replace it.
      textView.setSelected(true);
      textView.setRolloverEnabled(false);
      textView.setFocusPainted(true);
      // Only the two toggles register this header as their action listener, which keeps the
      // HeronJToggleButton cast in actionPerformed valid.
      textView.addActionListener(this);
      buttonGroup.add(textView);
    }
    catch (NullPointerException e) {
      logger.error("JCRMUtil.getNLSString("
                                + new StringBuffer().append("ibisTextDescriptionView").append(
                                                       ") returned null").toString()
                                ,e);
    }

    // Cylinder View Relative
    try {
      cylinderViewRelative = new HeronJToggleButton(
                                       JCRMUtil.nls("ibisRelativeSizeCapacityView"));
      cylinderViewRelative.addFocusListener(focusListener);
      cylinderViewRelative.setIcon(JCRMImageIcon.getIcon("heronCylinderViewRelative.gif"));
      cylinderViewRelative.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      cylinderViewRelative.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      cylinderViewRelative.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      cylinderViewRelative.setActionCommand(CYLINDER_VIEW_RELATIVE);
      cylinderViewRelative.setToolTipText(JCRMUtil.nls("ibisRelativeSizeCapacityView"));
      cylinderViewRelative.setRolloverEnabled(false);
      cylinderViewRelative.setFocusPainted(true);
      cylinderViewRelative.addActionListener(this);
      buttonGroup.add(cylinderViewRelative);
    }
    catch (NullPointerException e) {
      logger.error("JCRMUtil.getNLSString("
                                + new StringBuffer().append("ibisRelativeSizeCapacityView").append(
                                                       ") returned null").toString()
                                ,e);
    }

    // Spare
    try {
      spare = new HeronJButton(JCRMUtil.nls("ibisVolumeSpare"));
      spare.addFocusListener(focusListener);
      spare.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      spare.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      spare.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      spare.setRolloverEnabled(false);
      spare.setFocusPainted(true);
      createVolumeHotSpareAction = new CreateVolumeHotSpareAction();
      // The spare button takes its icon from the action's SMALL_ICON; the tooltip is set after
      // setAction, which configures button properties from the action.
      createVolumeHotSpareAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronSpare.gif"));
      spare.setAction(createVolumeHotSpareAction);
      spare.setToolTipText(JCRMUtil.nls("ibisVolumeSpare"));
    }
    catch (NullPointerException e) {
      logger.error("JCRMUtil.getNLSString("
                                + new StringBuffer().append("ibisSpare").append(") returned null").toString()
                                ,e);
    }

    // Create
    try {
      create = new HeronJButton(JCRMUtil.nls("ibisVolumeCreate"));
      create.addFocusListener(focusListener);
      create.setIcon(JCRMImageIcon.getIcon("heronCreate.gif"));
      create.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      create.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      create.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      create.setRolloverEnabled(false);
      create.setFocusPainted(true);
      createVolumeAction = new CreateVolumeAction();
      createVolumeAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronCreate.gif"));
      // The create action targets the storage client itself rather than the selected object, and
      // updateControls sets the same target again.
      createVolumeAction.setTarget(storageClient);
      create.setAction(createVolumeAction);
      create.setToolTipText(JCRMUtil.nls("ibisVolumeCreate"));
    }
    catch (NullPointerException e) {
      logger.error("JCRMUtil.nls("
                                + new StringBuffer().append("ibisCreate").append(")").toString()
                                ,e);
    }

    // Delete
    try {
      delete = new HeronJButton(JCRMUtil.nls("ibisVolumeDelete"));
      delete.addFocusListener(focusListener);
      delete.setIcon(JCRMImageIcon.getIcon("heronDelete.gif"));
      delete.setPreferredSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      delete.setMaximumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      delete.setMinimumSize(new Dimension(BUTTON_HEIGHT, BUTTON_HEIGHT));
      delete.setRolloverEnabled(false);
      delete.setFocusPainted(true);
      deleteVolumeAction = new DeleteVolumeAction();
      deleteVolumeAction.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("heronDelete.gif"));
      // The delete action is not attached to the button here, so until updateControls runs the
      // button shows only its own text, icon and tooltip.
      deleteVolumeAction.setTarget(null); // default null
      delete.setToolTipText(JCRMUtil.nls("ibisVolumeDelete"));
    }
    catch (NullPointerException e) {
      logger.error("JCRMUtil.nls("
                                + new StringBuffer().append("ibisDeleteLogicalDrive").append(") returned null").toString()
                                ,e);
    }

    // A 16-pixel lead-in, with 10-pixel struts separating the view toggles, the spare button and
    // the create/delete pair.
    add(Box.createRigidArea(new Dimension(16, BUTTON_HEIGHT)));
    add(textView);
    add(cylinderViewRelative);
    add(Box.createHorizontalStrut(10));
    add(spare);
    add(Box.createHorizontalStrut(10));
    add(create);
    add(delete);

    setBackground(JCRMColorManager.getColor("desktop"));
    setBorder(new LineBorder(UIManager.getColor("window")));

    // Set selected radio button according to saved state
    setSelectedButton(getSavedSelectedButton(textView));

  } // constructor



  public void actionPerformed(ActionEvent evt)
  {
    // The selection is recorded before the event is forwarded, so listeners that query this header
    // see the new view.
    setSelectedButton((HeronJToggleButton)evt.getSource());
    Enumeration e = actionListeners.elements();
    while (e.hasMoreElements())
      ((ActionListener)e.nextElement()).actionPerformed(evt);
  }



  public void addActionListener(ActionListener al)
  {
    actionListeners.add(al);
  }



  /**
   * Copies the view choice from the header being replaced; any action command other than
   * CYLINDER_VIEW_RELATIVE falls back to textView.
   */
  void synchronize(RightStorageClientHeader oldHeader)
  {
    // Restore old button state
    HeronJToggleButton selectedButton = oldHeader.getSelectedButton();
    if (selectedButton.getActionCommand().equals(CYLINDER_VIEW_RELATIVE)) {
      setSelectedButton(cylinderViewRelative);
    }
    else {  // default textView
      setSelectedButton(textView);
    }
  }



  private void setSelectedButton(HeronJToggleButton button)
  {
    button.setSelected(true);
    selectedButton = button;

    // Save button state
    if (selectedButton == cylinderViewRelative)
      savedButtonStates.put(storageClientKey, CYLINDER_VIEW_RELATIVE);
    else
      savedButtonStates.put(storageClientKey, TEXT_VIEW);
  }



  private HeronJToggleButton getSavedSelectedButton(HeronJToggleButton defaultSelectedButton)
  {
    String selectedButton = (String)savedButtonStates.get(storageClientKey);
    if (selectedButton == null)
      return defaultSelectedButton;

    // The stored value is always one of the two constants put by setSelectedButton, so an identity
    // comparison matches it.
    if (selectedButton == CYLINDER_VIEW_RELATIVE)
      return cylinderViewRelative;
    else
      return textView;
  }



  private HeronJToggleButton getSelectedButton()
  {
    return selectedButton;
  }



  /**
   * The hot-spare and delete actions target the selected object and the create action targets the
   * storage client, all under the given permission; the delete button is bound to its action and
   * its tooltip is replaced here.
   */
  void updateControls(RaidObject selectedObject, int permission)
  {
    createVolumeHotSpareAction.setCurrentPermission(permission);
    createVolumeHotSpareAction.setTarget(selectedObject);
    createVolumeAction.setCurrentPermission(permission);
    createVolumeAction.setTarget(storageClient);
    delete.setAction(deleteVolumeAction);
    deleteVolumeAction.setCurrentPermission(permission);
    deleteVolumeAction.setTarget(selectedObject);
    delete.setToolTipText(JCRMUtil.nls("ibisDeleteLogicalDrive"));
  } // updateControls



  static Class loadClass(String className)
  {
    try {
      // A ClassNotFoundException is rethrown as NoClassDefFoundError, so a failure during static
      // initialisation of the logger surfaces as an Error.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } // loadClass

} // RightStorageClientHeader

/*
 * Shows an adapter's name and four enclosure status icons (fan, battery, temperature, power) in
 * one horizontal row, and turns mouse clicks and keys on the name into selection events and
 * context menus. The constructor builds the row and then calls updateControls. updateControls
 * folds every enclosure's statuses into the worst one per kind, picks an icon for each, then calls
 * trimToFit so the name fits the physical-devices column. Mouse and key handlers send the label's
 * RAID object to the shared ChangeListener and open a popup through handlePopup. handlePopup
 * records the popup in lastPopup so that closePopup and updateControls can hide it later.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.PopupMenuSourceIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLToolTip;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
******************************************************************************
** LeftAdapterHeader.java is the Panel that displays the Adapter name and
** controller status icons in the left side of the Adapter Details page.
*******************************************************************************/

public class LeftAdapterHeader extends JPanel
                               implements Constants,
                                          PopupMenuSourceIntf {
  /**
   * Width of the leading spacer; trimToFit subtracts the same field, so the spacer and the width
   * limit stay in step.
   */
  private final        int   rigidAreaWidth   = 10;
  private final        int   rigidAreaHeight  = 24;

  private              Adapter             adapter;
  /**
   * Package-visible so LabelMouseAdapter can report selections; each ChangeEvent sent to it has
   * the selected RAID object as its source.
   */
  ChangeListener changeListener;
  private              HeronLabel         adapterLabel;
  private              JLabel              fanLabel;
  private              JLabel              batteryLabel;
  private              JLabel              tempLabel;
  private              JLabel              powerLabel;
  /**
   * Last popup shown by handlePopup, kept so closePopup and isPopupVisible can find it; it is not
   * cleared when the popup closes.
   */
  private              JPopupMenu          lastPopup;

  /**
   * Expects a non-null adapter; the FocusListener is handed only to the adapter label.
   */
  LeftAdapterHeader(Adapter adapterIN, ChangeListener changeListenerIN, FocusListener focusListener) {

    adapter               = adapterIN;
    changeListener        = changeListenerIN;

    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    adapterLabel = new HeronLabel(adapter, focusListener);
    adapterLabel.setBorder(null);
    adapterLabel.setFont(adapterLabel.getFont().deriveFont(Font.BOLD));
    adapterLabel.setText(adapter.getIbisDisplayName());
    adapterLabel.setIcon(new JCRMOverlayIcon(adapter.getDisplayIconFilename(),
                                 adapter.getOverlayDisplayIconFilenames()));
    adapterLabel.setForeground(UIManager.getColor("windowText"));
    adapterLabel.setBackground(JCRMColorManager.getColor("desktop"));
    adapterLabel.setOpaque(false);
    adapterLabel.addMouseListener(new LabelMouseAdapter(this));
    addDefaultKeyBindings(adapterLabel);
    adapterLabel.setToolTipText(adapter.getIbisDisplayName());

    // In the Coyote environment plain labels are used; elsewhere ToolTipLabel gives each status
    // icon an HTML tooltip. Every label starts with a blank image until updateControls sets its
    // icon.
    if (JCRMUtil.isCoyoteEnvironment()) {
      fanLabel = new JLabel(JCRMImageIcon.getIcon("blank.gif"));
      batteryLabel = new JLabel(JCRMImageIcon.getIcon("blank.gif"));
      tempLabel = new JLabel(JCRMImageIcon.getIcon("blank.gif"));
      powerLabel = new JLabel(JCRMImageIcon.getIcon("blank.gif"));
    }
    else {
      fanLabel = new ToolTipLabel(this,
                                     JCRMImageIcon.getIcon("blank.gif"));
      batteryLabel = new ToolTipLabel(this,
                                     JCRMImageIcon.getIcon("blank.gif"));
      tempLabel = new ToolTipLabel(this,
                                     JCRMImageIcon.getIcon("blank.gif"));
      powerLabel = new ToolTipLabel(this,
                                     JCRMImageIcon.getIcon("blank.gif"));
    }

    // Each status label uses one localized string as tooltip, accessible name and accessible
    // description, so screen readers hear what the tooltip shows.
    String fanTip = JCRMUtil.nls("heronFanStatus");
    fanLabel.setToolTipText(fanTip);
    fanLabel.getAccessibleContext().setAccessibleName(fanTip);
    fanLabel.getAccessibleContext().setAccessibleDescription(fanTip);

    String battTip = JCRMUtil.nls("heronBatteryStatus");
    batteryLabel.setToolTipText(battTip);
    batteryLabel.getAccessibleContext().setAccessibleName(battTip);
    batteryLabel.getAccessibleContext().setAccessibleDescription(battTip);

    String tempTip = JCRMUtil.nls("heronTempStatus");
    tempLabel.setToolTipText(tempTip);
    tempLabel.getAccessibleContext().setAccessibleName(tempTip);
    tempLabel.getAccessibleContext().setAccessibleDescription(tempTip);

    String powerTip = JCRMUtil.nls("heronPowerStatus");
    powerLabel.setToolTipText(powerTip);
    powerLabel.getAccessibleContext().setAccessibleName(powerTip);
    powerLabel.getAccessibleContext().setAccessibleDescription(powerTip);

    // Child order: spacer, adapter name, glue that pushes the icons to the right edge, then the
    // status icons.
    add(Box.createRigidArea(new Dimension(rigidAreaWidth,
                                          rigidAreaHeight)));
    add(adapterLabel);
    add(Box.createHorizontalGlue());
    add(fanLabel);
    // The battery label joins the row only when the OEM parameters report batteries, though
    // updateControls still sets its icon.
    if (JCRMUtil.getOEMParameters().hasBatteries())
      add(batteryLabel);
    add(tempLabel);
    add(powerLabel);


    setBackground(JCRMColorManager.getColor("desktop"));
    setBorder(new LineBorder(UIManager.getColor("window")));

    updateControls();

  }

  /**
   * Recomputes all four status icons from the adapter's current data, closing any open popup
   * first; an unknown status removes the icon instead of leaving the blank image.
   */
  void updateControls() {
    closePopup();
    Vector enclosures;

    // Status values: 1 = good, 2 = warning, 3 = failed, 5 = unknown
    enclosures = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3));
    // Every status starts at 5 (unknown), so with no enclosures, or none that have fans or power
    // supplies, those icons end up null.
    int fanStatus = 5;
    int batteryStatus = 5;
    int tempStatus = 5;
    int powerStatus = 5;
    for (Enumeration e = enclosures.elements() ; e.hasMoreElements(); ) {
      EnclosureDevice encl = (EnclosureDevice)e.nextElement();
      // Fan and power statuses come only from enclosures that have such units; temperature is
      // folded in from every enclosure.
      if (encl.getFanCount() > 0) {
        fanStatus = mostSevere(fanStatus, encl.getFanStatus());
      }
      if (encl.getPowerSupplyCount() > 0) {
        powerStatus = mostSevere(powerStatus, encl.getPowerSupplyStatus());
      }
      tempStatus = mostSevere(tempStatus, encl.getTemperatureStatus());
    }

    switch (fanStatus) {
      case 1:
        fanLabel.setIcon(JCRMImageIcon.getIcon("config/s_fan_blue.gif"));
        break;
      case 2:
        fanLabel.setIcon(JCRMImageIcon.getIcon("config/s_fan_yellow.gif"));
        break;
      case 3:
        fanLabel.setIcon(JCRMImageIcon.getIcon("config/s_fan_red.gif"));
        break;
      // Unknown (5) or any unlisted value removes the icon.
      default:
        fanLabel.setIcon(null);
        break;
    }
    switch (powerStatus) {
      case 1:
        powerLabel.setIcon(JCRMImageIcon.getIcon("config/s_power_blue.gif"));
        break;
      case 2:
        powerLabel.setIcon(JCRMImageIcon.getIcon("config/s_power_yellow.gif"));
        break;
      case 3:
        powerLabel.setIcon(JCRMImageIcon.getIcon("config/s_power_red.gif"));
        break;
      default:
        powerLabel.setIcon(null);
        break;
    }
    switch (tempStatus) {
      case 1:
        tempLabel.setIcon(JCRMImageIcon.getIcon("config/s_temp_blue.gif"));
        break;
      case 2:
        tempLabel.setIcon(JCRMImageIcon.getIcon("config/s_temp_yellow.gif"));
        break;
      case 3:
        tempLabel.setIcon(JCRMImageIcon.getIcon("config/s_temp_red.gif"));
        break;
      default:
        tempLabel.setIcon(null);
        break;
    }
    int tempBatteryStatus;
    // If reading the battery status throws, 1 is used; 1 matches no case below, so batteryStatus
    // stays 5 and the battery icon is cleared.
    try {
      tempBatteryStatus = adapter.getBatteryStatus();
    } catch (Exception e) {
      tempBatteryStatus = 1;
    }
    // Map the adapter's battery status onto the good/warning/failed icon states
    switch (tempBatteryStatus) {
      case 2:
      case 9:
        batteryStatus = 2;
        break;
      case 5:
      case 7:
      case 8:
        batteryStatus = 1;
        break;
      case 6:
        batteryStatus = 3;
        break;
      default:
        break;
    }
    // An over-temperature battery that would show good is raised to warning; warning and failed
    // are left as they are.
    if (adapter.isBatteryOverTemperature() && batteryStatus == 1)
      batteryStatus = 2;
    switch (batteryStatus) {
      case 1:
        batteryLabel.setIcon(JCRMImageIcon.getIcon("config/s_battery_blue.gif"));
        break;
      case 2:
        batteryLabel.setIcon(JCRMImageIcon.getIcon("config/s_battery_yellow.gif"));
        break;
      case 3:
        batteryLabel.setIcon(JCRMImageIcon.getIcon("config/s_battery_red.gif"));
        break;
      default:
        batteryLabel.setIcon(null);
    }

// Trimming comes after the icons change because the status labels' minimum widths feed the name
// width limit.
trimToFit();

  }
  /**
   * Re-trims on each layout pass so the name follows changes in the column width.
   */
  public void doLayout() {
    super.doLayout();
    trimToFit();
  }

  /**
   * Restores the name label's natural size and full text, then caps its preferred width so the
   * name plus the icons fit the physical-devices width. Example: width 400, four 16-pixel icons,
   * spacer 10 and insets 1+1 give a cap of 400-64-10-2=324. All four status labels are subtracted,
   * the battery label included. Only the preferred size is capped; the text is not shortened.
   */
  public void trimToFit() {

    // Clearing the preferred size first lets getPreferredSize below report the width the full text
    // needs, not an earlier cap.
    adapterLabel.setPreferredSize(null);
    adapterLabel.setText(adapter.getIbisDisplayName());
    Insets insets = new Insets(0, 0, 0, 0);
    insets = getInsets(insets);
    int maxWidth =  AdapterDetailsPanel.getPhysicalDevicesWidth() -
                    (int)fanLabel.getMinimumSize().getWidth() -
                    (int)batteryLabel.getMinimumSize().getWidth() -
                    (int)tempLabel.getMinimumSize().getWidth() -
                    (int)powerLabel.getMinimumSize().getWidth() -
                    rigidAreaWidth -
                    insets.left -
                    insets.right;

    if (adapterLabel.getPreferredSize().getWidth() > maxWidth) {
      Dimension d = new Dimension(maxWidth, (int)adapterLabel.getPreferredSize().getHeight());
      adapterLabel.setPreferredSize(d);
    }
  }


  /**
   * Returns the more serious of two statuses, ranking failed (3) over warning (2) over good (1),
   * with unknown (5) losing to any other value. Example: starting from 5, enclosures reporting 1,
   * 5, 2 give 1, 1, then 2; a later 3 gives 3, which then stays.
   */
  private int mostSevere(int status1, int status2) {
    switch (status1) {
      case 3:
        return 3;
      case 2:
        return (status2 == 3) ? 3 : 2;
      case 1:
        return (status2 == 5) ? 1 : status2;
      default:
        return status2;
    }
  }

  /**
   * Mouse handling for the adapter label: a press selects, a right-button or popup-trigger release
   * opens the context menu, and entering or leaving toggles the label's mouse-over state.
   */
  static class LabelMouseAdapter extends MouseAdapter {
    private final LeftAdapterHeader header;
    LabelMouseAdapter(LeftAdapterHeader header) {
      this.header = header;
    }
    public void mousePressed(MouseEvent evt) {
      Component source = evt.getComponent();
      // Focus is requested before the selection is reported, so the label holds keyboard focus for
      // its Enter and space bindings.
      source.requestFocus();
      if (source instanceof HeronLabel) {
        header.changeListener.stateChanged(new ChangeEvent(((HeronLabel)source).getRaidObject()));
      }
    }

    public void mouseReleased(MouseEvent evt) {
      // Only a single-click release that is a popup trigger or uses the right button opens the
      // menu; any other release closes an open popup. The event is consumed either way.
      if  (evt.getClickCount()==1  &&
          (evt.isPopupTrigger() || ((evt.getModifiers() & InputEvent.BUTTON3_MASK)!=0)))
        handlePopup(evt);
      else
        header.closePopup();
      evt.consume();
    }

    public void mouseEntered(MouseEvent evt){
       Object source = evt.getSource();
       if (source instanceof HeronLabel) {
         HeronLabel label = (HeronLabel)source;
         label.setMouseOver(true);
       }
    }
    public void mouseExited(MouseEvent evt) {
       Object source = evt.getSource();
       if (source instanceof HeronLabel) {
         HeronLabel label = (HeronLabel)source;
         label.setMouseOver(false);
       }
    }

    private void handlePopup(MouseEvent evt) {
      Object source = evt.getSource();
      if (source instanceof HeronLabel) {
        header.handlePopup((HeronLabel)source, evt.getX(), evt.getY());
      }
    }

  }

  /**
   * Builds a context menu from the actions Launch allows for the label's object and shows it at
   * (x, y) relative to the label. With no allowed actions nothing is shown and lastPopup keeps its
   * old value.
   */
  final void handlePopup(HeronLabel source, int x, int y) {

    RaidObject object = source.getRaidObject();

    Vector actions = Launch.getSecureActions(object);
    if (actions != null && !actions.isEmpty()) {
      JCRMPopupMenu popup = new JCRMPopupMenu();
      // Starts true so leading NullAction separators are dropped; afterwards a NullAction is added
      // only when the last added item was not one, so separators never repeat. A trailing
      // separator can remain.
      boolean               bPrevNull = true;

      for(Enumeration e = actions.elements();
          e.hasMoreElements(); ) {
        AbstractRaidAction action = (AbstractRaidAction)e.nextElement();
        action.setHelpProvider(null);
        // Actions not valid in the current context are skipped and do not change the separator
        // tracking.
        if (action.isValidInContext()) {

          if (action instanceof NullAction) {
           if (bPrevNull) {
              continue;
            }
            else {
              bPrevNull = true;
            }
          }
          else {
            bPrevNull = false;
          }
          action.addTo(popup);

        }
      }
      lastPopup = popup;
      popup.show(source, x, y);
    }
  }

  /**
   * Hides the last popup if it is visible: first its open submenus, then the popup itself, then it
   * disposes the window holding it unless that window is a JFrame. Does nothing when no popup was
   * shown or it is already hidden.
   */
  public void closePopup() {
    Window w = null;
    if ((lastPopup != null) && lastPopup.isVisible()) {
      w = SwingUtilities.getWindowAncestor(lastPopup);
      int menuItemCount = lastPopup.getComponentCount();
      int index;
      for (index = 0; index < menuItemCount; index++) {
        Component c = lastPopup.getComponent(index);
        if (c instanceof JMenu) {
          ((JMenu)c).setPopupMenuVisible(false);
        }
      }

      lastPopup.setVisible(false);
      if (w != null && !(w instanceof JFrame)) {
        w.dispose();
      }

    }
  }

  public boolean isPopupVisible() {
    boolean visible = (lastPopup != null) && lastPopup.isVisible();
    return visible;
  }

  /**
   * Label whose tooltip is drawn by HTMLToolTip instead of the default JToolTip.
   */
  static class ToolTipLabel extends JLabel {
    private final LeftAdapterHeader header;
    ToolTipLabel(LeftAdapterHeader header, Icon icon) {
      super(icon);
      this.header = header;
    }
    public JToolTip createToolTip() {
      HTMLToolTip  tip  = new HTMLToolTip(this, null);
      return tip;
    }

  };

  /**
   * Binds Enter and space on the label. Both select its object unless it is a hard drive in state
   * 0, and Enter also opens the context menu at (5, 5).
   */
  private void addDefaultKeyBindings(HeronLabel label) {
    Action enterAction = (new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        HeronLabel label = (HeronLabel)source;
        RaidObject raidObject = label.getRaidObject();
        if ( !(raidObject instanceof HardDrive) ||
              ((HardDrive)raidObject).getState() != 0 ) {
          // Hard drives in state 0 are not selected via the Enter key
          changeListener.stateChanged(new ChangeEvent(label.getRaidObject()));
        }
        // Runs whether or not the selection was sent, so Enter offers the menu whenever actions
        // exist.
        handlePopup(label, 5, 5);
      }

    });
    label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction", enterAction);

    Action spaceBarAction = new AbstractAction() {
      public void actionPerformed(ActionEvent evt) {
        HeronLabel label = (HeronLabel)evt.getSource();
        RaidObject raidObject = label.getRaidObject();
        if ( (raidObject instanceof HardDrive) &&
              ((HardDrive)raidObject).getState() == 0 ) {
          // Hard drives in state 0 are not selected via the spacebar
          return;
        }
        changeListener.stateChanged(new ChangeEvent(label.getRaidObject()));
      }

    };
    label.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "spaceBarAction", spaceBarAction);
  }

}

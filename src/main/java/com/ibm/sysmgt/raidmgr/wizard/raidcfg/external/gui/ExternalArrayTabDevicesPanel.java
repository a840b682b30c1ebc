/*
 * Shows an adapter's physical devices as a column of device panels in a scroll pane, under a
 * header that switches between view-mode controls and an error message. The constructor builds one
 * panel per ordinary channel, then one panel per SAS or SATA display group, and stacks them all in
 * that order. Each call to init binds this panel to a detail, points every device panel's change
 * events at that detail, and clears any error. showError swaps in the error header and starts a
 * one-shot 3000 ms timer. When the timer fires, actionPerformed restores the controls header.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SASChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.AbstractPhysicalDevicePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.ChannelPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SASDevicesPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SASGroup;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SATADevicesPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.SATAGroup;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.CylinderViewControlPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArrayIntf;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * <code>ExternalArrayTabDevicesPanel</code> - The set of physical device panels for an 
 * extenral array tab.
 */

public class ExternalArrayTabDevicesPanel extends JPanel implements Constants,
    ActionListener {
  private final static int WIDTH_ADJUSTMENT = 60;
  private final static int UNIT_WIDTH = 30;

  private ExternalArrayTabDetail detail;
  private Adapter adapter;
  /**
   * Holds every device panel built in initComponents, in creation order. initLayout stacks them in
   * this order, and init rewires their change listeners.
   */
  private Vector devicePanels;

  private JLabel devicesLabel; // "Physical devices:" label
  private JLabel errorLabel; // Error message
  private CylinderViewControlPanel controls; // Controls to set the display mode
                                             // Control, Channel,
                                             // Enclosure....

  private JScrollPane scrollPane;
  private JPanel devicePanel;
  private JPanel headerPanel;
  /**
   * Switches headerPanel between the "controls" card and the "error" card.
   */
  private CardLayout headerLayout;
  /**
   * A non-repeating timer with this panel as its listener, so actionPerformed runs once after each
   * showError.
   */
  private Timer errorTimer;

  // ------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------
  public ExternalArrayTabDevicesPanel(Adapter adapterIN, FocusListener focusListener) {
    // Must be set before initComponents, because that method reads hasEnclosures and enumerates
    // this adapter's channels.
    adapter = adapterIN;
    setLayout(new BorderLayout());
    initComponents(focusListener);
    initLayout();
    errorTimer = new Timer(3000, this);
    errorTimer.setRepeats(false);
  } // ExternalArrayTabDevicesPanel

  // ------------------------------------------------------------------------------
  // Public to package JCRM
  // ------------------------------------------------------------------------------
  void init(ExternalArrayTabDetail detailIN) {
    detail = detailIN;
    adapter = detail.getAdapter();
    adapter.setHighlightedType(true, 1);
    // Listeners are rewired only when the detail has an array. With a null array, the device
    // panels keep whatever listeners an earlier init gave them.
    if (detail.getArray() != null) {
      if (detail.getArray() instanceof NewExternalArrayIntf) {
        ((NewExternalArrayIntf)detail.getArray()).doHighlight();
      } // if (detail.getArray() instanceof NewExternalArrayIntf)
      Enumeration e = devicePanels.elements();
      while (e.hasMoreElements()) {
        AbstractPhysicalDevicePanel devicePanel = 
          (AbstractPhysicalDevicePanel) e.nextElement();
        // Clearing the old listeners first makes each device panel notify only the current detail.
        // This matters when the same devices panel is reused for another tab's detail.
        devicePanel.removeAllChangeListeners();
        devicePanel.addChangeListener(detail);
        devicePanel.invalidate();
        devicePanel.validate();
      } // while (e.hasMoreElements())
    } // if (detail.getArray() != null)
    // Drops any error left over from the previous detail and cancels its pending timer.
    clearError();
    invalidate();
    validate();
    repaint();
  } // init(ExternalArrayTabDetail)

  // ------------------------------------------------------------------------------
  // Private Methods
  //------------------------------------------------------------------------------
  private void initComponents(FocusListener focusListener) {
    // Create components for header panel
    devicesLabel = new JLabel(JCRMUtil.getNLSString("ibisPhysicalDevices"));
    errorLabel = new JLabel(JCRMImageIcon.getIcon("s_error.gif"));
    headerPanel = new JPanel();
    headerLayout = new CardLayout();
    headerPanel.setLayout(headerLayout);
    controls = new CylinderViewControlPanel(adapter.hasEnclosures());
    // Create device panels.
    devicePanels = new Vector();
    // SAS and SATA channels get no panel of their own inside this loop. These flags only record
    // that some exist, so the grouped panels are built once after the loop.
    boolean sasPanels = false;
    boolean sataPanels = false;
    Enumeration e = adapter.enumerateChannels();
    while (e.hasMoreElements()) {
      Channel c = (Channel) e.nextElement();
      if (c.getType() == 5) {
        sasPanels = true;
        continue;
      } // if SAS channel
      if (c.getType() == 2) {
        sataPanels = true;
        continue;
      } // if SATA channel
      // Overrides used by all three panel kinds: rows of 8, trimToFit does nothing so labels keep
      // their full text, and repaintFromTop revalidates this whole devices panel instead of just
      // the device panel. setViewType stores the mode, resets state to 0, then relays out.
      ChannelPanel channelPanel = new ChannelPanel(c, focusListener) {
        protected void repaintFromTop() {
          ExternalArrayTabDevicesPanel.this.validate();
          ExternalArrayTabDevicesPanel.this.repaint();
        } // repaintFromTop()

        protected int rowLength() {
          return 8;
        } // rowLength()

        protected void trimToFit(JLabel label, int maxWidth) {
          // Do nothing, please.
        } // trimToFit

        protected void setViewType(int view) {
          currentView = view;
          state.set(0);
          invalidate();
          validate();
          repaintFromTop();
        } // setViewType(int)
      }; // new ChannelPanel(Channel)
      // Registering every device panel with the shared controls lets one mode change reach all of
      // them at once.
      controls.addActionListener(channelPanel);
      devicePanels.addElement(channelPanel);
    } // while (e.hasMoreElements())
    // Create SAS device panels.
    if (sasPanels) {
      // Builds one panel per display group key. Hashtable key order is unspecified, so the order
      // of these panels need not follow the group names.
      Hashtable sasDisplayGroups = SASChannel.getSASDisplayGroups(adapter);
      e = sasDisplayGroups.keys();
      while (e.hasMoreElements()) {
        String groupName = (String) e.nextElement();
        SASGroup group = new SASGroup(adapter, groupName, (Collection) (sasDisplayGroups.get(groupName)));
        SASDevicesPanel sasPanel = new SASDevicesPanel(group, focusListener) {
          protected void repaintFromTop() {
            ExternalArrayTabDevicesPanel.this.validate();
            ExternalArrayTabDevicesPanel.this.repaint();
          } // repaintFromTop()

          protected int rowLength() {
            return 8;
          } // rowLength()

          protected void trimToFit(JLabel label, int maxWidth) {
            // Do nothing, please.
          } // trimToFit

          protected void setViewType(int view) {
            currentView = view;
            state.set(0);
            invalidate();
            validate();
            repaintFromTop();
          } // setViewType(int)
        }; // new SASDevicesPanel(SASGroup)
        controls.addActionListener(sasPanel);
        devicePanels.addElement(sasPanel);
      } // while (e.hasMoreElements())
    } // if (sasPanels)
    // Create SATA device panels.
    if (sataPanels) {
      // Same as the SAS groups: one panel per key, in unspecified Hashtable order.
      Hashtable sataDisplayGroups = SATAChannel.getSATADisplayGroups(adapter);
      e = sataDisplayGroups.keys();
      while (e.hasMoreElements()) {
        String groupName = (String) e.nextElement();
        SATAGroup group = new SATAGroup(adapter, groupName, (Collection) (sataDisplayGroups.get(groupName)));
        SATADevicesPanel sataPanel = new SATADevicesPanel(group, focusListener) {
          protected void repaintFromTop() {
            ExternalArrayTabDevicesPanel.this.validate();
            ExternalArrayTabDevicesPanel.this.repaint();
          } // repaintFromTop()

          protected int rowLength() {
            return 8;
          } // rowLength()

          protected void trimToFit(JLabel label, int maxWidth) {
            // Do nothing, please.
          } // trimToFit

          protected void setViewType(int view) {
            currentView = view;
            state.set(0);
            invalidate();
            validate();
            repaintFromTop();
          } // setViewType(int)
        }; // new SATADevicesPanel(SATAGroup)
        controls.addActionListener(sataPanel);
        devicePanels.addElement(sataPanel);
      } // while (e.hasMoreElements())
    } // if (sataPanels)

  } // initComponents

  /**
   * Builds the header cards and the scrolling column, using the components made in initComponents.
   */
  private void initLayout() {
    // Remove all components in case we are being reinitialized.
    removeAll();
    // Add panels for header
    Box controlHeader = Box.createHorizontalBox();
    controlHeader.add(devicesLabel);
    controlHeader.add(Box.createHorizontalGlue());
    controlHeader.add(controls);
    // These card names must match the names that showError and clearError pass to
    // headerLayout.show.
    headerPanel.add(controlHeader, "controls");
    Box errorHeader = Box.createHorizontalBox();
    errorHeader.add(errorLabel);
    errorHeader.add(Box.createHorizontalGlue());
    headerPanel.add(errorHeader, "error");
    add(headerPanel, BorderLayout.NORTH);
    // Starts on the controls card, so no error is visible until showError is called.
    headerLayout.show(headerPanel, "controls");
    // Add device panels
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    devicePanel = new JPanel();
    devicePanel.setLayout(gridbag);
    // Column 0 with a RELATIVE gridy puts each device panel on its own row below the previous one.
    // It is anchored top-left at its preferred size, with 8 and 6 pixels of internal padding.
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.ipadx = 8;
    gbc.ipady = 6;

    Enumeration e = devicePanels.elements();
    while (e.hasMoreElements()) {
      JComponent c = (JComponent) e.nextElement();
      gridbag.setConstraints(c, gbc);
      devicePanel.add(c);
    } // while (e.hasMoreElements())
    // Add a "filler" to take up all the remaining space.
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    JLabel buffer = new JLabel(" ");
    gridbag.setConstraints(buffer, gbc);
    devicePanel.add(buffer);
    // The scroll pane wraps the whole column, so many channels or groups scroll rather than
    // stretch the wizard.
    scrollPane = new JScrollPane(devicePanel);
    scrollPane.setViewportBorder(new EmptyBorder(10, 10, 10, 10));
    add(scrollPane, BorderLayout.CENTER);

  } // initLayout

  /**
   * restart resets the countdown. If a second error arrives 2 seconds after the first, the new
   * text stays visible for a full 3000 ms from that moment.
   */
  void showError(String s) {
    errorLabel.setText(s);
    headerLayout.show(headerPanel, "error");
    errorTimer.restart();
  } // showError(String)

  /**
   * Stopping the timer keeps an earlier countdown from firing later, where it would clear the
   * header again for no reason.
   */
  private void clearError() {
    headerLayout.show(headerPanel, "controls");
    errorTimer.stop();
  } // clearError

  // ------------------------------------------------------------------------------
  // Interface: ActionListener
  //------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent evt) {
    clearError();
  } // actionPerformed(ActionEvent)
}

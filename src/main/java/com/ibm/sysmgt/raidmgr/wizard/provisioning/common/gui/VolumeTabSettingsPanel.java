/*
 * Lays out a volume settings tab as two equal side-by-side columns: the scrollable settings detail
 * panel on the left and the enclosure tree table panel on the right. The constructor creates only
 * the settings panel. init() must run before update(), because init creates the enclosure panel,
 * initializes both panels and adds them. update() then refreshes both from the same detail. The
 * getters create each panel lazily, once.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class VolumeTabSettingsPanel extends JPanel implements Constants {
  private VolumeTabSettingsDetailPanel settings;
  private VolumeTabSettingsEnclosureTablePanel enclosureTablePanel;

  protected VolumeTabDetail detail;
  protected FocusListener focusListener;

  public VolumeTabSettingsPanel(VolumeTabDetail detailIN,
                                FocusListener focusListener) {
    this.detail = detailIN;
    this.focusListener = focusListener;
    // One row and two columns give two equal cells, filled in the order initLayout adds them.
    setLayout(new GridLayout(1, 2));
    initFields();
  }

  protected void initFields() {
    getSettingsPanel();
  }

  public void update() {
    settings.update();
    enclosureTablePanel.init(detail);
  }

  public void init() {
    initComponents();
    initLayout();
  }

  protected void initComponents() {
    getEnclosureTablePanel();
    // Rebuilds the enclosure panel's model and layout from the current detail.
    this.enclosureTablePanel.init(detail);
    settings.init();
  }

  protected JPanel getSettingsPanel() {
    if (settings == null) {
      settings = new VolumeTabSettingsDetailPanel(detail);
    }
    return settings;
  }

  protected JPanel getEnclosureTablePanel() {
    if (enclosureTablePanel == null) {
      enclosureTablePanel = new VolumeTabSettingsEnclosureTablePanel(detail,
          focusListener);
    }
    return enclosureTablePanel;
  }

  protected void initLayout() {
    // Clears the grid so that calling init again does not add extra cells.
    removeAll();

    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    JScrollPane sp = new JScrollPane(getSettingsPanel());
    // Five pixels of empty border on the bottom and right keep the settings column apart from the
    // enclosure column.
    sp.setBorder(new EmptyBorder(0, 0, 5, 5));
    sp.setViewportBorder(null);
    panel.add(sp, BorderLayout.CENTER);
    add(panel);
    add(getEnclosureTablePanel());
  }
}

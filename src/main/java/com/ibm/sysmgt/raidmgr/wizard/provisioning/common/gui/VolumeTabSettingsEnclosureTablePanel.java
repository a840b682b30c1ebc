/*
 * Builds a panel with a header above a scrollable tree table of enclosures and their arrays that
 * fit the volume's RAID level, and writes the user's pick back into the volume. initComponents
 * builds the model rooted at the storage client's RAID system, fills the available-space column
 * for the arrays of the SAN that owns the volume's enclosure, and registers this panel on the root
 * node. initLayout then rebuilds the visible components. When the tree selection changes,
 * stateChanged copies the selected enclosure and array into the volume and tells the detail. The
 * detail's volume must be a NewVolume whose enclosure's RAID system is a SAN, or the casts throw
 * ClassCastException.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable.EnclosureTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable.EnclosureTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.enclosureTreeTable.EnclosureTreeTableNode;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.FocusListener;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VolumeTabSettingsEnclosureTablePanel extends JPanel implements Constants, ChangeListener {
  protected VolumeTabDetail detail;
  protected NewVolume volume;

  // header
  private JLabel enclosureLabel;
  private JLabel errorLabel;
  private EnclosureTreeTableModel tableModel;
  private EnclosureTreeTable table;

  private JScrollPane scrollPane;

  private JPanel headerPanel;
  private CardLayout headerLayout;

  public VolumeTabSettingsEnclosureTablePanel(VolumeTabDetail detailIN,
                                              FocusListener focusListener) {
    super();
    detail = detailIN;
    volume = (NewVolume) detail.getVolume();

    setLayout(new BorderLayout());

    initComponents();
    initLayout();
  }

  /**
   * Re-reads the volume from the given detail and builds a new model, table and scroll pane.
   * initLayout's removeAll drops the components from the previous build.
   */
  public void init(VolumeTabDetail detailIN) {
    detail = detailIN;
    volume = (NewVolume) detail.getVolume();
    initComponents();
    initLayout();
  }

  private void initComponents() {
    enclosureLabel = new JLabel(JCRMUtil.nls("ibisEnclosures"));
    errorLabel = new JLabel(JCRMImageIcon.getIcon("s_error.gif"));

    headerPanel = new JPanel();
    headerLayout = new CardLayout();
    headerPanel.setLayout(headerLayout);

    // These parallel arrays describe the columns by index. Index 0 is the tree column and has no
    // getter or setter. Index 1 is read and written through the node's getAvailableSpace and
    // setAvailableSpace, looked up by name.
    String[] columns = new String[] { "",
                                      JCRMUtil.nls("pWizardAvailableSpace"), };
    String[] getters = new String[] { "", "getAvailableSpace", };
    String[] setters = new String[] { "", "setAvailableSpace", };
    Class[] classes = new Class[] {
        TreeTableModel.class,
        String.class,
        String.class,
    };

    tableModel = new EnclosureTreeTableModel(columns, getters, setters,
        classes);
    // The tree must be filled before the space values are set, because setAvailableSpace looks up
    // an existing node for each array. An array rejected by the filter has no node, so the call
    // just returns false.
    setRaidRoot(tableModel);
    SAN san = (SAN) volume.getEnclosure().getRaidSystem();
    Enumeration adaptersEnum = san.enumerateAdapters();
    while (adaptersEnum.hasMoreElements()) {
      Adapter adapter = (Adapter) adaptersEnum.nextElement();
      Enumeration arraysEnum = adapter.enumerateArrays();
      while (arraysEnum.hasMoreElements()) {
        Array array = (Array) arraysEnum.nextElement();
        // Converts the array's free space into a display string with its unit and stores it in
        // column 1 of that array's node.
        tableModel.setAvailableSpace(new RaidObjectSize(array.getAvailableFreeSpace()).getDisplayStringWithUnit(),
                                     array);
      }
    }
    ((EnclosureTreeTableNode) tableModel.getRoot()).addChangeListener(this);
    table = new EnclosureTreeTable(tableModel);
    // Expands the tree so the array rows under each enclosure show without a click.
    table.expandTree();
    scrollPane = new JScrollPane(table);
  }

  /**
   * Protected so a subclass can root or filter the tree another way. By default the volume's
   * current array is passed so its row starts selected.
   */
  protected void setRaidRoot(EnclosureTreeTableModel tableModel) {
    tableModel.setRaidRoot(detail.getStorageClient().getRaidSystem(),
                           volume.getRaidLevel(),
                           volume.getArray());
  }

  private void initLayout() {
    // Clears the components so that a repeated init does not stack a second header and table.
    removeAll();

    Box enclosureHeader = Box.createHorizontalBox();
    enclosureHeader.add(enclosureLabel);
    enclosureHeader.add(Box.createHorizontalGlue());
    // The header is a CardLayout, so only one named card shows at a time. This card is named
    // "enclosures" and the next is named "error".
    headerPanel.add(enclosureHeader, "enclosures");

    Box errorHeader = Box.createHorizontalBox();
    errorHeader.add(errorLabel);
    errorHeader.add(Box.createHorizontalGlue());
    headerPanel.add(errorHeader, "error");

    add(headerPanel, BorderLayout.NORTH);
    headerLayout.show(headerPanel, "controls");

    add(scrollPane, BorderLayout.CENTER);

    // The children changed after the panel may already be showing, so layout is redone and the
    // panel repainted.
    invalidate();
    validate();
    repaint();
  }

  /**
   * Runs when the root node's ChangeSupport fires, which selectionChanged does after a click.
   * Enclosure and array are both set before the detail is notified, so the detail sees a
   * consistent pair.
   */
  public void stateChanged(ChangeEvent e) {
    volume.setEnclosure(tableModel.getSelectedEnclosure());
    volume.setArray(tableModel.getSelectedArray());
    detail.stateChanged(new ChangeEvent(volume));
  }

}

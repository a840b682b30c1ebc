package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.gui;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import javax.swing.JTable;

/**
 * This class provides the subclassed AbstractImageUpdateSummaryPanel for Container
 *   image updates.
 */
public class ContainerImageUpdateSummaryPanel extends AbstractImageUpdateSummaryPanel
{


/**
ContainerImageUpdateSummaryPanel Constructor
@Param navigator The WizardNavigator object used by this panel.
@Param wizard A ConfigWizard object that this panel is associated to.
*/
public ContainerImageUpdateSummaryPanel(WizardNavigator navigator, AbstractConfigWizard wizard) {
    super(navigator, wizard);
 }


/**
 * Update status table creation
 */
  public JTable createTable() {
    // Column 0 is the tree column with no accessors; column 1 reads and writes each node's status.
    String calParams[] = {"", "getStatus"};
    String mutatorParams[] = {"", "setStatus"};

    // The column title is a fixed literal and is not localized, unlike the firmware columns of the
    // chooser panel.
    String columnNameInfo[]= {"", "Status"};
    //column classes are looked up by name and cached
    Class tempClassInfo[] = {
      treeTableModelClass == null ? treeTableModelClass = classForName("com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel") : treeTableModelClass,
      stringClass == null ? stringClass = classForName("java.lang.String") : stringClass
    };

    tableModel = new TriStateTreeTableModel(columnNameInfo, calParams, mutatorParams, tempClassInfo);

    // The root is filtered by the controllers picked on the previous panel, so this page lists
    // only what will be updated.
    tableModel.setRaidRoot(wizard.getSystemsRoot(), wizard.getControllersToUpdate());

    //since we only have acceptable systems/controllers in the table model, we need to remove any
    //  systems which no longer have any controllers which can be updated
    tableModel.removeDanglingSystems();
    
    //set table to frozen state (view-only)
    tableModel.setTableFrozen( true );

    TriStateTreeTable table = new TriStateTreeTable(tableModel);

    //expand all items in tree
    table.expandTree();
    return table;
  }

   //cached column classes
  static Class treeTableModelClass;
  static Class stringClass;
  /**
   * Resolves a class by name.
   */
  static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A class that can't be found becomes an Error rather than a checked exception,
            // letting the lookup sit inside an array initializer.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

}

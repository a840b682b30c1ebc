/*
 * Builds the read-only progress table for the summary step. The model has the tree column plus one
 * Status column of ImageUpdateProgress values and is given the controllers chosen for update. It
 * is pruned and frozen, and the Status column is drawn as a progress bar.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.gui;

import com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.ImageUpdateProgress;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeProgBarRenderer;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import javax.swing.JTable;

public class ExternalImageUpdateSummaryPanel extends AbstractImageUpdateSummaryPanel {

	public ExternalImageUpdateSummaryPanel(WizardNavigator nav, AbstractConfigWizard wiz) {
		super(nav,wiz);
	}

	public JTable createTable() {
		/*-----------------------------------------------------------------------------------------
		 Parameters used to create the TreeTableModel object.
		 columnName  - column header label
		 getCol      - getter used to retrieve the column value
		 setCol      - setter used to store the column value
		 colClasses  - class of column
		 ----------------------------------------------------------------------------------------*/
		String columnNames[] = { "", "Status" };
		// getProgress and setProgress are index-aligned with the Status column and
		// ImageUpdateProgress class.
		String getCols[]     = { "", "getProgress" };
		String setCols[]     = { "", "setProgress" };
		Class  classes[]     = { TreeTableModel.class,ImageUpdateProgress.class };
		tableModel = new TriStateTreeTableModel(columnNames,getCols,setCols,classes);
		// The chosen controllers are passed here where the chooser panel passes an image filter.
		tableModel.setRaidRoot(wizard.getSystemsRoot(),wizard.getControllersToUpdate());
		/*-----------------------------------------------------------------------------------------
		 Remove any system(SAN) that has no AWorkingController
		 -----------------------------------------------------------------------------------------*/
		tableModel.removeDanglingSystems();
		tableModel.removeStorageClients();
		// Freezing happens before the view is built, so the table is created already locked.
		tableModel.setTableFrozen(true);
		TriStateTreeTable tree = new TriStateTreeTable(tableModel);
		// The renderer is keyed on ImageUpdateProgress.class, matching the class of column 1, so
		// only that column draws as a progress bar.
		tree.setDefaultRenderer(ImageUpdateProgress.class,
								new TriStateTreeProgBarRenderer());
		tree.expandTree();
		return(tree);
	}

}

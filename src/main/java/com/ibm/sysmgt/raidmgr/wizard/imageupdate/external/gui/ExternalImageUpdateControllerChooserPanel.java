/*
 * Builds the tree table for the controller chooser step, showing each enclosure's current firmware
 * next to the image about to be loaded. A three-column TriStateTreeTableModel is filled from the
 * wizard's systems root, together with a filter built from the verifier's platform and boot image
 * version. Dangling systems and storage clients are then pruned. Each Nimitz enclosure with a
 * working controller gets two strings: the active boot image and the image from the verifier. SANs
 * are handled whether they sit directly under the root or one level down inside a RaidSystemGroup.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.treeTable.TreeTableModel;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateControllerChooserPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableModel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableNode;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.ExternalImageFilter;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.ExternalImageVerifier;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.util.Enumeration;

import javax.swing.JTable;

public class ExternalImageUpdateControllerChooserPanel extends AbstractImageUpdateControllerChooserPanel {
	
	public ExternalImageUpdateControllerChooserPanel(WizardNavigator nav,AbstractConfigWizard wizard) {
		super(nav,wizard);
	}
	
    public JTable createTable() {
		// The cast relies on the wizard holding an ExternalImageVerifier, which
		// ExternalImageUpdateWizard sets in its constructor; any other verifier throws
		// ClassCastException here.
		ExternalImageVerifier v = (ExternalImageVerifier)wizard.getImageVerifier();
		ExternalImageFilter filter = new ExternalImageFilter(v.getPlatform(),ExternalImageFilter.getVersionAsInt(v.getBootImageVersion()));

		/*-----------------------------------------------------------------------------------------
		  Parameters used to create the TreeTableModel object.

		  columnName  - column header label
		  getCol      - getter used to retrieve the column value
		  setCol      - setter used to store the column value
		  colClasses  - class of column
		 ----------------------------------------------------------------------------------------*/
		String columnNames[] = { "",
								 JCRMUtil.nls("imageUpdateVerifierCurrentFirmwareVersion"),
								 JCRMUtil.nls("imageUpdateVerifierNewFirmwareVersion") };

		// The four arrays are read position by position, so they must keep the same length and
		// order; the first column is the tree itself and so has no getter or setter name.
		String getCols[]     = { "",
								 "getCurrentFirmware",
								 "getNewFirmware" };


		String setCols[]     = { "",
								 "setCurrentFirmware",
								 "setNewFirmware" };

		// TreeTableModel.class marks column 0 as the tree column; the two firmware columns hold
		// plain strings.
		Class classes[] = { TreeTableModel.class,
		                    String.class,String.class };

		tableModel = new TriStateTreeTableModel(columnNames,getCols,setCols,classes);
		// Pruning runs after the root is set and before firmware is filled in, so only rows that
		// survive it receive version strings.
		tableModel.setRaidRoot(wizard.getSystemsRoot(),filter);
		/*-----------------------------------------------------------------------------------------
		 Remove any system(SAN) that has no AWorkingController
		 -----------------------------------------------------------------------------------------*/
		tableModel.removeDanglingSystems();
		tableModel.removeStorageClients();
		/* -----------------------------------------------------------------------------------------
		 add cur firm and new firm to each enclosure that has a working controller
		 -----------------------------------------------------------------------------------------*/
		Enumeration egc = wizard.getSystemsRoot().enumerateChildren();

		// Top-level children are either SANs or RaidSystemGroups of SANs; anything else is skipped
		// by falling through both branches.
		while(egc.hasMoreElements()) {
			Object temp = egc.nextElement();
			if (temp instanceof SAN) {
				SAN rg = (SAN)temp;
				Enumeration ea = rg.enumerateAdapters();
				while(ea.hasMoreElements()) {
					Adapter a = (Adapter)ea.nextElement();
					// Only Nimitz enclosures get firmware values; other adapter kinds in the same
					// SAN are left blank.
					if (!(a instanceof NimitzStorageEnclosure)) {
						continue;
					}
					NimitzStorageEnclosure _NSE = (NimitzStorageEnclosure)a;
					// An enclosure without a working controller gets no firmware text at all, in
					// both branches.
					NimitzStorageController c = (NimitzStorageController)_NSE.getAWorkingController();
					if (c != null) {
						CodeVersion cv = null;
						// Partition 0 selects boot image 1; any other value, not just 1, selects
						// boot image 2.
						if(c.getActivePartition() == 0) {
							// images 1 is on 
							cv = c.getBootImage1();
						} else {
							// images 2 is on 
							cv = c.getBootImage2();
						}
						tableModel.setCurrentFirmware(
							buildFirmwareVersion(
								cv.getFirmwareName(), cv.getFirmwareBuildDate(), cv.getFirmwareBootVersion()),
							_NSE); // current firmware version

						// The new-firmware string is the same for every enclosure, since it comes
						// only from the verifier's loaded image.
						tableModel.setNewFirmware(
							buildFirmwareVersion(
									v.getBootImageName(),v.getBootImageBuildDate(),v.getBootImageVersion()),
				    		_NSE); // new firmware version
				    }
				}
			} else if (temp instanceof RaidSystemGroup) {
				RaidSystemGroup rg = (RaidSystemGroup)temp; 
				Enumeration es = rg.enumerateChildren();
				while(es.hasMoreElements()) {
					// The cast assumes every child of a group is a SAN; any other child throws
					// ClassCastException and stops the table from being built.
					SAN san = (SAN)es.nextElement();
					Enumeration ea = san.enumerateAdapters();
					while(ea.hasMoreElements()) {
						Adapter a = (Adapter)ea.nextElement();
						if (!(a instanceof NimitzStorageEnclosure)) {
							continue;
						}
						NimitzStorageEnclosure _NSE = (NimitzStorageEnclosure)a;
						NimitzStorageController c = (NimitzStorageController)_NSE.getAWorkingController();
						// Same logic as the SAN branch above, written with continue instead of a
						// nested if.
						if (c == null) {
							continue;
						}
						CodeVersion cv = null;
						if(c.getActivePartition() == 0) {
							// images 1 is on 
							cv = c.getBootImage1();
						} else {
							// images 2 is on 
							cv = c.getBootImage2();
						}
						tableModel.setCurrentFirmware(
							buildFirmwareVersion(
								cv.getFirmwareName(), cv.getFirmwareBuildDate(), cv.getFirmwareBootVersion()),
							_NSE); // current firmware version

						tableModel.setNewFirmware(
							buildFirmwareVersion(
									v.getBootImageName(),v.getBootImageBuildDate(),v.getBootImageVersion()),
							_NSE); // new firmware version
					}
				}
			} // else do nothing.
		}

		// register interest in new selection event on controller checkbox
		TriStateTreeTableNode isNode=(TriStateTreeTableNode)tableModel.getRoot();
		// The panel receives "ControllerSelectionChanged" events from the root node whenever a
		// controller checkbox changes.
		isNode.addPropertyChangeListener(
			"ControllerSelectionChanged", this);
		TriStateTreeTable tree = new TriStateTreeTable(tableModel);
        // Expanding the tree means every enclosure row is visible when the step opens.
        tree.expandTree();

		return tree;

	}

    /**
     * Build the firmware version string as required.
     */
     private String buildFirmwareVersion(String firmwareName, String firmwareBuildDate, String firmwareVersion) {
     	// Parts are joined with single spaces, so name "A", date "B" and version "C" give "A B C";
     	// a null part is appended by StringBuffer as the text "null".
     	StringBuffer buf = new StringBuffer();
     	buf.append(firmwareName);
     	buf.append(" ");
     	buf.append(firmwareBuildDate);
     	buf.append(" ");
     	buf.append(firmwareVersion);
     	return( buf.toString() );
     }

}

/*
 * Drag-and-drop tree for the migration wizard. Drops work only when the tree's config actions
 * object is a ConfigArraysPanel. A drop is refused if any dragged hard drive is not flagged as
 * newly online, and dragged objects that are not hard drives never block it.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.dragDrop.BasicDragComponent;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidTreeModel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions.ConfigActions;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigRaidTree;

import java.util.Enumeration;

public class MigrationRaidTree extends ConfigRaidTree {

    /**
     *  Constructor
     */
    public MigrationRaidTree(RaidTreeModel model, ConfigActions configActions) {
	super(model, configActions);
    }

    public boolean receive(BasicDragComponent comp) {
	// Accepted objects are passed to the panel's add together with 0 as the second argument.
	if (configActions instanceof ConfigArraysPanel) {
	    ((ConfigArraysPanel)configActions).add(comp.getDragObjects(),
						   0);
	    return true;
	}
	return false;
    }

    // Only newly onlined hard drives may be dropped on the tree
    public boolean canBeDroppedOn(BasicDragComponent comp) {
	if (!(configActions instanceof ConfigArraysPanel)) {
	    return false;
	}
	for (Enumeration e = comp.enumerateDragObjects(); 
	     e.hasMoreElements(); ) {
	    Object obj = e.nextElement();
	    if (obj instanceof HardDrive) {
		HardDrive drive = (HardDrive)obj;
		// For example, dragging one newly online drive and one older drive is refused because of
		// the older drive.
		if (!drive.getNewOnline()) {
		    return false;
		}
	    }
	}
	return true;

    }

}

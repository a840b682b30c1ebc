package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

/**
 * Describes interface that ConfigContainerPanel must use to get information on when a new container
 * has been added, deleted, or modified.
 * <p>
 * Used as interface to ConfigContainerPanel so it can determine when to add a new tab
 * when last array is removed, or when new tab has been added if detail's logicaldrive has changed from null.
 */

public interface ContainerChangeListener
{
	/**
	* Called when container is added, generally done by adding a new tab to ConfigContainerPanel.
	* @param detail ContainerTabDetail being added to JTabbedPane
	*/
	public void containerAdded(ContainerTabDetail detail);

	/**
	* Called when container is deleted and needs to be removed from JTabbedPane.
	* @param detail ContainerTabDetail to be removed
	*/
	public void containerDeleted(ContainerTabDetail detail);

	/**
	* Called when container changes.
	* @param detail ContainerTabDetail modified
	*/
	public void containerModified(ContainerTabDetail detail);
}

package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

/**
 *	An interface that all ConfigRaidTree roots must implement in order for ConfigRaidTreeRenderer
 *  to display the correct text for the node that represents the root.
 */
public interface ConfigRaidTreeRoot
{
	/**
	 * ID used to label the root node.
	 */
	public abstract int getArrayID();
}

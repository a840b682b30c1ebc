/*
 * Supplies a default action list and a list of actions.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.actions;

import java.util.Vector;

public interface ConfigActions
{

    public Vector getDefaultAction();

    public Vector getActions();

}

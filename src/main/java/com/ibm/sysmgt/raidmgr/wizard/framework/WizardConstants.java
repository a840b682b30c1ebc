/*
 * Holds no members, so a wizard class that implements it gains nothing from it.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

public interface WizardConstants
{
}

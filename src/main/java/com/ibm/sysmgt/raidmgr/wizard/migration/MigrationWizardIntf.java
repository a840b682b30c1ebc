/*
 * Declares what a migration wizard exposes: the launch window and adapter it works on, whether the
 * change is scheduled, and for which date.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;

import java.util.Date;

public interface MigrationWizardIntf {

    public Launch getLaunch();

    public Adapter getAdapter();

    public void setScheduled(boolean scheduled);

    public void setDate(Date date);

    public Date getDate();

    public boolean isScheduled();

}

package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * Opens the image update wizard on a copy of the SAN tree holding only reachable systems.
 */
public class UpdateExternalControllersAction
    extends AbstractRaidAction {
  private Sans sans;
  private Launch launch;

  public UpdateExternalControllersAction(Sans sansIN) {
    super("actionUpdateExternalControllers", "blank.gif");
    setAsynchronous(true);
    sans = sansIN;
    launch = sans.getLaunch();
    setValidInContext();
    setEnabled();
  }

  /**
   * Valid only if at least one adapter in any SAN, top-level or inside a group, supports feature
   * 121, and never in pre-OS mode; with no children it stays invalid.
   */
  private void setValidInContext() {
    setValidInContext(false);

    // first check for any grouped SAN's or SAN's at the root level
    Enumeration sansEnum = sans.enumerateChildren();
    Object object;
    while (sansEnum.hasMoreElements()) {

      object = sansEnum.nextElement();

      if (object instanceof SAN) {

        // check for adapters that have support for our function
        SAN san = (SAN) object;
        Enumeration adapters = san.enumerateAdapters();
        while (adapters.hasMoreElements()) {
          Adapter adapter = (Adapter) adapters.nextElement();
          if (adapter.supports(121)) {
            setValidInContext(true);
          }
        }
      }
      else if (object instanceof RaidSystemGroup) {

        // check for adapters that have support for our function
        RaidSystemGroup group = (RaidSystemGroup) object;
        Enumeration groupEnum = group.enumerateChildren();
        while (groupEnum.hasMoreElements()) {
          // Group children are cast to SAN without a check, so a group must hold only SAN objects.
          SAN san = (SAN) groupEnum.nextElement();
          Enumeration adapters = san.enumerateAdapters();
          while (adapters.hasMoreElements()) {
            Adapter adapter = (Adapter) adapters.nextElement();
            if (adapter.supports(121)) {
              setValidInContext(true);
            }
          }
        }
      }
    }

    // disable if we are in preos mode
    if( Launch.isInPreOSMode() ) {
      setValidInContext(false);
    }
  }

  /**
   * Enabled when any SAN has an overall status other than 3 or 5.
   */
  private void setEnabled() {
    setEnabled(false);

    // first check for any grouped SAN's or SAN's at the root level
    Enumeration sansEnum = sans.enumerateChildren();
    Object object;
    while (sansEnum.hasMoreElements()) {

      object = sansEnum.nextElement();

      if (object instanceof SAN) {

        // look for any system that doesn't have a status of dead or offline
        SAN san = (SAN) object;
        if (san.getOverallStatus() == 3 ||
	    san.getOverallStatus() == 5 ) {
          // keep looking
        }
        else {
          setEnabled(true);
	  // One reachable SAN is enough, so the scan stops here.
	  break;
        }
      }
      else if (object instanceof RaidSystemGroup) {

        // look for any system that doesn't have a status of dead or offline
        RaidSystemGroup group = (RaidSystemGroup) object;
        Enumeration groupEnum = group.enumerateChildren();
        while (groupEnum.hasMoreElements()) {
          SAN san = (SAN) groupEnum.nextElement();
          if (san.getOverallStatus() == 3 ||
	      san.getOverallStatus() == 5 ) {
            // keep looking in this group
          }
          else {
            setEnabled(true);
	    // This break leaves only the group's loop; the outer scan goes on, which does not change
	    // the result since enabling is never undone.
	    break;
          }
        }
      }
    }
  }

  /**
   * Builds a new Sans that keeps the group structure but leaves out SANs with status 3 or 5; a
   * group left without SANs is still added.
   */
  private RaidObject getSansClone() {
    Sans newSans = new Sans(launch);

    // clone the sans to a temp copy
    Enumeration e = sans.enumerateChildren();
    while (e.hasMoreElements()) {
      RaidObject object = (RaidObject) e.nextElement();
      if (object instanceof RaidSystemGroup) {
        RaidSystemGroup group = (RaidSystemGroup) object;
        RaidSystemGroup newGroup = new RaidSystemGroup(group.getGroupName(),
					    launch, group.getGroupType());
        newSans.add(newGroup);
        // look for any system that has a status of non-dead
        Enumeration f = group.enumerateChildren();
        while (f.hasMoreElements()) {
          SAN san = (SAN) f.nextElement();
          //  we only clone systems that haven't gone away
          if (san.getOverallStatus() == 3 ||
	      san.getOverallStatus() == 5 ) {
            // don't grab it
          }
          else {
            // The clone gets the original's dp, launch and connection fields copied across so the
            // wizard can reach the system.
            SAN newSan = (SAN) san.clone();
            // give new san appropriate references to be used later by update wizard
            newSan.setGUIfield("dp", san.getGUIfield("dp"));
            newSan.setGUIfield("launch", san.getGUIfield("launch"));
            newSan.setGUIfield("connection", san.getGUIfield("connection"));
            newGroup.add(newSan);
          }
        }
      }
      else {
        SAN san = (SAN) object;
        if (san.getOverallStatus() == 3 ||
	    san.getOverallStatus() == 5 ) {
          // don't grab it
        }
        else {
          SAN newSan = (SAN) san.clone();
          // give new san appropriate references to be used later by update wizard
          newSan.setGUIfield("dp", san.getGUIfield("dp"));
          newSan.setGUIfield("launch", san.getGUIfield("launch"));
          newSan.setGUIfield("connection", san.getGUIfield("connection"));
          newSans.add(newSan);
        }
      }
    }

    // run status routine to fill in other fields based on new children
    newSans.overrideOverallStatus(1, true);

    return newSans;
  }

  protected void actionPerformedImpl(ActionEvent evt) {
    launch.launchImageUpdateWizard(getSansClone());
  }

  public String getHelpContext() {
    return "helpUpdateExternalControllersAction";
  }

}

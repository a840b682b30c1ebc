/*
 * Lets the user rename a logical drive, an array or a disk set. Each constructor stores its target
 * both in the shared object field and in the matching typed field, takes the data processor and
 * launch window from the adapter's RAID system, and sets enablement. actionPerformedImpl blocks
 * the launch window and dispatches on the target's runtime type to one rename method. Each rename
 * method shows a DeviceNamingDialog, sends the new name through the data processor and, on
 * success, raises an informational client alert and refreshes all views; finallyImpl lifts the
 * input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveNameFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.DeviceNamingDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class ChangeNameAction
  extends AbstractRaidAction implements Constants
{
  private Launch launch;
  private LogicalDrive logicalDrive;
  /**
   * Holds whichever target the constructor received; of logicalDrive, array and diskSet, only the
   * matching one is set, and actionPerformedImpl dispatches on this field's runtime type.
   */
  private RaidObject	object;
  private Array		array;
  private DiskSet 	diskSet;
  private Adapter adapter;
  private GUIDataProc dp;

  public ChangeNameAction(LogicalDrive logicalDrive)
  {
    super("actionNameLogDrive", "blank.gif");
    setAsynchronous(true);
    this.logicalDrive = logicalDrive;
    this.object	= logicalDrive;
    this.adapter = logicalDrive.getAdapter();
    this.dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
    this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
    // Logical drives at RAID level 9 are checked against one adapter feature code, and every other
    // level against another.
    switch (logicalDrive.getRaidLevel()) {
      case 9 :
        setValidInContext(adapter.supports(95));
        break;
      default :
        setValidInContext(adapter.supports(47));
        break;
    }
    // Runs last because setEnabledLD reads the logicalDrive and adapter fields set above.
    setEnabledLD();
  }


  public ChangeNameAction(Array array)
  {
    super("actionNameArray", "blank.gif");
    setAsynchronous(true);
    this.array = array;
    this.object	= array;
    this.adapter = array.getAdapter();
    this.dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
    this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
    // Arrays are always enabled here; only validity in context depends on adapter feature support.
    setValidInContext(adapter.supports(46));
    setEnabled(true);
  }


  public ChangeNameAction(DiskSet diskset)
  {
    super("actionChangeDiskSetName", "blank.gif");
    setAsynchronous(true);
    this.diskSet = diskset;
    this.object	= diskset;
    this.adapter = diskSet.getAdapter();
    this.dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
    this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
    // No validity check is set for disk sets; enablement rests only on the cluster state being 1.
    setEnabled(this.diskSet.getClusterState() == 1);
  }


  /**
   * Either of two conditions disables the action: a running operation on a Ccode or Iroc adapter,
   * or a logical drive state of 2; otherwise it stays enabled.
   */
  private void setEnabledLD()
  {
    boolean enabled = true;
    // Do not allow rename on Ccode or Iroc adapters while an operation is running
    if (logicalDrive.hasProgress()) {
      if ((adapter instanceof CcodeAdapter) || (adapter instanceof IrocAdapter)) {
        enabled = false;
      }
    }
    if (logicalDrive.getState() == 2) {
      enabled = false;
    }
    setEnabled(enabled);
  }


  /**
   * The block set here is undone in finallyImpl, not in the rename methods, so their early returns
   * on cancel or an unchanged name do not unblock the window themselves.
   */
  protected void actionPerformedImpl(ActionEvent evt)
  {
    // On entry, block launch window
    launch.blockInput(true);

    if (object instanceof LogicalDrive)
        renameLogicalDrive(evt);
    else if (object instanceof DiskSet)
        renameDiskSet(evt);
    else if (object instanceof Array)
        renameArray(evt);

  }

  /**
   * Reopens the naming dialog until the user cancels, keeps the current name, or enters a name
   * isValidName accepts; a rejected name shows a name-in-use warning and loops again. Only then is
   * the change sent.
   */
  protected void renameLogicalDrive(ActionEvent evt)
  {
      String newname = null;
      boolean validName = true;
      do {
        String oldname = logicalDrive.getLogicalDriveName();
        DeviceNamingDialog dial = new DeviceNamingDialog(launch, logicalDrive);
        dial.setVisible(true);
        if (dial.isCanceled())
          return;
        newname = dial.getName();
        // The comparison is case-sensitive, so changing only the letter case goes on to the
        // uniqueness check and the rename.
        if (newname.equals(oldname))
          return;                                                        // new one is same as old one: do nothing
        validName = isValidName(newname);
        if (!validName) {
          JCRMDialog.showMessageDialog(launch, JCRMUtil.makeNLSString("opFailedNameInUse", new Object[] { newname, adapter.getEventID() }), JCRMUtil.getNLSString("warning"), 2);
        }

      } while (!validName);

      ChangeNameParms parms = new ChangeNameParms(logicalDrive.getAdapterID(), logicalDrive.getArrayID(), logicalDrive.getID(), newname);
      StorRet ret = dp.changeLogicalDriveName(parms);
      Object[] args = new Object[] { parms.getName(), logicalDrive.getEventID() };

      // The alert and refresh run only when checkRC returns false, the success path here; the
      // error keys and args are given to checkRC for its failure report.
      if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrChangeLogicalName",
             null, "guiEventErrChangeLogicalName", args,  // make NLS for alert
             dp, adapter.getAdjustedID())) {

         // args1 carries the entered name for the alert arguments, while the message text is built
         // from args.
         Object[] args1 = new Object[] { newname, logicalDrive.getEventID() };
         String msg = JCRMUtil.makeNLSString("guiEventInfChangeLogicalName", args);

         dp.getManagedSystem().clientGeneratedAlert(
						    new ClientRaidEvent(dp.getServerName(),
									1,
									"guiEventInfChangeLogicalName",
									args1,
									msg,
									adapter.getID()));

	launch.refreshAllViews(false);
      }
  }

  /**
   * Single pass, unlike the logical drive case: there is no uniqueness check and no retry.
   */
  protected void renameArray(ActionEvent evt)
  {
    String newname = null;
    String oldname = array.getArrayName();
    DeviceNamingDialog dial = new DeviceNamingDialog(launch, array);
    dial.setVisible(true);
    if (dial.isCanceled())
      return;
    newname = dial.getName();
    if (newname.equals(oldname))
      return;                                                        // new one is same as old one: do nothing

    // Arrays pass 0 in the logical drive ID position of ChangeNameParms.
    ChangeNameParms parms = new ChangeNameParms(array.getAdapterID(), array.getID(), 0, newname);
    StorRet ret = dp.changeArrayName(parms);
    Object[] args = new Object[] { parms.getName(), array.getEventID() };

    if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrChangeArraylName",
       null, "guiEventErrChangeArraylName", args,  // make NLS for alert
       dp, adapter.getAdjustedID())) {
       // Report the name the array actually has after the change
         Array updatedArray = dp.getManagedSystem().getRaidSystemForTree().getAdapter(adapter.getID()).getArray(array.getID());
         Object[] args1 = new Object[] { updatedArray.getArrayName(), array.getEventID() };
         String msg = JCRMUtil.makeNLSString("guiEventInfChangeArrayName", args);

         dp.getManagedSystem().clientGeneratedAlert(
                                                new ClientRaidEvent(dp.getServerName(),
                                                                    1,
                                                                    "guiEventInfChangeArrayName",
                                                              	    args1,
                                                              	    msg,
                                                              	    adapter.getID()));
      launch.refreshAllViews(false);
    }
  }


  /**
   * Follows the same single-pass flow as renameArray, but sends the change through the generic
   * diskSetAction call with operation code 5.
   */
  protected void renameDiskSet(ActionEvent evt)
  {
    String newname = null;
    String oldname = diskSet.getArrayName();
    DeviceNamingDialog dial = new DeviceNamingDialog(launch, diskSet);
    dial.setVisible(true);
    if (dial.isCanceled())
      return;
    newname = dial.getName();
    if (newname.equals(oldname))
      return;                            // new one is same as old one: do nothing

    DiskSetParms parms = new DiskSetParms(diskSet.getAdapterID(), 5, diskSet.getID(),
                                          null, false,
                                          newname, 0);
    StorRet ret = dp.diskSetAction(parms);

    // The failure report gets only the requested name; on success args is replaced by the name and
    // the disk set's event ID.
    Object[] args = new Object[] { parms.getDiskSetName() };

    if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrChangeDiskSetName",
                                null, "guiEventErrChangeDiskSetName", args,  // make NLS for alert
                                dp, adapter.getAdjustedID())) {

      args = new Object[] { newname, diskSet.getEventID()};
      String msg = JCRMUtil.makeNLSString("guiEventInfChangeDiskSetName", args);

      dp.getManagedSystem().clientGeneratedAlert(
            new ClientRaidEvent(dp.getServerName(),
                                1,
                                "guiEventInfChangeDiskSetName",
                                args,
                                msg,
                                adapter.getID()));

    launch.refreshAllViews(false);
    }
  }

  protected void finallyImpl()
  {
    // When finished, unblock launch window
    launch.blockInput(false);
  }

  public String getHelpContext() { return "helpNameDeviceAction"; }

  /* Description:	Check to see if name is unique
     Parameters:	newName is the name to check
     Return Code:	true if unique, false if duplicate
  */

  private boolean isValidName(String newName) {
    // Feature 113 selects between two checks of different scope: the first covers this adapter
    // only and skips this drive, while the second searches every adapter of the same type and
    // skips no drive.
    if (adapter.supports(113)) {
      /* Compare against the other logical drives of this adapter, ignoring case */
      Enumeration lds = adapter.enumerateLogicalDrives();
      while (lds.hasMoreElements()) {
        LogicalDrive ld = (LogicalDrive)lds.nextElement();
        // Skipping this drive by ID means recasing its own name, such as data to DATA, is not
        // reported as a clash.
        if (logicalDrive.getID() == ld.getID())
          continue;
        // A null on either side counts as a clash, so a null newName or any other unnamed drive
        // rejects the rename.
        if (newName == null || ld.getLogicalDriveName() == null)
          return false;
        // Example: Vol1 against an existing VOL1 lowercases both to vol1, so the name is refused.
        if (newName.toLowerCase().equals(ld.getLogicalDriveName().toLowerCase()))
          { // names match, so not unique
          return false;
          }
        }
      return true;
    } else {
      /* Compare against all adapters of the same type in the system */
      RaidSystem system = adapter.getRaidSystem();
      for (int i = 0; i < system.getAdapterCount(); i++) {
        Adapter compareAdapter = system.getAdapter(i);
        // Adapters of other types are not searched; one match on any adapter of this type rejects
        // the name.
        if ( compareAdapter.getAdapterType() == adapter.getAdapterType()) {
          LogicalDriveNameFilter filter = new LogicalDriveNameFilter(newName, false);
          if (compareAdapter.getLogicalDriveCollection(filter).size() > 0) {
            return false;
          }
        }
      }
      return true;
    }
  }
}

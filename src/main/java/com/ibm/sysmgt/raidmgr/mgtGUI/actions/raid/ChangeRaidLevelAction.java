/*
 * A migration menu entry that changes an array's RAID level. The option code picks the localized
 * menu name, and running it hands this action as the only LDMActionIntf to the launch window's
 * migration wizard for the array, which can read back the migration type and option.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

class ChangeRaidLevelAction extends AbstractRaidAction implements Constants, LDMActionIntf
{
  private Launch launch;
  private Adapter adapter;
  private BasicArray array;
  private String name;
  private int ldmOption;


  public ChangeRaidLevelAction(BasicArray arrayIN, int ldmOptionIN)
  {
    this.ldmOption = ldmOptionIN;
    // Only options 3, 4, 5 and 7 have a name; any other option leaves name null when it is stored
    // under Name.
    switch (ldmOption) {
      case 3 :
        name = JCRMUtil.getNLSString("actionChangeRaidLevel05");
        break;
      case 4 :
        name = JCRMUtil.getNLSString("actionChangeRaidLevel50");
        break;
      case 5 :
        name = JCRMUtil.getNLSString("actionChangeRaidLevel15");
        break;
      case 7 :
        name = JCRMUtil.getNLSString("actionChangeRaidLevel5E5");
        break;
    }
    putValue("Name", name);
    putValue("SmallIcon", JCRMImageIcon.getIcon("blank.gif"));
    putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));

    this.array = arrayIN;
    this.adapter = array.getAdapter();
    this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
  }


  protected void actionPerformedImpl(ActionEvent evt)
  {
    // Returns without action when the launch lookup in the RAID system yielded null.
    if ((launch == null) || (array == null)) return;

    LDMActionIntf[] actions = new LDMActionIntf[] {this};
    launch.launchMigrationWizard(array, actions, true);
  }

  public String getHelpContext() { return "helpChangeRaidLevelAction"; }

  public int getMigrationType()
  {
    // The type is 3 for every instance; only the option varies.
    return 3;
  }

  public int getMigrationOption()
  {
    return ldmOption;
  }
}

/*
 * Holds the console options as plain public fields; retrieve fills them from the shared
 * JCRMGUIParameters and store copies them back and saves. Neither method reads or writes
 * startupPortNumber.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.util.JCRMGUIParameters;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class OptionInfo {

  public int  startupPortNumber;

  public boolean localOnly;
  public boolean repeatingAlarm;
  public long repeatingAlarmInterval;
  public int  alarmDuration;
  public int  displayUnits;
  public int  sortType;

  public void retrieve()
   {
    JCRMGUIParameters gui = JCRMUtil.getGUIParameters();

    localOnly             = gui.getLocalOnly();
    repeatingAlarm        = gui.getRepeatingAlarm();
    repeatingAlarmInterval = gui.getRepeatingAlarmInterval();
    alarmDuration         =  gui.getAlarmDuration();
    displayUnits          = gui.getDisplayUnits();
    sortType              = gui.getSortType();

   }
   /**
    * Sets every other field on the shared parameters first and calls saveParameters last, so the
    * save sees all the new values.
    */
   public void store()
   {
     JCRMGUIParameters gui = JCRMUtil.getGUIParameters();

     gui.setLocalOnly(localOnly);

     gui.setRepeatingAlarm(repeatingAlarm);
     gui.setRepeatingAlarmInterval(repeatingAlarmInterval);
     gui.setAlarmDuration(alarmDuration);
     gui.setDisplayUnits(displayUnits);
     gui.setSortType(sortType);
     gui.saveParameters();
   }
}

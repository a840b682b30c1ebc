/*
 * Carries a console task activator together with an activation ID. Two environments are equal when
 * the first value of their activator's managed-object ID is the same. The system name is taken
 * from the first token of the activator's target title.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.syrerio.twg.engine.TWGTaskActivator;

import java.util.StringTokenizer;

/**
 * Task Environment
 * 
 */
public class TaskEnvironmentTWG {
    private long   activationID;
    private TWGTaskActivator taskActivator;

    public TaskEnvironmentTWG(TWGTaskActivator ta, long activation)
    {
        taskActivator = ta;
        activationID = activation;
    }

    public long getActivationID()
    {
        return activationID;
    }

    public TWGTaskActivator getTaskActivator()
    {
        return taskActivator;
    }

  /**
   * Compares only getMoid() values, so environments with different activation IDs but the same
   * managed object count as equal.
   */
  public boolean equals(Object compareTo) {
    boolean isEqual = false;
    if (compareTo == null) {
      isEqual =  false;
    }
    else if (compareTo == this) {
      isEqual =  true;
    }
    else if ((compareTo instanceof TaskEnvironmentTWG) &&
       (this.getMoid() == ((TaskEnvironmentTWG)compareTo).getMoid()))
    {
      isEqual = true;
    }
    return isEqual;
  }

  public long getMoid()
  {
      return taskActivator.getMoid().GetValue(0);
  }

  public String getMoidString()
  {
      return Long.toString(getMoid());
  }

  public String getSystemName() {
    // Splits on colon and space, so a title of "host1: RAID" yields "host1". A title made only of
    // delimiters leaves no token, and nextElement then throws NoSuchElementException.
    StringTokenizer tokenize = new StringTokenizer(taskActivator.getTargetTitle(), ": ");
    String systemName = null;
    if (tokenize != null) {
        systemName = (String) tokenize.nextElement();
    }
    return systemName;
  }

}

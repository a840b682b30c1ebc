/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGLongArray;

/**
 * Console side of a task activation: its id at the server, the target object and its title.
 */
public class TWGTaskActivator
{
  private long engActID;
  private long moid;
  private String targetTitle;

  public TWGTaskActivator(long engActID, long moid, String targetTitle)
  {
    this.engActID = engActID;
    this.moid = moid;
    this.targetTitle = targetTitle;
  }

  public long getEngActID()
  {
    return engActID;
  }

  public TWGLongArray getMoid()
  {
    return new TWGLongArray(new long[] { moid });
  }

  public String getTargetTitle()
  {
    return targetTitle;
  }
}

/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

/**
 * The console's view of a managed system: its state (2 and 3: offline) and whether access to
 * it is denied.
 */
public class TWGConManagedObject extends TWGConObject
{
  private int state;
  private boolean accessDenied;

  public TWGConManagedObject(long moid, String baseClassName, int state, boolean accessDenied)
  {
    super(moid, baseClassName);
    this.state = state;
    this.accessDenied = accessDenied;
  }

  public int getState()
  {
    return state;
  }

  public boolean isAccessDenied()
  {
    return accessDenied;
  }
}

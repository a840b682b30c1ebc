/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

/**
 * Server side of a task: activated once (then run on its own thread), and told of each
 * subtask activation on a target.
 */
public interface TWGTaskServer extends Runnable
{
  public boolean serverActivate(TWGTask task);

  public void serverDeactivate();

  public int subtaskActivate(TWGTaskActivation act);

  public void subtaskDeactivate(TWGTaskActivation act);
}

/*
 * Serializable progress record for a task identified by tag and hbaTag; blocksDone and totalBlocks
 * start at -1, and percentComplete at 0.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;

public class TaskInfo implements Serializable, Cloneable
{
   static final long serialVersionUID = 6868983843531349901L;
   public int tag = 0;
   public short type = 0;
   public int hbaTag = -1;
   public int managerTag = -1;
   public int taskType = -1;
   public long blocksDone = -1;
   public long totalBlocks = -1;
   public long percentComplete = 0;
}

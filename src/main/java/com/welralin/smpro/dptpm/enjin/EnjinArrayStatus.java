/*
 * Mutable pair of status and arrayTag; not Serializable, unlike neighboring holders.
 */
package com.welralin.smpro.dptpm.enjin;

public class EnjinArrayStatus
{
   public int status;
   public int arrayTag;
}

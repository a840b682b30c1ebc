package com.ibm.sysmgt.storage.api;

/**
 *
 * A wrapper class for longs to make them work as true output parameters of API methods.
 */

public class LVal extends StorageData 
   implements Cloneable
{
   /**
    * Public and replaceable, so getLong throws NullPointerException if a caller sets this to null.
    */
   public Long l;

   public LVal()
   {
      l = new Long(0);
   }
   public LVal( long l0 )
   {
      l = new Long(l0);
   }

   public void setLong( long l0 ) { l=null; l = new Long(l0);  }
   public long getLong()          {                return l.longValue(); }
}

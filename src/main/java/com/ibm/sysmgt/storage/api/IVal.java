package com.ibm.sysmgt.storage.api;

/**
 *
 * A wrapper class for ints to make them work as true output parameters of API methods.
 */

public class IVal extends StorageData
   implements Cloneable
{
   /**
    * Public and replaceable, so getInt throws NullPointerException if a caller sets this to null.
    */
   public Integer i;

   public IVal()
   {
      i = new Integer(0);
   }
   public IVal( int i0 )
   {
      i = new Integer(i0);
   }

   public void setInt( int i0 ) { i=null; i = new Integer(i0);  }
   public int getInt()          {                return i.intValue(); }
}

/*
 * Pairs a StorRet status with an int so one object carries both back to a caller; it starts with a
 * fresh StorRet and zero, and setRet may replace the status with any reference, including null.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 * A generic class used for returning both a StorRet and an int (usually
 * some sort of controller id )
 */

public class IntRet implements Cloneable, Serializable, Debuggable 
{
   static final long serialVersionUID = -7529366298826419009L;

   private StorRet sRet;
   private int intValue;
    
   public IntRet()
   {
      this.sRet  = new StorRet();
      this.intValue = 0;
   }
    
   public void setInt( int value )
   {
      intValue = value;
   }

   public int getInt()
   {
      return intValue;
   }

   public void setRet( StorRet sRet )
   {
      this.sRet  = sRet;
   }

   public StorRet getRet()
   {
      return sRet;
   }

   public String toDebugString()
   {
      StringBuffer buffer = new StringBuffer();
      String sep = System.getProperty("line.separator");

      buffer.append("IntRet").append(sep);
      // A null status prints as "null IntRet" instead of failing, and the int follows on the last
      // line.
      buffer.append( sRet == null ? "null IntRet" : sRet.toDebugString()).append(sep); 
      buffer.append(intValue); 
      return buffer.toString().trim();
   }
}

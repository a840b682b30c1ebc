/*
 * Tracks which of 32 PCI slot positions, indexed 0 to 31, are hot slots in a public array that
 * callers may set directly; isHotSlot range-checks a query, haveHotSlot scans for any set entry,
 * and toString lists the set indices.
 */
package com.ibm.sysmgt.storage.api;

import java.io.Serializable;

public class HotPCISlots extends StorageData
   implements
      Cloneable,
      Serializable
{
   static final long serialVersionUID = 2825775410514609022L;

   public boolean[] blaHotSlots = new boolean[ 32 ];

   public HotPCISlots()
   {
      for( int i = 0; i < 32; i++ )
         blaHotSlots[i] = false;
   }

   public boolean isHotSlot( int slot )
   {
      if( !validSlot( slot ) )
         return false;

      return( blaHotSlots[slot] );
   }

   public boolean haveHotSlot()
   {
      for( int i = 0; i < 32; i++ )
         if( blaHotSlots[i] )
            return( true );

      return( false );
   }

   private boolean validSlot( int slot )
   {
      if( slot >= 0 &&
          slot < 32 )
      {
         return( true );
      }
      return( false );
   }

   public String toString()
   {
      if( haveHotSlot() )
      {
         // With slots 3 and 7 set this builds "Hot Slots:3:7:", each index followed by a colon and
         // no space.
         StringBuffer s=new StringBuffer("Hot Slots:");
         for( int i = 0; i < 32; i++ )
         {
            if( blaHotSlots[i] )
            {
               s.append(i);
               s.append(':');
            }
         }
         return s.toString();
      }
      else
         return new String("Hot Slots: none");
   }
}

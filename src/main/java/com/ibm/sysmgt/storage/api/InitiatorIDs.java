package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;

/**
 * 
 * This structure contains the SCSI ID information for each channel.
 *
 */

public class InitiatorIDs
   extends StorageData
   implements Cloneable, Serializable, Debuggable, Constants
{
   /**
    * Starts at -1 until the controller reports a count, so both toString loops then run zero
    * times.
    */
   static final long serialVersionUID = -8056707256700600197L;

   // Number of channels found for the controller.
   public byte      bNumChannels;
   
   // Array of initiator IDs.  Max size here is why we are limited to 4
   // channel max.
   public byte[]    baInitiators  = new byte[4];
   
   // Slot Number where the controller is located.
   public byte      bFriendlySlotNumber;
   
   // Adapter Type.  Return Adapter type to be displayed.
   public byte      bAdapterType;

   // Stripe size code.
   public byte bStripeSize;

   public InitiatorIDs()
   {
      bNumChannels       = -1;
      for ( int count = 0; count < 4; count++ )
      {
         // Each channel defaults to initiator ID 6.
         baInitiators[ count ] = 6;
      }
      bFriendlySlotNumber = -1;
      bAdapterType     = 0;
      // Stripe code 4 shows as "8 KB" in toDebugString.
      bStripeSize        = 4;
   }
  
   /**
    * Returns a string representation of initiator IDs.
    * @return initiator IDs
    */
   public String toString()
   {
      String ret = new String(new StringBuffer().append("InitIDs:").append(bNumChannels).append(" channels:").append("Friendly slot number=").append(    
                                       bFriendlySlotNumber).append(":")
                                       .append("Adapter type=").append(bAdapterType).toString());
      StringBuffer initiators = new StringBuffer(":Initiators:");
      // A negative channel count prints no initiators.
      for( int loop = 0; loop < bNumChannels; loop++ )
      {
         if( baInitiators != null )
            initiators.append( baInitiators[loop] ).append(" ");
      }  
      return new StringBuffer().append(ret).append( initiators.toString() ).toString();
   }

   /**
    * Returns the debug representation, with each key matched up with its
    * data on its own line.
    **/
   public String toDebugString() 
   {
      StringBuffer buffer = new StringBuffer();
      String sep = System.getProperty("line.separator");

      // Map the adapter type to its resource key name
      String adapterTypeKey = "";
      switch ( (int) bAdapterType )                       
      {
         case 1:  
         {
            adapterTypeKey = "infoControllerRAID1";
            break;
         }
         case 2:
         {
            adapterTypeKey = "infoControllerRAID2";
            break;
         }
         case 3:
         {
            adapterTypeKey = "infoControllerRAID330";
            break;
         }
         case 4:
         {
            adapterTypeKey = "infoControllerRAID5500";
            break;
         }
         case 5:
         {
            adapterTypeKey = "infoControllerRAID3H";
            break;
         }
         case 6:
         {
            adapterTypeKey = "infoControllerRAID3L";
            break;
         }
         case 7:
         { 
            adapterTypeKey = "infoControllerRAID4H";
            break;
         }
         case 8:
         {
            adapterTypeKey = "infoControllerRAID4M";
            break;
         }
         case 9:
         {
            adapterTypeKey = "infoControllerRAID4L";
            break;
         }
         case 10:
         {
            adapterTypeKey = "infoControllerRAID4MX";
            break;
         }
         case 11:
         {
            adapterTypeKey = "infoControllerRAID4LX";
            break;
         }
         // Unknown adapter types fall back to the same resource key as type 1, so they cannot be
         // told apart in the output.
         default:  // controller unknown
         {
            adapterTypeKey = "infoControllerRAID1";  
         }
      } // end switch

      // Convert stripe size to a more readable form.
      String stripeSize = "";
      // Each step in the code doubles the size: 4 gives 8 KB, 7 gives 64 KB, and any other value
      // shows as "unknown".
      switch( bStripeSize )
      {
         case 4:
         { 
            stripeSize = "8 KB";
            break;
         }
         case 5:
         { 
            stripeSize = "16 KB";
            break;
         }
         case 6:
         { 
            stripeSize = "32 KB";
            break;
         }
         case 7:
         { 
            stripeSize = "64 KB";
            break;
         }
         default: 
         { 
            stripeSize = "unknown";
         }
      }

      StringBuffer initiators = new StringBuffer();
      for( int loop = 0; loop < bNumChannels; loop++ )
      {
         if( baInitiators != null )
            initiators.append( baInitiators[loop] ).append(" ");
      }

      buffer.append("InitiatorIDs").append(sep); 
      buffer.append("Channel count:   ").append(bNumChannels).append(sep);
      buffer.append("Initiators:      ").append(initiators.toString().trim()).append(sep);
      buffer.append("Friendly slot #: ").append(bFriendlySlotNumber).append(sep);
      // The key is looked up as a national-language string, so the text shown depends on the
      // locale's resources.
      buffer.append("Adapter type:    ").append(JCRMUtil.getNLSString(adapterTypeKey)).append(sep);
      buffer.append("Stripe size:     ").append(stripeSize).append(sep);

      return buffer.toString().trim();
   }
}
